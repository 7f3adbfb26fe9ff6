/*
 * Stand-in for Google Maps, which needs Google's own services and a map renderer: just the members
 * that HomeFragment calls. No map tiles are drawn.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Where the camera is to look. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
