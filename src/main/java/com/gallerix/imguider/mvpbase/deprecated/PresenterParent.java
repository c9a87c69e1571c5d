/*
 * Abstract presenter base that stores a repository M and a view V through setters. setView(V)
 * overloads the parameterless BasePresenter.setView() rather than implementing it.
 */
package com.gallerix.imguider.mvpbase.deprecated;

import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public abstract class PresenterParent<M, V extends BaseView> implements BasePresenter {
    M mRepository;
    V mView;

    public void setRepository(M repository) {
        this.mRepository = repository;
    }

    public void setView(V view) {
        this.mView = view;
    }
}
