/*
 * Shows a guide's albums in one RecyclerView that switches between a list and a three-column grid,
 * each with its own adapter. updatePage stores the album list and feeds it to both adapters, and
 * the style switches re-send that stored list. Tapping an item opens SpecialActivity with the
 * album's line id. findView must run before setListener, and before updatePage can store anything.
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
import com.gallerix.imguider.ui.guider_detail.adapter.GuiderSpecialGridAdapter;
import com.gallerix.imguider.ui.guider_detail.adapter.GuiderSpecialListAdapter;
import com.gallerix.imguider.uiv2.special.SpecialActivity;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderExplain;

import java.util.List;

public class GuiderDetailSpecialFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {


    private GuiderSpecialGridAdapter specialGridAdapter;
    private GuiderSpecialListAdapter specialListAdapter;
    private Context mContext;
    private RecyclerView item_recy_content;
    /**
     * Holds the last non-empty list given to updatePage and is null until then; the style switches
     * and item clicks read from it.
     */
    private List<RpGuiderExplain.AlbumsBean> albums;


    /**
     * The arguments are an empty Bundle; content arrives only through updatePage.
     */
    public static GuiderDetailSpecialFragment newInstance() {

        Bundle args = new Bundle();

        GuiderDetailSpecialFragment fragment = new GuiderDetailSpecialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.item_main_content_recy, container, false);
    }

    @Override
    public void findView(View view) {
        specialGridAdapter = new GuiderSpecialGridAdapter();
        specialListAdapter = new GuiderSpecialListAdapter();
        item_recy_content = (RecyclerView) view.findViewById(R.id.item_recy_content);
        item_recy_content.setLayoutManager(new LinearLayoutManager(mContext));
        item_recy_content.setAdapter(specialListAdapter);
    }

    @Override
    public void setListener() {
        specialGridAdapter.setOnItemClickListener(this);
        specialListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 0;
    }


    public void updatePage(List<RpGuiderExplain.AlbumsBean> albums) {
        // Null or empty input, or a call before findView has created the adapters, keeps the
        // previous albums and the current display.
        if (albums != null && albums.size() > 0 && specialListAdapter != null && specialGridAdapter != null) {
            this.albums = albums;
            specialListAdapter.setNewData(albums);
            specialGridAdapter.setNewData(albums);
        }
    }

    public void changeGridStyle() {
        if (item_recy_content != null) {
            item_recy_content.setLayoutManager(new GridLayoutManager(mContext, 3));
            item_recy_content.setAdapter(specialGridAdapter);
            // Re-sends the stored list on each switch; before any updatePage, this passes null to
            // the adapter.
            specialGridAdapter.setNewData(albums);
        }
    }

    public void changeListStyle() {
        if (item_recy_content != null) {
            item_recy_content.setLayoutManager(new LinearLayoutManager(mContext));
            item_recy_content.setAdapter(specialListAdapter);
            specialListAdapter.setNewData(albums);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks are ignored until albums are stored. The position indexes the stored list, which
        // is the same list both adapters were given, so it matches either layout; the bundle key
        // here is lineid.
        if (albums != null) {
            Bundle bundle = new Bundle();
            bundle.putString("lineid", albums.get(position).getLineid());
            SpecialActivity.startActivity(mContext, bundle);
        }
    }
}
