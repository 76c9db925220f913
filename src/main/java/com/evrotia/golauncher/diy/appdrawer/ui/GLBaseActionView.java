/*
 * Provides the base for app drawer action buttons that show an icon and a title and also act as
 * drop targets. The constructor inflates the shared icon-and-title layout into the view, loads its
 * backgrounds and then looks up the two child views. During a drag, onDragEnter sets dragOver and
 * picks the highlight drawable, onChildDropped clears dragOver again, and onDragOver accepts every
 * position. dispatchDraw paints the matching background behind the children, stretched above the
 * view by the status bar height.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLRelativeLayout;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.heart.util.DisplayMetricsUtil;

/**
 * <br>
 * 类描述: 应用程序抽屉操作按钮基类, 带图标和标题, 可作为拖拽目标
 */
public abstract class GLBaseActionView extends GLRelativeLayout implements DropTargetView {

	private GLImageView iconView;
	private ShadowTextView titleView;
	private GLLayoutInflater inflater;
	/**
	 * Chooses which background dispatchDraw paints; it is set by onDragEnter and cleared by
	 * onChildDropped.
	 */
	private boolean dragOver = false;

	/**
	 * Always refers to one of the drawables loaded below, never to a drawable of its own.
	 */
	private GLDrawable activeBackground;
	private GLDrawable normalBackground;
	private GLDrawable dropBackground;
	private GLDrawable highlightBackground;

	public GLBaseActionView(Context context) {

		this(context, null);
	}

	/**
	 * The layout must be inflated before findViews can find the icon and title views.
	 */
	public GLBaseActionView(Context context, AttributeSet attrs) {

		super(context, attrs);
		inflater = GLLayoutInflater.from(context);
		inflater.inflate(R.layout.gl_appdrawer_tab_base_items_layout, this);
		loadBackgrounds();
		findViews();
	}

	@SuppressLint("WrongViewCast")
	private void findViews() {

		iconView = (GLImageView) findViewById(R.id.icon);
		titleView = (ShadowTextView) findViewById(R.id.title);
	}

	private void loadBackgrounds() {

		normalBackground = GLDrawable.getDrawable(getResources(),
				R.drawable.popup_bottom_tab_highlight_line);
		highlightBackground = GLDrawable.getDrawable(getResources(),
				R.drawable.popup_bottom_tab_drag_over);
		dropBackground = GLDrawable.getDrawable(getResources(),
				R.drawable.popup_bottom_tab_bg_icon_pass);
		activeBackground = highlightBackground;
	}

	@Override
	protected void doCleanup() {

		super.doCleanup();
		normalBackground.clear();

		activeBackground.clear();
		dropBackground.clear();

		highlightBackground.clear();
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {

		// The background reaches up by the status bar height and 1 dp, converted to pixels, past
		// each side; with a status bar of 24 px and a 1 dp offset of 2 px on a 100 px-wide view,
		// the bounds are (-2, -24, 102, height).
		int topOffset = AppGlobals.getStatusBarHelper().getStatusBarHeight();
		int sideOffset = DisplayMetricsUtil.dipToPxWithInit(getContext(), 1.0F);
		if (dragOver) {
			activeBackground.setBounds(-sideOffset, -topOffset, sideOffset + mWidth, mHeight);
			activeBackground.draw(canvas);
		} else {
			normalBackground.setBounds(-sideOffset, -topOffset, sideOffset + mWidth, mHeight);
			normalBackground.draw(canvas);
		}
		// The children are drawn after the background so the icon and title stay on top of it.
		super.dispatchDraw(canvas);
	}

	// ------------------------拖拽相关-----------------------------

	@Override
	public void onDragEnter(DropHandler source, int itemX, int itemY, int spanX, int spanY,
			DragView dragView, Object dragInfo) {

		dragOver = true;
		activeBackground = highlightBackground;
	}

	@Override
	public void onChildDropped(DropHandler source, DropTargetView target, int itemX, int itemY,
			int spanX, int spanY, DragView dragView, Object dragInfo) {

		dragOver = false;
	}

	@Override
	public boolean onDragOver(DropHandler source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {

		// Every position during a drag is accepted.
		return true;
	}

	public void setIconResource(int i) {

		try {
			// A failure to load the icon is printed, and the old image is kept.
			iconView.setImageResource(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void setTitleResource(int i) {

		if (null != titleView) {
			titleView.setText(i);
		}
	}

}
