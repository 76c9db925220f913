/*
 * Location provider that first checks that location services are on, then registers itself as
 * listener on a location client created on first use and reused afterwards. Each reported change
 * cancels the manager's timeout and goes to the request's callback unless cancel() has run; c()
 * and b() are then called on the client.
 */
package com.evrotia.golauncher.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.evrotia.golauncher.utils.LauncherConfig;

public class MapbarLocationProvider extends LocationProvider implements
		LocationListener {
	private LocationCallback listener;
	/**
	 * Set true only by cancel() and never reset here, so after a cancel, later location callbacks
	 * are not reported.
	 */
	private boolean locating = false;

	private com.mapbar.android.location.a locationClient;

	public MapbarLocationProvider(Context context,
			LocationRequestManager manager) {
		super(context, manager);
	}

	public void cancel() {
		this.locating = true;
		if (this.locationClient != null) {
			this.locationClient.c();
			this.locationClient.b();
		}
	}

	public boolean start(LocationCallback listener) {
		this.listener = listener;
		boolean isOpen = LauncherConfig.isLocationServiceEnabled(this.context);
		if (!isOpen) {
			// With services off, any pending timeout is removed and error code 7 is reported at
			// once; the false return also keeps the manager from posting a new timeout.
			this.manager.cancelTimeout();
			this.listener.onError(7);
		} else {
			requestUpdates();
		}
		return isOpen;
	}

	private void requestUpdates() {
		if (this.locationClient == null) {
			this.locationClient = new com.mapbar.android.location.a(this.context);
		}
		this.locationClient.a(this);
		this.locationClient.a();
	}

	@Override
	public void onLocationChanged(Location location) {
		if (!this.locating) {
			this.manager.cancelTimeout();
			if (location != null) {
				this.listener.onLocationFound(location);
			} else {
				// A null location is reported as error code 5 instead of a fix.
				this.listener.onError(5);
			}
		}
		this.locationClient.c();
		this.locationClient.b();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
