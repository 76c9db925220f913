package com.evrotia.heart.sms;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.evrotia.heart.log.SupLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeObserver extends ContentObserver {
	private Cursor cursor = null;
	EditText editText;
	private String filter;

	public SmsCodeObserver(EditText editText, String filterString,
			Handler handler) {
		super(handler);
		this.editText = editText;
		this.filter = filterString;

	}

	public static void registerObserver(Context context,
			SmsCodeObserver codeObserver) {
		context.getContentResolver().registerContentObserver(
				Uri.parse("content://sms"), true, codeObserver);
	}

	public static void unregisterObserver(Context context,
			SmsCodeObserver codeObserver) {
		if (codeObserver != null) {
			context.getContentResolver().unregisterContentObserver(codeObserver);
		}
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		SupLog.debug("get sms onChange");
		// Returns early when the EditText or its context is gone, since the content resolver is
		// reached through them.
		if (editText == null || editText.getContext() == null) {
			return;
		}

		if (editText.getContext().getContentResolver() != null) {
			cursor = editText.getContext().getContentResolver().query(
					Uri.parse("content://sms/inbox"),
					new String[] { "_id", "address", "read", "body" },
					" read=?", new String[] { "0" }, "_id desc");
			if (cursor != null && cursor.getCount() > 0) {
				// Moves from before the first row to the first row, which is the newest unread
				// message because of the _id desc order.
				cursor.moveToNext();
				String smsBody = cursor.getString(cursor
						.getColumnIndex("body"));
				if (smsBody != null && smsBody.contains("SUP")) {
					editText.post(new SmsCodeFiller(this, smsBody));
				}
			}

		}
		// Also runs when the query had no rows, so every change closes its cursor.
		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Returns the last run of exactly six digits with no digit on either side, or "" when there is
	 * none. Example: "SUP 123456 ref 9876543" gives "123456", since no six-digit window inside
	 * 9876543 passes both lookarounds.
	 */
	final String extractCode(String sms) {
		Pattern p = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
		Matcher m = p.matcher(sms);
		String dynamicPassword = "";
		while (m.find()) {
			System.out.print(m.group());
			dynamicPassword = m.group();
		}
		return dynamicPassword;
	}

}
