/*
 * Mutable holder for one launch request: the intent, a bounds rectangle, a result callback and
 * extra params, tied to the AppInvoker that created it.
 */
package com.evrotia.golauncher;

import android.content.Intent;
import android.graphics.Rect;

class InvokeRequest {
	
	final AppInvoker invoker;
	
	public Intent intent;
    public Rect bounds;
    public ActivityCallback callback;
    public Object[] params;

	public InvokeRequest(AppInvoker invoker, Intent intent, Rect bounds, ActivityCallback callback,
                         Object... params) {
		super();
		this.invoker = invoker;
		this.intent = intent;
		this.bounds = bounds;
		this.callback = callback;
		this.params = params;
	}
	

}
