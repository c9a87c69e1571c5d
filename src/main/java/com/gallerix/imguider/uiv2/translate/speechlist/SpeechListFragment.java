/*
 * Builds a fixed table of speech languages and shows it as a list headed by a nested list of
 * recently used ones, then returns the tapped language to the host activity as result 100.
 * setListener stores three argument strings and initData needs it to have run first, since it
 * calls contains on each of them. The select string removes one matching language from the main
 * list and blocks picking it in either list. The src string decides which rows show a check mark,
 * and the near string chooses the header rows.
 */
package com.gallerix.imguider.uiv2.translate.speechlist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SpeechListFragment extends BaseFragment {

    private RecyclerView recyclerView;

    /**
     * mLList is the full table behind the main adapter; mNearList is the subset whose codes appear
     * in the near argument.
     */
    private List<SpeechBean> mLList = new ArrayList<>();
    private List<SpeechBean> mNearList = new ArrayList<>();
    /**
     * Matched by substring: a code counts as present when the string contains it, so one value can
     * carry several codes.
     */
    private String mSelectData, mSrcData, mNearUseData;

    private SpeechListActivity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment only works when hosted by SpeechListActivity; any other
        // host throws ClassCastException here.
        mContext = (SpeechListActivity) context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_speech_list, container, false);
    }

    @Override
    public void findView(View v) {
        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(R.string.v2_speech_list_title);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
    }

    @Override
    public void setListener() {
        // Missing arguments become empty strings, so later contains checks match nothing instead
        // of throwing: an empty select hides no language.
        if (getArguments() == null) {
            mSelectData = "";
            mSrcData = "";
            mNearUseData = "";
        } else {
            mSelectData = getArguments().getString("select", "");
            mSrcData = getArguments().getString("src", "");
            mNearUseData = getArguments().getString("near", "");
        }
    }

    @Override
    public void initData() {
        // Each entry holds a name resource, a locale code, a voice name and a translation code;
        // the zh-HK and zh-TW entries share the translation code cht.
        mLList.add(new SpeechBean(R.string.v2_language_alb, "ar-EG", "Hoda","ara"));
        mLList.add(new SpeechBean(R.string.v2_language_dm, "da-DK", "HelleRUS","dan"));
        mLList.add(new SpeechBean(R.string.v2_language_english, "en-US", "JessaRUS","en"));
        mLList.add(new SpeechBean(R.string.v2_language_xbyy, "es-ES", "HelenaRUS","spa"));
        mLList.add(new SpeechBean(R.string.v2_language_fly, "fi-FI", "HeidiRUS","fin"));
        mLList.add(new SpeechBean(R.string.v2_language_fy, "fr-FR", "HortenseRUS","fra"));
        mLList.add(new SpeechBean(R.string.v2_language_ydl, "it-IT", " Cosimo, Apollo","it"));
        mLList.add(new SpeechBean(R.string.v2_language_ry, "ja-JP", "HarukaRUS","jp"));
        mLList.add(new SpeechBean(R.string.v2_language_hy, "ko-KR", "HeamiRUS","kor"));
        mLList.add(new SpeechBean(R.string.v2_language_hly, "nl-NL", "HannaRUS","nl"));
        mLList.add(new SpeechBean(R.string.v2_language_bly, "pl-PL", "PaulinaRUS","pl"));
        mLList.add(new SpeechBean(R.string.v2_language_ptyy, "pt-PT", "HeliaRUS","pt"));
        mLList.add(new SpeechBean(R.string.v2_language_ey, "ru-RU", "Irina, Apollo","ru"));
        mLList.add(new SpeechBean(R.string.v2_language_rd, "sv-SE", "HedvigRUS","swe"));
        mLList.add(new SpeechBean(R.string.v2_language_jt, "zh-CN", "HuihuiRUS","zh"));
        mLList.add(new SpeechBean(R.string.v2_language_yy, "zh-HK", "TracyRUS","cht"));
        mLList.add(new SpeechBean(R.string.v2_language_twh, "zh-TW", "HanHanRUS","cht"));
        mLList.add(new SpeechBean(R.string.v2_language_dy, "de-DE", "HeddaRUS","de"));

        // Both adapters take mSrcData, so check marks follow src, not select.
        final SpeechListAdapter mAdapter = new SpeechListAdapter(mLList, mSrcData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);

        // Built before the selected language is removed, so the header may still list it; the top
        // click guard then ignores it.
        for (SpeechBean speechBean : mLList) {
            if (mNearUseData.contains(speechBean.getCode())) {
                mNearList.add(speechBean);
            }
        }

        // Removes only the first language whose code is in mSelectData. The break matters, because
        // continuing a for-each after remove could throw ConcurrentModificationException.
        for (SpeechBean speechBean : mLList) {
            if (mSelectData.contains(speechBean.getCode())) {
                mLList.remove(speechBean);
                break;
            }
        }

        final SpeechListAdapter topAdapter = new SpeechListAdapter(mNearList, mSrcData);
        // The header is a second RecyclerView inflated from its own layout and attached above the
        // main rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_recycle_translation_list_top_view, null, false);
        RecyclerView rv_translation_top = (RecyclerView) view.findViewById(R.id.rv_translation_top);
        rv_translation_top.setLayoutManager(new LinearLayoutManager(mContext));
        rv_translation_top.setAdapter(topAdapter);
        mAdapter.addHeaderView(view);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes mLList as it stands after the removal above. A tap on a code contained
                // in mSelectData does nothing. Otherwise the code, name resource id and voice are
                // returned, with the translation code placed in both from and to.
                String code = mLList.get(position).getCode();
                if (!mSelectData.contains(code)) {
                    int name = mLList.get(position).getName();
                    String voice = mLList.get(position).getVoice();
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    intent.putExtra("name", name);
                    intent.putExtra("voice", voice);
                    intent.putExtra("from", mLList.get(position).getFanyiCode());
                    intent.putExtra("to", mLList.get(position).getFanyiCode());
                    // Callers must check result code 100 before reading these extras.
                    mContext.setResult(100, intent);
                    mContext.finish();
                }
            }
        });

        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns the same extras as the main list, read from mNearList, so a recent pick
                // matches picking that language below.
                String code = mNearList.get(position).getCode();
                if (!mSelectData.contains(code)) {
                    int name = mNearList.get(position).getName();
                    String voice = mNearList.get(position).getVoice();
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    intent.putExtra("name", name);
                    intent.putExtra("voice", voice);
                    intent.putExtra("from", mNearList.get(position).getFanyiCode());
                    intent.putExtra("to", mNearList.get(position).getFanyiCode());
                    mContext.setResult(100, intent);
                    mContext.finish();
                }
            }
        });
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }
}
