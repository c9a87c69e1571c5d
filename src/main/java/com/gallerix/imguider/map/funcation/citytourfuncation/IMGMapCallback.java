/*
 * Reports map events keyed by spot ID: a tapped marker and a changed distance.
 */
package com.gallerix.imguider.map.funcation.citytourfuncation;

public interface IMGMapCallback {
    void onMarkerClick(String spotID);

    void onDistanceChanged(String spotID, int distance);
}
