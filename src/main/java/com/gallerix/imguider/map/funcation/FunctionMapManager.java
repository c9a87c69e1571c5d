/*
 * Declares the single abstract hook subclasses implement to set up a given map view.
 */
package com.gallerix.imguider.map.funcation;

public abstract class FunctionMapManager {

    public abstract void initMap(Object mapView);

}
