/*
 * Connects the order view to a MyOrderFragmentModel. start builds a new model whose callback
 * forwards orders to initListData, maps failure type 1 to loadFailed and type 0 to emptyData, and
 * then starts that model. loadNextPage reuses the last model built, so it does nothing until start
 * has run.
 */
package com.gallerix.imguider.ui.myorder;

import com.gallerix.imguider.utils.networkutil.responsebean.custombean.MyOrderBean;

import java.util.List;

public class MyOrderFragmentPresenter implements MyOrderFragmentContract.Presenter{
    private MyOrderFragmentContract.View mView;
    private MyOrderFragmentModel mModel;

    public MyOrderFragmentPresenter(MyOrderFragmentContract.View view){
        this.mView = view;
    }

    @Override
    public void setView() {

    }

    @Override
    public void start() {
        mModel =new MyOrderFragmentModel(new MyOrderFragmentModel.OnDataPrepared() {
            @Override
            public void onDataPrepared(List<MyOrderBean> source, int page) {
                mView.initListData(source,page);
            }

            @Override
            public void onFailed(int type) {
                if (type == 1) {
                    mView.loadFailed();
                } else if (type == 0) {
                    mView.emptyData();
                }
            }
        });
        mModel.start();
    }

    @Override
    public void detach() {

    }

    @Override
    public void loadNextPage(int page) {
        // Negative pages are ignored, and later pages use a fixed page size of 10.
        if (mModel!=null&&page>=0){
            mModel.getOrders(page,10);
        }
    }
}
