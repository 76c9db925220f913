/*
 * Renders one row of the bubble notice list, which mixes three kinds of items: friend invitations
 * (InviteMessage), group commands (GroupOptionerCMDBean) and the "wallpaper_notice" string marker.
 * bind chooses a branch by the item's runtime type and fills the avatar, name, content and action
 * views. Group rows whose group is not cached locally are filled later by GroupNameLoadCallback,
 * which reads and writes groupId, group and groupCommand on this holder. Clicks look the item up
 * again in the parent view's noticeList by adapter position. The action button on an invitation
 * leads into acceptInvite, which re-binds the row afterwards.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.GroupOptionerCMDBean;
import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.emmob.manager.InviteManager;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.util.LauncherNavigator;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BubbleNoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ImageView avatarView;
    final TextView nameView;
    final TextView contentView;
    private final TextView actionView;

    final BubbleNoticeView bubbleView;

    public BubbleNoticeViewHolder(BubbleNoticeView bubbleView, View itemView) {
        super(itemView);
        this.bubbleView = bubbleView;
        // The whole row and the action button share this holder as their listener, and onClick
        // tells them apart by view id.
        itemView.setOnClickListener(this);
        avatarView = (ImageView) itemView.findViewById(ViewIds.avatar_bubble_notice);
        nameView = (TextView) itemView.findViewById(ViewIds.name_bubble_notice);
        contentView = (TextView) itemView.findViewById(ViewIds.content_bubble_notice);
        actionView = (TextView) itemView.findViewById(ViewIds.add_bubble_notice);
        if (actionView != null) {
            actionView.setOnClickListener(this);
        }
    }

    /**
     * These fields are shared with GroupNameLoadCallback. groupId lets a late reply confirm it
     * still matches this row, group holds the resolved group, and groupCommand keeps the command
     * type for the content text.
     */
    String groupId;
    SupGroupBean group;
    GroupOptionerCMDBean groupCommand;
    /**
     * The invitation bound most recently; acceptInvite changes its status and binds it again.
     */
    private InviteMessage inviteMessage;

    /**
     * An object that is none of the three handled kinds leaves every view as it was.
     */
    public void bind(Object object) {
        if (object instanceof InviteMessage) {
            inviteMessage = (InviteMessage) object;
            if (inviteMessage != null) {

                if (avatarView != null) {
                    ImageLoader.getInstance().displayImage(inviteMessage.getAvatar(), avatarView, bubbleView.avatarOptions);
                }
                if (nameView != null) {
                    nameView.setVisibility(View.VISIBLE);
                    // Falls back to the sender id when the nickname is null or empty, since
                    // TextUtils.isEmpty treats both the same way.
                    nameView.setText(TextUtils.isEmpty(inviteMessage.getNickname()) ? inviteMessage.getFrom() : inviteMessage
                            .getNickname());
                }

                if (contentView != null) {
                    // Only a received invitation shows its own reason text. Every other listed
                    // status shows a fixed message, and a status not listed leaves the content
                    // empty.
                    String content = "";
                    switch (inviteMessage.getEmuStatus()) {
                    case BEINVITEED:
                        content = inviteMessage.getReason();
                        break;
                    case BEREFUSED:
                        content = "对方拒绝了你的请求";
                        break;
                    case BEAGREED:
                        content = "对方同意了你的请求";
                        break;
                    case BEAPPLYED:
                        content = "对方申请（具体功能不明）";
                        break;
                    case AGREED:
                        content = "你同意了对方的请求";
                        break;
                    case REFUSED:
                        content = "你拒绝了对方的请求";
                        break;
                    case APPLY:
                        content = "你申请了加对方为好友";
                        break;
                    default:
                        break;
                    }
                    contentView.setText(content);
                }

                if (actionView != null) {

                    // The button is shown only for a received invitation (add) or a refused
                    // request (retry), which are the two statuses acceptInvite acts on; every
                    // other status hides it.
                    switch (inviteMessage.getEmuStatus()) {
                    case BEINVITEED:
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setText(StringResources.bubble_friend_request_add);
                        break;
                    case BEREFUSED:
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setText(StringResources.bubble_friend_request_retry);
                        break;
                    case BEAGREED:
                    case AGREED:
                    case REFUSED:
                    case APPLY:
                        actionView.setVisibility(View.GONE);
                        break;
                    default:
                        actionView.setVisibility(View.GONE);
                        break;
                    }

                }
            }
        } else if (object instanceof GroupOptionerCMDBean) {

            // Group-command rows never show an action button.
            actionView.setVisibility(View.GONE);

            if (avatarView != null) {
                avatarView.setImageResource(DrawableRes.bubble_notify_group);
            }
            if (nameView != null) {
                nameView.setVisibility(View.VISIBLE);
            }

            groupCommand = (GroupOptionerCMDBean) object;
            groupId = ((GroupOptionerCMDBean) object).getGroupId();
            // Reads the group from the local cache; null means it has not been loaded yet.
            group = GroupManager.getGroup(groupId);

            if (group != null) {

                if (nameView != null) {
                    nameView.setText(BubbleMessageHelper.getGroupDisplayName(group));
                }

                if (contentView != null) {
                    // Only destroyed and removed commands set a content text here; other command
                    // types set none.
                    if (groupCommand.getType() == GroupOptionerCMDBean.Type.GROUP_DESTROYED) { // 解散
                        contentView.setText(StringResources.group_destroyed);
                    } else if (groupCommand.getType() == GroupOptionerCMDBean.Type.REMOVE) { // 删除
                        contentView.setText(StringResources.group_delete_user_deleduser);
                    }
                }

            } else {
                // When the group is not cached, it is fetched for the current account's uid, and
                // GroupNameLoadCallback sets the name and content once the reply arrives.
                new GroupManager().fetchSupGroup(ChatManager2.getInstance().getCurrentAccount().getUid(), groupId,
                        new GroupNameLoadCallback(this));
            }
        } else if (object instanceof String && TextUtils.equals("wallpaper_notice", (String) object)) {
            // The wallpaper row is filled only when the shared static count is positive; at zero,
            // bind changes nothing.
            if (BubbleNoticeView.wallpaperNoticeCount > 0) {
                if (actionView != null) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(StringResources.btn_check_wallpaper);
                }
                if (avatarView != null) {
                    avatarView.setImageResource(DrawableRes.bubble_notify_wallpaper);
                }
                if (nameView != null) {
                    nameView.setVisibility(View.GONE);
                }
                if (contentView != null) {
                    // A count of exactly one picks the singular format string and anything larger
                    // picks the "more" string. Both get the count as the argument, so a count of 3
                    // formats the "more" string with 3.
                    if (BubbleNoticeView.wallpaperNoticeCount == 1) {
                        contentView.setText(String.format(bubbleView.getResources().getString(
                                StringResources.bubble_notice_check_wallpaper), BubbleNoticeView.wallpaperNoticeCount));
                    } else {
                        contentView.setText(String.format(bubbleView.getResources().getString(
                                StringResources.bubble_notice_check_wallpaper_more),
                                BubbleNoticeView.wallpaperNoticeCount));
                    }
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // getAdapterPosition returns NO_POSITION while the row is being removed or a layout is
        // pending, so the click is dropped instead of indexing noticeList with -1.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The item comes from the parent's current list at this position, so the branch follows
        // what the row holds now.
        Object object = bubbleView.noticeList.get(position);
        if (object instanceof GroupOptionerCMDBean) {
            if (groupCommand != null) {
            }
        } else if (object instanceof InviteMessage) {
            if (inviteMessage != null) {
                ContactBean contact = ContactManager.getContact(inviteMessage.getFrom());
                // A tap on the action button accepts or retries. A tap elsewhere on the row sends
                // the chat event only when the sender is a known contact who is already a friend.
                if (viewId == ViewIds.add_bubble_notice) {
                    acceptInvite();
                } else {
                    if (contact != null && contact.isFriend()) {
                        BubbleMessageHelper.sendStringEvent(inviteMessage.getFrom(), bubbleView.handler);
                    }
                }
            }
        } else if (object instanceof String && viewId == ViewIds.add_bubble_notice) {
            LauncherNavigator.goToDiscovery(bubbleView.getContext(), new Intent());
            BubbleManager2.getInstance().dismissBubble();
        }
    }

    /**
     * Accepts a BEINVITEED request and asks a refusing user again (Retry). After the first accept
     * the status is AGREED, so further taps do nothing.
     */
    private void acceptInvite() {
        switch (inviteMessage.getEmuStatus()) {
        case BEINVITEED:
            bubbleView.fetchFansCount(inviteMessage.getFrom());
            // Setting AGREED before binding again makes the row show the agreed message and hides
            // the action button.
            inviteMessage.setEmuStatus(InviteMessage.InviteMesageStatus.AGREED);
            InviteManager.getInstance().deleteInvite(bubbleView.getContext(), inviteMessage);
            // Runs once for each accepted invitation, alongside deleting the stored invite.
            InviteManager.decrementUnreadCount();
            bind(inviteMessage);
            break;
        case BEREFUSED:
            // Retry sends a new friend request by looking up the sender id. The status stays
            // BEREFUSED, so the button stays visible.
            BubbleMessageHelper.addFriendByLookup(bubbleView.getContext(), inviteMessage.getFrom());
            break;
        default:
            break;
        }
    }

}
