/*
 * Shows the stops of a city route as a numbered list. Each row has a numbered circle badge on a
 * 70dp picture tile, the stop name, and an icon for the transport to the next stop; that icon row
 * is hidden on the last stop. setRecordsBeen replaces the data after dropping the first record of
 * the list it is given. The adapter registers itself as every row's click listener and passes the
 * position saved in the row's tag to onItemListener.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.networkutil.requestbean.RpCityLineDetail;
import com.gallerix.imguider.weight.DensityUtils;
import com.gallerix.imguider.weight.SqucImageTagView;

import java.util.ArrayList;
import java.util.List;

public class ListenerTestAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context mContext;
    private onItemListener onItemListener;
    private int layout;
    private List<RpCityLineDetail.RecordsBean> recordsBeen =new ArrayList<>();
    /**
     * Transport icons are indexed by transport code minus one: 1 walk, 2 bus, 3 ship, 4 car.
     */
    private int[] line_img = {R.drawable.line_walk, R.drawable.line_bus, R.drawable.line_ship, R.drawable.line_car};

    public ListenerTestAdapter(Context context,int layout){
        this.mContext=context;
        this.layout=layout;
        inflater=LayoutInflater.from(context);
    }

    public void setOnItemListener(ListenerTestAdapter.onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public List<RpCityLineDetail.RecordsBean> getRecordsBeen() {
        return recordsBeen;
    }

    public void setRecordsBeen(List<RpCityLineDetail.RecordsBean> recordsBeen) {
        this.recordsBeen.clear();
        // The first record of the passed list is dropped before copying. Because remove is called
        // on the caller's list, that list loses the record too, and the argument must hold at
        // least one record.
        recordsBeen.remove(0);
        this.recordsBeen.addAll(recordsBeen);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =inflater.inflate(layout,null,false);
        ListenerHolder listenerHolder=new ListenerHolder(view,mContext);
        return listenerHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //设置监听
        holder.itemView.setTag(position);
        // The adapter itself handles row clicks, and onClick reports the position stored in the
        // tag above.
        holder.itemView.setOnClickListener(this);
        ListenerHolder listenerHolder=(ListenerHolder)holder;
        // Badge numbers start at 1, so position 0 shows "1".
        listenerHolder.tv_tag.setText((position+1)+"");

        listenerHolder.tv_title.setText(recordsBeen.get(position).getSpotname());
        String str=recordsBeen.get(position).getSpotpictures();
        // Spot pictures may be a comma-separated list, and only the first entry is shown. For
        // example, "a.jpg,b.jpg" shows a.jpg.
        if (str.contains(",")){
            String[]split = str.split(",");
            listenerHolder.img_tag.setImageURI(split[0]);
        }else{
            listenerHolder.img_tag.setImageURI(recordsBeen.get(position).getSpotpictures());
        }
        // The last stop has no next leg, so its transport row is hidden. Other rows are set
        // visible again because a recycled view may have been hidden.
        if (position==getItemCount()-1){
            listenerHolder.rl_type.setVisibility(View.GONE);
        }else{
            listenerHolder.rl_type.setVisibility(View.VISIBLE);
        }
        // Codes of 0 or below stay at index 0 (walk), and codes above 4 also fall back to walk
        // below. For example, transport 3 gives index 2, the ship icon, while transport 7 gives
        // walk.
        int line_type=0;
        if (recordsBeen.get(position).getTransport()-1>=0){
            line_type= recordsBeen.get(position).getTransport()-1;
        }
        if (line_type<line_img.length){
            listenerHolder.img_rl_type.setBackground(ContextCompat.getDrawable(mContext,line_img[line_type]));
        }else{
            listenerHolder.img_rl_type.setBackground(ContextCompat.getDrawable(mContext,line_img[0]));
        }
    }

    @Override
    public int getItemCount() {
        return recordsBeen ==null?0:recordsBeen.size();
    }

    @Override
    public void onClick(View v) {
        if(onItemListener!=null){
            // The tag holds the Integer position set during binding, which is unboxed here.
            onItemListener.onItemClick(v, (int)v.getTag());
        }
    }

  public interface  onItemListener{
        public void onItemClick(View view,int position);
    }
    private class ListenerHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_tag;
        private RelativeLayout rl_content, rl_type;
        private ImageView img_rl_type;
        private SimpleDraweeView img_tag;

        /**
         * Builds a 70dp square tile with the circle_view badge at its top-left corner and places
         * it in rl_content. img_tag is the tile's image view, so pictures load into the tile.
         */
        public ListenerHolder(View itemView, Context mContext) {
            super(itemView);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            rl_type = (RelativeLayout) itemView.findViewById(R.id.rl_type);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            img_rl_type = (ImageView) itemView.findViewById(R.id.img_rl_type);
            SqucImageTagView img_border = new SqucImageTagView(mContext);
            img_border.setBgImageWidthHeight(DensityUtils.dp2px(70));
            View view = LayoutInflater.from(mContext).inflate(R.layout.circle_view, null, false);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            img_border.addLeftTopTag(view, DensityUtils.dp2px(15), 2, 4);
            rl_content.addView(img_border);
            img_tag = img_border.getImg_squc();
        }
    }
}
