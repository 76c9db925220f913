/*
 * Reads replies in which only status, error_code and the data object are used; the other data
 * getters return fixed defaults.
 */
package com.evrotia.heart.work.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class StatusResponse extends ApiResponse {

    public StatusResponse(String data) {
        super(data);
    }

    @Override
    public JsonArray getDataElement() {
        return null;
    }

    @Override
    public long getDataLong() {
        return 0;
    }

    @Override
    public boolean getDataBoolean() {
        return false;
    }

    @Override
    public String getDataString() {
        return null;
    }

    @Override
    public JsonObject getDataObject() {
        return json.getAsJsonObject("data");
    }

    public int getStatus() {
        // Unlike DataResponse, a missing status is not defaulted here, so reading it throws.
        // isSuccess in this class starts no dialog.
        return json.get("status").getAsInt();
    }

    @Override
    public boolean isSuccess() {
        return getStatus() == 1;
    }

    @Override
    public int getErrorCode() {
        return json.get("error_code").getAsInt();
    }

    @Override
    public String getErrorMessage() {
        return json.get("error_code").getAsString();
    }
}
