/*
 * Reads replies of the form {status, error_code, data}, returning defaults when data is absent and
 * treating status 1 as success.
 */
package com.evrotia.heart.work.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evrotia.heart.ChatManager2;
import com.evrotia.socialscreen.ui.account.ConfilictDialog;

public class DataResponse extends ApiResponse {

	public DataResponse(String data) {
		super(data);
	}

	@Override
	public JsonArray getDataElement() {
		return json.getAsJsonArray("data");
	}

	@Override
	public long getDataLong() {
		JsonElement data = json.get("data");
		return null == data ? 0 : data.getAsLong();
	}

	@Override
	public boolean getDataBoolean() {
		JsonElement data = json.get("data");
		return null == data ? false : data.getAsBoolean();
	}

	@Override
	public String getDataString() {
		JsonElement data = json.get("data");
		return null == data ? "" : data.getAsString();
	}

	@Override
	public JsonObject getDataObject() {
		return null == json ? null : json.getAsJsonObject("data");
	}

	/**
	 * Returns -1 when status is missing or not numeric, so such replies count as failures.
	 */
	public int getStatus() {
		int status = -1;
		try {
			status = json.get("status").getAsInt();
		} catch (Exception e) {

		}
		return status;

	}

	@Override
	public boolean isSuccess() {
		// A failed reply with error_code 6, 7 or 8 also starts ConfilictDialog with the app
		// context. For example, {"status":0,"error_code":7} opens it and returns false, while
		// other codes just return false.
		if (getStatus() != 1) {
			if (getErrorCode() == 6 || getErrorCode() == 7 || getErrorCode() == 8)
				ConfilictDialog.start(ChatManager2.getContext());
			return false;
		}
		return true;
	}

	@Override
	public int getErrorCode() {
		return json.get("error_code").getAsInt();
	}

	@Override
	public String getErrorMessage() {
		// Returns the error_code field as text, not a separate message field. Callers throw it so
		// that handleError can parse it back into a number.
		return json.get("error_code").getAsString();
	}
}
