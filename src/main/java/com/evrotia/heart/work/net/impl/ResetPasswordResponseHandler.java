/*
 * Completes a password reset. parseResetPasswordResponse reads the returned account, stores it
 * through ChatManager2 when its uid matches the current account's, and returns the current
 * account. onResetPasswordSuccess then passes that account to the listener and logs the user out
 * through AccountManager. Failures go to the owner's handleError under what_reset_password.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;

import cz.msebera.android.httpclient.Header;

class ResetPasswordResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	final ResetPasswordCallbackFactory factory;

	ResetPasswordResponseHandler(ResetPasswordCallbackFactory factory) {
		this.factory = factory;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String raw, Object data) {
		onResetPasswordSuccess(statusCode, headers, raw, (AccountBean) data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String raw, Object data) {
		onResetPasswordFailed(statusCode, headers, throwable, raw, (AccountBean) data);
	}

	@Override
	protected Object parseResponse(String response, boolean isFailure)
			throws Throwable {
		return parseResetPasswordResponse(response, isFailure);
	}

	public void onResetPasswordSuccess(int statusCode, Header[] headers, String data,
			AccountBean model) {
		// The listener is notified first, and the logout through AccountManager follows using the
		// context from ChatManager2.
		factory.listener.onResult(HttpAction.what_reset_password, model);

		AccountManager.getInstance().logout(ChatManager2.getContext());
	}

	public void onResetPasswordFailed(int statusCode, Header[] headers,
			Throwable throwable, String data, AccountBean model) {
		factory.owner.handleError(factory.listener,
				HttpAction.what_reset_password, statusCode, throwable);
	}

	protected AccountBean parseResetPasswordResponse(String data,
			boolean isFailure) throws Throwable {
		SupLog.debug(data);
		if (isFailure) {
			throw new Throwable("-200");
		}

		ApiResponse response = new DataResponse(data);
		if (response.isSuccess()) {
			AccountBean accountModel = ApiClient.getGson().fromJson(
					response.getDataObject(), AccountBean.class);

			AccountBean model = ChatManager2.getInstance()
					.getCurrentAccount();
			// Only an account whose uid equals the current account's is saved; any other returned
			// account is parsed and then discarded.
			if (accountModel.getUid().equals(model.getUid())) {
				ChatManager2.getInstance().saveAccount(
						accountModel);
			}

			// The value returned is the account read from ChatManager2 before the save, not the
			// object parsed from the response.
			return model;
		} else {
			throw new Throwable(response.getErrorMessage());
		}
	}
}
