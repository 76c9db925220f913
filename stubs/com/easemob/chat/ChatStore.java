/*
 * Stand-in for the Easemob IM SDK (not available): the in-process chat "server". It keeps the
 * accounts with their conversations, local groups, contacts and invitations, and the groups on the
 * server side. An event for a user who is not the one logged in waits until that user logs in.
 * Messages are also written to the SDK's message file "<user>_emmsg.db" (table chat), which the
 * app reads directly.
 */
package com.easemob.chat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatStore {
    static final class Account {
        String password;
        final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
        final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
        final Set<String> contacts = new HashSet<String>();
        final Set<String> invitedBy = new HashSet<String>();
        final List<Runnable> pending = new ArrayList<Runnable>();
    }

    static Context context;
    /** Events run one per turn of the main looper, so each one's broadcasts go out before the next. */
    static final java.util.LinkedList<Runnable> queue = new java.util.LinkedList<Runnable>();
    private static final Runnable runNext = new Runnable() {
        @Override
        public void run() {
            Runnable event;
            synchronized (queue) {
                event = queue.peek();
            }
            try {
                event.run();
            } finally {
                boolean more;
                synchronized (queue) {
                    queue.poll();
                    more = !queue.isEmpty();
                }
                if (more) {
                    new Handler(Looper.getMainLooper()).post(this);
                }
            }
        }
    };
    static volatile String current;
    static final Map<String, Account> accounts = new HashMap<String, Account>();
    static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private static long nextGroupId = System.currentTimeMillis();

    private ChatStore() {
    }

    static synchronized Account account(String user) {
        Account account = accounts.get(user);
        if (account == null) {
            account = new Account();
            accounts.put(user, account);
        }
        return account;
    }

    static String me() throws com.easemob.exceptions.EaseMobException {
        String user = current;
        if (user == null) {
            throw new com.easemob.exceptions.EaseMobException("not logged in");
        }
        return user;
    }

    static synchronized String newGroupId() {
        return String.valueOf(nextGroupId++);
    }

    /** The first login of a user name sets its password; later logins must give the same one. */
    static synchronized String login(String user, String password) {
        // Any new user name becomes an account with the password given here, whereas the SDK
        // checks the name and password against its server and turns down a user who is not
        // registered there.
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            return "user name or password is empty";
        }
        Account account = account(user);
        if (account.password == null) {
            account.password = password;
        } else if (!account.password.equals(password)) {
            return "invalid password";
        }
        current = user;
        // the SDK's message file is there from the login on, as the app reads it directly
        SQLiteDatabase db = openDb(user);
        if (db != null) {
            db.close();
        }
        return null;
    }

    static synchronized EMConversation conversation(String user, String id, boolean create) {
        if (user == null) {
            return create ? new EMConversation(null, id, groups.containsKey(id)) : null;
        }
        EMConversation conversation = account(user).conversations.get(id);
        if (conversation == null && create) {
            conversation = new EMConversation(user, id, groups.containsKey(id));
            account(user).conversations.put(id, conversation);
        }
        return conversation;
    }

    /** Runs the event now if user is logged in, else keeps it for that user's next login. */
    static void on(String user, Runnable event) {
        synchronized (ChatStore.class) {
            if (!user.equals(current)) {
                account(user).pending.add(event);
                return;
            }
        }
        post(event);
    }

    private static void post(Runnable event) {
        synchronized (queue) {
            queue.add(event);
            if (queue.size() > 1) {
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(runNext);
    }

    static void flush() {
        List<Runnable> events;
        synchronized (ChatStore.class) {
            if (current == null) {
                return;
            }
            List<Runnable> pending = account(current).pending;
            events = new ArrayList<Runnable>(pending);
            pending.clear();
        }
        for (Runnable event : events) {
            post(event);
        }
    }

    /** Hands a sent message to its receivers: each gets its own copy in its conversation. */
    static void deliver(EMMessage sent) {
        List<String> receivers = new ArrayList<String>();
        if (sent.getChatType() == EMMessage.ChatType.Chat) {
            receivers.add(sent.getTo());
        } else {
            synchronized (ChatStore.class) {
                receivers.addAll(groups.get(sent.getTo()).getMembers());
            }
            receivers.remove(sent.getFrom());
        }
        for (String user : receivers) {
            final EMMessage copy = EMMessage.fromJson(sent.toJson());
            copy.direct = EMMessage.Direct.RECEIVE;
            copy.status = EMMessage.Status.SUCCESS;
            copy.setUnread(true);
            final boolean cmd = copy.getType() == EMMessage.Type.CMD;
            if (!cmd) {
                conversation(user, copy.conversationId(), true).addMessage(copy);
            }
            final boolean online = user.equals(current);
            on(user, new Runnable() {
                @Override
                public void run() {
                    EMChatManager manager = EMChatManager.getInstance();
                    broadcast(cmd ? manager.getCmdMessageBroadcastAction() : online
                            ? manager.getNewMessageBroadcastAction()
                            : manager.getOfflineMessageBroadcastAction(), copy);
                }
            });
        }
        sent.isDelivered = true;
    }

    private static void broadcast(String action, EMMessage message) {
        if (context != null) {
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            intent.putExtra("msgid", message.getMsgId());
            intent.putExtra("from", message.getFrom());
            intent.putExtra("message", message);
            context.sendOrderedBroadcast(intent, null);
        }
    }

    private static SQLiteDatabase openDb(String user) {
        if (context == null || user == null) {
            return null;
        }
        File file = context.getDatabasePath(user + "_emmsg.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table if not exists chat (msgid text primary key, participant text,"
                + " msgtime integer, msgdir integer, status integer, isacked integer,"
                + " isdelivered integer, islistened integer, msgbody text, groupname text,"
                + " msgtype integer)");
        return db;
    }

    static synchronized void saveToDb(String user, String conversationId, EMMessage message) {
        SQLiteDatabase db = openDb(user);
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("msgid", message.getMsgId());
        values.put("participant", conversationId);
        values.put("msgtime", message.getMsgTime());
        values.put("msgdir", message.direct.ordinal());
        values.put("status", message.status.ordinal());
        values.put("isacked", message.isAcked ? 1 : 0);
        values.put("isdelivered", message.isDelivered ? 1 : 0);
        values.put("islistened", message.isListened() ? 1 : 0);
        values.put("msgbody", message.toJson());
        boolean chat = message.getChatType() == EMMessage.ChatType.Chat;
        values.put("groupname", chat ? null : message.getTo());
        values.put("msgtype", message.getChatType().ordinal());
        try {
            db.insertWithOnConflict("chat", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    static synchronized void deleteFromDb(String user, String column, String value) {
        SQLiteDatabase db = openDb(user);
        if (db != null) {
            try {
                db.delete("chat", column + " = ?", new String[]{value});
            } finally {
                db.close();
            }
        }
    }
}
