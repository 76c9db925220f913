/*
 * Guide page that shows a slide view and a scale view. setShown animates it in or fades it out. On
 * a click it switches the main screen to page 0, records the guide as done and sends its stored
 * message to the listener. updateOffset turns an outside horizontal position into offsetX, which
 * dispatchDraw uses to shift the content. offsetX also gates input, since touches and clicks act
 * only at offsetX 0. The message comes from setShown's first parameter, so setShown must supply
 * one before a click, or onMessage receives null.
 */
package com.evrotia.golauncher.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.Animation;
import com.go.gl.animation.Animation.AnimationListener;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.animation.TranslateAnimation;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLView;
import com.go.gl.view.GLView.OnClickListener;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.screen.ui.GLScreen;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;

public class GLGuideToSquareContainer extends GLFrameLayout implements GuideMessageSource, OnClickListener {
	private GuideMessageListener messageListener;
	/**
	 * Set by the first setShown parameter and handed back to messageListener when a click is acted
	 * on.
	 */
	private GuideMessage message;

	private GLView contentView;

	private GLView slideView;
	private int slideWidth;
	GLView scaleView;
	private int scaleHeight;
	/**
	 * Horizontal shift of the content in pixels. 0 means fully in place, the only state in which
	 * touches and clicks take effect.
	 */
	private int offsetX;

	public GLGuideToSquareContainer(Context context) {
		this(context, null);
	}

	public GLGuideToSquareContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		GLLayoutInflater inflater = GLLayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.gl_guide_to_square_container, null);
		addView(contentView);

		slideView = findViewById(R.id.guide_to_square_slide_view);
		scaleView = findViewById(R.id.guide_to_square_scale_view);
		scaleView.setOnClickListener(this);
		slideView.setOnClickListener(this);

		// Sizes are read from the backgrounds' intrinsic dimensions, so they are known right after
		// inflation. slideWidth sets where the slide starts, and scaleHeight sets the scale pivot.
		slideWidth = slideView.getBackground().getIntrinsicWidth();

		scaleHeight = scaleView.getBackground().getIntrinsicHeight();

		// Both children start hidden and only setShown's centered entrance reveals the slide view.
		slideView.setVisible(false);
		scaleView.setVisible(false);
	}

	public void updateOffset(int offsetX) {
		// This is screen width minus the given position. On a 1080-wide screen, 1080 gives 0, in
		// place with clicks enabled, while 540 gives 540, with the content drawn 540 px to the
		// right and input ignored.
		final int newOffset = -(offsetX - DisplayMetricsUtil.getScreenWidth(getContext()));
		// An unchanged offset skips the listener swap and the redraw.
		if (this.offsetX != newOffset) {
			this.offsetX = newOffset;

			// clicks are only accepted while the content is fully in place
			if (this.offsetX == 0) {
				slideView.setOnClickListener(this);
				scaleView.setOnClickListener(this);
			} else {
				slideView.setOnClickListener(null);
				scaleView.setOnClickListener(null);
			}

			invalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returning false while shifted drops the whole gesture before any child sees it.
		if (offsetX != 0) {
			return false;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Only contentView is drawn, translated by offsetX. save and restore keep that translation
	 * from affecting later drawing on the same canvas.
	 */
	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		if (isDrawReady()) {
			canvas.save();
			canvas.translate(offsetX, 0);
			contentView.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Always true, so dispatchDraw draws on every pass.
	 */
	private boolean isDrawReady() {
		return true;
	}

	@Override
	public void setMessageListener(GuideMessageListener listener) {
		this.messageListener = listener;
	}

	@Override
	public void setShown(boolean shown, boolean statusChanged, Object... params) {
		// A missing first parameter keeps the previous message.
		if (params != null && params.length > 0) {
			message = (GuideMessage) params[0];
		}

		boolean showCenter = false;
		// The optional second parameter must be a Boolean. It chooses the slide-and-scale entrance
		// over a plain fade.
		if (params.length > 1) {
			showCenter = (Boolean) params[1];
		}

		if (shown) {
			// Without a status change the container is shown at once, and any running animation is
			// cleared instead of replayed.
			if (!statusChanged) {
				clearAnimation();
				setVisible(true);
				return;
			}

			// Entrance timing: the slide view moves in from slideWidth to the left between 500 and
			// 800 ms. The scale view grows between 700 and 900 ms, overlapping the slide's last
			// 100 ms.
			if (showCenter) {
				setVisible(true);
				slideView.setVisible(true);
				TranslateAnimation animation = new TranslateAnimation(-slideWidth, 0, 0, 0);
				animation.setDuration(300);
				animation.setStartOffset(500);
				slideView.startAnimation(animation);

				scaleView.setVisible(false);
				// Scales both axes from 0 to full size about the point (0, scaleHeight).
				ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, 0, scaleHeight);
				scaleAnimation.setDuration(200);
				scaleAnimation.setStartOffset(700);
				scaleView.startAnimation(scaleAnimation);

				scaleAnimation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationProcessing(Animation animation, float interpolatedTime) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
			} else {
				setVisible(true);
				// Without showCenter the whole container fades in over 300 ms, and the children
				// keep their current visibility.
				AlphaAnimation animation = new AlphaAnimation(0f, 1f);
				animation.setDuration(300);
				startAnimation(animation);
			}
		} else {
			if (!statusChanged) {
				clearAnimation();
				setVisible(false);
				return;
			}

			// The fade-out alone leaves the view visible. SquareHideListener hides it once the 300
			// ms fade ends.
			AlphaAnimation animation = new AlphaAnimation(1f, 0f);
			animation.setDuration(300);
			startAnimation(animation);

			animation.setAnimationListener(new SquareHideListener(this));
		}
	}

	/**
	 * prepare, attachTo and release do nothing for this page.
	 */
	@Override
	public void prepare() {
	}

	@Override
	public void attachTo(ShellHost host) {
	}

	@Override
	public void release() {
	}

	@Override
	public int getViewId() {
		// Always 0 for this page.
		return 0;
	}

	@Override
	public void onClick(GLView v) {
		// Clicks act only with a listener set and offsetX at 0, the same gate that updateOffset
		// and dispatchTouchEvent apply.
		if (messageListener != null && offsetX == 0) {
			GLScreen screen = (GLScreen) AppGlobals.getDiyHost().findView(R.id.diy_screen);
			// If the screen view is not found, nothing happens: no page change, no preference
			// write and no message.
			if (screen != null) {
				screen.setCurrentPage(0, false, -1);
				// Followed: the guide goes and is not shown again.
				GuidePrefs.setGuideToSquare(getContext());
				messageListener.onMessage(message);
			}
		}
	}

}
