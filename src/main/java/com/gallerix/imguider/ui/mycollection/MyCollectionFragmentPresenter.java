/*
 * Connects the collection fragment to its model: start creates a model, translates its callbacks
 * into view calls and triggers the request. Success always passes the list to initListData,
 * emptyData is also called when the list is empty, and failure types 0 and 1 map to emptyData and
 * loadFailed.
 */
package com.gallerix.imguider.ui.mycollection;

import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.MyCollectionBean;

import java.util.List;

public class MyCollectionFragmentPresenter implements MyCollectionFragmentContract.Presenter {

    public static final String TAG = LogUtils.makeLogTag(MyCollectionFragmentPresenter.class);

    private MyCollectionFragmentModel mModel;
    private MyCollectionFragmentContract.View mView;

    public MyCollectionFragmentModel getModel() {
        return mModel;
    }

    public void setModel(MyCollectionFragmentModel mModel) {
        this.mModel = mModel;
    }

    public MyCollectionFragmentPresenter(MyCollectionFragmentContract.View view) {
        mView = view;
    }

    @Override
    public void setView() {

    }

    @Override
    public void start() {
        // Each call creates a fresh model, so calling start again issues a new request through a
        // new listener.
        mModel = new MyCollectionFragmentModel();
        mModel.setOnLoadCompleteListener(new MyCollectionFragmentModel.OnDataLoadComplete() {
            @Override
            public void onLoadSucceed(List<MyCollectionBean> result,int pageState) {
                LogUtils.loggerDebug(TAG,result.size() + "收藏的数量");
                // An empty result calls emptyData and then still reaches initListData, which
                // builds an empty adapter.
                if(result == null || result.size()==0){
                    mView.emptyData();
                }
                mView.initListData(result,pageState);
            }

            @Override
            public void onLoadFailed(int type) {
                // Types other than 0 or 1 produce no view call.
                if(type==0){
                    mView.emptyData();
                }else if(type == 1){
                    mView.loadFailed();
                }
            }
        });
        mModel.start();
    }

    @Override
    public void detach() {

    }

    @Override
    public void loadNextPage(int pageState) {

    }
}
