/*
 * Classifies each drag position reported to onScrollChanged against three hot rectangles filled by
 * the host, and after a 200 ms delay lets SwitchAnimRunnable play a slide of the neighbouring
 * screens. It also builds the screen-swap and add-card animations. Every animation it starts is
 * given this object as callback: onStart sets dispatching, which blocks new delayed switches, and
 * onEnd clears dispatching and scheduled. Views hidden before an animation starts are passed in
 * its parameter list, and onEnd makes them visible again. refreshScreenRects must run before hit
 * testing, because the rectangles start empty.
 */
package com.evrotia.golauncher.diy.screenedit.anim;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.ui.GLAddCardLayout;

import java.util.List;

/**
 * 动画播放控制类：根据拖动位置判断相邻屏幕的切换类型，延时播放屏幕滑动动画，
 * 并负责屏幕交换与添加屏幕时的动画。
 */
public class EditAnimHandler implements AnimationCallback {

	/**
	 * 滑动屏幕跟随类型分类，具体为中间屏向左右滑，相邻屏向中间滑动。
	 */
	public enum ScreenSwitchType {
		// 中间屏向右滑动
		MIDDLE_TO_RIGHT,
		// 中间屏向左滑动
		MIDDLE_TO_LEFT,
		// 左侧屏向中间滑动
		LEFT_TO_MIDDLE,
		// 右侧屏向中间滑动
		RIGHT_TO_MIDDLE,
		// 非法移动方式
		NON;
	}

	/**
	 * Both are saved by onScrollChanged and read later by the animate methods, when the delayed
	 * runnable fires.
	 */
	private int currentIndex;			//当前屏幕索引值
	private int targetIndex;			//上次新屏幕索引值

	/**
	 * currentSwitchType is rewritten on every scroll, while lastSwitchType keeps the type seen
	 * when the runnable was posted; they are package-private so SwitchAnimRunnable can compare
	 * them.
	 */
	ScreenSwitchType currentSwitchType = ScreenSwitchType.NON;				//当前要切换屏幕的类型
	ScreenSwitchType lastSwitchType = ScreenSwitchType.NON;					//上次要切换屏幕的类型
	private ScreenAnimHost host;
	private SwitchAnimRunnable switchRunnable; 		//延时任务
	/**
	 * Bound to the main looper, so the delayed switch runs on the main thread.
	 */
	private Handler handler; 						//屏幕播放处理派遣
	private Rect leftRect;							//左侧屏幕热点区域坐标
	private Rect middleRect;						//中间屏幕热点区域坐标
	private Rect rightRect;							//右侧屏幕热点区域坐标
	/**
	 * Stays true from posting until onEnd or cancelScheduled, so at most one delayed switch is
	 * pending.
	 */
	private boolean scheduled; 						//是否有延时任务
	private boolean dispatching; 					//是否正在播放动画


	public EditAnimHandler(ScreenAnimHost host) {
		this.host = host;
		switchRunnable = new SwitchAnimRunnable(this);
		handler = new Handler(Looper.getMainLooper());
		leftRect = new Rect();
		middleRect = new Rect();
		rightRect = new Rect();
	}

	/*
	 * 刷新屏幕热点区域
	 */
	public void refreshScreenRects() {
		// The host writes the current hot areas into the three Rect instances in place.
		host.fillScreenRects(leftRect, middleRect, rightRect);
	}

	/**
	 * from equal to to means the drag is still over its own screen, and only the side rectangles
	 * count. Otherwise the drag must sit one screen to one side of the target and reach into the
	 * middle rectangle. For example, if rightRect spans x 600..720 and y 100..900, the point (650,
	 * 400) with from == to gives MIDDLE_TO_RIGHT. The result is also stored in currentSwitchType.
	 */
	private ScreenSwitchType computeSwitchType(int from, int x, int y, int to) {
		if (from == to) {
			if (y >= rightRect.top && y <= rightRect.bottom && x >= rightRect.left) {
				currentSwitchType = ScreenSwitchType.MIDDLE_TO_RIGHT;
			} else if (y >= leftRect.top && y <= leftRect.bottom && x <= leftRect.right) {
				currentSwitchType = ScreenSwitchType.MIDDLE_TO_LEFT;
			} else {
				currentSwitchType = ScreenSwitchType.NON;
			}
		} else if (from == to - 1 && y >= middleRect.top && y <= middleRect.bottom && x >= middleRect.left) {
			currentSwitchType = ScreenSwitchType.LEFT_TO_MIDDLE;
		} else if (from == to + 1 && y >= middleRect.top && y <= middleRect.bottom && x <= middleRect.right) {
			currentSwitchType = ScreenSwitchType.RIGHT_TO_MIDDLE;
		} else {
			currentSwitchType = ScreenSwitchType.NON;
		}
		return currentSwitchType;
	}

