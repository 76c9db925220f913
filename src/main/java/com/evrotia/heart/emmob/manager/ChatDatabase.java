/*
 * Reads chat messages straight from the per-user SQLite file uid_emmsg.db and rebuilds EMMessage
 * objects from its chat table. Each public query opens the database through openDatabase, runs one
 * query and maps rows with readMessage. It then closes the cursor and database in finally, so no
 * handle is kept between calls. Without a current uid no database opens: getMessageById returns
 * null and getMessagesByType returns an empty list.
 */
package com.evrotia.heart.emmob.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.log.SupLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description: 聊天数据库
 */
public class ChatDatabase {

    /**
     * Returns the single instance held in ChatDatabaseHolder.
     */
    public static ChatDatabase getInstance() {
        return ChatDatabaseHolder.instance;
    }

    /**
     * Returns null when there is no current uid or opening fails. openOrCreateDatabase creates the
     * file if it is absent.
     */
    private SQLiteDatabase openDatabase(Context context) {

        SQLiteDatabase database = null;
        String currentUid = ChatManager2.getInstance().getCurrentUid();
        if (!TextUtils.isEmpty(currentUid)) {
            try {
                String path = context.getDatabasePath(currentUid + "_emmsg.db").getPath();
                database = SQLiteDatabase.openOrCreateDatabase(path, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return database;
    }

    /**
     * 根据消息id从数据库中读取消息
     */
    public EMMessage getMessageById(Context context, String msgId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        EMMessage msg = null;
        try {
            db = openDatabase(context);
            if (db == null) {
                return msg;
            }

            SupLog.debug("select * from chat where msgid=" + msgId);

            // msgId is passed as a bound argument, and only the first matching row is read.
            cursor = db.rawQuery("select * from chat where msgid=?", new String[]{msgId});
            if (cursor.moveToFirst()) {
                msg = readMessage(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return msg;
    }

    /**
     * 从数据库中读取指定类型的所有消息
     */
    public List<EMMessage> getMessagesByType(Context context, ChatManager.MsgType type) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        db = openDatabase(context);
        List<EMMessage> messageList = new ArrayList<EMMessage>();
        if (db == null) {
            return messageList;
        }

        try {
            // Upper-cases the enum name. For WALLPAPER the LIKE pattern becomes
            // %"msgType":"WALLPAPER"%, which matches stored JSON bodies carrying the msgType
            // attribute that ChatManager sets. Rows come newest first by msgtime.
            String typeStr = type.toString().toUpperCase(Locale.getDefault());

            SupLog.debug("select * from chat where msgbody like '%\"type\":\"" + typeStr + "\"%'");

            cursor = db.rawQuery("select * from chat where msgbody like '%\"msgType\":\"" + typeStr + "\"%' order by msgtime desc", null);
            while (cursor.moveToNext()) {
                // 获取到消息
                EMMessage message;
                try {
                    message = readMessage(cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A row that fails to parse is skipped, so the remaining rows still load.
                    continue;
                }

                messageList.add(message);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return messageList;
    }

    /**
     * Builds the message from the JSON in msgbody, then overrides id, time, direction, status and
     * flags from their own columns.
     */
    private EMMessage readMessage(Cursor cursor) {

        String msgBody = cursor.getString(cursor.getColumnIndex("msgbody"));
        EMMessage msg = com.easemob.chat.MessageEncoder.getMsgFromJson(msgBody);
        msg.setMsgId(cursor.getString(cursor.getColumnIndex("msgid")));
        msg.setMsgTime(cursor.getLong(cursor.getColumnIndex("msgtime")));
        int direct = cursor.getInt(cursor.getColumnIndex("msgdir"));
        // Direction is stored as an enum ordinal; any value other than SEND's ordinal becomes
        // RECEIVE.
        if (direct == EMMessage.Direct.SEND.ordinal()) {
            msg.direct = EMMessage.Direct.SEND;
        } else {
            msg.direct = EMMessage.Direct.RECEIVE;
        }

        int msgStatus = cursor.getInt(cursor.getColumnIndex("status"));
        // A status ordinal matching none of the four leaves whatever status the JSON decode
        // produced.
        if (msgStatus == EMMessage.Status.CREATE.ordinal()) {
            msg.status = EMMessage.Status.CREATE;
        } else if (msgStatus == EMMessage.Status.INPROGRESS.ordinal()) {
            msg.status = EMMessage.Status.INPROGRESS;
        } else if (msgStatus == EMMessage.Status.SUCCESS.ordinal()) {
            msg.status = EMMessage.Status.SUCCESS;
        } else if (msgStatus == EMMessage.Status.FAIL.ordinal()) {
            msg.status = EMMessage.Status.FAIL;
        }

        int ack = cursor.getInt(cursor.getColumnIndex("isacked"));
        // Any non-zero value counts as true, both here and for isdelivered.
        if (ack == 0) {
            msg.isAcked = false;
        } else {
            msg.isAcked = true;
        }
        int delivered = cursor.getInt(cursor.getColumnIndex("isdelivered"));
        if (delivered == 0) {
            msg.isDelivered = false;
        } else {
            msg.isDelivered = true;
        }

        int listened = cursor.getInt(cursor.getColumnIndex("islistened"));
        // Listened is true only when the column holds exactly 1.
        if (listened != 1) {
            msg.setListened(false);
        } else {
            msg.setListened(true);
        }

        // 读出的消息均标记为已读
        msg.setUnread(false);

        // 获取groupname字段
        String groupName = cursor.getString(cursor.getColumnIndex("groupname"));
        // A null groupname means a one-to-one chat. Otherwise msgtype chooses between chat room
        // and group chat, and the recipient becomes the group name.
        if (groupName == null) {

            msg.setChatType(ChatType.Chat);
        } else {
            // 获取msgtype字段
            int roomType = cursor.getInt(cursor.getColumnIndex("msgtype"));
            msg.setChatType(ChatType.GroupChat);
            if (roomType == ChatType.ChatRoom.ordinal()) {
                msg.setChatType(ChatType.ChatRoom);
            }
            msg.setTo(groupName);
        }

        return msg;
    }

}
