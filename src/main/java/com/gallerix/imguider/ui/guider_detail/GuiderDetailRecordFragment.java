/*
 * Shows a guide's route lines in one RecyclerView that switches between a single-column list and a
 * three-column grid, each backed by its own adapter. updatePage feeds the same batch to both
 * adapters, so either layout is ready when switched. Tapping an item opens DetailScenicActivity
 * with that line's id. findView must run before setListener, and before updatePage can fill the
 * adapters.
 */
package com.gallerix.imguider.ui.guider_detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.guider_detail.adapter.GuiderRecordGridAdapter;
import com.gallerix.imguider.ui.guider_detail.adapter.GuiderRecordListAdapter;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderExplain;

import java.util.ArrayList;
import java.util.List;

public class GuiderDetailRecordFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {


    private Context mContext;
    private RecyclerView item_recy_content;
    private GuiderRecordGridAdapter gridAdapter;
    private GuiderRecordListAdapter listAdapter;
    /**
     * Collects every non-null batch passed to updatePage and is never cleared, while the adapters
     * hold only the latest non-empty batch.
     */
    private List<RpGuiderExplain.LinesBean> data = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The arguments are an empty Bundle; the fragment gets its content only through updatePage.
     */
    public static GuiderDetailRecordFragment newInstance() {

        Bundle args = new Bundle();

        GuiderDetailRecordFragment fragment = new GuiderDetailRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.item_main_content_recy, container, false);
    }

    @Override
    public void findView(View view) {
        listAdapter = new GuiderRecordListAdapter();
        gridAdapter = new GuiderRecordGridAdapter();
        item_recy_content = (RecyclerView) view.findViewById(R.id.item_recy_content);
        // Starts in list mode; changeGridStyle and changeListStyle swap the layout manager and the
        // adapter together.
        item_recy_content.setLayoutManager(new LinearLayoutManager(mContext));
        item_recy_content.setAdapter(listAdapter);
    }

    public void updatePage(List<RpGuiderExplain.LinesBean> linesBeans) {
        if (linesBeans != null) {
            data.addAll(linesBeans);
        }
        // An empty list, or a call before findView has created the adapters, leaves the shown
        // items unchanged.
        if (linesBeans != null && linesBeans.size() > 0 && listAdapter != null && gridAdapter != null) {
            listAdapter.setNewData(linesBeans);
            gridAdapter.setNewData(linesBeans);
        }
    }

    public void changeGridStyle() {
        if (item_recy_content != null) {
            // The 3 is the column count; the null check makes a call before findView do nothing.
            item_recy_content.setLayoutManager(new GridLayoutManager(mContext, 3));
            item_recy_content.setAdapter(gridAdapter);
        }
    }

    public void changeListStyle() {
        if (item_recy_content != null) {
            item_recy_content.setLayoutManager(new LinearLayoutManager(mContext));
            item_recy_content.setAdapter(listAdapter);
        }
    }

    @Override
    public void setListener() {
        listAdapter.setOnItemClickListener(this);
        gridAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 0;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (data != null) {
            Bundle bundle = new Bundle();
            // The id comes from the tapped adapter's own data, so it matches whichever layout is
            // showing; the bundle key is lineId.
            bundle.putString("lineId", ((RpGuiderExplain.LinesBean) adapter.getData().get(position)).getLineid());
            DetailScenicActivity.startActivity(mContext, bundle);
        }
    }
}
