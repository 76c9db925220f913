/*
 * Bottom-anchored launcher menu shown as popup content, reflecting the login state at the time it
 * was inflated. Each item click stores a Runnable in pendingAction and asks the layer to hide.
 * When the exit animation ends, its listener finishes the hide and posts that action. Slide-in and
 * slide-out both travel menuHeight plus the navigation bar height, and the animating flag set
 * during the slide-in gates some keys.
 */
package com.evrotia.golauncher.popupwindow.component.ggmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.go.gl.animation.Animation;
import com.go.gl.animation.TranslateAnimation;
import com.go.gl.view.GLRelativeLayout;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gl.widget.GLImageView;
import com.go.gl.widget.GLTextView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.popupwindow.PopupWindow;
import com.evrotia.golauncher.popupwindow.PopupWindowController;
import com.evrotia.golauncher.popupwindow.component.GLPopupWindowLayer;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.badge.BadgeManager;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.statistics.Protocol101T446;
import com.evrotia.heart.ui.contact.QRCodeScanActivity;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.ui.setting.SettingActivity;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.contact.ContactAddActivity;
import com.evrotia.socialscreen.widget.GLAvatarView;

public class GLGGMenu extends GLRelativeLayout implements GLView.OnClickListener, PopupWindow {

	/**
	 * True only while the slide-in animation runs; MenuAnimationListener sets and clears it.
	 */
	boolean animating = false;
	private PopupWindowController controller;
	GLPopupWindowLayer layer;
	/**
	 * Filled by a click handler before hiding, and posted by MenuDismissTask once the exit
	 * animation ends.
	 */
	Runnable pendingAction;
	/**
	 * Reset on every click and set only for the login entries; when true, MenuDismissTask also
	 * posts showScreen 300 ms after the pending action.
	 */
	boolean reopenMenu;
	/**
	 * 280 dp in pixels, used both as the layout height and as part of the slide distance.
	 */
	private int menuHeight =  DisplayMetricsUtil.dipToPxWithInit(getContext(), 280.0F);
	Runnable showScreen = new ShowScreenTask(this);
	
