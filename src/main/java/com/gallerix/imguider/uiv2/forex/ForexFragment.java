/*
 * Builds the converter screen as a vertical LinearLayout of ForexItemView rows and keeps them in
 * step. Rows come first from the selection saved in preferences; if that adds none, the frequent
 * currencies from the fetched list fill in. Each row reports typed amounts back here, and the
 * fragment pushes the converted base amount to every other row, or resets all rows when the input
 * is cleared. Tapping a row opens ForexListActivity to pick a replacement, and closing saves the
 * current rows back to preferences.
 */
package com.gallerix.imguider.uiv2.forex;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.forex.forex_list.ForexListActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.weight.KeyBoardUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ForexFragment extends BaseFragment implements ResultData, ForexItemView.OnCountChangeListener, ForexItemView.OnForexItemClickListener {
    private List<ForexBean> data = new ArrayList<>();
    private BaseModelV2 modelV2;

    /**
     * Full list from the latest FOREX_LIST response. It is handed to the picker so any currency
     * can be chosen, not just the ones shown.
     */
    private List<ForexBean> forexBeans = new ArrayList<ForexBean>();
    private LinearLayout mll_parent;
    private Context mContext;
    /**
     * Saved selection read in findView; setListener turns each entry into a row.
     */
    private List<ForexBean> mSelectBeans = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // Created before the view, so the request in initData has a model that reports back to
        // this fragment as ResultData.
        modelV2 = new BaseModelV2(this);
        return inflater.inflate(R.layout.module_fragment_forex, container, false);
    }

    @Override
    public void findView(View view) {
        mSelectBeans = PreferenceUtils.INSTANCE.getSelectForex();
        mll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);

        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(R.string.v2_forex_check);
        getmBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });

    }

    @Override
    public void setListener() {
        if (mSelectBeans != null) {
            for (ForexBean mSelectBean : mSelectBeans) {
                ForexItemView itemView = new ForexItemView(mContext, mSelectBean);
                itemView.setOnCountChangeListener(this);
                itemView.setItemClickListener(this);
                // The position is the row's index in mll_parent at insertion. onActivityResult
                // later uses it to find the same child again.
                itemView.setmPosition(mll_parent.getChildCount());
                mll_parent.addView(itemView);
            }

        }
    }


    @Override
    public void initData() {
        // The result arrives in SuccessData or ErrorData under the FOREX_LIST id.
        modelV2.getForexList(UrlUtil.FOREX_LIST);

    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        switch (resultId) {
            case UrlUtil.FOREX_LIST:
                if (successData instanceof List) {
                    // Stored even when rows already exist, so the picker always gets the latest
                    // full list.
                    forexBeans = (List<ForexBean>) successData;
                    data.clear();
                    // Frequent rows are added only when no saved selection produced rows, so a
                    // later response never duplicates or overrides a saved choice.
                    if (mll_parent.getChildCount() <= 0) {
                        for (int i = 0; i < forexBeans.size(); i++) {
                            ForexBean forexBean = forexBeans.get(i);
                            //展示常用汇率
                            if (forexBean.getFrequent() == 1) {
                                ForexItemView itemView = new ForexItemView(mContext, forexBean);
                                itemView.setOnCountChangeListener(this);
                                itemView.setItemClickListener(this);
                                itemView.setmPosition(mll_parent.getChildCount());
                                mll_parent.addView(itemView);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onCountChange(ForexBean forexBean, double count) {
        for (int i = 0; i < mll_parent.getChildCount(); i++) {
            ForexItemView itemView = (ForexItemView) mll_parent.getChildAt(i);
            // Matching by id leaves the row being typed in untouched. Each other row multiplies
            // count by its own rate: typing 100 in a rate-5 row sends 20, and a rate-2 row then
            // shows 40.00.
            if(itemView.getForexBean().getId()!=forexBean.getId()) {
                itemView.refreshData(count);
            }
        }

    }

    @Override
    public void onCountChangeZero(ForexBean forexBean) {
        // Unlike onCountChange, this includes the source row, so every row's hint drops to 0 and
        // every stored base amount resets.
        for (int i = 0; i < mll_parent.getChildCount(); i++) {
            ForexItemView itemView = (ForexItemView) mll_parent.getChildAt(i);
            itemView.onCountZero();
        }
    }


    /**
     * Ids as strings, in row order, sent to the picker as "select".
     */
    public ArrayList<String> getSelectData() {
        ArrayList<String> selectData = new ArrayList<>();
        for (int i = 0; i < mll_parent.getChildCount(); i++) {
            ForexItemView itemView = (ForexItemView) mll_parent.getChildAt(i);
            selectData.add(itemView.getForexBean().getId() + "");
        }
        return selectData;
    }

    public List<ForexBean> getSelectForexData() {
        List<ForexBean> selectData = new ArrayList<>();
        for (int i = 0; i < mll_parent.getChildCount(); i++) {
            ForexItemView itemView = (ForexItemView) mll_parent.getChildAt(i);
            selectData.add(itemView.getForexBean());
        }
        return selectData;
    }

    public void onClose() {
        // Saving before finishing lets the next launch rebuild the same rows in setListener. The
        // cast below requires this fragment to be hosted by ForexActivity.
        PreferenceUtils.INSTANCE.saveSelectForex(getSelectForexData());
        ((ForexActivity)mContext).finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forces the soft keyboard closed whenever the screen pauses.
        KeyBoardUtils.hideInputForce((ForexActivity) mContext);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used in onForexItemClick. Only result code 100 carries a
        // replacement, with the row index under "position" and the new bean under "data".
        if(requestCode == 200 && resultCode == 100){
            int position = data.getIntExtra("position",-1);
            ForexBean forexBean = (ForexBean) data.getSerializableExtra("data");
            if(position != -1){
                ((ForexItemView)mll_parent.getChildAt(position)).setForexBean(forexBean);
            }
        }
    }

    @Override
    public void onForexItemClick(View id, int position) {
        Intent intent = new Intent(mContext, ForexListActivity.class);
        // Sending the list as a Serializable extra requires both the list and its ForexBean
        // elements to be Serializable at runtime.
        intent.putExtra("data", (Serializable) forexBeans);
        intent.putStringArrayListExtra("select",getSelectData());
        // This is the row's mPosition, echoed back through onActivityResult so the same row gets
        // replaced.
        intent.putExtra("item",position);
        startActivityForResult(intent,200);
    }
}
