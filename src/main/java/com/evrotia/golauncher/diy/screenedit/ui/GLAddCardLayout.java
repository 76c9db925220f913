/*
 * A card that draws the shared add icon centered over the basic card background. When tapped, it
 * passes itself to the listener with code 2, but only if preferences allow adding. It sets itself
 * to card type 1, so the base class ignores selection changes for it.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.Context;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;

/**
 * 添加卡片的界面
 */
public class GLAddCardLayout extends GLBasicCardLayout {
	private GLDrawable addIcon;
	private int iconSize;
	/**
	 * Stays -1 until a caller assigns a position through setIndex.
	 */
	private int index = -1;

	public GLAddCardLayout(Context context) {
		super(context);
		cardType = 1;
		init(context);
	}

	private void init(Context context) {
		setOnClickListener(this);
		addIcon = (GLDrawable) screenEditManager.getAddIcon();
		iconSize = (int) context.getResources().getDimension(
				R.dimen.card_list_item_icon_size);
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		super.dispatchDraw(canvas);
		// Translating to the centered origin lets the icon bounds stay at 0,0; a width of 120 with
		// a 48 icon gives an x offset of 36.
		final int restoreCount = canvas.save();
		// 计算图标绘制起点
		canvas.translate((getWidth() - iconSize) / 2,
				(getHeight() - iconSize) / 2);
		addIcon.setBounds(0, 0, iconSize, iconSize);
		addIcon.draw(canvas);
		canvas.restoreToCount(restoreCount);
	}

	@Override
	public void release() {
		super.release();
		if (addIcon != null) {
			addIcon.clear();
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void onClick(GLView view) {
		if (ScreenEditServices.getPreferences().isAddEnabled()) {
			listener.onCardMoved(this, 2);
		}
	}

}
