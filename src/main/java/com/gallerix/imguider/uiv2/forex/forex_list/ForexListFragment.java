/*
 * Builds the currency picker from the fragment's arguments. The passed list is split into frequent
 * and other currencies. Frequent ones go into a RecyclerView placed as a list header, and the
 * others are grouped by the first pinyin letter of their target in an expandable list tied to a
 * side index bar. findView must run before setListener and initData, since both rely on the list
 * view and adapter it creates. Tapping a currency whose id is not yet selected returns it, with
 * the passed item position, to the host activity and closes the screen.
 */
package com.gallerix.imguider.uiv2.forex.forex_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.uiv2.forex.ForexBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ForexListFragment extends BaseFragment {
    private Context mContext;
    private ExpandableListView elv_forex_list;
    private ForexListAdapter listAdapter;
    private IndexBar mIndexBar;
    private TextView tvSideBarHint;
    private List<String> selfIndex = new ArrayList<>();
    private List<ForexBean> mCommonData = new ArrayList<>();
    private List<ForexBean> mOtherData = new ArrayList<>();
    /**
     * String ids already chosen. The same list is shared with both adapters, so those rows show a
     * marker and do not return a result.
     */
    private List<String> mSelectData = new ArrayList<>();
    /**
     * Echoed back as "position" in the result. It stays -1 with no arguments, and getInt gives 0
     * if the arguments lack "item".
     */
    private int mPosition = -1;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext =context;
    }
    public static ForexListFragment newInstance(Bundle args) {
        ForexListFragment fragment = new ForexListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.module_fragment_forex_list,container,false);
    }

    @Override
    public void findView(View view) {
        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(R.string.v2_switch_currency);
        if(getArguments()!=null){
            mSelectData = getArguments().getStringArrayList("select");
            mPosition = getArguments().getInt("item");
            // Expects a serializable list under "data". An item whose frequent value is 0 goes to
            // the grouped list, and any other value sends it to the header.
            List<ForexBean>  list = (List<ForexBean>) getArguments().getSerializable("data");
            for(ForexBean forexBean:list){
                if(forexBean.getFrequent() == 0){
                    mOtherData.add(forexBean);
                }else {
                    mCommonData.add(forexBean);
                }
            }
            listAdapter = new ForexListAdapter(mContext,mSelectData);
            // Adds one custom entry to the index bar ahead of the letter entries.
            selfIndex.add("常");
            elv_forex_list = (ExpandableListView)view.findViewById(R.id.elv_forex_list);
            mIndexBar       = (IndexBar) view.findViewById(R.id.indexBar);
            tvSideBarHint   = (TextView) view.findViewById(R.id.tvSideBarHint);
            mIndexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                    .setNeedRealIndex(true)//设置需要真实的索引结果：例如加了AA、BB，仍然索引A、B
                    .setIndexBySelf(selfIndex)//设置自坑
                    .setmListView(elv_forex_list);
            elv_forex_list.setSelectionAfterHeaderView();
            elv_forex_list.setAdapter(listAdapter);
        }
    }

    @Override
    public void setListener() {
        if(elv_forex_list!=null) {
            elv_forex_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    ForexBean forexBean = listAdapter.getChild(groupPosition,childPosition);
                    // When the selection list is null, every child can be picked; otherwise a
                    // chosen id blocks the return. The result carries the bean under "data" and
                    // the position under "position", with result code 100.
                    if(mSelectData==null||!mSelectData.contains(""+forexBean.getId())) {
                        Intent it = new Intent();
                        it.putExtra("data", forexBean);
                        it.putExtra("position", mPosition);
                        ((ForexListActivity) mContext).setResult(100, it);
                        ((ForexListActivity) mContext).finish();
                    }
                    // Returning true consumes the click even when nothing is returned.
                    return true;
                }
            });
            elv_forex_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Consuming group clicks stops groups from collapsing, so the groups expanded
                    // in initData stay open.
                    return true;
                }
            });
        }
    }

    @Override
    public void initData() {
        // Without arguments findView set up no list, so there is nothing to fill.
        if (elv_forex_list == null) {
            return;
        }
        //设置常用 类型 lists
        final ForexListTopAdapter topAdapter = new ForexListTopAdapter(mSelectData);
        // The frequent list sits in a list header, so it scrolls together with the expandable
        // list.
        View headview = LayoutInflater.from(mContext).inflate(R.layout.module_recycle_forex_list_top_view,null,false);
        RecyclerView rv_hot = (RecyclerView) headview.findViewById(R.id.rv_hot);
        rv_hot.setLayoutManager(new LinearLayoutManager(mContext));
        rv_hot.setAdapter(topAdapter);
        topAdapter.setNewData(mCommonData);
        elv_forex_list.addHeaderView(headview);
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ForexBean forexBean = topAdapter.getData().get(position);
                if(!mSelectData.contains(""+forexBean.getId())) {
                    Intent it = new Intent();
                    it.putExtra("data", forexBean);
                    it.putExtra("position", mPosition);
                    ((ForexListActivity) mContext).setResult(100, it);
                    ((ForexListActivity) mContext).finish();
                }
            }
        });

        //设置ExpandableListView 的tag 和 子项
        List<ForexListBean> listBeans = new ArrayList<>();

        // First pass: the first character of each non-empty target is converted with
        // Pinyin.toPinyin and only its first character is kept, so each distinct key is stored
        // once.
        List<String> strings = new ArrayList<>();
        for(ForexBean forexBean:mOtherData){
            if(!TextUtils.isEmpty(forexBean.getTarget())) {
                String pinyin = Pinyin.toPinyin(forexBean.getTarget().charAt(0)).substring(0, 1);
                if (!strings.contains(pinyin)){
                    strings.add(pinyin);
                }
            }
        }
        // Uses natural String order, so digits sort before uppercase letters and uppercase letters
        // before lowercase.
        Collections.sort(strings);
        for (String string:strings){
            ForexListBean listBean = new ForexListBean();
            listBean.setTop_tag(string);
            List<ForexBean> itemData = new ArrayList<>();
            // Second pass: every other currency is scanned once per key, so each currency with a
            // non-empty target lands in exactly one group. Currencies with an empty target appear
            // in no group. With 5 keys and 40 currencies, that is 200 checks.
            for(ForexBean forexBean:mOtherData){
                if(TextUtils.isEmpty(forexBean.getTarget())) {
                    continue;
                }
                String pinyin = Pinyin.toPinyin(forexBean.getTarget().charAt(0)).substring(0, 1);
                if (pinyin.equals(string)){
                    itemData.add(forexBean);
                }
            }
            listBean.setForexBean(itemData);
            listBeans.add(listBean);
        }
        listAdapter.setListBeans(listBeans);
        // Expands every group so all currencies show without taps.
        for(int i=0; i<listAdapter.getGroupCount(); i++){
            elv_forex_list.expandGroup(i);
        }
        // The index bar gets the same group list and is told that one header view comes before the
        // groups.
        mIndexBar.setmSourceDatas(listBeans)//设置数据
                .setHeaderViewCount(1)
                .invalidate();
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }
}
