/*
 * Lets the user search the records of one line and returns the chosen record's index to the
 * fragment that opened it. The static starter passes a line id. initData loads the line from
 * SharedPreferences as JSON and keeps its records only if the ids match. Each edit of the search
 * box goes through afterTextChanged to search, which filters by keywords and swaps the adapter's
 * list. A click maps the filtered position back to an index in the full list, and setSearchResult
 * sends that index back.
 */
package com.gallerix.imguider.ui.recordsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;
import com.gallerix.imguider.weight.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordSearchActivity extends BaseActivity implements TextWatcher{

    private static final String TAG = "RecordSearchActivity";
    //返回int类型的index,根据此index可以在 PreferenceUtils中取出对应的 RecordBean实体bean
    public static final int REQUEST_CODE_SEARCH = 0x10;
    /**
     * Result code set by setSearchResult. A close tap finishes without setting a result, so the
     * caller then receives RESULT_CANCELED instead.
     */
    public static final int RESULT_CODE_SEARCH = 0x11;
    /**
     * Extra that carries the chosen index into the full record list, not into the filtered list.
     */
    public static final String DATA_RESULT_KEY_RECORD_SEARCH = "data_result_key_record_search";

    //intent传值 key
    public static final String KEY_INTENT_LINE_ID = "key_intent_line_id";
    //SharedPreference中 存储LIneBean实体类的key
    public static final String KEY_PREFERENCE_DATA = "key_preference_data";


    private TextView mTVClose;
    private AutoCompleteTextView mATVSearch;
    private ListView mListView;

    /**
     * All records of the line, in stored order; result indexes refer to this list.
     */
    private List<RecordBean> mRecords;
    /**
     * Records currently shown by the adapter, so list positions index into it. It starts as the
     * same list object as mRecords and each search replaces it.
     */
    private List<RecordBean> mSeachRecords;
    private RecordSearchAdapter mAdapter;

    //打开activity
    public static void startRecordSearchActivityForResult(Fragment fragment, String lineId) {

        // With a null line id or fragment nothing starts. The result arrives in the fragment's
        // onActivityResult with REQUEST_CODE_SEARCH.
        if(lineId != null && fragment != null){
            Intent intent = new Intent(fragment.getContext(), RecordSearchActivity.class);
            intent.putExtra(KEY_INTENT_LINE_ID,lineId);
            fragment.startActivityForResult(intent, REQUEST_CODE_SEARCH);
        }
    }


    /**
     * 返回结果
     */
    private void setSearchResult(int position) {
        KeyBoardUtils.hideInputForce(this);
        Intent intent = new Intent();
        intent.putExtra(DATA_RESULT_KEY_RECORD_SEARCH, position);

        // The caller must check RESULT_CODE_SEARCH, not RESULT_OK, to read the index.
        setResult(RESULT_CODE_SEARCH, intent);
        finish();
    }

    /**
     * 从intent传值中取出线路 id
     */
    private String getIntentData() {
        Intent intent = getIntent();
        if(intent != null) return intent.getStringExtra(KEY_INTENT_LINE_ID);
        return null;
    }


    /**
     * 从SharedPreference中取出下载好的 LineBean
     */
    private List<RecordBean> getInitData() {
        //从SharedPreference中 获取数据
        String data = PreferenceUtils.INSTANCE.getString(KEY_PREFERENCE_DATA,null);

        // Stays null when nothing is stored, when parsing yields null, or when the stored line's
        // id differs from the requested one; initData then builds no list.
        List<RecordBean> records = null;
        if(data != null){
            //data为 LineBean实体类 转为json类型的字符串，下面转化为 LinBean实体
            LineBean currentLine = JSON.parseObject(data, LineBean.class);

            // Records are used only when the stored line is the one the caller asked for, e.g.
            // intent id "a1" with stored lineid "a1"; a null intent id never matches.
            if(currentLine!= null
                    && getIntentData() != null
                    && getIntentData().equals(currentLine.getLineid())){
                records = currentLine.getRecords();
            }

        }
        return records;
    }

    @Override
    public boolean isNeedSharedPart() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_search_layout);
    }

    @Override
    public void setListener() {
        mTVClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller sees a cancelled result.
                KeyBoardUtils.closeKeybord(mATVSearch,getContext());
                finish();
            }
        });
    }

    @Override
    public void findViews() {
        mATVSearch = (AutoCompleteTextView) findViewById(R.id.search);
        // The activity itself is the watcher, so each edit reaches afterTextChanged and then
        // search.
        mATVSearch.addTextChangedListener(this);
        mTVClose = (TextView) findViewById(R.id.img_close);
        mListView = (ListView) findViewById(R.id.listview);


    }

    @Override
    public void initData() {
        //通过获取上个页面传递的 页面lineid以及SharedPreference中存储的key,获取 LineBean,最终获取records
        mRecords = getInitData();

        // With no records the list gets no adapter, and search then does nothing because mAdapter
        // stays null.
        if(mRecords != null && !mRecords.isEmpty()){
            mSeachRecords = mRecords;
            mAdapter = new RecordSearchAdapter(this,mRecords);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the filtered list, and the loop maps it back to its index
                    // in mRecords. Every shown record comes from mRecords, so the loop finds it;
                    // if several records are equal, the first index wins. E.g. filtered position 0
                    // holding mRecords[3] returns 3.
                    RecordBean temp = mSeachRecords.get(position);
                    for (int i = 0; i < mRecords.size(); i++) {
                        if(temp.equals(mRecords.get(i))){
                            setSearchResult(i);
                            break;
                        }
                    }
                }
            });
        }
    }


    /**
     * An empty string matches every record, including those with empty keywords, so clearing the
     * box restores the full list.
     */
    private void search(String search) {
        // Null text, or no adapter or records, makes the call a no-op.
        if(search != null && mAdapter != null
                && mListView != null
                && mRecords != null
                && !mRecords.isEmpty()){

            List<RecordBean> result = new ArrayList<>();
            for(RecordBean temp : mRecords){
                // Matching is a case-sensitive substring test on keywords: "gate" matches "old
                // gate, tower" but not "Gate". Null elements and records without keywords are
                // skipped unless the query is empty.
                if(temp != null
                    && (search.isEmpty() || (!TextUtils.isEmpty(temp.getKeywords())
                    && temp.getKeywords().contains(search)))){
                    result.add(temp);
                }
            }
            // An empty result still replaces the list, so the view shows no rows along with the
            // message.
            if(result.isEmpty()){
                Snackbar.make(mListView,"没有搜索结果",Snackbar.LENGTH_SHORT).show();
            }

            // mSeachRecords must change together with the adapter's list, or click positions would
            // point into the wrong list.
            mSeachRecords = result;
            mAdapter.setRecords(result);
            mAdapter.notifyDataSetChanged();
        }
    }

//================================================
//                    editText监听
//================================================
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including deletions, so the list follows the current box text.
        LogUtils.loggerDebug(TAG, "输入内容 = " + s.toString());
        search(s.toString());
    }
}
