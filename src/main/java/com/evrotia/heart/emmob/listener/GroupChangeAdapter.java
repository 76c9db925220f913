/*
 * Implements every EMGroupChangeListener callback with a body that only writes its arguments to
 * SupLog.debug. A subclass overrides just the events it acts on, and the rest are still logged.
 * The class is abstract with no abstract methods, so it is used only through a subclass such as
 * GroupChangeListener.
 */
package com.evrotia.heart.emmob.listener;

import com.easemob.EMGroupChangeListener;
import com.evrotia.heart.log.SupLog;

public abstract class GroupChangeAdapter implements EMGroupChangeListener {
  @Override
  public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
    SupLog.debug("groupId : " + groupId + " groupName : " + groupName + "inviter :" + inviter
        + " reason :" + reason);
  }

  @Override
  public void onUserRemoved(String groupId, String groupName) {
    SupLog.debug("groupId : " + groupId + " groupName : " + groupName);
  }

  @Override
  public void onInvitationDeclined(String groupId, String invitee, String reason) {
    SupLog.debug("groupId : " + groupId + " invitee : " + invitee + "reason :" + reason);
  }

  @Override
  public void onInvitationAccpted(String groupId, String invitee, String reason) {
    SupLog.debug("groupId : " + groupId + " invitee : " + invitee + "reason :" + reason);
  }

  @Override
  public void onGroupDestroy(String groupId, String groupName) {
    SupLog.debug("groupId : " + groupId + " groupName : " + groupName);

  }

  @Override
  public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
    SupLog.debug("groupId : " + groupId + " groupName : " + groupName + "applyer :" + applyer
        + "reason :" + reason);

  }

  @Override
  public void onApplicationAccept(String groupId, String groupName, String accepter) {
    SupLog.debug("groupId : " + groupId + " groupName : " + groupName + "accepter :" + accepter);

  }

  @Override
  public void onApplicationDeclined(String groupId, String groupName, String decliner,
                                    String reason) {
    SupLog.debug("groupId : " + groupId + " groupName : " + groupName + "decliner :" + decliner
        + " reason : " + reason);
  }

}
