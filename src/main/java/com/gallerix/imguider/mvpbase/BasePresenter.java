/*
 * Presenter contract with parameterless setView, start and detach hooks.
 */
package com.gallerix.imguider.mvpbase;

public interface BasePresenter {
    void setView();

    void start();

    void detach();
}
