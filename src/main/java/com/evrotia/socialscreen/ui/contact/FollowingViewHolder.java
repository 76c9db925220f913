/*
 * Row view for the following list that shows a user's name and avatar and shows either a follow or
 * a following button, chosen by whether WallpaperManager2.approvedUsers contains the user. A tap
 * on follow or following sends a follow or unfollow request, and a tap anywhere else opens the
 * user's profile. A long press opens a menu whose items route back through changeFollow or into a
 * friend-request listener. The follow and unfollow callbacks hold this holder and rebind its row
 * through the activity's adapter.
 */
package com.evrotia.socialscreen.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.common.MenuDialogFragment;
import com.evrotia.socialscreen.ui.common.AvatarView;

public class FollowingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private final AvatarView avatar;
    private final TextView nameView;
    private final TextView followButton;
    private final TextView followingButton;
    /**
     * Set by bind and read by every click handler and callback; it is null until the first bind.
     */
    VoUserBase user;
    final MyFollowingActivity activity;

    public FollowingViewHolder(MyFollowingActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        avatar = (AvatarView)itemView.findViewById(ViewIds.avatar);
        nameView = (TextView)itemView.findViewById(ViewIds.name);
        followButton = (TextView)itemView.findViewById(ViewIds.follow);
        followingButton = (TextView)itemView.findViewById(ViewIds.following);
        // The null checks let this holder work with layouts that lack either button.
        if (followButton != null) {
            followButton.setOnClickListener(this);
        }
        if (followingButton != null) {
            followingButton.setOnClickListener(this);
        }
    }

    public void bind(VoUserBase userInfo) {
        this.user = userInfo;
        // A null user leaves the texts and button states from the previous bind in place.
        if (user != null) {
            if (nameView != null) {
                nameView.setText(user.getDisplayName());
            }
            if (avatar != null) {
                avatar.setAvatarUri(user.getAvatar());
            }

            // approvedUsers is a static collection shared by all rows; contains compares by
            // VoUserBase equality.
            if (WallpaperManager2.approvedUsers.contains(userInfo)) {
                if (followButton != null) {
                    followButton.setVisibility(View.GONE);
                }
                if (followingButton != null) {
                    followingButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (followButton != null) {
                    followButton.setVisibility(View.VISIBLE);
                }
                if (followingButton != null) {
                    followingButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before any bind, or after a bind with null, are ignored.
        if (user == null) {
            return;
        }

        int id = v.getId();
        if (ViewIds.follow == id) {
            changeFollow(true);
        } else if (ViewIds.following == id) {
            changeFollow(false);
        } else {
            // Any click other than on the two buttons, including one on the row itself, opens the
            // profile.
            ProfileActivity.start(activity.getApplicationContext(), user.getUid());
        }
    }

    void changeFollow(boolean follow) {
        if (follow) {
            // A new WallpaperManager2 is created for each request; the callback keeps this holder
            // so the reply can refresh its row.
            new WallpaperManager2().followUser(user, new FollowCallback(this));
        } else {
            new WallpaperManager2().unfollowUser(user.getUid(), new UnfollowCallback(this));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Both menus use the tag "my_follow_long_click" and differ only in the first item:
        // unfollow for followed users, follow for the others.
        if (WallpaperManager2.approvedUsers.contains(user)) {
            MenuDialogFragment.newInstance()
                    .addItem(activity.getResources().getString(StringResources.unfollow), new UnfollowDialogListener(this))
                    .addItem(activity.getResources().getString(StringResources.title_activity_contact_add), new FollowingAddFriendListener(this))
                    .show(activity.getFragmentManager(), "my_follow_long_click");
        } else {
            MenuDialogFragment.newInstance()
                    .addItem(activity.getResources().getString(StringResources.follow), new FollowDialogListener(this))
                    .addItem(activity.getResources().getString(StringResources.title_activity_contact_add), new FollowAddFriendListener(this))
                    .show(activity.getFragmentManager(), "my_follow_long_click");
        }
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
