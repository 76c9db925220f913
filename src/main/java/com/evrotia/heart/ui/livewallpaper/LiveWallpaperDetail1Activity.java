/*
 * Detail screen for a live wallpaper received in a one-to-one or group chat message. onCreate
 * reads the message from the intent, fills the avatar and name from the peer or the group, hands
 * the message to a LiveWallpaperView, and sets up the bottom menu. Tapping the wallpaper slides
 * the title and menu bars in or out. Other taps open a profile, start a chat bubble, confirm
 * deletion, or slide the bars away before setting the wallpaper, and a long press opens a one-item
 * menu. Any other chat type closes the screen.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.ui.common.ConfirmDialogFragment;
import com.evrotia.heart.ui.common.MenuDialogFragment;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.common.AvatarView;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;
import com.evrotia.socialscreen.ui.contact.ProfileGroupActivity;

public class LiveWallpaperDetail1Activity extends Activity implements View.OnClickListener, View.OnLongClickListener {
    
    String peerId;
    String groupId;
    EMMessage message;
    
    private LinearLayout titleLayout;
    private LinearLayout menuLayout;
    private LiveWallpaperView wallpaperView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.fragment_live_wallpaper_detail);

        // Without a message nothing can be shown, so the activity closes at once.
        message = getIntent().getParcelableExtra("live_wallpaper_message");
        if (message == null) {
            finish();
            return;
        } else {
            titleLayout = (LinearLayout) findViewById(ViewIds.title_layout);
            AvatarView avatarView = (AvatarView) findViewById(ViewIds.avatar);
            avatarView.setOnClickListener(this);
            TextView nameView = (TextView) findViewById(ViewIds.name);
            switch (message.getChatType()) {
                case Chat:
                    // For a received message the peer is the sender; for a sent message it is the
                    // recipient.
                    peerId = message.direct == Direct.RECEIVE ? message.getFrom() : message.getTo();
                    avatarView.setUserId(peerId);
                    nameView.setText(ChatManager2.getInstance().getDisplayName(peerId));
                    break;
                case GroupChat:
                    groupId = message.getTo();
                    SupGroupBean supGroupBean = GroupManager.getGroup(groupId);
                    if (supGroupBean != null) {
                        avatarView.setGroupUri(supGroupBean.getAvatar());
                        nameView.setText(supGroupBean.getName());
                    } else {
                        avatarView.setGroupUri("");
                        nameView.setText(groupId);
                    }
                    break;
                default:
                    finish();
                    return;
            }
            wallpaperView = (LiveWallpaperView) findViewById(ViewIds.wallpaper);
            wallpaperView.setOnClickListener(this);
            wallpaperView.setOnLongClickListener(this);
            wallpaperView.setLiveWallpaper(message);
            
            menuLayout = (LinearLayout) findViewById(ViewIds.menu_layout);
            // Bottom padding equal to the navigation bar height keeps the menu buttons clear of
            // the bar.
            menuLayout.setPadding(0,
                    0,
                    0,
                    DisplayMetricsUtil.getNavigationBarHeight(this));
            ((ImageView) findViewById(ViewIds.chat)).setOnClickListener(this);
            String mid = LiveWallpaperHelper.getMessageId(this);
            // When this message's id matches the one LiveWallpaperHelper returns, the delete and
            // set-wallpaper actions are hidden and never get listeners.
            if (TextUtils.equals(message.getMsgId(), mid)) {
            	findViewById(ViewIds.delete).setVisibility(View.GONE);
            	findViewById(ViewIds.set_wallpaper).setVisibility(View.GONE);
            } else {
                findViewById(ViewIds.delete).setOnClickListener(this);
                findViewById(ViewIds.set_wallpaper).setOnClickListener(this);
            }
        }
    }

	@Override
	public void onClick(View v) {
	    if (v.getId() == ViewIds.avatar) {
	        // Only the two chat types that onCreate accepts are handled here.
	        switch (message.getChatType()) {
	            case Chat:
	                ProfileActivity.start(this, peerId);
	                break;
	            case GroupChat:
	                ProfileGroupActivity.start(this, groupId);
	                break;
	        }
	    } else if (v.getId() == ViewIds.wallpaper) {
	        toggleChrome();
	    } else if (v.getId() == ViewIds.delete) {
            ConfirmDialogFragment.newInstance()
                    .setTitle(StringRes.live_wallpaper_delete_title)
                    .setMessage(StringRes.live_wallpaper_delete_message)
                    .setOkButton(null, new ChatMessageDeleteListener(this))
                    .show(getFragmentManager(), "delete_live_wallpaper");
        } else if (v.getId() == ViewIds.chat) {
            switch (message.getChatType()) {
                case Chat:
                    // The same source value is passed for both chat types; only the target id
                    // differs.
                    ScreenBubbleService.startBubbleWithSource(18, this, peerId, true);
                    break;
                case GroupChat:
                    ScreenBubbleService.startBubbleWithSource(18, this, groupId, true);
                    break;
            }
        } else if (v.getId() == ViewIds.set_wallpaper) {
            // Clearing the wallpaper's click listener stops a tap from sliding the bars back in
            // while the exit slide runs.
            wallpaperView.setOnClickListener(null);
            slideChrome(new DeleteAnimationEndListener(this));
        }
	}
	
    private void toggleChrome() {
        // A title translation of 0 means the bars are showing, so they slide out; any other value
        // brings both bars back.
        if (titleLayout.getTranslationY() == 0) {
            slideChrome(null);
        } else {
            titleLayout.animate().translationY(0);
            menuLayout.animate().translationY(0);
        }
    }

    private void slideChrome(Animator.AnimatorListener listener) {
        // The bars leave by their own heights, the title upward and the menu downward. Only the
        // title animation carries the listener.
        titleLayout.animate().translationY(-titleLayout.getHeight()).setListener(listener);
        menuLayout.animate().translationY(menuLayout.getHeight());
    }

    @Override
    public boolean onLongClick(View v) {
        MenuDialogFragment.newInstance()
                .addItem("保存", new ShareClickListener(this))
                .show(getFragmentManager(), "menu");
        // Returning true consumes the long press, so it does not also count as a click that
        // toggles the bars.
        return true;
    }

}
