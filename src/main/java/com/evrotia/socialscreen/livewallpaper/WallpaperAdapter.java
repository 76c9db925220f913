/*
 * Adapter over the shared list of wallpaper messages that puts even positions in left item views
 * and odd positions in right item views. getView first asks the list for a cached view at the
 * position. If that view is not of the right side, it takes one from a per-side stack, creating a
 * new view when the stack is empty. bindItemView refreshes item views handed to it and pushes them
 * onto the matching stack for reuse.
 */
package com.evrotia.socialscreen.livewallpaper;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.common.ShellListAdapter;

import java.util.EmptyStackException;
import java.util.List;
import java.util.Stack;

public class WallpaperAdapter extends ShellListAdapter {
	
	private Stack<GLLiveWallpaperItemViewL> leftItems = new Stack<GLLiveWallpaperItemViewL>();
	private Stack<GLLiveWallpaperItemViewR> rightItems = new Stack<GLLiveWallpaperItemViewR>();
	private List<EMMessage> messages;
	
	@Override
	public Object getItem(int i) {
		return getMessage(i);
	}

	public WallpaperAdapter(List<EMMessage> messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, and getMessage likewise returns null instead of indexing.
		return messages != null ? messages.size() : 0;
	}
	
	public EMMessage getMessage(int i) {
		return messages != null ? messages.get(i) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		return -1;
	}
	
	/**
	 * Never reassigned in this class, so every item is bound with false.
	 */
	private boolean compact = false;

	@Override
	public GLView getView(final int position, GLView convertView, GLViewGroup parent) {
		GLView view;
		// Positions 0 and 2 go to left views; 1 and 3 go to right views.
		if(position % 2 == 0){
			view = listView.pollCachedView(position);
			if(view instanceof GLLiveWallpaperItemViewL){
				view = (GLLiveWallpaperItemViewL) view;
			}else{
				// A cached view of the other side is not reused here; a pooled or new left view
				// takes its place.
				view = obtainLeftItem(parent.getContext());
			}
			((GLLiveWallpaperItemViewL)view).bindMessage(getMessage(position), compact);
		} else {
			view = listView.pollCachedView(position);
			if(view instanceof GLLiveWallpaperItemViewR){
				view = (GLLiveWallpaperItemViewR) view;
			}else{
				view = obtainRightItem(parent.getContext());
			}
			((GLLiveWallpaperItemViewR)view).bindMessage(getMessage(position), compact);
		}
		return view;
	}
	
	private GLLiveWallpaperItemViewL obtainLeftItem(Context context){
		GLLiveWallpaperItemViewL itemViewL = null;
		// Falls back to a new view when the stack is empty or pop throws.
		if(!leftItems.isEmpty()){
			try {
				itemViewL = leftItems.pop();
			} catch (EmptyStackException e) {
				e.printStackTrace();
			}
		}
		return itemViewL == null ? new GLLiveWallpaperItemViewL(context) : itemViewL;
	}
	
	private GLLiveWallpaperItemViewR obtainRightItem(Context context){
		GLLiveWallpaperItemViewR itemViewR = null;
		if(!rightItems.isEmpty()){
			try {
				itemViewR = rightItems.pop();
			} catch (EmptyStackException e) {
				e.printStackTrace();
			}
		}
		return itemViewR == null ? new GLLiveWallpaperItemViewR(context) : itemViewR;
	}

	@Override
	public void bindItemView(GLView itemView) {
		// Views of other types are neither refreshed nor pooled.
		if(itemView instanceof GLLiveWallpaperItemViewL){
			GLLiveWallpaperItemViewL leftItemView = (GLLiveWallpaperItemViewL) itemView;
			leftItemView.refresh();
			leftItems.push(leftItemView);
		} else if(itemView instanceof GLLiveWallpaperItemViewR){
			GLLiveWallpaperItemViewR rightItemView = (GLLiveWallpaperItemViewR) itemView;
			rightItemView.refresh();
			rightItems.push(rightItemView);
		}
	}
	
}
