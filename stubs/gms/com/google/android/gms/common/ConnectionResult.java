/*
 * Stand-in for Google Play services, which needs Google's own services on the device: just the
 * members that HomeFragment calls.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
