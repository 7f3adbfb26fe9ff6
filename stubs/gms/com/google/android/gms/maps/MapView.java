/*
 * Stand-in for Google Maps, which needs Google's own services and a map renderer: just the members
 * that HomeFragment calls. No map tiles are drawn.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Shows each marker of its map as that marker's info window, one under the other, in place of a
 * rendered map.
 */
public class MapView extends LinearLayout {

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The callback gets the map once the view is attached to its window. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }
}