	public GLGGMenu(Context context, AttributeSet attr) {
		super(context, attr);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, menuHeight, Gravity.BOTTOM));
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (AppGlobals.getDiyHost() != null) {
			// Without a host, the controller stays null and onKeyUp declines every key.
			controller = AppGlobals.getDiyHost().getPopupWindowLayer();
		}
		setHasPixelOverlayed(false);
		// This runs once per inflation, so the menu shows the login state from the moment it was
		// inflated.
		updateLoginState();
	}

	@SuppressLint("WrongViewCast")
	private void updateLoginState() {
		GLImageView menuWraper = (GLImageView) findViewById(R.id.menu_wraper);
		GLRelativeLayout.LayoutParams params = new GLRelativeLayout.LayoutParams(GLRelativeLayout.LayoutParams.MATCH_PARENT,
				GLRelativeLayout.LayoutParams.MATCH_PARENT);
		// The wrapper starts 35 dp below the menu top, and its negative bottom margin stretches it
		// down by the navigation bar height.
		params.topMargin = DisplayMetricsUtil.dipToPxWithInit(getContext(), 35.0F);
		params.bottomMargin = -DisplayMetricsUtil.getNavigationBarHeight(getContext());
		menuWraper.setLayoutParams(params);
		
		GLAvatarView iconView = (GLAvatarView) findViewById(R.id.menu_login_icon);
		iconView.setOnClickListener(this);
		GLTextView nameView = (GLTextView) findViewById(R.id.menu_login_name);
		GLTextView phoneNum = (GLTextView) findViewById(R.id.menu_login_phone);
		GLTextView signinView = (GLTextView) findViewById(R.id.menu_login_signin);
		GLView scan = findViewById(R.id.menu_scan);
		GLView addFriend = findViewById(R.id.menu_add_frinds);
		GLView settingView = findViewById(R.id.menu_settings);
		settingView.setOnClickListener(this);
		GLView groupView = findViewById(R.id.menu_group);
		GLImageView groupBadge = (GLImageView) findViewById(R.id.menu_group_badge);
		// Badge 2 is the same badge that the settings click clears.
		groupBadge.setVisibility(BadgeManager.getInstance(getContext().getApplicationContext()).hasBadge(2) ?
				VISIBLE : INVISIBLE);
				
		// When logged in, the profile fields are filled and clickable and the three social entries
		// are enabled. Otherwise only the sign-in text shows, and those entries are dimmed and
		// unclickable. Settings stays clickable in both cases.
		if (AccountManager.getInstance().isLoggedIn()) {
			iconView.setAvatar(ChatManager2.getInstance().getCurrentAvatar());
			nameView.setVisibility(VISIBLE);
			nameView.setOnClickListener(this);
			nameView.setText(ChatManager2.getInstance().getCurrentNickName());
			phoneNum.setVisibility(VISIBLE);
			phoneNum.setOnClickListener(this);
			phoneNum.setText(ChatManager2.getInstance().getCurrentAccount().getMobile());
			signinView.setVisibility(GONE);
			
			enableView(scan);
			enableView(addFriend);
			enableView(groupView);
		} else {
			iconView.setAvatar("");
			nameView.setVisibility(GONE);
			phoneNum.setVisibility(GONE);
			signinView.setVisibility(VISIBLE);
			signinView.setOnClickListener(this);
			
			disableView(scan);
			disableView(addFriend);
			disableView(groupView);
		}
	}

	private void enableView(GLView view) {
		view.setOnClickListener(this);
		view.setSelected(true);
		setViewAlpha(view, 255);
	}

	private void disableView(GLView view) {
		// Dropping the listener is what makes the entry unclickable; the alpha of 128 against 255
		// only dims it.
		view.setOnClickListener(null);
		view.setSelected(false);
		setViewAlpha(view, 128);
	}

	/**
	 * Recurses through groups, but only GLTextView leaves get the alpha, so other views such as
	 * images keep theirs.
	 */
	private void setViewAlpha(GLView view, int alpha) {
		if(view instanceof GLTextView) {
			((GLTextView) view).setAlpha(alpha);
		} else if(view instanceof GLViewGroup) {
			GLViewGroup group = (GLViewGroup) view;
			int childCount = group.getChildCount();
			for(int i = 0; i < childCount; i++) {
				setViewAlpha(group.getChildAt(i), alpha);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Key-down events are ignored, so only the release of a key acts.
		if(controller == null || event.getAction() == KeyEvent.ACTION_DOWN) {
			return false;
		}

		switch(keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// While the menu slides in, these keys are consumed without closing it.
			if(!animating) {
				controller.hide(true);
			}
			handled = true;
			break;
		// Back closes the menu whatever the animating flag says, but the layer drops the hide
		// while its show is still in progress.
		case KeyEvent.KEYCODE_BACK:
			controller.hide(true);
			handled = true;
		default:
			break;
		}
		return handled;
	}

	@Override
	public void onShow(GLPopupWindowLayer layer, boolean animate) {
		if(animate) {
			// Starts offscreen by menuHeight plus the navigation bar; for example, 840 px and 126
			// px give a 966 px slide up over 300 ms.
			Animation animation = new TranslateAnimation(0, 0, menuHeight + DisplayMetricsUtil.getNavigationBarHeight(getContext()), 0);
			animation.setDuration(300);
			MenuAnimationListener listener = new MenuAnimationListener(this);
			// The listener ends the layer's show when the sequence finishes.
			AnimationSequence sequence = new AnimationSequence(this, animation,
					listener, true, 0);
			GLViewRegistry.activate(sequence);
		}

		//隐藏桌面Bubble
		BubbleManager2.getInstance().hideBubble();

		//隐藏桌面lwp提示
        LiveWallpaperHelper.setGuideScreenMenu(AppGlobals.getContext(), false);
	}

	@Override
	public void onHide(GLPopupWindowLayer layer, boolean animate) {
		animateOut(animate);
		// The bubble is shown again here, matching the hide in onShow; only animated hides reach
		// this callback.
		BubbleManager2.getInstance().showBubble();
	}

	public void animateOut(boolean animate) {
		Animation animation = new TranslateAnimation(0, 0, 0,menuHeight + DisplayMetricsUtil.getNavigationBarHeight(getContext()));
		animation.setDuration(animate ? 300 : 0);
		// fillAfter keeps the menu offscreen until endHide clears the animation.
		animation.setFillAfter(true);
		animation.setAnimationListener(new MenuExitAnimationListener(this));
		// The animation runs on the whole layer, so the frame slides out along with the menu; with
		// no layer set, no animation starts.
		if (layer != null) {
			layer.startAnimation(animation);
		}
	}

	@Override
	public void onShow(boolean animate) {
		// The layer calls this on both show paths; it turns screen touch on and reports a
		// menu-show event.
		ScreenProvider.getScreenManager().setTouchEnabled(true);
		Protocol101T446.report(getContext(), Protocol101T446.Type.MenuShow);
	}

	@Override
	public void onHide(boolean animate) {
		ScreenProvider.getScreenManager().setTouchEnabled(false);
	}
	
	public void setLayer(GLPopupWindowLayer layer) {
		this.layer = layer;
	}

	@Override
	public void doCleanup() {
		super.doCleanup();
		// After this, the click handlers stop hiding and animateOut starts nothing, since both
		// check layer.
		controller = null;
		layer = null;
	}

	@Override
	public void onClick(GLView v) {
		// Cleared first, so only the login paths below leave it set.
		reopenMenu = false;
		switch(v.getId()) {
		case R.id.menu_login_icon:
			if(AccountManager.getInstance().isLoggedIn()) {
				openProfile();
			} else {
				reopenMenu = true;
				openLogin();
			}
			break;
		case R.id.menu_login_name:
		case R.id.menu_login_phone:
			openProfile();
			break;
		case R.id.menu_login_signin:
			reopenMenu = true;
			openLogin();
			break;
		case R.id.menu_scan:
			openActivity(QRCodeScanActivity.class);
			Protocol101T446.report(getContext(), Protocol101T446.Type.ScanClick);
			break;

		case R.id.menu_add_frinds:
			openActivity(ContactAddActivity.class);
			Protocol101T446.report(getContext(), Protocol101T446.Type.AddFriend);
			break;
		case R.id.menu_group:
			createGroup();
			break;
		case R.id.menu_settings:
			openActivity(SettingActivity.class);
			// Clears badge 2, which updateLoginState shows on the group entry.
			BadgeManager.getInstance(getContext().getApplicationContext()).setBadge(2, false, null);
			Protocol101T446.report(getContext(), Protocol101T446.Type.SettingsClick);
			break;
		default:
			// Unknown ids clear any action left over from an earlier click.
			pendingAction = null;
			break;
		}
	}

	private void createGroup() {
		if(layer != null) {
			// The task runs only after the exit animation finishes; with no layer set, the click
			// does nothing.
			pendingAction = new CreateGroupTask(this);
			layer.hide(true);
		}
	}

	private void openProfile() {
		if(layer != null) {
			pendingAction = new OpenProfileTask(this);
			layer.hide(true);
		}
		Protocol101T446.report(getContext(), Protocol101T446.Type.ProfileClick);
	}

	private void openActivity(Class<?> clazz) {
		if(layer != null) {
			pendingAction = new StartActivityTask(this, clazz);
			layer.hide(true);
		}
	}

	private void openLogin() {
		if(layer != null) {
			pendingAction = new OpenLoginTask(this);
			layer.hide(true);
		}
	}
}
