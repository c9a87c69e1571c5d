/*
 * Holds a map view and a SourceCenter model, but its setView, start and detach do nothing, so it
 * only keeps these two references.
 */
package com.gallerix.imguider.ui.map;

import com.gallerix.imguider.data.SourceCenter;

public class MapPresenter implements MapContract.Presenter {
    MapContract.View mView;
    SourceCenter mModel;

    public MapPresenter(MapContract.View mView, SourceCenter mModel) {
        this.mView = mView;
        this.mModel = mModel;
    }

    @Override
    public void setView() {

    }

    @Override
    public void start() {
    }

    @Override
    public void detach() {

    }
}
