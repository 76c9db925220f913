/*
 * Base for location sources: holds the context and the request manager, which subclasses use to
 * cancel timeouts; start returns whether a request began.
 */
package com.evrotia.golauncher.location;

import android.content.Context;

public abstract class LocationProvider {
	protected Context context;
	protected LocationRequestManager manager;

	protected LocationProvider(Context context, LocationRequestManager manager) {
		this.context = context;
		this.manager = manager;
	}

	public abstract void cancel();

	public abstract boolean start(LocationCallback listener);
}
