/*
 * A LinearLayout used as the guide overlay's root view, inflated by
 * DefaultLauncherGuide.showDialog and added directly to the WindowManager. After inflation it
 * fetches the window manager from the global context and wires its close button to
 * DialogCloseListener. Both that button and the back key remove the view through that window
 * manager.
 */
package com.evrotia.golauncher.guideDefaultLauncherForMi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;

/**
 * 引导用户设置默认launcher的悬浮窗
 */
public class GuideDefaultLauncherDialog extends LinearLayout {
    private Button closeButton;
    WindowManager windowManager;

    public GuideDefaultLauncherDialog(Context context) {
        this(context, null);
    }

    public GuideDefaultLauncherDialog(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GuideDefaultLauncherDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a Button with id close_dialog_btn, otherwise the cast or the
        // listener call below throws.
        closeButton = (Button) findViewById(R.id.close_dialog_btn);
        windowManager = (WindowManager) AppGlobals.getContext().getSystemService(
                Context.WINDOW_SERVICE);
        closeButton.setOnClickListener(new DialogCloseListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back removes the overlay and is consumed; other keys get the default LinearLayout
            // handling.
            case KeyEvent.KEYCODE_BACK:
                if (windowManager != null) {
                    if (this != null) {
                        windowManager.removeView(this);
                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
