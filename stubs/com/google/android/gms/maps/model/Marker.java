/* Stand-in for Google Play services (com.google.android.gms): plain in-memory maps, location and tasks that keep what the app gives them. Not the maker's code. */
package com.google.android.gms.maps.model;

/** A marker on a GoogleMap; remove() takes it off (the map then no longer lists it). */
public final class Marker {
    private LatLng mPosition;
    private String mTitle;
    private BitmapDescriptor mIcon;
    private Object mTag;
    private boolean mRemoved;

    public Marker(MarkerOptions options) {
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mIcon = options.getIcon();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public void remove() {
        mRemoved = true;
    }

    public boolean isRemoved() {
        return mRemoved;
    }
}
