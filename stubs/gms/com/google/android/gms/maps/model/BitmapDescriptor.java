/*
 * Stand-in for Google Maps, which needs Google's own services and a map renderer: just the members
 * that HomeFragment calls. No map tiles are drawn.
 */
package com.google.android.gms.maps.model;

/** A marker's icon; the map stand-in draws none, so it keeps nothing. */
public final class BitmapDescriptor {
}
