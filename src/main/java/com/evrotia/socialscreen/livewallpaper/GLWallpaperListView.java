/*
 * List of wallpaper messages, laid out by WallpaperAdapter as alternating left and right items. It
 * owns the message list the adapter reads, so refresh reloads that list in place from ChatDatabase
 * and then notifies the adapter. Spacer headers and footers pad the content, and an extra footer
 * is added only when the message count is odd. Every touch event also goes to a gesture detector
 * whose single taps WallpaperTapListener routes to item views. WallpaperScrollListener pauses
 * image loading while the list scrolls.
 */
package com.evrotia.socialscreen.livewallpaper;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;

import com.easemob.chat.EMMessage;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLAbsListView;
import com.evrotia.golauncher.common.ShellListView;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.ChatDatabase;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.R;

import java.util.ArrayList;
import java.util.List;

public class GLWallpaperListView extends ShellListView {
	
	private WallpaperAdapter wallpaperAdapter ;
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	/**
	 * Field initializers run after the superclass constructor returns, so getContext() is
	 * available here.
	 */
	private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new WallpaperTapListener(this));

	// Extra footer added when the message count is odd
	private GLView oddFooter;
	
	public GLWallpaperListView(Context context) {
		super(context);
		
		setDividerHeight(DisplayMetricsUtil.dipToPxWithInit(getContext(), 8));
		
		// Spacer height is the header dimension plus itemHeight minus smallItemHeight;
		// GLLiveWallpaperLibraryView's negative top margin offsets it.
		int headerHeight = getResources().getDimensionPixelOffset(R.dimen.wallpaper_list_header_height) + LiveWallpaperHelper.itemHeight - LiveWallpaperHelper.smallItemHeight;
		GLView firstHeader = new GLView(getContext());
		firstHeader.setLayoutParams(new GLAbsListView.LayoutParams(GLAbsListView.LayoutParams.MATCH_PARENT, headerHeight));
		addHeaderView(firstHeader);
		
		GLLiveWallpaperHeaderView headerView = new GLLiveWallpaperHeaderView(getContext());
		headerView.setLayoutParams(new GLAbsListView.LayoutParams(GLAbsListView.LayoutParams.MATCH_PARENT, 1));
		addHeaderView(headerView);
		
		GLView footerView = new GLView(getContext());
		footerView.setLayoutParams(new GLAbsListView.LayoutParams(GLAbsListView.LayoutParams.MATCH_PARENT, LiveWallpaperHelper.smallItemHeight));
		addFooterView(footerView);
		
		oddFooter = new GLView(getContext());
		// Height is itemHeight minus twice smallItemHeight plus gap; e.g. 300, 100 and 10 give
		// 110.
		oddFooter.setLayoutParams(new GLAbsListView.LayoutParams(GLAbsListView.LayoutParams.MATCH_PARENT, 
				LiveWallpaperHelper.itemHeight - LiveWallpaperHelper.smallItemHeight - LiveWallpaperHelper.smallItemHeight + LiveWallpaperHelper.gap));
		
		wallpaperAdapter = new WallpaperAdapter(messages);
		bindAdapter(wallpaperAdapter);
		
		setOnScrollListener(new WallpaperScrollListener(this));
		
		setClipToPadding(false);
	}
	
	private void reloadMessages(){
		// When logged out, the list and the footer are left as they were.
		if(AccountManager.getInstance().isLoggedIn()){
			messages.clear();
			messages.addAll(ChatDatabase.getInstance().getMessagesByType(getContext(), ChatManager.MsgType.WALLPAPER));
			updateFooter(messages);
		}
	}
	
	private void updateFooter(List<EMMessage> messages){
		// Removing first prevents adding the footer twice; e.g. 5 messages add it back, while 4
		// leave it removed.
		removeFooterView(oddFooter);
		if(messages.size() % 2 == 1){
			addFooterView(oddFooter);
		}
	}
	
	public void refresh(){
		reloadMessages();
		wallpaperAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's result is ignored, so the list still receives every event for scrolling
		// and item handling.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
}
