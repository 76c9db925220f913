/*
 * Row view for one invite in the friend request list. bind fills the avatar, name and a status
 * line from the invite. It shows an action button only for incoming invites ("Add") and refused
 * requests ("Retry"). Clicks on that button go through addFriend, which either accepts the invite
 * and redraws the row or starts a lookup-based add again. Clicks elsewhere on the row open the
 * sender's profile. The bound invite is kept in a field so the click handler acts on the row's
 * current data.
 */
package com.evrotia.heart.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.beans.InviteMessage.InviteMesageStatus;
import com.evrotia.heart.emmob.manager.InviteManager;
import com.evrotia.heart.ui.launcherbubble.BubbleMessageHelper;
import com.evrotia.socialscreen.ui.common.AvatarView;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

/**
 * 添加好友请求的viewholder
 */
public class FriendRequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  private final AvatarView avatarView;

  private final TextView nameView;

  private final TextView contentView;

  private final TextView addButton;

  private InviteMessage invite;

  final FriendRequestActivity activity;

  public FriendRequestViewHolder(FriendRequestActivity activity, View view) {
    super(view);
    this.activity = activity;
    view.setOnClickListener(this);
    avatarView = (AvatarView) view.findViewById(ViewIds.avatar);
    nameView = (TextView) view.findViewById(ViewIds.name);
    contentView = (TextView) view.findViewById(ViewIds.content);
    addButton = (TextView) view.findViewById(ViewIds.add);

    // The layout may lack these views, so the name, content and add views are null-checked before
    // use.
    if (addButton != null) {
      addButton.setOnClickListener(this);
    }
  }

  public void bind(InviteMessage invite) {
    this.invite = invite;
    if (invite != null) {
      avatarView.setAvatarUri(invite.getAvatar());
      if (nameView != null) {
        // An empty nickname falls back to the sender's id from getFrom.
        nameView.setText(TextUtils.isEmpty(invite.getNickname()) ? invite.getFrom() : invite
            .getNickname());
      }

      if (contentView != null) {
        String content = "";
        // BEINVITEED shows the reason sent with the invite. Statuses that are not listed leave the
        // line empty.
        switch (invite.getEmuStatus()) {
        case BEINVITEED:
          content = invite.getReason();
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

      if (addButton != null) {
        switch (invite.getEmuStatus()) {
        case BEINVITEED:
          addButton.setVisibility(View.VISIBLE);
          addButton.setText("Add");
          break;
        case BEREFUSED:
          addButton.setVisibility(View.VISIBLE);
            addButton.setText("Retry");
          break;
        case BEAGREED:
        case AGREED:
        case REFUSED:
        case APPLY:
          // Every status without a follow-up action hides the button, the same as the default.
          addButton.setVisibility(View.GONE);
          break;
        default:
          addButton.setVisibility(View.GONE);
          break;
        }
      }
    }
  }

  /**
   * Handle click event for this item.
   */
  @Override
  public void onClick(View view) {
    if (invite != null) {
      // The row and the add button share this listener, so the view id tells them apart.
      if (view.getId() == ViewIds.add) {
        addFriend();
      } else {
        ProfileActivity.start(activity.getApplicationContext(), invite.getFrom());
      }
    }
  }

  private void addFriend() {
    switch (invite.getEmuStatus()) {
    // The invite is marked AGREED and removed from storage before rebinding. The redrawn row then
    // shows "你同意了对方的请求" and hides the button.
    case BEINVITEED:
      activity.acceptRequest(invite.getFrom());
      invite.setEmuStatus(InviteMesageStatus.AGREED);
      InviteManager.getInstance().deleteInvite(activity, invite);
      bind(invite);
      break;
    case BEREFUSED:
      // For a refused request, a fresh add is started through the bubble helper instead of
      // accepting anything.
      BubbleMessageHelper.addFriendByLookup(activity, invite.getFrom());
      break;
    default:
      break;
    }
  }

}
