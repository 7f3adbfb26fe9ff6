/*
 * Stand-in for Google Play services, which needs Google's own services on the device: just the
 * members that HomeFragment calls.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
