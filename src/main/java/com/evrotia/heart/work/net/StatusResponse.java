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
        return json.d("data");
    }

    public int getStatus() {
        return json.b("status").e();
    }

    @Override
    public boolean isSuccess() {
        return getStatus() == 1;
    }

    @Override
    public int getErrorCode() {
        return json.b("error_code").e();
    }

    @Override
    public String getErrorMessage() {
        return json.b("error_code").b();
    }
}
