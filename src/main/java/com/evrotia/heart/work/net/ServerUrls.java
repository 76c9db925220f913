/*
 * Resolves request URLs against two base addresses, chosen from the manifest value SUP_NETWORK and
 * cached in static fields after first use.
 */
package com.evrotia.heart.work.net;

import android.text.TextUtils;

import com.evrotia.heart.work.codec.AppUtils;

public class ServerUrls {

    public static String apiUrl;
    public static String accountApiUrl;

    public static String getApiUrl(String url) {
        // For any SUP_NETWORK value other than the two checked here, the field stays unset and
        // this check runs again on the next call.
        if (TextUtils.isEmpty(apiUrl)) {
            String host = AppUtils.getManifestString("SUP_NETWORK", "");
            if (TextUtils.equals(host, "NET_WORK_RELEASED")) {
                apiUrl = "http://api.example/lockerim/common?funid=";
            } else if (TextUtils.equals(host, "NET_WORK_TEST")) {
                apiUrl = "http://api-test.example/lockerim/common?funid=";
            }
        }
        // The base ends in funid=, so the argument is a function id; getApiUrl("11") gives the
        // base followed by 11.
        return apiUrl + url;
    }

    public static String getAccountUrl(String url) {
        if (TextUtils.isEmpty(accountApiUrl)) {
            String host = AppUtils.getManifestString("SUP_NETWORK", "");
            if (TextUtils.equals(host, "NET_WORK_RELEASED")) {
                accountApiUrl = "http://account.example/api/v1";
            } else if (TextUtils.equals(host, "NET_WORK_TEST")) {
                accountApiUrl = "http://account-test.example/api/v1";
            }
        }
        return accountApiUrl + url;
    }

    /**
     * A function id goes to the main API, a path such as "/accounts/code/send" to the account server.
     */
    public static String buildUrl(String url) {
        // For example, "/accounts/code/send" starts with /, so it is appended to the account base,
        // while "16" goes to the main API.
        return url.startsWith("/") ? getAccountUrl(url) : getApiUrl(url);
    }
}
