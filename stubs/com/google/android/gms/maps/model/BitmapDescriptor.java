/* Stand-in for Google Play services (com.google.android.gms): plain in-memory maps, location and tasks that keep what the app gives them. Not the maker's code. */
package com.google.android.gms.maps.model;

/** An icon image. Nothing is drawn, so it carries no pixels: a plain value the app hands to markers. */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
