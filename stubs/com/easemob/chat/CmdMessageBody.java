/* Stand-in for the Easemob IM SDK (not available): a command message body (not shown, not stored). */
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class CmdMessageBody extends MessageBody {
    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("action", action);
    }
}
