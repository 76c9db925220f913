/*
 * A delete drop target used during edit-mode drags. As a DropTargetView it reports R.id.del_view
 * as its drag type and returns true from acceptDrop and onDragOver. As a DragEndListener it shows
 * the hover icon when a drag starts and restores the normal icon when the drag finishes. show
 * fades it in over 410 ms and hide fades it out over 205 ms, each through an AnimationSequence
 * tied to the SequenceCallback from setCallback, passing 3 and 4.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.diy.drag.DragEndListener;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;

public class GLEditDeleView extends GLLinearLayout implements DragEndListener,
		DropTargetView {

	/**
	 * Read when each fade sequence is built, so setCallback must run before show or hide for that
	 * sequence to report to it.
	 */
	private SequenceCallback callback;

	/**
	 * Found in onFinishInflate. onDragStart and onDragFinished dereference it, so a drag must not
	 * begin before inflation completes.
	 */
	private GLImageView icon;

	public GLEditDeleView(Context context) {
		super(context);
	}

	public GLEditDeleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		icon = (GLImageView) findViewById(R.id.del_icon);
	}

	@Override
	public int getDragType() {
		return R.id.del_view;
	}

	@Override
    public void onDragStart(DropHandler source, Object info) {
        Log.d("dbg","GLEditDeleView  onDragStart---");
		icon.setImageDrawable(getResources().getDrawable(R.drawable.desk_editmode_delete_hover));

	}

	@Override
	public void onDragEnter(DropHandler source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
	    Log.d("dbg","GLEditDeleView  onDragEnter---");
	}

	@Override
	public boolean onDragOver(DropHandler source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {

		return true;
	}

	@Override
	public void onChildDropped(DropHandler source, DropTargetView dropTarget, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo) {
	    Log.d("dbg","GLEditDeleView  onDragExit---");
	}

	@Override
	public boolean acceptDrop(DropHandler dragController, final int left, final int top,
			int offsetX, int offsetY, DragView dragView, final Object dragInfo,
			DragInfo info) {

	    Log.d("dbg","GLEditDeleView  onDrop---");
		return true;
	}

	public void show() {
		fadeIn();
	}

	/**
	 * No fill-after is needed, because the animation ends at full opacity, which is the view's
	 * normal state.
	 */
	private void fadeIn() {
		setHasPixelOverlayed(false);
		AlphaAnimation ali = new AlphaAnimation(0, 1f);
		ali.setDuration(410);
		AnimationSequence sequence = new AnimationSequence(this, ali,
		    null, true, 0);
		sequence.setCallback(callback, 3);
		GLViewRegistry.activate(sequence);
	}
	
	public void setCallback(SequenceCallback callback) {
		this.callback = callback;
	}

	public void fadeOut() {
		setHasPixelOverlayed(false);
		AlphaAnimation ali = new AlphaAnimation(1f, 0f);
		ali.setDuration(205);
		// Fill-after keeps the view transparent after the 205 ms fade until another animation
		// replaces it.
		ali.setFillAfter(true);
		AnimationSequence sequence = new AnimationSequence(this, ali,
		    null, true, 0);
		sequence.setCallback(callback, 4);
		GLViewRegistry.activate(sequence);
	}

	@Override
	public void setDragState(int type) {
	}

	@Override
	public void onDragFinished() {
		// Undoes the icon change made in onDragStart.
		icon.setImageDrawable(getResources().getDrawable(R.drawable.desk_editmode_delete));
	}

	public void hide() {
		fadeOut();
	}

	@Override
    public void onDragExit(DropHandler source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
	    
	}
}
