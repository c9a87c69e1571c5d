/* Stand-in for Google Play services (com.google.android.gms): plain in-memory maps, location and tasks that keep what the app gives them. Not the maker's code. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> mPoints = new ArrayList<>();
    private int mColor = 0xFF000000;
    private float mWidth = 10f;
    private int mJointType = JointType.DEFAULT;
    private Cap mStartCap;
    private Cap mEndCap;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            mPoints.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions jointType(int jointType) {
        mJointType = jointType;
        return this;
    }

    public PolylineOptions startCap(Cap cap) {
        mStartCap = cap;
        return this;
    }

    public PolylineOptions endCap(Cap cap) {
        mEndCap = cap;
        return this;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public int getColor() {
        return mColor;
    }

    public float getWidth() {
        return mWidth;
    }

    public int getJointType() {
        return mJointType;
    }

    public Cap getStartCap() {
        return mStartCap;
    }

    public Cap getEndCap() {
        return mEndCap;
    }
}