	/**
	 * 在移动屏幕后通知动画控制类播放屏幕交换动画。
	 * 
	 * @param src
	 *            源
	 * @param dst
	 *            目标
	 */
	public void animateScreenSwap(int src, int dst) {
		// Event 15 parameters are src and dst first, then the hidden views, which onEnd restores
		// starting at index 2.
		int[] loc = new int[2];
		ViewSlideAnimation animation = new ViewSlideAnimation(15);
		animation.setCallback(this);
		animation.addParam(src);
		animation.addParam(dst);

		if (src < dst) {
			GLView lv = host.getScreenView(src - 1);
			if (lv != null) {
				lv.getLocationUnderStatusBar(loc);
				animation.addView(lv, loc[0], loc[0] + host.getScreenWidth());
				lv.setVisible(false);
				animation.addParam(lv);
			}
		} else if (src == dst) {
			GLView lv = host.getScreenView(dst + 1);
			if (lv != null) {
				// In the equal case the screen after dst slides from the right hot area into the
				// middle one, and the next screen takes its place on the right.
				animation.addView(lv, rightRect.left, middleRect.left);
				lv.setVisible(false);
			}
			GLView rv = host.getScreenView(dst + 2);
			if (rv != null) {
				rv.getLocationUnderStatusBar(loc);
				animation.addView(rv, loc[0], rightRect.left);
				rv.setVisible(false);
			}
			animation.addParam(lv);
			animation.addParam(rv);
		} else {
			GLView rv = host.getScreenView(dst + 2);
			rv.getLocationUnderStatusBar(loc);
			animation.addView(rv, loc[0], rightRect.left);
			rv.setVisible(false);
			animation.addParam(rv);
		}
		ScreenEditServices.getPreferences().startAnimation(animation);
	}

	/**
	 * 在添加新屏幕前通知动画控制类播放添加屏幕动画。
	 * 
	 * @param from
	 *            移动源
	 * @param to
	 *            移动目标
	 */
	public void animateAddCard(GLView from, GLView to) {
		// The card's index picks the slide target: index 0 ends one screen width left of the
		// middle area, and index 1 ends at the right area.
		GLAddCardLayout card = (GLAddCardLayout) to;
		SlideViewAnimation animation = new SlideViewAnimation(from, to);

		from.setVisible(false);
		to.setVisible(false);
		animation.setCallback(this);
		// onEnd case 14 reads from and to right after the index param.
		switch (card.getIndex()) {
			case 0 :
				animation.setOffset(middleRect.left, middleRect.left - host.getScreenWidth());
				animation.addParam(0);
				break;
			case 1 :
				animation.setOffset(middleRect.left, rightRect.left);
				animation.addParam(1);
				break;
		}
		animation.addParam(from);
		animation.addParam(to);
		ScreenEditServices.getPreferences().startAnimation(animation);
	}

	/**
	 * Posts switchRunnable only if no animation is playing, no switch is already pending, and the
	 * neighbour to be revealed exists and is not an add card.
	 */
	public void onScrollChanged(int current, int x, int y, int target) {
		// 计算当前需要执行滑动切屏的类型
		if (computeSwitchType(current, x, y, target) != ScreenSwitchType.NON) {
			if (!dispatching) {
				if (currentSwitchType == ScreenSwitchType.MIDDLE_TO_LEFT) {
					if (target - 1 < 0 || host.getScreenView(target - 1) instanceof GLAddCardLayout) {
						return;
					}
					if (!scheduled) {
						scheduled = true;
						lastSwitchType = currentSwitchType;
						handler.postDelayed(switchRunnable, 200);
					}
				} else if (currentSwitchType == ScreenSwitchType.MIDDLE_TO_RIGHT) {
					if (target + 1 > host.getScreenCount() - 1
							|| host.getScreenView(target + 1) instanceof GLAddCardLayout) {
						return;
					}
					if (!scheduled) {
						scheduled = true;
						lastSwitchType = currentSwitchType;
						handler.postDelayed(switchRunnable, 200);
					}
				} else if (currentSwitchType == ScreenSwitchType.LEFT_TO_MIDDLE || currentSwitchType == ScreenSwitchType.RIGHT_TO_MIDDLE) {
					if (host.getScreenView(target) instanceof GLAddCardLayout) {
						return;
					}
					if (!scheduled) {
						scheduled = true;
						lastSwitchType = currentSwitchType;
						handler.postDelayed(switchRunnable, 200);
					}
				}
			}
			// The indices are updated only when the type is not NON and none of the early returns
			// above was taken.
			targetIndex = target;
			currentIndex = current;
		}
	}

	@Override
	public void onStart(int event, List<Object> params) {
		dispatching = true;
		host.notifyAnimStart(event, params);
	}

