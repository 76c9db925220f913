/* Stand-in for the Easemob IM SDK (not available): decodes a message stored as JSON in the SDK's chat table. */
package com.easemob.chat;

public class MessageEncoder {
    public static EMMessage getMsgFromJson(String json) {
        return EMMessage.fromJson(json);
    }
}
