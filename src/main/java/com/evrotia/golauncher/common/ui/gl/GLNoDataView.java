package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.view.Gravity;

import com.evrotia.golauncher.R;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.widget.GLTextView;

/**
 * What a drawer grid shows in place of its pages when it has nothing to list.
 */
public class GLNoDataView extends GLLinearLayout {

	public GLNoDataView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		GLTextView text = new GLTextView(context);
		text.setText(R.string.appdrawer_no_data);
		addView(text);
	}
}
