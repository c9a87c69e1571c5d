/*
 * Presenter for the search activity whose setView, start and detach hooks do nothing, and whose
 * view field is not assigned in this class.
 */
package com.gallerix.imguider.ui.search;

import com.gallerix.imguider.mvpbase.BasePresenter;

public class SearchActivityPresenter implements BasePresenter{
    SearchActivityContrat.View view;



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
