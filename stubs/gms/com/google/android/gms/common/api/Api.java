/*
 * Stand-in for Google Play services, which needs Google's own services on the device: just the
 * members that HomeFragment calls.
 */
package com.google.android.gms.common.api;

/** Names an API that a GoogleApiClient is built with. */
public final class Api {
}