	@Override
	public void onEnd(int event, List<Object> params) {
		// The host is told first, and then the views hidden for this event are shown again, using
		// that event's parameter layout.
		host.notifyAnimEnd(event, params);

		switch (event) {
			case 13 : { // 屏幕滑动动画结束
				int count = params.size();
				if (count > 1) {
					for (int i = 1; i < count; i++) {
						GLView v = (GLView) params.get(i);
						if (v != null) {
							v.setVisible(true);
						}
					}
				}
				break;
			}
			case 14 : { // 添加屏幕动画结束
				GLView from = (GLView) params.get(1);
				GLView to = (GLView) params.get(2);
				from.setVisible(true);
				to.setVisible(true);
				break;
			}
			case 15 : { // 屏幕交换动画结束
				if (params.size() > 2) {
					for (int i = 2; i < params.size(); i++) {
						GLView v = (GLView) params.get(i);
						if (v != null) {
							v.setVisible(true);
						}
					}
				}
				break;
			}
		}
		// Clearing both flags here lets the next scroll schedule a new switch.
		scheduled = false;
		dispatching = false;
	}

	/**
	 * 向前播放屏幕动画。
	 */
	final void animatePrevScreen() {
		// Event 13 puts the switch type at parameter 0 and the hidden views after it, which is why
		// onEnd restores from index 1 and skips nulls.
		ViewSlideAnimation animation = new ViewSlideAnimation(13);
		int[] loc = new int[2];

		if (currentIndex - 2 >= 0) {
			GLView lv = host.getScreenView(currentIndex - 2);
			lv.getLocationUnderStatusBar(loc);
			animation.addView(lv, loc[0], loc[0] + host.getScreenWidth());
		}

		GLView left = null;
		if (currentIndex - 1 >= 0) {
			left = host.getScreenView(currentIndex - 1);
			left.getLocationUnderStatusBar(loc);
			// The left neighbour travels two screen widths, while the screens at currentIndex - 2
			// and currentIndex + 1 move one width each.
			animation.addView(left, loc[0], loc[0] + host.getScreenWidth() * 2);
			left.setVisible(false);
		}

		GLView right = null;
		if (currentIndex + 1 <= host.getScreenCount() - 1) {
			right = host.getScreenView(currentIndex + 1);
			right.getLocationUnderStatusBar(loc);
			right.setVisible(false);
			animation.addView(right, loc[0], loc[0] + host.getScreenWidth());
		}

		animation.setCallback(this);
		animation.addParam(currentSwitchType);
		animation.addParam(left);
		animation.addParam(right);

		ScreenEditServices.getPreferences().startAnimation(animation);
	}

	/**
	 * 向后播放屏幕动画。
	 */
	final void animateNextScreen() {
		// 新动画类
		ViewSlideAnimation animation = new ViewSlideAnimation(13);

		int[] loc = new int[2];
		// This mirrors animatePrevScreen: the screen two to the right stays visible and moves one
		// width left.
		if (currentIndex + 2 < host.getScreenCount()) {
			GLView rv = host.getScreenView(currentIndex + 2);
			rv.getLocationUnderStatusBar(loc);
			animation.addView(rv, loc[0], loc[0] - host.getScreenWidth());
		}

		GLView right = null;
		if (currentIndex + 1 < host.getScreenCount()) {
			right = host.getScreenView(currentIndex + 1);
			right.getLocationUnderStatusBar(loc);
			animation.addView(right, loc[0], loc[0] - host.getScreenWidth() * 2);
			right.setVisible(false);
		}

		GLView left = null;
		if (currentIndex - 1 >= 0) {
			left = host.getScreenView(currentIndex - 1);
			left.getLocationUnderStatusBar(loc);
			left.setVisible(false);
			animation.addView(left, loc[0], loc[0] - host.getScreenWidth());
		}

		animation.setCallback(this);
		animation.addParam(currentSwitchType);
		animation.addParam(right);
		animation.addParam(left);

		ScreenEditServices.getPreferences().startAnimation(animation);
	}

	/**
	 * 将屏幕定位到原始位置。
	 */
	final void animateSettleToTarget() {
		GLView target = host.getScreenView(targetIndex);
		if (target != null) {
			target.setVisible(false);

			int[] loc = new int[2];
			target.getLocationUnderStatusBar(loc);

			ViewSlideAnimation animation = new ViewSlideAnimation(13);
			// The target slides one screen width toward the side of currentIndex.
			if (targetIndex > currentIndex) {
				animation.addView(target, loc[0], loc[0] - host.getScreenWidth());
			} else {
				animation.addView(target, loc[0], loc[0] + host.getScreenWidth());
			}

			animation.setCallback(this);
			animation.addParam(currentSwitchType);
			animation.addParam(target);

			ScreenEditServices.getPreferences().startAnimation(animation);
		}
	}

	public void cancelScheduled() {
		// This only removes a pending switch; an animation that is already playing still ends
		// through onEnd.
		handler.removeCallbacks(switchRunnable);
		scheduled = false;
	}

}
