/*
 * Lists country entries in a RecyclerView, showing each entry's name in the language that
 * LanguageUtil reports along with its code, and passes the tapped entry to an OnCityItemClick
 * callback. The list is held by reference, not copied, so setDatas swaps it without notifying and
 * the caller must trigger a refresh itself.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAllCityList;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * May be null; getItemCount then reports 0 rows.
     */
    protected List<RpAllCityList.CountryBean> mDatas;
    private OnCityItemClick onCityItemClick;

    public CityAdapter(Context context, List<RpAllCityList.CountryBean> datas, OnCityItemClick onCityItemClick) {
        mContext = context;
        mDatas = datas;
        this.onCityItemClick = onCityItemClick;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<RpAllCityList.CountryBean> getDatas() {
        return mDatas;
    }

    /**
     * Returns this for chaining. No notify call is made, so visible rows change only after the
     * caller notifies the adapter.
     */
    public CityAdapter setDatas(List<RpAllCityList.CountryBean> datas) {
        mDatas = datas;
        return this;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_city, parent, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RpAllCityList.CountryBean cityBean = mDatas.get(position);

        // Simplified Chinese uses getCountry, traditional uses getFname and English uses getEname.
        // Japanese uses getJname and falls back to getEname when that is null. Any other language
        // falls back to getCountry.
        switch (LanguageUtil.getInstant().getLanguageType()){
            case CHINESE:
                holder.tvCity.setText(cityBean.getCountry());
                break;
            case F_CHINESE:
                holder.tvCity.setText(cityBean.getFname());
                break;
            case ENGLISH:
                holder.tvCity.setText(cityBean.getEname());
                break;
            case JAPANESE:
                holder.tvCity.setText(cityBean.getJname() == null ? cityBean.getEname(): cityBean.getJname());
                break;
            default:
                holder.tvCity.setText(cityBean.getCountry());
                break;
        }
        holder.tv_num.setText(cityBean.getCode());
        // The listener captures the entry bound at this moment. onCityItemClick must be non-null,
        // or a tap throws.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCityItemClick.onClick(cityBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * The item_city layout must provide tvCity, tv_num and content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity,tv_num;
        View content;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tvCity);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            content = itemView.findViewById(R.id.content);
        }
    }

    public interface OnCityItemClick{
        void onClick(RpAllCityList.CountryBean city);
    }

}
