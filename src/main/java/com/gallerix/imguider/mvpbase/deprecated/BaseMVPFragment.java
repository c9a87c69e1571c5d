/*
 * Abstract fragment base that holds a public presenter of type P. It binds BaseView to P, so
 * initPresenter receives a P, and it leaves the load-state callbacks abstract for subclasses.
 */
package com.gallerix.imguider.mvpbase.deprecated;

import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public abstract class BaseMVPFragment<P extends BasePresenter> extends BaseFragment implements BaseView<P> {
    public P mPresenter;

    @Override
    public abstract void loadSuccess();

    @Override
    public abstract void loadFailed();

    @Override
    public abstract void emptyData();

    @Override
    public abstract void showLoading();

    @Override
    public abstract void hideLoading();

}
