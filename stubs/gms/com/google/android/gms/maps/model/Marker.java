/*
 * Stand-in for Google Maps, which needs Google's own services and a map renderer: just the members
 * that HomeFragment calls. No map tiles are drawn.
 */
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

/** A marker on the map: it keeps its options and tag, and remove() takes it and its window off. */
public final class Marker {
    private final MarkerOptions options;
    private Object tag;
    private View window;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    /** Called by the map when the marker is added: puts its info window on the map's view. */
    public void show(ViewGroup mapView, View window) {
        this.window = window;
        mapView.addView(window);
    }

    public void remove() {
        if (window != null && window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
    }

    public String getTitle() {
        return options.title;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
