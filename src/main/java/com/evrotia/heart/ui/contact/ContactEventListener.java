/*
 * Receives contact events from the chat SDK and fans them out to a static list of other
 * EMContactListener instances. Added, deleted and refused events are forwarded to every registered
 * listener. Invitations are accepted right away without asking the user, and agreements only look
 * through the stored invites. Listeners register and unregister through the static addListener and
 * removeListener, so all instances share one list.
 */
package com.evrotia.heart.ui.contact;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.exceptions.EaseMobException;
import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.beans.InviteMessage.InviteMesageStatus;
import com.evrotia.heart.emmob.manager.InviteManager;
import com.evrotia.heart.log.SupLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 好友更新事件监听
 */
public class ContactEventListener implements EMContactListener {

  /**
   * Each loop iterates over a snapshot of a CopyOnWriteArrayList, so a listener can add or remove
   * itself during dispatch.
   */
  private static List<EMContactListener> listeners = new CopyOnWriteArrayList<EMContactListener>();

  private Context context;

  public ContactEventListener(Context ctx) {
    context = ctx;
  }

  public static void addListener(EMContactListener li) {
    listeners.add(li);
  }

  public static void removeListener(EMContactListener li) {
    listeners.remove(li);
  }

  @Override
  public void onContactAdded(List<String> usernameList) {
    SupLog.debug("添加联系人：" + Thread.currentThread().getName());

    for (EMContactListener li : listeners) {
      li.onContactAdded(usernameList);
    }
  }

  @Override
  public void onContactDeleted(final List<String> usernameList) {
    SupLog.debug("移除联系人：" + usernameList);

    for (EMContactListener li : listeners) {
      li.onContactDeleted(usernameList);
    }
  }

  @Override
  public void onContactInvited(String username, String reason) {
    SupLog.debug(username + "请求加你为好友,reason: " + reason);
    // 加好友，这里直接接受
    try {
      // A failed accept is only printed, and nothing stores or retries the invite.
      EMChatManager.getInstance().acceptInvitation(username);
    } catch (EaseMobException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onContactAgreed(String username) {
    SupLog.debug(username + "同意了你的好友请求");
    List<InviteMessage> invites = InviteManager.getInstance().getInvites(context);
    for (InviteMessage invite : invites) {
      // Status is stored as an Integer holding the enum ordinal, which is why it is compared with
      // AGREED.ordinal().
      if (invite.getFrom().equals(username)
          && invite.getStatus().intValue() == InviteMesageStatus.AGREED.ordinal()) {
        break;
      }
    }
  }

  @Override
  public void onContactRefused(String username) {
    for (EMContactListener li : listeners) {
      li.onContactRefused(username);
    }
  }
}
