package com.evrotia.heart.work.net;

import com.google.gson.p;
import com.google.gson.u_2;
import com.google.gson.v;
import com.evrotia.heart.log.SupLog;

public abstract class ApiResponse {

    public u_2 json;

    public ApiResponse(String data) {
        super();
        SupLog.debug(data);
        json = (u_2) new v().a(data);
    }

    public abstract p getDataElement();

    public abstract long getDataLong();

    public abstract boolean getDataBoolean();

    public abstract String getDataString();

    public abstract u_2 getDataObject();

    public abstract boolean isSuccess();

    public abstract int getErrorCode();

    public abstract String getErrorMessage();
} // end class ApiResponse
