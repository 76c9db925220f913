/*
 * Static helpers that pass a protocol type, a protocol code and a text record to the e_2 instance
 * that e_2.a returns for a Context. Subclasses build the record as fields joined by SEPARATOR.
 * upload logs the record and calls a(true) before sending, while uploadWithCallback passes the
 * callback and options straight through.
 */
package com.evrotia.heart.statistics;

import android.content.Context;

import com.gau.go.gostaticsdk.a.b;
import com.gau.go.gostaticsdk.c_2;
import com.gau.go.gostaticsdk.e_2;
import com.gau.go.gostaticsdk.f.e;

public abstract class BaseStatistic {
	/**
	 * Delimiter placed between the fields of the records the subclasses build.
	 */
	public static final String SEPARATOR = "||";

	public static void upload(Context context, int protocolType, int protocolCode, StringBuffer extraValue) {
		e_2 staticSdkClient = e_2.a(context);
		staticSdkClient.a(true);
		e.a("AbsBaseStatistic", "uploadStatisticData(" + extraValue.toString() + ")");

		staticSdkClient.a(protocolType, protocolCode, extraValue.toString());
	}

	public static void uploadWithCallback(Context context, int protocolType, int protocolCode,
										  StringBuffer extraValue, c_2 callback, b... options) {
		e_2 staticSdkClient = e_2.a(context);
		staticSdkClient.a(protocolType, protocolCode, extraValue.toString(), callback, options);
	}

	public static b createRequestOptions() {
		return new b(3, true);
	}

}
