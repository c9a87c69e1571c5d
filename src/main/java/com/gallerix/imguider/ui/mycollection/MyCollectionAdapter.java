/*
 * Binds the user's collected guides to list rows showing avatar, name, a certification badge for
 * VIP entries and a follow icon. Tapping the follow icon sends a collection toggle request with
 * the stored login token, and the server's state field decides whether the icon turns red or blue.
 * Per-row follow state lives in mMarker, a list parallel to mSource that getItemCount rebuilds
 * whenever the sizes differ. Row clicks go through the adapter's own onClick, which reads the
 * position stored in the row's tag and forwards it to the registered OnItemClickListener.
 */
package com.gallerix.imguider.ui.mycollection;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.RqUserCollection;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.MyCollectionBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.ViewHolder> implements View.OnClickListener{

    public static final String TAG = LogUtils.makeLogTag(MyCollectionAdapter.class);

    private List<MyCollectionBean> mSource;
    private Context mContext;

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickLietener;
    }

    public void setOnItemClickListener(OnItemClickListener mItemCliclLietener) {
        this.mOnItemClickLietener = mItemCliclLietener;
    }

    private OnItemClickListener mOnItemClickLietener;

    /**
     * The adapter keeps the caller's list reference, so rows read whatever that list holds at bind
     * time.
     */
    public MyCollectionAdapter(Context mContext,List<MyCollectionBean> mSource) {
        this.mContext = mContext;
        this.mSource = mSource;
    }

    public List<MyCollectionBean> getSource() {
        return mSource;
    }

    /**
     * Swapping the source does not notify the RecyclerView; the markers are rebuilt on the next
     * getItemCount only if the new size differs.
     */
    public void setSource(List<MyCollectionBean> mSource) {
        this.mSource = mSource;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout mOverallView = (LinearLayout)LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_frag_mycollection,parent,false);
        // Every row shares the adapter as its click listener; the position is recovered from the
        // tag set in onBindViewHolder.
        mOverallView.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(mOverallView);
        return viewHolder;
    }

    /**
     * One flag per source row: true shows the red follow icon and false the blue one. It is filled
     * in getItemCount, so binding relies on that having run for the current source size.
     */
    private List<Boolean> mMarker;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(mSource == null || mSource.isEmpty()){
            return;
        }
        // The tag is refreshed on every bind, so a recycled row reports its current position when
        // clicked.
        holder.mOverAllView.setTag(position);
        final MyCollectionBean collection = mSource.get(position);
        if(collection != null){
            Uri uri = Uri.parse(collection.getHeadimg());
            holder.mGuiderIcon.setImageURI(uri);
            holder.mGuiderName.setText(collection.getRealname());
            // Only a vip value of exactly "1" shows the badge and certificate text; null or any
            // other value hides both with INVISIBLE, so the row keeps its layout space.
            if (collection.getVip() != null && collection.getVip().equals("1")) {
                holder.mAuthIcon.setImageResource(R.drawable.guider_icon);
                holder.mTvAuth.setVisibility(View.VISIBLE);
                holder.mTvAuth.setText(collection.getCertificate());
                holder.mAuthIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mTvAuth.setVisibility(View.INVISIBLE);
                holder.mAuthIcon.setVisibility(View.INVISIBLE);
            }
            holder.mCollectionIcon.setSelected(true);
            holder.mCollectionIcon.setImageResource(mMarker.get(position)
                    ? R.drawable.followingred : R.drawable.followingblue);
            holder.mCollectionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon stays disabled until the request answers, which blocks repeated
                    // taps from sending overlapping toggle requests for the same guide.
                    holder.mCollectionIcon.setEnabled(false);
                    LogUtils.loggerDebug(TAG,"sda " + holder.mCollectionIcon.isSelected());
                    RpLoginInfo info = PreferenceUtils.INSTANCE.getLoginUserInfo();
                    String token = null;
                    if(info != null) {
                        token = info.getToken();
                    }
                    RqUserCollection rq = new RqUserCollection();
                    rq.setFavourtype("guider");
                    // The request names the guide by its guide id with favour type "guider"; the
                    // token stays null when no login info is stored.
                    rq.setFavourid(collection.getGuideid());
                    RealHttpInstance.userCollection(rq, token, new RealCallback() {
                        @Override
                        public void onSuccess(NormalResult<Call, Response> result) {
                            try {
                                JSONObject jroot = new JSONObject(result.getData());
                                String state = jroot.getString("state");
                                // The icon is only touched while the holder still shows this row.
                                boolean bound = holder.getAdapterPosition() == position;
                                // For example, state "1" stores true and shows red, while "0"
                                // stores false and shows blue. Any other state leaves both the
                                // marker and the icon unchanged.
                                if (state.equals("1")){
                                    mMarker.set(position,true);
                                    if (bound) {
                                        holder.mCollectionIcon.setImageResource(R.drawable.followingred);
                                    }
                                }else if (state.equals("0")){
                                    mMarker.set(position,false);
                                    if (bound) {
                                        holder.mCollectionIcon.setImageResource(R.drawable.followingblue);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached after a successful parse and also after a JSON error, so the
                            // icon is always re-enabled once a response arrives.
                            holder.mCollectionIcon.setEnabled(true);
                        }

                        @Override
                        public void onFailure(NormalFailed<Call> error) {
                            holder.mCollectionIcon.setEnabled(true);
                            Toast.makeText(mContext,"网络异常",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With 5 source items and no markers yet, this builds five true flags. If the source then
        // grows to 6, all six are rebuilt as true, discarding earlier toggles.
        if(mSource != null && (mMarker == null || mMarker.size() != mSource.size())) {
            mMarker = new ArrayList<Boolean>();
            for (int i = 0; i < mSource.size(); i++){
                mMarker.add(true);
            }
        }

        return mSource == null ? 0 : mSource.size();
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if(mOnItemClickLietener != null){
            mOnItemClickLietener.onItemClickListener(v,position);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout mOverAllView;
        public SimpleDraweeView mGuiderIcon;
        public ImageView mAuthIcon,mCollectionIcon;
        public TextView mTvAuth, mGuiderName;

        /**
         * AutoUtils scales the inflated row before the child views are looked up.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            mOverAllView = (LinearLayout)itemView;
            mGuiderIcon = (SimpleDraweeView)itemView.findViewById(R.id.iv_icon_guider);
            mAuthIcon = (ImageView)itemView.findViewById(R.id.iv_auth_icon);
            mCollectionIcon = (ImageView)itemView.findViewById(R.id.iv_collection);
            mTvAuth = (TextView)itemView.findViewById(R.id.tv_auth);
            mGuiderName = (TextView)itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener{
        void onItemClickListener(View v,int position);
    }
}
