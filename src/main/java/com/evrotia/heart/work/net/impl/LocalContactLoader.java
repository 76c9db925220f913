/*
 * Reads phone numbers from the device contacts in a background step, then asks the server which of
 * them match. doInBackground builds a map from normalized number to a new MobileContact with
 * unregister status. onSuccess stores that map in the shared task and, when it is non-empty, posts
 * the uid and the number keys with a ContactMatchCallback. An empty or null map instead reports a
 * Throwable with message 90010 through the service. A failed query reports -201 to the listener
 * directly.
 */
package com.evrotia.heart.work.net.impl;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.MobileContact;
import com.evrotia.heart.beans.MobileContact.ContactStatus;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.ServerUrls;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

class LocalContactLoader extends BaseResponseHandler {
    final ContactMatchTask task;

    LocalContactLoader(ContactMatchTask task) {
        this.task = task;
    }
    
    @Override
    public Object doInBackground() throws Throwable {
        return queryLocalContacts();
    }

    @Override
    public void onSuccess(Object result) {
        task.matchedContacts = (HashMap<String, MobileContact>) result;
        
        if (task.matchedContacts != null && task.matchedContacts.size() > 0) {
            Map<String, Object> params = new TreeMap<String, Object>();
            params.put("uid", task.uid);
            params.put("mobiles", task.matchedContacts.keySet().toArray());
            
            task.service.sendRequestWithPath(task.service.toJsonParams(params), ServerUrls.getApiUrl(""), 
                    new ContactMatchCallback(LocalContactLoader.this));
        } else if (task.callback != null) {
            // no matching mobile phone contact
            task.service.handleError(task.callback, HttpAction.what_matching_contact, 200, new Throwable("90010"));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (task.callback != null) {
            task.callback.onError(HttpAction.what_matching_contact, -201);
        }
    }

    public Map<String, MobileContact> queryLocalContacts() {
        Map<String, MobileContact> list = null;
        Cursor phones = task.service.context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                task.projection, null, null, null);
        if (phones != null) {
            try {
                list = new HashMap<String, MobileContact>();
                while (phones.moveToNext()) {
                    // Column 1 is data1 and column 0 is display_name, following the order of
                    // task.projection; reordering that array changes which value is read here.
                    String codedNumber = phones.getString(1);
                    if (!TextUtils.isEmpty(codedNumber)) {
                        String number = normalizePhone(codedNumber);
                        // The current account's own number is skipped. The comparison uses the
                        // normalized form, so it matches only when the account mobile is stored as
                        // bare digits.
                        if (!number.equals(ChatManager2.getInstance().getCurrentAccount().getMobile())) {
                            // Keying by normalized number merges duplicates: a number listed twice
                            // keeps the display name of the row read last. The display name goes
                            // in as the constructor's last argument.
                            list.put(number, new MobileContact("", number, ContactStatus.unregister, "", "", phones.getString(0))) ;
                        }
                    }
                }
            }
            finally {
                if (phones != null && !phones.isClosed())
                    phones.close();
            }
        }
        return list;
    }
    
    private String normalizePhone(String codedNumber) {
        // Removes every non-digit, so (012) 345-6789 becomes 0123456789, and a leading plus sign
        // is dropped as well.
        Pattern p = Pattern.compile("[^0-9]");
        return p.matcher(codedNumber).replaceAll("").trim();
    }
}
