/*
 * Stand-in for Google Maps, which needs Google's own services and a map renderer: just the members
 * that HomeFragment calls. No map tiles are drawn.
 */
package com.google.android.gms.maps;

/** Where the camera is to look; the map stand-in draws nothing, so it keeps nothing. */
public final class CameraUpdate {
}
