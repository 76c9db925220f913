/*
 * List item that pairs a wallpaper preview with a bottom bubble naming the chat partner or group
 * behind the message. bind reads the EMMessage's chat type to fill the avatar and name, and passes
 * the message's wallpaper bean to the preview. hitTest takes coordinates local to this item: it
 * opens a profile when the bubble is tapped and the wallpaper detail otherwise. refresh only hides
 * the preview's animation clips.
 */
package com.evrotia.socialscreen.livewallpaper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.easemob.chat.EMMessage;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.widget.GLTextView;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.R;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;
import com.evrotia.socialscreen.ui.contact.ProfileGroupActivity;
import com.evrotia.socialscreen.widget.GLAvatarView;

public class GLLiveWallpaperSubItemView extends GLLiveWallpaperBaseItemView {
	
	private GLLiveWallpaperPreviewView previewView;
	private GLLinearLayout bubbleLayout;
	private GLTextView nameView;
	private GLAvatarView avatarView;
	
	private EMMessage message;

	public GLLiveWallpaperSubItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public GLLiveWallpaperSubItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GLLiveWallpaperSubItemView(Context context) {
		super(context);
	}

	@Override
	void initViews() {
		// Keeps the preview and its clip views from drawing outside the item's bounds.
		setClipChildren(true);
		
		previewView = new GLLiveWallpaperPreviewView(getContext());
		addView(previewView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
		bubbleLayout = new GLLinearLayout(getContext());
		bubbleLayout.setOrientation(LinearLayout.HORIZONTAL);
		bubbleLayout.setGravity(Gravity.CENTER_VERTICAL);
		bubbleLayout.setBackgroundResource(R.drawable.live_wallpaper_bubble);
		addView(bubbleLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		
		// The avatar is a 32dp square with 8dp margins on all four sides.
		int size = DisplayMetricsUtil.dipToPxWithInit(getContext(), 32);
		LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(size, size);
		int margin = DisplayMetricsUtil.dipToPxWithInit(getContext(), 8);
		ivLp.bottomMargin = margin;
		ivLp.rightMargin = margin;
		ivLp.topMargin = margin;
		ivLp.leftMargin = margin;
		avatarView = new GLAvatarView(getContext());
		bubbleLayout.addView(avatarView, ivLp);
		
		nameView = new GLTextView(getContext());
		nameView.setTextColor(Color.WHITE);
		nameView.setTextSize(14);
		bubbleLayout.addView(nameView);
	}

	@Override
	public boolean hitTest(int x, int y) {
		if(message != null){
			Rect rect = new Rect();
			// getHitRect gives the bubble's bounds in this view's coordinates, the same space as x
			// and y.
			bubbleLayout.getHitRect(rect);
			if(rect.contains(x, y)){
				switch (message.getChatType()) {
				case Chat:
					String username;
					// In one-to-one chats the other party is the sender of received messages and
					// the recipient of sent ones.
					if(message.direct == EMMessage.Direct.RECEIVE){
						username = message.getFrom();
					}else{
						username = message.getTo();
					}
					ProfileActivity.start(getContext(), username);
					break;
				case GroupChat:
					// In group chats the recipient field holds the group id passed to the group
					// profile.
					username = message.getTo();
					ProfileGroupActivity.start(getContext(), username);
				default:
					break;
				}
			} else {
				LiveWallpaperHelper.openDetailFromMessage(getContext(), message);
			}
		}
		// Returns true on every path, including when no message is bound.
		return true;
	}

	@Override
	void refresh() {
		// Hides clip views without removing them; a later animated bind removes and rebuilds them.
		previewView.hideAnimations();
	}
	
	public void bind(EMMessage msg, boolean animate){
		this.message = msg;
		// A null message is stored, but the current avatar, name and preview stay as they were.
		if(message != null){
			switch (msg.getChatType()) {
			case Chat:
				String username;
				if(message.direct == EMMessage.Direct.RECEIVE){
					username = message.getFrom();
				}else{
					username = message.getTo();
				}
				avatarView.setAvatar(ChatManager2.getInstance().getAvatar(username));
				
				nameView.setText(ChatManager2.getInstance().getDisplayName(username));
				
				previewView.bind(ChatManager.getWallpaperBean(msg), animate);
				break;
			case GroupChat:
				username = message.getTo();
				// If the group is not found, the bubble falls back to an empty avatar and the raw
				// group id as the name.
				SupGroupBean supGroupBean = GroupManager.getGroup(username);
				if(supGroupBean != null){
					avatarView.setGroupAvatar(supGroupBean.getAvatar());
					nameView.setText(supGroupBean.getName());
				} else {
					avatarView.setAvatar("");
					nameView.setText(username);
				}
				previewView.bind(ChatManager.getWallpaperBean(msg), animate);
				break;
			default:
				// Other chat types blank the bubble and do not rebind the preview.
				avatarView.setAvatar("");
				nameView.setText("");
				break;
			}
		}
	}

}
