/*
 * InviteDao keeps one invitation row per sender, using the from column as the key for every update
 * and delete, and converts rows to InviteMessage objects. A single shared instance is rebound to
 * the uid's database on each getInstance call. saveMessage is an upsert: it first checks whether
 * the sender already has a row through hasMessage, then either updates that row's status and info
 * or inserts a new one and raises the friend request unread badge. Reads rebuild each message
 * through InviteMsg so that the stored status column decides the message's enum status.
 */
package com.evrotia.heart.work.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.util.FriendRequestBadge;
import com.evrotia.heart.work.db.bean.InviteMsg;
import com.evrotia.heart.work.db.dao.InviteMsgDao;

import java.util.ArrayList;
import java.util.List;

public class InviteDao extends BaseDaoHelper<InviteMessage> {
	private static InviteDao instance;
	private InviteMsgDao inviteMsgDao;

	public static InviteDao getInstance(Context context, String uid) {
		if (instance == null)
			instance = new InviteDao();
		instance.inviteMsgDao = obtainDaoSession(context, uid).getInviteMsgDao();
		instance.db = instance.inviteMsgDao.getDatabase();
		return instance;
	}

	private InviteDao() {
	}

	/**
	 * Synchronized so that the hasMessage check and the write that follows it cannot interleave
	 * with another save and insert the same sender twice. The meaning of the result differs by
	 * path: the update branch returns the number of rows changed, while the insert branch returns
	 * the DAO insert result.
	 */
	public synchronized long saveMessage(InviteMessage message) {
		log(inviteMsgDao.getTablename(), "saveMessage(param : " + message + ")");
		long result;
		if (hasMessage(message.getFrom())) {
			ContentValues values = new ContentValues();
			values.put(InviteMsgDao.Properties.Status.columnName, message.getStatus());
			values.put(InviteMsgDao.Properties.Info.columnName, message.getDaoData().getInfo());
			// The column name is wrapped in square brackets, the SQLite way of quoting an
			// identifier, because from is an SQL keyword.
			String sql = "[" + InviteMsgDao.Properties.From.columnName + "]=?";
			result = db.update(inviteMsgDao.getTablename(), values, sql, new String[]{message.getFrom()});
		} else {
			//未读+1
			FriendRequestBadge.incrementUnreadCount();
			result = inviteMsgDao.insertOrReplace(message.getDaoData());
		}
		return result;
	}

	private boolean hasMessage(String id) {
		Cursor cursor = null;
		boolean hasMessage = false;
		try {
			String sql = "select * from " + inviteMsgDao.getTablename() + " where " + "[" + InviteMsgDao.Properties.From.columnName 
					+ "]=?";
			cursor = db.rawQuery(sql, new String[] {id});
			// Any single matching row is enough to answer true. A query failure is caught, so it
			// reports false, which sends saveMessage down the insert path.
			hasMessage = cursor != null && cursor.moveToNext();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return hasMessage;
	}

	public List<InviteMessage> getMessages() {
		log(inviteMsgDao.getTablename(), "getMessagesList()");
		Cursor cursor = null;
		List<InviteMessage> messages = new ArrayList<InviteMessage>();
		try {
			// The table name is written out here rather than taken from the DAO, so it must match
			// the table InviteMsgDao uses.
			cursor = db.rawQuery("select * from InviteMessage", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// The row id is not copied, so the rebuilt message depends only on the from,
					// status and info columns.
					InviteMsg msg = new InviteMsg();
					msg.setFrom(cursor.getString(cursor.getColumnIndex(InviteMsgDao.Properties.From.columnName)));
					msg.setStatus(cursor.getInt(cursor.getColumnIndex(InviteMsgDao.Properties.Status.columnName)));
					msg.setInfo(cursor.getString(cursor.getColumnIndex(InviteMsgDao.Properties.Info.columnName)));
					messages.add(msg.getInviteMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return messages;
	}

	public void updateMessage(InviteMessage message) {
		log(inviteMsgDao.getTablename(), "updateMessage(id : " + message.getFrom() + ")");
		ContentValues values = new ContentValues();
		values.put(InviteMsgDao.Properties.Status.columnName, message.getStatus());
		values.put(InviteMsgDao.Properties.Info.columnName, message.getDaoData().getInfo());
		String sql = "[" + InviteMsgDao.Properties.From.columnName + "]=?";
		// Rows are matched by sender, and only status and info are replaced. Nothing is inserted
		// when no row matches.
		db.update(inviteMsgDao.getTablename(), values, sql, new String[]{message.getFrom()});
		
	}
	
	public void updateStatus(String id, Integer status) {
		log(inviteMsgDao.getTablename(), "updateMessage(id : " + id + ")");
		ContentValues values = new ContentValues();
		// Changes only the status column and leaves the stored info JSON as it was.
		values.put(InviteMsgDao.Properties.Status.columnName, status);
		String sql = "[" + InviteMsgDao.Properties.From.columnName + "]=?";
		db.update(inviteMsgDao.getTablename(), values, sql, new String[]{id});
		
	}
	
	public void deleteMessage(String uid) {
		log(inviteMsgDao.getTablename(), "deleteMessage(uid : " + uid + ")");
		String sql = "[" + InviteMsgDao.Properties.From.columnName + "]=?";
		// Removes every row whose from column equals uid.
		db.delete(inviteMsgDao.getTablename(), sql, new String[] {uid});
	}

}
