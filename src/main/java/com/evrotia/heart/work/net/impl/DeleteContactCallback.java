/*
 * Handles the delete-contact reply. On success, the parse step removes the friend from the contact
 * database and returns its id. The success method then drops it from the in-memory contact map,
 * notifies CmdDispatcher, clears the EMChatManager conversation and reports what_del_contact to
 * the callback. A failed exchange or an unsuccessful reply goes to handleError with its code.
 */
package com.evrotia.heart.work.net.impl;

import com.easemob.chat.EMChatManager;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.CmdDispatcher;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;

import cz.msebera.android.httpclient.Header;

class DeleteContactCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler {

    final DeleteContactFactory owner;

    DeleteContactCallback(DeleteContactFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
        onDeleteSuccess(statusCode, headers, responseString, (String) response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object response) {
        onDeleteFailure(statusCode, headers, throwable, responseString, (String) response);
    }

    @Override
    protected Object parseResponse(String body, boolean isFailure) throws Throwable {
        return parseDeleteResponse(body, isFailure);
    }


    public void onDeleteSuccess(int statusCode, Header[] headers, String responseString, String uid) {
        // Memory is cleared first, then the dispatcher is notified and chat history cleared, so
        // the listener runs only after all local state is gone.
        ChatManager2.getInstance().getContactMap().remove(uid);  //从缓存移除
        CmdDispatcher.getInstance().notifyFriendDeleted(uid);
        EMChatManager.getInstance().clearConversation(uid);  // delete環信本地聊天记录
        owner.callback.onSuccess(HttpAction.what_del_contact, uid);
    }

    public void onDeleteFailure(int statusCode, Header[] headers, Throwable throwable,
            String responseString, String friendId) {
        owner.contactNet.handleError(owner.callback, HttpAction.what_del_contact, statusCode, throwable);
    }

    protected String parseDeleteResponse(String data, boolean isFailure) throws Throwable {
        SupLog.debug(data + " isFailure = " + isFailure);
        if (isFailure) {
            // A failed HTTP exchange becomes code -200.
            throw new Throwable("-200");
        }

        ApiResponse response = new DataResponse(data);
        if (response.isSuccess()) {
            // The id comes from the factory, not from the reply body, so the reply only needs a
            // success status.
            ContactManager.removeContact(ChatManager2.getContext(), owner.friendId); //删除数据库
            return owner.friendId;
        } else {
            throw new Throwable(response.getErrorMessage());
        }
    }

}
