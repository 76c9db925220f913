/*
 * Header row that shows one random quote from a fixed list inside a background box aligned right.
 * Tapping the text shows another random quote. Unlike the message rows it has no bind method, and
 * refresh does nothing.
 */
package com.evrotia.socialscreen.livewallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.go.gl.view.GLFrameLayout;
import com.go.gl.widget.GLTextView;
import com.evrotia.golauncher.R;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

import java.util.Random;

public class GLLiveWallpaperHeaderView extends GLLiveWallpaperBaseItemView {

	private GLTextView textView;
	private GLFrameLayout backgroundView;

	private final static String[] quotes = { "填血型的时候我们填了AB型，因为一个是A，另一个是B。",
			"关于起名字这个问题，我们思考了很久。", "有人建议说：没头脑和心机B吧。", "还有人建议说：就叫A 和 B吧。最后我们觉得，还是年糕和汤圆好", "过年了，吃年糕吧；元宵了，吃汤圆吧",
			"以后你们老了，我们俩还年轻。“可谁没年轻过，你有老过吗？”", "关于人设，我们也蛮困惑的。没头脑吧，好像也不是那么笨", "以后还会有很多话跟你们唠叨的。今天就先说到这。",
			"爱你们哟。", };

	public GLLiveWallpaperHeaderView(Context context) {
		super(context);
	}

	public GLLiveWallpaperHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GLLiveWallpaperHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	void initViews() {
		setClipChildren(false);
		backgroundView = new GLFrameLayout(getContext());
		backgroundView.setBackgroundResource(R.drawable.live_wallpaper_message_box_head_item);
		// Keeps the background's 504:419 aspect, so itemWidth 504 gives 419 and 252 gives 209.
		int height = LiveWallpaperHelper.itemWidth * 419 / 504;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LiveWallpaperHelper.itemWidth, height, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		params.rightMargin = LiveWallpaperHelper.gap;
		// The negative bottom margin lets the box extend beyond the row, and
		// setClipChildren(false) keeps that overflow visible.
		params.bottomMargin = -height / 2 - LiveWallpaperHelper.gap;
		addView(backgroundView, params);
		textView = new GLTextView(getContext());
		textView.setTextSize(14);
		textView.setTextColor(0xff9b642e);
		textView.setMaxLines(3);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LiveWallpaperHelper.smallItemHeight, Gravity.TOP
				| Gravity.LEFT);
		lp.setMargins(LiveWallpaperHelper.gap, LiveWallpaperHelper.gap, LiveWallpaperHelper.gap, LiveWallpaperHelper.gap);
		backgroundView.addView(textView, lp);
		randomizeText();
	}

	@Override
	public boolean hitTest(int x, int y) {
		Rect rect = new Rect();
		textView.getHitRect(rect);
		// textView's hit rect is in backgroundView's coordinates, so the row point is shifted by
		// backgroundView's left and top first. A hit may pick the same quote again.
		boolean hit = rect.contains(x - backgroundView.getLeft(), y - backgroundView.getTop());
		if (hit) {
			randomizeText();
		}
		return hit;
	}

	@Override
	void refresh() {

	}

	public void randomizeText() {
		// Each call draws uniformly from all quotes with a new Random.
		textView.setText(quotes[new Random().nextInt(quotes.length)]);
	}
}
