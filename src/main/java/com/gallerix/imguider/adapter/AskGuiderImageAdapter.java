/*
 * Shows up to three picked image paths in a RecyclerView, followed by a "--" placeholder cell that
 * serves as the add-photo button. The constructor seeds the list with the placeholder. addItem
 * records a path-to-token pair and puts the path at the front, and the close icon removes an entry
 * and restores the placeholder. Taps on both the placeholder and the image cells reach the same
 * listener with the cell's string, so the listener tells them apart by the "--" value.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.ImageUtils;
import com.gallerix.imguider.weight.getLocalImageUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AskGuiderImageAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<String> data = new ArrayList<>();
    /**
     * Maps each added path to its token and is exposed through getmImageHash. Neither addItem's
     * trimming nor the close button removes entries from it.
     */
    private HashMap<String,String> mImageHash = new HashMap<>();
    private onAskGuiderImageClickListener onAskClickListener;

    public AskGuiderImageAdapter(Context mContext,onAskGuiderImageClickListener onAskClickListener){
        data.add("--");
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.onAskClickListener = onAskClickListener;
    }

    /**
     * Returns the live list, placeholder included, not a copy.
     */
    public ArrayList<String> getData() {
        return data;
    }

    public HashMap<String,String> getmImageHash() {
        return mImageHash;
    }

    /**
     * Trace from ["--"]: adding a, b and c gives [c,b,a,"--"], and size 4 drops index 3, the
     * placeholder, leaving [c,b,a]. A further add of d gives [d,c,b,a] and drops a.
     */
    public void addItem(String url,String token){
        mImageHash.put(url,token);
        data.add( 0,url);
        if (data.size() == 4){
            data.remove(3);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ask_guider_image,parent,false);
        return new AskGuiderImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AskGuiderImageViewHolder imageViewHolder = (AskGuiderImageViewHolder) holder;
        // Only a "--" in the last position is treated as the add cell. With three images there is
        // no placeholder, so every cell shows its image and close icon.
        if (position == data.size() - 1 && data.get(data.size() - 1).contains("--")){
            imageViewHolder.img_close.setVisibility(View.GONE);
            imageViewHolder.img_takePhoto.setVisibility(View.VISIBLE);
            imageViewHolder.img_upload.setVisibility(View.GONE);
        }else {
            imageViewHolder.img_close.setVisibility(View.VISIBLE);
            imageViewHolder.img_takePhoto.setVisibility(View.GONE);
            imageViewHolder.img_upload.setVisibility(View.VISIBLE);
            // The thumbnail is decoded on the binding thread each time the cell binds. Its target
            // size is one third of ImageUtils.getWidth minus 5 for both sides.
            Bitmap bitmap = ImageUtils.getImageThumbnail(data.get(position),
                    ImageUtils.getWidth(mContext) / 3 - 5,ImageUtils.getWidth(mContext) / 3 - 5);
            imageViewHolder.img_upload.setImageBitmap(bitmap);
        }

        imageViewHolder.img_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAskClickListener != null){
                    // The position is captured when the cell binds. The close handler calls
                    // notifyDataSetChanged, which rebinds every cell, so these captured positions
                    // are refreshed after each removal.
                    onAskClickListener.onAskGuiderImageClick(data.get(position));
                }
            }
        });

        imageViewHolder.img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAskClickListener != null){
                    onAskClickListener.onAskGuiderImageClick(data.get(position));
                }
            }
        });

        imageViewHolder.img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: from [c,b,a], closing b gives [c,a]. Since that has no "--", the
                // placeholder is appended to give [c,a,"--"].
                data.remove(position);
                if (data.indexOf("--") == -1){
                    data.add("--");
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 更据Uri获取图片的缩略图
     * @param uri
     * @return
     */
    private Bitmap decodeUriAsBitmap(Uri uri){
        return ImageUtils.getImageThumbnail(getLocalImageUtil.getPath(mContext,uri)
                ,ImageUtils.getWidth(mContext) / 3 - 5,ImageUtils.getWidth(mContext) / 3 - 5);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * img_upload is a SimpleDraweeView, but it is given a decoded bitmap directly rather than a
     * URI.
     */
    private class AskGuiderImageViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_close;
        private ImageView img_takePhoto;
        private SimpleDraweeView img_upload;
        public AskGuiderImageViewHolder(View itemView) {
            super(itemView);
            img_close = (ImageView) itemView.findViewById(R.id.img_close);
            img_takePhoto = (ImageView) itemView.findViewById(R.id.img_takePhoto);
            img_upload = (SimpleDraweeView) itemView.findViewById(R.id.img_upload);
        }
    }

    public interface onAskGuiderImageClickListener{
        void onAskGuiderImageClick(String path);
    }
}
