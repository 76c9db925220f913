/*
 * A FrameLayout that holds BubbleView children, each labelled with a user name and placed by its
 * top/left margins. setBubbleUsers, removeBubbleForUser, reorderBubbles and removeBubbleView keep
 * the list and the child views in step, and moveBubble positions one bubble by its bottom-centre
 * point, for example for the animation update listener. Touch events go to the
 * BubbleTouchDispatcher singleton. onConfigurationChanged and onBubbleTouch call host, which only
 * the BubbleManager constructor sets.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;

import java.util.ArrayList;

public class ScreenBubbleContainer extends FrameLayout implements BubbleCallback {
	/**
	 * The list order matters: users are matched from the end, so the last view carries the last
	 * user name, and views that setBubbleUsers adds go in at index 0.
	 */
	private ArrayList<BubbleView> bubbleViews = new ArrayList<BubbleView>();
	private BubbleManager host;

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		host.onConfigChanged(newConfig);
	}

	public ScreenBubbleContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScreenBubbleContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ScreenBubbleContainer(Context context, BubbleManager thisManager) {
		super(context);
		host = thisManager;
	}

	/**
	 * Walks the names from last to first and the views from last to first together. Existing views
	 * are relabelled, new views go in at the front while names remain, and surplus front views are
	 * dropped. For example, with 2 views and 3 names, views 1 and 0 take names 2 and 1, and a new
	 * view for name 0 is inserted at index 0.
	 */
	public void setBubbleUsers(ArrayList<String> userNames) {
		int size = userNames.size();
		int i = size - 1;
		int j = 0;
		while (i >= 0) {
			if (j < bubbleViews.size()) {
				BubbleView bubbleView = bubbleViews.get(bubbleViews.size() - 1 - j);
				bubbleView.setUserInfo(userNames.get(i));
			} else if (bubbleViews.isEmpty()) {
				// With no front view to go beside, the first view goes at zero margins, its
				// bottom-center (curX, curY) set to match as in moveBubble.
				addBubbleForUser(userNames.get(i));
				bubbleViews.get(0).setCurX(BubbleConfig.bubbleSize / 2);
				bubbleViews.get(0).setCurY(BubbleConfig.bubbleSize);
			} else {
				BubbleView bubbleView = new BubbleView(getContext());
				bubbleView.setUserInfo(userNames.get(i));
				bubbleView.setThouchEvenInf(this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						BubbleConfig.bubbleSize, BubbleConfig.bubbleSize);
				params.gravity = Gravity.TOP | Gravity.LEFT;
				// New views are placed relative to the current front view, which the branch
				// above makes sure exists. The top margin puts the point (curX, curY) at the
				// bubble's bottom-center, as in moveBubble.
				params.topMargin = bubbleViews.get(0).getCurY() - BubbleConfig.bubbleSize;
				// The new view sits one bubbleSize plus gap to the right of the front view. With
				// bubbleSize 40, gap 10 and a front curX of 20, it gets leftMargin 50 and curX 70.
				params.leftMargin = bubbleViews.get(0).getCurX() - BubbleConfig.bubbleSize / 2
						+ BubbleConfig.bubbleSize + BubbleConfig.gap;
				bubbleView.setCurX(bubbleViews.get(0).getCurX() + BubbleConfig.bubbleSize
						+ BubbleConfig.gap);
				bubbleView.setCurY(bubbleViews.get(0).getCurY());
				addView(bubbleView, params);
				bubbleViews.add(0, bubbleView);
			}
			i--;
			j++;
		}
		if (userNames.size() < bubbleViews.size()) {
			// The surplus views are at the front of the list
			int extra = bubbleViews.size() - userNames.size();
			for (i = 0; i < extra; i++) {
				BubbleView bubbleView = bubbleViews.get(0);
				removeView(bubbleView);
				bubbleViews.remove(bubbleView);
			}
		}
		if (userNames.size() == 0) {
			final int numberOfViews = bubbleViews.size();
			for (i = 0; i < numberOfViews; i++) {
				removeView(bubbleViews.get(i));
			}
			bubbleViews.clear();
		}
	}

	/**
	 * Does not remove the matching view itself. The other names, in order, are written onto the
	 * views from the back, and then the front view, which is now surplus, is removed. For example,
	 * views labelled A,B,C with B removed become A,C. A null or empty user, or a name with no
	 * match, changes nothing.
	 */
	public void removeBubbleForUser(String user) {
		if (user != null && user.length() > 0) {
			boolean ifBubbleExist = false;
			int bubbleIndex = 0;
			for (int i = 0; i < bubbleViews.size(); i++) {
				BubbleView bubbleView = bubbleViews.get(i);
				if (user.equals(bubbleView.getUserName())) {
					bubbleIndex = i;
					ifBubbleExist = true;
					break;
				}
			}
			if (ifBubbleExist) {
				@SuppressWarnings("unchecked")
				ArrayList<BubbleView> copy = (ArrayList<BubbleView>) bubbleViews.clone();
				copy.remove(bubbleIndex);
				if (copy.size() > 0) {
					int size = copy.size();
					int i = size - 1;
					int j = 0;
					while (i >= 0) {
						if (j < bubbleViews.size()) {
							BubbleView bubbleView = bubbleViews.get(bubbleViews.size() - 1 - j);
							bubbleView.setUserInfo(copy.get(i).getUserName());
						}
						i--;
						j++;
					}
					BubbleView bubbleview = bubbleViews.remove(0);
					if (bubbleview != null) {
						removeView(bubbleview);
					}
				} else {
					final int numberOfViews = bubbleViews.size();
					for (int i = 0; i < numberOfViews; i++) {
						BubbleView view = bubbleViews.remove(i);
						if (view != null)
							removeView(view);
					}
					bubbleViews.clear();
				}
			}
		}
	}

	/**
	 * Calls refreshContent on each view, and does nothing when the list is empty.
	 */
	public void releaseBubbles() {
		if (bubbleViews == null || bubbleViews.size() == 0) {
			return;
		}
		for (int k = 0; k < bubbleViews.size(); k++) {
			BubbleView view = bubbleViews.get(k);
			view.refreshContent();
		}
	}

	/**
	 * Moves each named user's view to the end of the list in userOrder order and appends a new
	 * view for any name not found. It then sets each view's margin by spacing along the side the
	 * window sits on, brings the views to front in list order so the last one is on top, and trims
	 * views from the front down to columnCount.
	 */
	public void reorderBubbles(ArrayList<String> userOrder) {
		if (userOrder == null || userOrder.size() == 0) {
			return;
		}

		int i;
		for (i = 0; i < userOrder.size(); i++) {
			boolean find = false;
			int j;
			for (j = 0; j < bubbleViews.size(); j++) {
				BubbleView view = bubbleViews.get(j);
				if (userOrder.get(i).equals(view.getUserName())) {
					find = true;
					break;
				}
			}

			if (find && j < bubbleViews.size()) {
				BubbleView view = bubbleViews.remove(j);
				bubbleViews.add(view);
			} else {
				addBubbleForUser(userOrder.get(i));
			}
		}

		int numViews = bubbleViews.size();
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
		// The side is decided by whether the window's x lies left of the screen centre.
		boolean onLeft = (lp.x < BubbleConfig.screenWidth / 2);

		/* If the header bubble had reached the left end */
		boolean reachLeft = lp.x == -(bubbleViews.size() + 1) * BubbleConfig.spacing;
		// This counts how many spacings the window is shifted past the left edge; with spacing 50
		// and x -100 it is 2.
		int indexLeft = -lp.x / BubbleConfig.spacing;

		for (i = 0; i < numViews; i++) {
			BubbleView v = bubbleViews.get(i);
			FrameLayout.LayoutParams bubbleParams = (FrameLayout.LayoutParams) v.getLayoutParams();
			if (onLeft) {
				if (reachLeft) {
					bubbleParams.leftMargin = BubbleConfig.spacing * i;
				} else {
					// With 3 views, spacing 50 and indexLeft 2, the margins are -100, -50 and 0,
					// so the last view sits at the container's left edge.
					bubbleParams.leftMargin = BubbleConfig.spacing * i
							- (bubbleViews.size() + 1 - indexLeft) * BubbleConfig.spacing;
				}
			} else {
				// On the right side the order is reversed: index 0 gets the largest margin and the
				// last view gets margin 0.
				bubbleParams.leftMargin = BubbleConfig.spacing * (bubbleViews.size() - 1 - i);
				bubbleParams.rightMargin = 0;
			}
			bubbleParams.topMargin = 0;
			v.bringToFront();
		}
		requestLayout();

		// Trimming happens after the layout request and removes the oldest views, which are at the
		// front of the list.
		while (bubbleViews.size() > BubbleConfig.columnCount) {
			BubbleView view = bubbleViews.remove(0);
			removeView(view);
		}
	}

	/**
	 * Removes the first view whose name equals userName, without relabelling the others as
	 * removeBubbleForUser does.
	 */
	public void removeBubbleView(String userName) {
		if (userName == null) {
			return;
		}

		boolean find = false;
		int index = -1;
		for (int i = 0; i < bubbleViews.size(); i++) {
			BubbleView view = bubbleViews.get(i);
			String existingUserName = view.getUserName();
			if (existingUserName != null && existingUserName.equals(userName)) {
				find = true;
				index = i;
				break;
			}
		}

		if (find && index != -1) {
			BubbleView removedView = bubbleViews.remove(index);
			if (removedView != null) {
				removeView(removedView);
			}
		}
	}

	/**
	 * Appends the view at the end of the list with zero margins at the top-left, matching the
	 * layout that reorderBubbles applies afterwards.
	 */
	private void addBubbleForUser(String user) {
		BubbleView bubbleView = new BubbleView(getContext());
		bubbleView.setThouchEvenInf(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BubbleConfig.bubbleSize,
				BubbleConfig.bubbleSize);
		params.leftMargin = 0;
		params.topMargin = 0;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		bubbleViews.add(bubbleView);
		addView(bubbleView, params);
		bubbleView.setUserInfo(user);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent motion) {
		BubbleTouchDispatcher.getInstance().dispatchTouchUp(motion);
		return super.onInterceptTouchEvent(motion);
	}

	@Override
	public boolean onBubbleTouch(MotionEvent motion) {
		switch (motion.getAction()) {
		case MotionEvent.ACTION_DOWN:
			host.onViewShown(this);
			break;
		default:
			break;
		}
		BubbleTouchDispatcher.getInstance().dispatchTouch(motion);
		return true;
	}

	@Override
	public void onBubbleClick() {
		BubbleTouchDispatcher.getInstance().close();
	}

	/**
	 * Passes the index of the first view whose name equals user to the dispatcher. A null user or
	 * no match does nothing.
	 */
	@Override
	public void onMessageSelected(String user) {
		int i = 0;
		boolean found = false;
		for (i = 0; i <= bubbleViews.size() - 1; i++) {
			BubbleView view = bubbleViews.get(i);
			String userInfo = view.getUserName();
			if (userInfo != null && user != null && userInfo.equals(user)) {
				found = true;
				break;
			}
		}

		if (found) {
			BubbleTouchDispatcher.getInstance().setState(i);
		}
	}

	public void moveBubble(int index, TimedPoint point) {
		// Out-of-range indexes are ignored, so a caller iterating a stale size skips the views
		// that are gone.
		if (index < 0 || index > bubbleViews.size() - 1) {
			return;
		}
		BubbleView bubbleView = bubbleViews.get(index);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bubbleView.getLayoutParams();
		// The point is the bubble's bottom-centre: with size 40, point (100, 200) gives leftMargin
		// 80 and topMargin 160.
		params.leftMargin = point.x - BubbleConfig.bubbleSize / 2;
		params.topMargin = point.y - BubbleConfig.bubbleSize;
		bubbleView.setCurX(point.x);
		bubbleView.setCurY(point.y);
		bubbleView.requestLayout();
	}

	/**
	 * Returns the internal list itself, which callers share rather than copy.
	 */
	public ArrayList<BubbleView> getBubbleViewList() {
		return bubbleViews;
	}
}
