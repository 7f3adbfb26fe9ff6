/*
 * Stand-in for Google Maps, which needs Google's own services and a map renderer: just the members
 * that HomeFragment calls. No map tiles are drawn.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate();
    }
}
