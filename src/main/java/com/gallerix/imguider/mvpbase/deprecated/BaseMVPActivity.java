/*
 * Abstract activity base that holds a public presenter of type P and re-declares the BaseView
 * load-state callbacks as abstract for subclasses.
 */
package com.gallerix.imguider.mvpbase.deprecated;

import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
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

    /**
     * Takes any BasePresenter rather than P, so assigning it to mPresenter needs a cast.
     */
    public abstract void setPresenter(BasePresenter presenter);

}
