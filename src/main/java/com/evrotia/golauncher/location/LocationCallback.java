/*
 * Receives a request's outcome: a location, a numeric error code, or a timeout with its request
 * type.
 */
package com.evrotia.golauncher.location;

import android.location.Location;

public interface LocationCallback {
    void onTimeout(int requestType);

    void onLocationFound(Location location);
    void onError(int error);
}
