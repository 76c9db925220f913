/* Stand-in for the Easemob IM SDK (not available): SDK configuration; APPKEY is read by EMChat.init. */
package com.easemob.chat;

public class EMChatConfig {
    private static final EMChatConfig instance = new EMChatConfig();
    public String APPKEY;

    public static EMChatConfig getInstance() {
        return instance;
    }
}
