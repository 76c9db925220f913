/*
 * Screen that shows received wallpaper messages in a GLWallpaperListView, with a select-wallpaper
 * button and an animated background near the bottom. When there is nothing to show, it swaps the
 * list for an empty-state message. refreshList is the single update path: it reloads the list,
 * then toggles between the list and the empty view. While attached to a window it listens for
 * new-message, wallpaper-update and group broadcasts through LibraryReceiver, and for friend
 * changes through CmdDispatcher; both lead back to refreshList. All children are drawn shifted
 * right by one screen width.
 */
package com.evrotia.socialscreen.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.easemob.chat.EMChatManager;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.ext.AnimationGLDrawable;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.widget.GLAbsListView;
import com.go.gl.widget.GLImageView;
import com.go.gl.widget.GLTextView;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.heart.work.CmdDispatcher;
import com.evrotia.heart.work.FriendCmdListener;
import com.evrotia.socialscreen.R;

public class GLLiveWallpaperLibraryView extends GLFrameLayout implements FriendCmdListener{
	
	/**
	 * Field initializers run after the superclass constructor returns, so getContext() is already
	 * valid here; the value is the screen width in pixels that dispatchDraw shifts by.
	 */
	private int offsetX = DisplayMetricsUtil.getScreenWidth(getContext());
	private GLImageView animationView;
	private AnimationGLDrawable animationDrawable;
	
	private GLWallpaperListView listView;
	
	private GLLinearLayout emptyLayout;

	public GLLiveWallpaperLibraryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews();
	}

	public GLLiveWallpaperLibraryView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		initViews();
	}
	
	private void initViews(){
		LiveWallpaperHelper.initLayoutSizes(getContext());
		
		listView = new GLWallpaperListView(getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
		// The negative margin pulls the list up by the header dimension plus the item/small-item
		// height difference and the gap, which offsets the spacer header GLWallpaperListView adds;
		// e.g. header 100, itemHeight 300, smallItemHeight 200 and gap 10 give -210 against a 200
		// px spacer.
		lp.topMargin = - getResources().getDimensionPixelOffset(R.dimen.wallpaper_list_header_height)
				- (LiveWallpaperHelper.itemHeight - LiveWallpaperHelper.smallItemHeight + LiveWallpaperHelper.gap);
		addView(listView, lp);
		
		GLImageView ivBtn = new GLImageView(getContext());
		ivBtn.setScaleType(GLImageView.ScaleType.CENTER);
		ivBtn.setImageResource(R.drawable.btn_select_a_wallpaper);
		ivBtn.setOnClickListener(new LibraryClickListener(this));
		FrameLayout.LayoutParams btnLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		btnLp.bottomMargin = DisplayMetricsUtil.dipToPxWithInit(getContext(), 16);
		
		animationView = new GLImageView(getContext());
		animationDrawable = new AnimationGLDrawable(getResources(), R.drawable.sub_wallpapers_bg, 2, 2);
		animationView.setImageDrawable(animationDrawable);
		FrameLayout.LayoutParams animationLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Twice the button's 16dp margin, so the animation sits 32dp up from the bottom, above the
		// button's offset.
		animationLp.bottomMargin = btnLp.bottomMargin * 2;		
		addView(animationView, animationLp);
		
		// Added after the animation view, so the button comes later in drawing order and sits
		// above it.
		addView(ivBtn, btnLp);
		
		// Must run after animationView is created, because both the empty and non-empty branches
		// change its visibility.
		refreshList();
	}
	
	private void showEmptyView(){
		// The empty layout is built once, on first need; later calls only flip its visibility.
		if(emptyLayout == null){
			emptyLayout = new GLLinearLayout(getContext());			
			emptyLayout.setOrientation(LinearLayout.VERTICAL);
			emptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			FrameLayout.LayoutParams emptyLp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			// A negative 32dp top margin nudges the centered block upward.
			emptyLp.topMargin = DisplayMetricsUtil.dipToPxWithInit(getContext(), -32);
			addView(emptyLayout, emptyLp);
			
			GLTextView tvEmptyMsg = new ShadowTextView(getContext());
			tvEmptyMsg.setTextSize(16);
			((ShadowTextView)tvEmptyMsg).showTextShadow();
			tvEmptyMsg.setTextColor(Color.WHITE);
			tvEmptyMsg.setText(R.string.wallpaper_empty_text);
			emptyLayout.addView(tvEmptyMsg, GLAbsListView.LayoutParams.WRAP_CONTENT, GLAbsListView.LayoutParams.WRAP_CONTENT);
			
			GLImageView emptyImage = new GLImageView(getContext());
			emptyImage.setImageResource(R.drawable.wallpaper_empty_icon);
			LinearLayout.LayoutParams emptyImageLp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 1);
			emptyImageLp.topMargin = DisplayMetricsUtil.dipToPxWithInit(getContext(), 64);
			emptyLayout.addView(emptyImage, emptyImageLp);
		}
		emptyLayout.setVisibility(VISIBLE);
		// The animated background is shown only while the list has content.
		animationView.setVisibility(GONE);
	}
	
	private void hideEmptyView(){
		if(emptyLayout != null){
			emptyLayout.setVisibility(GONE);
		}
		animationView.setVisibility(VISIBLE);
	}
	
	/**
	 * The same receiver instance is registered on every attach and unregistered on every detach.
	 */
	private BroadcastReceiver updateReceiver = new LibraryReceiver(this);
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(EMChatManager.getInstance().getNewMessageBroadcastAction());
		filter.addAction("action_update_wallpaper");
		filter.addAction(GroupManager.getDestroyAction());
		filter.addAction(GroupManager.getUserRemovedAction());
		// Registration must stay balanced with unregisterReceiver in onDetachedFromWindow; Android
		// throws when unregistering a receiver that is not registered.
		getContext().registerReceiver(updateReceiver, filter);
		
		CmdDispatcher.getInstance().addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		getContext().unregisterReceiver(updateReceiver);
		
		CmdDispatcher.getInstance().removeListener(this);
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		canvas.save();
		// Every child, list and button included, is drawn translated right by offsetX; save and
		// restore keep the translation from leaking into later drawing.
		canvas.translate(offsetX, 0);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
	
	final void refreshList(){
		listView.refresh();
		// Checked after refresh, so the decision reflects the messages that were just reloaded.
		if(listView.getAdapter().isEmpty()){
			listView.setVisibility(GONE);
			showEmptyView();
		} else {
			listView.setVisibility(VISIBLE);
			hideEmptyView();
		}
	}
	
	@Override
	public void onFriendAdded(String username, Object friend) {
	}

	@Override
	public void onFriendDeleted(String username, Object friend) {
		refreshList();
	}

	@Override
	public void onFriendUpdated(String username, Object friend) {
		refreshList();
	}


}
