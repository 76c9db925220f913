/*
 * Parses a server reply into a JsonObject once, on construction, after logging the raw text. It
 * declares typed accessors that subclasses implement over the reply's data, status and error_code
 * fields.
 */
package com.evrotia.heart.work.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evrotia.heart.log.SupLog;

public abstract class ApiResponse {

    public JsonObject json;

    public ApiResponse(String data) {
        super();
        SupLog.debug(data);
        // The cast requires the top-level JSON to be an object, and malformed text makes the
        // parser throw, so no instance is created in either case.
        json = (JsonObject) new JsonParser().parse(data);
    }

    public abstract JsonArray getDataElement();

    public abstract long getDataLong();

    public abstract boolean getDataBoolean();

    public abstract String getDataString();

    public abstract JsonObject getDataObject();

    public abstract boolean isSuccess();

    public abstract int getErrorCode();

    public abstract String getErrorMessage();
} // end class ApiResponse
