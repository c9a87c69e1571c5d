/*
 * View contract tied to a presenter type that reports empty, loading, failed and successful load
 * states.
 */
package com.gallerix.imguider.mvpbase;

public interface BaseView<T extends BasePresenter> {
    void initPresenter(T presenter);

    void emptyData();

    void showLoading();

    void hideLoading();

    void loadFailed();

    void loadSuccess();
}
