/* Stand-in for the Easemob IM SDK (not available): body of a message, kept as JSON in the message store. */
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageBody {
    abstract void write(JSONObject json) throws JSONException;

    static MessageBody read(EMMessage.Type type, JSONObject json) {
        switch (type) {
            case TXT:
                return new TextMessageBody(json.optString("txt"));
            case CMD:
                return new CmdMessageBody(json.optString("action"));
            case IMAGE:
                ImageMessageBody image = new ImageMessageBody();
                image.read(json);
                return image;
            default:
                return null;
        }
    }
}
