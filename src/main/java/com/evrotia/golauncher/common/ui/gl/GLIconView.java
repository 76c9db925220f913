/*
 * An abstract launcher icon cell for a GL view tree. It is a vertical, centered layout with a 3D
 * icon child above a single-line shadowed title, and it is bound to a data model that it registers
 * itself on as an observer. Drawing and touch handling can also pass through an expanded frame
 * layout, placed above or below the icon and kept within the screen width, and through a
 * TransformState that scales and translates everything drawn. setModel binds data and asks the
 * subclass to refresh its content. doCleanup and resetForReuse undo that binding and clear the
 * static active-icon reference when it points here.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.Animation;
import com.go.gl.animation.InterpolatorFactory;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.graphics.BitmapGLDrawable;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLLinearLayout;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.StatusBarHelper;
import com.evrotia.golauncher.common.animation.AsyncRotateAnimation;
import com.evrotia.golauncher.common.folder.TransformState;
import com.evrotia.golauncher.common.folder.Transformable;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.broadcast.BroadcastObserver;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.utils.ScreenMetrics;

/**
 * Subclasses supply refreshContent, onBindComplete and setLabelHighlight, while this class holds
 * the layout, drawing, touch and transform behavior for every icon type.
 */
public abstract class GLIconView<T extends ViewBindableInfo> extends GLLinearLayout implements Transformable,
		BroadcastObserver, SequenceCallback {

	/**
	 * While non-null, dispatchDraw scales and then translates by this state. The setScale,
	 * setPivot and translate setters do nothing until setState provides one.
	 */
	protected TransformState transformState;
	protected boolean destroyed;

	/**
	 * Rotation pivot in iconView pixels, chosen once by randomizePivot; the pair (0,0) means no
	 * pivot has been chosen yet.
	 */
	private int pivotX, pivotY;

	protected SettingManager settings;
	/**
	 * Copy of the last setAlpha value, read by dispatchDraw; 255 skips the canvas alpha multiply.
	 */
	private int alpha = 255;

	private GLFrameLayout expandedView; // 展开的控件

	/**
	 * Bounds of the expanded view in the parent's coordinates, so getHitRect can grow to cover it;
	 * null until layoutExpandedView runs and again after recycleExpandedView.
	 */
	private Rect childRect; // 展开的view的显示区域矩形

	private Runnable hideTask; // 隐藏展开的view的任务

	/**
	 * Position of the expanded view inside this view as {x, y}; dispatchTouchEvent subtracts it to
	 * turn this view's touch coordinates into the expanded view's local ones.
	 */
	private int[] childOffset; // 展开的view与该view的左上角的偏移

	public GLModel3DMultiView iconView = null;
	public ShadowTextView titleView = null;
	protected Rect hitRect = new Rect();
	protected int[] location = new int[2];

	public T model; // 数据实体
	private Bitmap backgroundBitmap = null;
	private int backgroundColor;
	private float cornerRadius;
	private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected int[] cachedArray = null;
	protected int defaultTextColor = Color.WHITE;

	/**
	 * Shared by all instances; doCleanup and resetForReuse clear it only when it refers to the
	 * view being cleaned.
	 */
	protected static GLIconView<?> sActiveIcon;
	private ViewStateListener clickListener;

	/**
	 * initViews runs before initSettings, so an override of initViews cannot read the settings
	 * field yet.
	 */
	public GLIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHasPixelOverlayed(false);
		initViews(context);
		initSettings();
	}

	private void initSettings() {
		settings = SettingManager.getInstance();
	}

	/**
	 * The children are added icon first, then title, and the vertical orientation stacks them in
	 * that order; the title gets a top margin and 5dp horizontal padding.
	 */
	protected void initViews(Context context) {
		Resources res = mContext.getResources();
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		iconView = new GLModel3DMultiView(context);
		LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(iconView, iconLayoutParams);

		titleView = new ShadowTextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setSingleLine();
		titleView.setTextSize(ScreenMetrics.pxToSp(res.getDimension(R.dimen.application_icon_text_size)));
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLp.setMargins(0, (int) res.getDimension(R.dimen.default_shortcut_text_top_margin), 0, 0);
		titleLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		titleView.setPadding(ScreenMetrics.dpToPx(5), 0, ScreenMetrics.dpToPx(5), 0);
		addView(titleView, titleLp);
	}

	/**
	 * 使展开的view回收
	 */
	public void recycleExpandedView() {
		// childRect is cleared even when nothing is expanded, so getHitRect stops including a
		// stale area.
		childRect = null;
		if (expandedView != null) {
			expandedView.cleanup();
			expandedView = null;
			if (hideTask != null) {
				removeCallbacks(hideTask);
				hideTask = null;
			}
			// A new layout pass lets onMeasure and onLayout run without the expanded view.
			requestLayout();
		}
	}

	/**
	 * 判断该view是否已经展开
	 */
	public boolean isExpanded() {
		return expandedView != null;
	}

	/**
	 * 设置该view的透明度, 使展开的子类的透明度与该view一致
	 * */
	@Override
	public void setAlpha(int alpha) {
		super.setAlpha(alpha);
		this.alpha = alpha;
	}

	/**
	 * The canvas alpha is recorded first and put back at the end, so the multiply by this view's
	 * alpha does not leak into views drawn afterwards.
	 */
	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		// 记录gl的alpha
		int count = canvas.getAlpha();
		// 取该view的透明度, 然后乘以gl的透明度
		if (alpha != 255) {
			canvas.multiplyAlpha(alpha);
		}

		// Scale about the pivot comes before the translate. The expanded view is drawn inside the
		// same saved state, so it moves with the icon, and it is drawn after the normal children
		// so it sits on top of them.
		if (transformState != null) {
			// 保存画布到缓存
			final int saveCount = canvas.save();
			// 如果当前正在执行变换动画,给画布设置变换效果
			canvas.scale(transformState.scaleX, transformState.scaleY, transformState.pivotX, transformState.pivotY);
			canvas.translate(transformState.translateX, transformState.translateY);
			// 使用设置效果绘制对应的子view
			super.dispatchDraw(canvas);
			// 绘制展开view
			if (expandedView != null) {
				drawChild(canvas, expandedView, getDrawingTime());
			}
			// 使用之前保存的画布信息, 恢复画布背景
			canvas.restoreToCount(saveCount);
		} else {
			super.dispatchDraw(canvas);
			// 绘制展开view
			if (expandedView != null) {
				drawChild(canvas, expandedView, getDrawingTime());
			}
		}
		canvas.setAlpha(count);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// The press-shrink animation starts before the event is dispatched and whoever consumes
		// it. fillAfter holds the 0.75 scale until an UP or CANCEL plays the reverse.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 按下时以中心点为缩放中心缩小到0.75倍
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.75f, 1.0f, 0.75f, 1,
					0.5f, 1, 0.5f);
			// 设置动画执行的时长 50毫秒
			scaleAnimation.setDuration(50);
			// 动画执行完毕后保持动画执行结束时的状态
			scaleAnimation.setFillAfter(true);
			startAnimation(scaleAnimation);
		} else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
			// 抬起或取消时以中心点为缩放中心从0.75倍恢复到原来大小
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.75f, 1.0f, 0.75f, 1.0f, 1,
					0.5f, 1, 0.5f);
			// 设置动画执行的时长 50毫秒
			scaleAnimation.setDuration(50);
			// 动画执行完毕后保持动画执行结束时的状态
			scaleAnimation.setFillAfter(true);
			startAnimation(scaleAnimation);
		}

		boolean ret = false;
		// A touch inside the expanded view's hit rect goes only to that view; any other touch
		// takes the normal child dispatch.
		if (expandedView != null) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			Rect hit = new Rect();
			expandedView.getHitRect(hit);
			// 如果点中了展开view,则传递给展开的view
			if (hit.contains(x, y)) {
				// The offset is removed and then added back so the caller's event is left
				// unchanged. Example: a touch at (60,-40) with childOffset (10,-120) reaches the
				// expanded view as (50,80).
				ev.offsetLocation(-childOffset[0], -childOffset[1]);
				ret = expandedView.dispatchTouchEvent(ev);
				ev.offsetLocation(childOffset[0], childOffset[1]);
			} else {
				ret = super.dispatchTouchEvent(ev);
			}
		} else {
			ret = super.dispatchTouchEvent(ev);
		}
		return ret;
	}

	/**
	 * Builds the union of the icon and the visible title in local coordinates, shifts it by mLeft
	 * and mTop into parent coordinates, and then widens it to childRect. If either child is null,
	 * out keeps its old contents but is still shifted.
	 */
	@Override
	public void getHitRect(Rect out) {
		if (iconView != null && titleView != null) {
			iconView.getHitRect(out);
			if (titleView.getVisibility() != View.GONE) {
				out.left = Math.min(out.left, titleView.getLeft());
				out.right = Math.max(out.right, titleView.getRight());
				out.bottom = Math.max(out.bottom, titleView.getBottom());
			}
		}

		out.right += mLeft;
		out.bottom += mTop;
		out.left += mLeft;
		out.top += mTop;

		if (expandedView != null && childRect != null) {
			if (childRect.left < out.left) {
				out.left = childRect.left;
			}

			if (childRect.top < out.top) {
				out.top = childRect.top;
			}

			if (childRect.right > out.right) {
				out.right = childRect.right;
			}

			if (childRect.bottom > out.bottom) {
				out.bottom = childRect.bottom;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (expandedView != null) {
			int width = (int) getContext().getResources().getDimension(R.dimen.default_folder_expanded_width);
			int height = (int) getContext().getResources().getDimension(R.dimen.default_folder_expanded_height);
			expandedView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (expandedView != null) {
			layoutExpandedView();
		}
	}

	/**
	 * 使得展开的view显示到屏幕范围内
	 */
	private void layoutExpandedView() {
		// logic to align the expanded view
		int margin = (int) getContext().getResources().getDimension(R.dimen.default_folder_expanded_margin);

		childRect = new Rect();
		childOffset = new int[2];
		int location[] = new int[2];
		iconView.getLocationUnderStatusBar(location);

		int expandedWidth = expandedView.getMeasuredWidth();
		int expandedHeight = expandedView.getMeasuredHeight();
		int width = getIconWidth();
		int iconLeft = iconView.getLeft();
		int top = iconView.getTop();
		int bottom = iconView.getBottom();
		int iconWidth = iconView.getWidth();

		int right = ScreenMetrics.screenWidth;
		// 左右的padding
		int sidePadding = 0;
		StatusBarHelper statusBarHelper = AppGlobals.getStatusBarHelper();
		// Only when getOrientation returns 1 does the usable right edge shrink by 6dp plus the
		// status bar's right inset; the right-pinned branch then keeps that same side padding.
		if (statusBarHelper.getOrientation() == 1) {
			sidePadding = ScreenMetrics.dpToPx(6);
			right -= (sidePadding + statusBarHelper.getRightInset());
		}

		int dx = (int) ((1.0f * (width - expandedWidth)) / 2);

		// This is the default x offset, which centers the view on this view's width. The
		// left-pinned and right-pinned branches overwrite it, and the centered branch keeps it.
		childOffset[0] = (int) ((getWidth() - expandedWidth) * 1.0f / 2);
		int top2;
		if (location[1] >= (expandedHeight + margin)) {
			top2 = top - expandedHeight - margin;
		} else {
			top2 = margin + bottom;
		}

		int bottom2 = top2 + expandedHeight;
		// The expanded view's top is in this view's local coordinates, so the y offset equals
		// top2.
		childOffset[1] = top2;
		int left2 = 0;
		int right2 = 0;

		// 因为iconView和该图标都是从该图标中点居中对齐, 如果iconView在虚拟屏幕坐标(该图标的getLeft, getRight)和该图标是对齐的,
		// 当图标不溢出屏幕的时候,展开view能够与虚拟屏幕坐标对齐, 当溢出的时候, 保持与展开view对应的编辑view能够显示完整即可,
		if (location[0] - Math.abs(dx) < 0) {
			left2 = 0;
			right2 = expandedWidth;

			childRect.left = 0;
			childRect.right = expandedWidth;

			childOffset[0] = 0;
		} else if (location[0] + iconWidth + Math.abs(dx) > right) {
			right2 = (getWidth() - sidePadding);
			left2 = right2 - expandedWidth;

			childRect.right = getRight() - sidePadding;
			childRect.left = childRect.right - expandedWidth;

			childOffset[0] = (int) (getWidth() - expandedWidth - sidePadding);
		} else {
			left2 = iconLeft + dx;
			right2 = left2 + expandedWidth;

			childRect.left = getLeft() + dx;
			childRect.right = childRect.left + expandedWidth;
		}

		// Adding getTop converts the top into parent coordinates, the same space getHitRect works
		// in.
		childRect.top = getTop() + top2;
		childRect.bottom = childRect.top + expandedHeight;
		expandedView.layout(left2, top2, right2, bottom2);
	}

	/**
	 * Hiding uses GONE, so the title stops taking layout space and is left out of getHitRect; each
	 * branch acts only when the state actually changes.
	 */
	public void setTitleVisible(boolean visible) {
		if (visible) {
			if (titleView.getVisibility() == View.GONE) {
				titleView.setVisible(true);
			}
		} else {
			if (titleView.getVisibility() != View.GONE) {
				titleView.setVisibility(View.GONE);
			}
		}
	}

	public boolean isTitleVisible() {
		return titleView != null && titleView.getVisibility() != View.GONE;
	}

	/**
	 * After the parent cleanup, the model is unbound and this view is removed as its observer, so
	 * later model events no longer reach a cleaned view.
	 */
	@Override
	protected void doCleanup() {
		if (sActiveIcon == this)
			sActiveIcon = null;
		super.doCleanup();
		if (model != null) {
			model.unbindView();
			model.unRegisterObserver(this);
		}
		model = null;
	}

	@Override
	public void setColorFilter(int color, PorterDuff.Mode mode) {
		iconView.setColorFilter(color, mode);
	}

	public abstract void refreshContent();

	public abstract void onBindComplete();

	/**
	 * The old model is only unregistered and not unbound. The new one is bound, refreshContent
	 * runs, and only then is this view registered as an observer. Passing null simply detaches the
	 * old model.
	 */
	public void setModel(T info) {
		if (model != null) {
			model.unRegisterObserver(this);
		}
		model = info;
		if (model != null) {
			model.bindView(this);
			refreshContent();
			model.registerObserver(this);
		}
	}

	public T getModel() {
		return model;
	}

	public void setIcon(Drawable drawable) {
		iconView.setMagicImage(drawable);
	}

	public void setTitle(CharSequence title) {
		if (titleView != null && title != null) {
			titleView.setText(title);
		}
	}

	public CharSequence getTitle() {
		return titleView != null ? titleView.getText() : null;
	}

	/**
	 * A null drawable is ignored, while setIcon passes whatever it gets to setMagicImage.
	 */
	public void setNonNullIcon(Drawable drawable) {
		if (drawable != null) {
			iconView.setDrawable(drawable);
		}
	}

	public Drawable getIcon() {
		return iconView.getDrawable();
	}

	public int getIconWidth() {
		return iconView.getIconSize();
	}

	public void setIconSize(int size) {
		iconView.setIconSize(size);
	}

	public int getPivotX() {
		return pivotX;
	}

	public int getPivotY() {
		return pivotY;
	}

	/**
	 * Each axis is drawn in [0.35,0.65) of the icon size; with width 100 and a random value of
	 * 0.5, pivotX = (0.35+0.3*0.5)*100 = 50. If the icon has no size yet the pivot stays (0,0), so
	 * the next call picks again.
	 */
	public void randomizePivot() {
		if (pivotX == 0 && pivotY == 0) {
			float pivX = 0.35f + (0.65f - 0.35f) * ((float) Math.random());
			float pivY = 0.35f + (0.65f - 0.35f) * ((float) Math.random());
			if (iconView != null) {
				pivotX = (int) (pivX * iconView.getWidth());
				pivotY = (int) (pivY * iconView.getHeight());
			}
		}
	}

	/**
	 * out[0] holds the full bounds at the location given by the main container; out[1] is inset by
	 * a fifth on each side, so 100x120 at (0,0) gives (20,24,80,96). When the hit rect fits inside
	 * that inner rect, out[1] becomes the shared hitRect field itself. Non-null entries are
	 * reused, and a null array gets a new one of length 2.
	 */
	public Rect[] computeTouchRects(Rect[] out) {
		if (out == null) {
			out = new Rect[2];
		}
		AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(this, location);

		int right = location[0] + mWidth;
		int bottom = location[1] + mHeight;
		if (out[0] == null) {
			out[0] = new Rect(location[0], location[1], right, bottom);
		} else {
			out[0].left = location[0];
			out[0].top = location[1];
			out[0].right = right;
			out[0].bottom = bottom;
		}

		if (out[1] == null) {
			out[1] = new Rect();
		}
		out[1].left = out[0].left + out[0].width() / 5;
		out[1].right = out[0].right - out[0].width() / 5;
		out[1].top = out[0].top + out[0].height() / 5;
		out[1].bottom = out[0].bottom - out[0].height() / 5;

		getHitRect(hitRect);
		if (out[1].contains(hitRect)) {
			out[1] = hitRect;
		}

		return out;
	}

	/**
	 * Nothing happens when the title is already in the requested state. On show, the title is made
	 * visible before the 250ms fade so the fade-in can be seen; the listener receives the target
	 * state.
	 */
	public void setTitleVisibleAnimated(boolean visible, boolean doAnimate) {
		if (titleView == null || titleView.isVisible() == visible) {
			return;
		}
		titleView.clearAnimation();
		if (doAnimate) {
			int fromAlpha = visible ? 0 : 1;
			int toAlpha = visible ? 1 : 0;
			if (visible) {
				titleView.setVisible(true);
			}
			AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
			animation.setStartTime(-1);
			animation.setDuration(250);
			animation.setAnimationListener(new IconViewAnimationListener(this, visible));
			titleView.setAnimation(animation);
		} else {
			titleView.setVisible(visible);
		}
	}

	public void clearIconAnimation() {
		if (iconView != null) {
			iconView.clearAnimation();
		}
	}

	/**
	 * Starts an endlessly repeating 200ms rock between 2.5 and -2.5 about the random pivot on the
	 * icon only; clearIconAnimation stops it.
	 */
	public void startRotateAnimation() {
		if (iconView != null) {
			randomizePivot();
			AsyncRotateAnimation animation = new AsyncRotateAnimation(getPivotX(), getPivotY(), 2.5f, -2.5f, true);
			animation.setDuration(200);
			animation.setInterpolator(InterpolatorFactory.getInterpolator(0));
			animation.setRepeatCount(Animation.INFINITE);
			iconView.startAnimation(animation);
		}
	}

	public void showHighlight(boolean animate) {
		iconView.showMagicIcon(animate, this);
	}

	public abstract void setLabelHighlight(boolean show);

	public void clearHighlight() {
		hideHighlight(true);
	}

	public void hideHighlight(boolean animate) {
		iconView.hideMagicIcon(animate, this);
	}

	/**
	 * 设置icon view 状态变化监听器
	 */
	public void setClickListener(ViewStateListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * These setters change the shared TransformState object that the caller handed to setState.
	 */
	@Override
	public void setScale(float x, float y) {
		if (transformState != null) {
			transformState.scaleX = x;
			transformState.scaleY = y;
		}
	}

	@Override
	public void setPivot(float x, float y) {
		if (transformState != null) {
			transformState.pivotX = x;
			transformState.pivotY = y;
		}
	}

	@Override
	public void translate(float x, float y) {
		if (transformState != null) {
			transformState.translateX = x;
			transformState.translateY = y;
		}
	}

	@Override
	public void setState(TransformState t) {
		transformState = t;
	}

	@Override
	public TransformState getState() {
		return transformState;
	}

	@Override
	public void reset() {
		if (transformState != null) {
			transformState = null;
		}
	}

	/**
	 * The listener is built with this view and 0 and is not kept, so any effect comes from its
	 * constructor.
	 */
	public void startInitTask() {
		new IconBounceAnimationListener(this, 0);
	}

	/**
	 * Reloads the title background color, the 8dp corner radius and the icon size that the next
	 * setTitleBackground draw uses, and collapses any expanded view.
	 */
	protected void resetStyle() {
		backgroundColor = getResources().getColor(R.color.icon_bg_focus_color);
		setIconSize(settings.getIconRealSize());
		cornerRadius = ScreenMetrics.density * 8;
		setTitleTextSize(13);
		if (isExpanded()) {
			recycleExpandedView();
		}
	}

	/**
	 * 设置title的背景, 显示时文字左右各留2dp的内边距
	 */
	public void setTitleBackground(boolean isVisible) {
		// The method returns when background presence already matches the request. Padding is set
		// before the size check, so a call made before layout changes only the padding, and a
		// later call after layout still draws the background because none exists yet.
		if (titleView == null || (titleView.getBackground() != null) == isVisible) {
			return;
		}

		if (isVisible == false) {
			titleView.setTextPadding(0, 0, 0, 0);
		} else {
			int padding = ScreenMetrics.dpToPx(2);
			titleView.setTextPadding(padding, 0, padding, 0);
		}
		if (titleView.getWidth() == 0 || titleView.getHeight() == 0) {
			return;
		}
		if (isVisible == false) {
			titleView.setBackgroundDrawable(null);
		} else {
			Canvas canvas = new Canvas();
			// The bitmap is reused when its size matches and is erased to transparent. On a size
			// change the old one is recycled before a new one of the title's size is created.
			if (backgroundBitmap == null) {
				backgroundBitmap = Bitmap.createBitmap(titleView.getWidth(), titleView.getHeight(),
						Bitmap.Config.ARGB_8888);
			} else if (backgroundBitmap.getWidth() != titleView.getWidth()
					|| backgroundBitmap.getHeight() != titleView.getHeight()) {
				backgroundBitmap.recycle();
				backgroundBitmap = Bitmap.createBitmap(titleView.getWidth(), titleView.getHeight(),
						Bitmap.Config.ARGB_8888);
			} else {
				backgroundBitmap.eraseColor(0);
			}
			canvas.setBitmap(backgroundBitmap);

			RectF rect = new RectF(0, 0, titleView.getWidth(), titleView.getHeight());
			backgroundPaint.setColor(backgroundColor);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), backgroundBitmap);
			BitmapGLDrawable bitmapGLDrawable = new BitmapGLDrawable(bitmapDrawable);
			titleView.setBackgroundDrawable(bitmapGLDrawable);
		}
	}

	public void setTitleTextSize(int size) {
		titleView.setTextSize(size);
	}

	public void setIconState(int state, boolean isUserOriginated, Object... properties) {
		iconView.setState(state, isUserOriginated, properties);
	}

	public int getIconState() {
		return iconView.getCurrentState();
	}

	/**
	 * Also drops the pressed state so the view does not stay looking pressed.
	 */
	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		if (isPressed()) {
			setPressed(false);
		}
	}

	@Override
	public void onStart(int type, Object[] params) {

	}

	/**
	 * Sequence type 0 reports true and type 1 reports false to the click listener; every other
	 * type, and all onStart calls, are ignored.
	 */
	@Override
	public void onEnd(int type, Object[] params) {
		switch (type) {
			case 0: {
				if (clickListener != null) {
					clickListener.onViewStateChanged(true, this);
				}
			}
				break;
			case 1: {
				if (clickListener != null) {
					clickListener.onViewStateChanged(false, this);
				}
			}
				break;
			default: {

			}

		}
	}

	public void setIconAnimateEnabled(boolean enabled) {
		iconView.setAnimateEnabled(enabled);
	}

	public void setIconBadge(ViewClickCallback listener) {
		iconView.setListener(listener);
	}

	/**
	 * Returns the view to a blank state for reuse. The model is released as in doCleanup, and
	 * tags, listeners, clickability, layout params, transform, cached array and hit rect are
	 * cleared. setAlpha(255) keeps the alpha field in step with the view, and the text color goes
	 * back to defaultTextColor.
	 */
	protected void resetForReuse() {
		if (sActiveIcon == this)
			sActiveIcon = null;

		if (model != null) {
			model.unbindView();
			model.unRegisterObserver(this);
		}
		model = null;

		clearTags();
		setTag(null);
		iconView.reset();
		titleView.setText(null);
		titleView.setTextColor(defaultTextColor);
		clearAnimation();
		setAlpha(255);
		setVisible(true);
		mLayoutParams = null;
		destroyDrawingCache();
		setOnClickListener(null);
		setOnLongClickListener(null);
		setClickable(false);
		setLongClickable(false);
		setOnTouchListener(null);
		transformState = null;
		cachedArray = null;
		hitRect.setEmpty();
	}

	@Override
	protected void finalize() throws Throwable {
		destroyed = true;
		super.finalize();
	}
}
