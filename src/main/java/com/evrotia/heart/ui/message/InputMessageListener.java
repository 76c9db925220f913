/*
 * Callback for receiving a single EMMessage through onNewMessage.
 */
package com.evrotia.heart.ui.message;

import com.easemob.chat.EMMessage;

public interface InputMessageListener {
  public void onNewMessage(EMMessage message);
}
