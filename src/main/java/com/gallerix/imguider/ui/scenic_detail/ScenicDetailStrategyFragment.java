package com.gallerix.imguider.ui.scenic_detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;

/**
 * Tips tab of the spot page: shows the spot's "tips" text. The host may call updatePageData
 * before this fragment's view exists; the text is then shown once the view is built.
 */
public class ScenicDetailStrategyFragment extends BaseFragment {

    private TextView tv_tips;
    private String tips;

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_scenic_detail_strategy, container, false);
    }

    @Override
    public void findView(View view) {
        tv_tips = (TextView) view.findViewById(R.id.tv_scenic_detail_tips);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        showTips();
    }

    @Override
    public int initParentUIStyle() {
        return 3;
    }

    public void updatePageData(String tips) {
        this.tips = tips;
        showTips();
    }

    private void showTips() {
        if (tv_tips != null && tips != null) {
            tv_tips.setText(tips);
        }
    }
}
