/*
 * Stand-in for the Easemob IM SDK (not available): a chat message. It travels in Intents as a
 * Parcelable and is stored as JSON (MessageEncoder), ext attributes included.
 */
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Parcelable {
    public enum Type { TXT, IMAGE, VIDEO, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public Direct direct;
    public Status status;
    public boolean isAcked;
    public boolean isDelivered;
    private Type type;
    private ChatType chatType = ChatType.Chat;
    private MessageBody body;
    private String msgId, from, to;
    private long msgTime;
    private boolean unread, listened;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.SEND;
        message.status = Status.CREATE;
        message.msgId = UUID.randomUUID().toString();
        message.msgTime = System.currentTimeMillis();
        message.from = ChatStore.current;
        return message;
    }

    public Type getType() {
        return type;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** Sets the receiver: a user name, or a group id for a group chat. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** The conversation this message belongs to: the peer of a one-to-one chat, else the group. */
    String conversationId() {
        return chatType == ChatType.Chat && direct == Direct.RECEIVE ? from : to;
    }

    String toJson() {
        try {
            JSONObject bodyJson = new JSONObject();
            if (body != null) {
                body.write(bodyJson);
            }
            return new JSONObject().put("msgId", msgId).put("from", from).put("to", to)
                    .put("time", msgTime).put("type", type.name()).put("chatType", chatType.name())
                    .put("direct", direct.name()).put("status", status.name())
                    .put("unread", unread).put("listened", listened).put("acked", isAcked)
                    .put("delivered", isDelivered).put("body", bodyJson)
                    .put("ext", new JSONObject(attributes)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static EMMessage fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            EMMessage message = new EMMessage(Type.valueOf(json.getString("type")));
            message.msgId = json.optString("msgId", null);
            message.from = json.optString("from", null);
            message.to = json.optString("to", null);
            message.msgTime = json.optLong("time");
            message.chatType = ChatType.valueOf(json.getString("chatType"));
            message.direct = Direct.valueOf(json.getString("direct"));
            message.status = Status.valueOf(json.getString("status"));
            message.unread = json.optBoolean("unread");
            message.listened = json.optBoolean("listened");
            message.isAcked = json.optBoolean("acked");
            message.isDelivered = json.optBoolean("delivered");
            message.body = MessageBody.read(message.type, json.getJSONObject("body"));
            JSONObject ext = json.getJSONObject("ext");
            for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                String key = keys.next();
                message.attributes.put(key, ext.get(key));
            }
            return message;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson());
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return fromJson(source.readString());
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
