/*
 * Shows two lists on the scenic detail screen: guide lines, each with a try-listen button, and
 * linked lines that open a line's detail screen. The host passes data to updateData, which fills
 * both adapters and picks between the guide list, the linked section and a full-height empty page.
 * tryListen registers a status listener on the host activity, then hands a one-item play list to
 * its AudioService; the listener's callbacks repaint rows through adapter payloads. findView must
 * run before updateData, because updateData uses the views it finds, and the host must be a
 * ScenicDetailActivity, since the audio methods cast to it.
 */
package com.gallerix.imguider.ui.scenic_detail;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.CommonAdapter;
import com.gallerix.imguider.adapter.CommonViewHolder;
import com.gallerix.imguider.adapter.ScenicDetailGuiderAdapter;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.AudioPlayerHelper;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuider;
import com.gallerix.imguider.weight.DensityUtils;
import com.gallerix.imguider.weight.RatingBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//景点详情页-解说列表
public class ScenicDetailGuiderFragment extends BaseFragment implements CommonAdapter.OnRecyclerViewItemClickListener<RpCityGuider.LinklinesBean> {

  private View view;
  private Context mContext;
  private RecyclerView lv_scenic_detail_guider;//相关讲解列表
  private ScenicDetailGuiderAdapter mScenicAdapter;//相关讲解Adapter
  private List<RpCityGuider.LinesBean> mGuiderBean = new ArrayList<>();//相关讲解数据Bean
  private ImageView img_no_data;//空页面的图
  private TextView tv_no_data;//空页面描述

  private RelativeLayout no_data_page;//没有数据的页面
  private RpCityGuider cityGuider;

  private RecyclerView recy_relevant;
  private LinearLayout ll_link;


  /**
   * Binds the linked-line rows shown in recy_relevant; clicks on these rows reach onItemClick
   * through the listener set in findView.
   */
  private CommonAdapter<RpCityGuider.LinklinesBean> commonAdapter = new CommonAdapter<RpCityGuider.LinklinesBean>(R.layout.item_relevant_line) {
    // Indexed by transport value minus one, so transport 2 selects the bus icon.
    int[] transport = new int[]{R.drawable.urbanline_foot_white, R.drawable.urbanline_bus_white,
            R.drawable.urbanline_ship_white, R.drawable.urbanline_car};//交通方式标示符

    @Override
    public void convert(CommonViewHolder holder, RpCityGuider.LinklinesBean data, int position) {
      ((SimpleDraweeView) holder.getView(R.id.spd_link_line)).setImageURI(data.getPictures());

      // A transport outside 1..4 indexes past the array; the exception is caught and the first
      // icon is shown instead.
      try {
        ((ImageView) holder.getView(R.id.img_spot)).setImageResource(transport[data.getTransport() - 1]);
      } catch (Exception e) {
        ((ImageView) holder.getView(R.id.img_spot)).setImageResource(transport[0]);
      }

      StringUtil.dealTag(data.getLabels(), (TextView) holder.getView(R.id.tv_link_tag), (TextView) holder.getView(R.id.tv_link_tag1));
      ((TextView) holder.getView(R.id.tv_link_line)).setText(data.getLinename());

      // The score is divided by 10 and rounded up, so a score of 43 gives 4.3 and then 5 stars.
      double s = Double.valueOf(data.getScore()) / 10;
      float sInt = (float) Math.ceil(s);

      ((RatingBar) holder.getView(R.id.rat_link_guider)).setStar(sInt);

      // Rows without a guide show only line info. The header, VIP badge, name, time and visit
      // count are cleared.
      if (data.getGuide() == null) {
        ((SimpleDraweeView) holder.getView(R.id.spd_relevant_header)).setImageURI((String) null);
        holder.getView(R.id.spd_relevant_vip).setVisibility(View.GONE);
        ((TextView) holder.getView(R.id.tv_line_guider_name)).setText("");
        ((TextView) holder.getView(R.id.tv_link_time)).setText("");
        ((TextView) holder.getView(R.id.tv_link_lis_num)).setText("");
        // Returning here keeps the getGuide() calls below from running on a null guide.
        return;
      }
      ((SimpleDraweeView) holder.getView(R.id.spd_relevant_header)).setImageURI(data.getGuide().getHeadimg());

      // The VIP badge shows only when vip is exactly 1; both branches set visibility so a recycled
      // row does not keep its old state.
      if (data.getGuide().getVip() == 1) {
        holder.getView(R.id.spd_relevant_vip).setVisibility(View.VISIBLE);
      } else {
        holder.getView(R.id.spd_relevant_vip).setVisibility(View.GONE);
      }


      ((TextView) holder.getView(R.id.tv_line_guider_name)).setText(data.getGuide().getRealname());
      ((TextView) holder.getView(R.id.tv_link_time)).setText(data.getTimelabel() + mContext.getString(R.string.mins));


      ((TextView) holder.getView(R.id.tv_link_lis_num)).setText("" + data.getVisits());
    }
  };

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept for the adapters, toasts and analytics events, and cast to the host activity in
    // releaseListenResource.
    mContext = context;
  }

  @Override
  public View loadView(LayoutInflater inflater, ViewGroup container) {
    // The inflated view is cached and returned again if the fragment's view is recreated.
    if (view == null)
      view = inflater.inflate(R.layout.fragment_scenic_detail_guider, container, false);
    return view;
  }

  @Override
  public void findView(View view) {
    // The adapter is created once so its data and play state survive repeated findView calls.
    if (null == mScenicAdapter) {
      mScenicAdapter = new ScenicDetailGuiderAdapter(mContext);
    }
    img_no_data = (ImageView) view.findViewById(R.id.img_no_data);
    tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
    no_data_page = (RelativeLayout) view.findViewById(R.id.no_data_page);

    lv_scenic_detail_guider = (RecyclerView) view.findViewById(R.id.lv_scenic_detail_guider);
    recy_relevant = (RecyclerView) view.findViewById(R.id.recy_relevant);
    ll_link = (LinearLayout) view.findViewById(R.id.ll_link);
    recy_relevant.setLayoutManager(new LinearLayoutManager(mContext));
    recy_relevant.setAdapter(commonAdapter);
    commonAdapter.setOnItemClickListener(this);
    lv_scenic_detail_guider.setLayoutManager(new LinearLayoutManager(mContext));
    lv_scenic_detail_guider.setAdapter(mScenicAdapter);

    mScenicAdapter.setmPlayListener(new ScenicDetailGuiderAdapter.OnTryPlayButtonClickListener() {
      @Override
      public void onListenBtnClick(View btn, int position) {
        // The row's position goes straight to tryListen, which reads the matching bean from
        // mGuiderBean.
        tryListen(position);
      }
    });

    mScenicAdapter.setGuiderClickListener(new ScenicDetailGuiderAdapter.OnScenicGuiderClickListener() {
      @Override
      public void onItemClick(int position) {
        MobclickAgent.onEvent(mContext, "6_1_2");
        // A row with no line id shows a load-failed toast; otherwise the detail screen opens with
        // the id under the "lineId" key.
        if (TextUtils.isEmpty(mGuiderBean.get(position).getLineid())) {
          Toast.makeText(mContext, mContext.getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
        } else {
          Bundle bundle = new Bundle();
          bundle.putString("lineId", mGuiderBean.get(position).getLineid());
          DetailScenicActivity.startActivity(mContext, bundle);
        }
      }
    });

    tv_no_data.setText(R.string.no_data_scenic);
    img_no_data.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.no_data_scencic));
  }


  @Override
  public void setListener() {

  }

  @Override
  public void initData() {

  }



  @Override
  public int initParentUIStyle() {
    return 0;
  }

  @Override
  public void onPause() {
    // Clears the playing row in the adapter before any audio is paused.
    mScenicAdapter.setPlayId(-1);//当前播放处理
    PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
    // Audio is stopped only when the screen is on, so a pause caused by the screen turning off
    // leaves playback running.
    boolean isScreenOn = pm.isScreenOn();
    if (isScreenOn) {
      stopListen();
    }
    super.onPause();
  }

  /**
   * 更新数据
   */
  public void updateData(RpCityGuider rpCityGuider) {
    cityGuider = rpCityGuider;
    // The list is cleared and refilled rather than replaced, because the adapter receives this
    // same list object below.
    mGuiderBean.clear();
    mGuiderBean.addAll(rpCityGuider.getLines());


    // The linked section is visible only when linked lines exist; its adapter is refreshed only in
    // that case.
    if (rpCityGuider.getLinklines() != null && rpCityGuider.getLinklines().size() > 0) {
      ll_link.setVisibility(View.VISIBLE);
      commonAdapter.refreshData(rpCityGuider.getLinklines());
    } else {
      ll_link.setVisibility(View.GONE);
    }
    // Three outcomes: no guide lines but some linked lines hides the list and the empty page;
    // neither shows the empty page stretched to the window height; guide lines present shows the
    // list.
    if (mGuiderBean.size() < 1) {
      if (rpCityGuider.getLinklines() != null && rpCityGuider.getLinklines().size() > 0) {
        no_data_page.setVisibility(View.GONE);
        lv_scenic_detail_guider.setVisibility(View.GONE);
        ll_link.setVisibility(View.VISIBLE);
      } else {
        ViewGroup.LayoutParams layoutParams = no_data_page.getLayoutParams();
        layoutParams.height = DensityUtils.windowHeight();
        no_data_page.setLayoutParams(layoutParams);
        no_data_page.setVisibility(View.VISIBLE);
        lv_scenic_detail_guider.setVisibility(View.GONE);
      }
    } else {
      no_data_page.setVisibility(View.GONE);
      lv_scenic_detail_guider.setVisibility(View.VISIBLE);
      mScenicAdapter.addData(mGuiderBean);
    }
  }


  @Override
  public void onItemClick(View v, int pos, RpCityGuider.LinklinesBean data) {
    if (TextUtils.isEmpty(data.getLineid())) {
      Toast.makeText(mContext, mContext.getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("lineId", data.getLineid());
      DetailScenicActivity.startActivity(mContext, bundle);
    }
  }

  /**
   * Pauses the service only when its current audio link equals the play path of one of this
   * fragment's guide lines, then drops the status listener.
   */
  private void stopListen() {
    ScenicDetailActivity activity = (ScenicDetailActivity) getActivity();
    if (activity == null) {
      return;
    }
    AudioService service = activity.getAudioService();
    if (service == null) {
      return;
    }
    AudioInfo tempInfo = service.getAudioHelper().getmAudioInfo();
    if (tempInfo != null && mGuiderBean != null) {
      for (RpCityGuider.LinesBean bean : mGuiderBean) {
        // Each bean needs a non-null play path here, since equals is called on it.
        if (bean.getPlaypath().equals(tempInfo.getmLink())) {
          service.pause();
          //更新UI
          mScenicAdapter.notifyDataSetChanged();
          break;
        }
      }
      // Runs whenever the service has audio info, even if no row matched, so this fragment stops
      // receiving play callbacks.
      releaseListenResource();
    }
  }

  /**
   * Position of the row currently shown as playing; -1 means none.
   */
  private int mCurrPlayPos = -1;

  private void releaseListenResource() {
    // Uses the attached context rather than getActivity(), so it relies on the context being the
    // ScenicDetailActivity.
    ScenicDetailActivity activity = (ScenicDetailActivity) mContext;
    if (activity != null) {
      activity.setOnTryListenStatusListener(null);
    }
  }

  private void tryListen(final int position) {
    ScenicDetailActivity activity = (ScenicDetailActivity) getActivity();
    if (activity == null) {
      return;
    }

    AudioService service = activity.getAudioService();
    if (service == null) {
      return;
    }
    if (mGuiderBean == null) {
      return;
    }
    final RpCityGuider.LinesBean linesBean = mGuiderBean.get(position);
    if (linesBean == null) {
      return;
    }
    // Setting a new listener replaces any earlier one; it closes over this position and bean, so
    // callbacks for other links leave the rows alone.
    activity.setOnTryListenStatusListener(new BaseActivity.OnTryListenStatusUpdate() {
      @Override
      public void onPlayStart(String link) {
        if (link.equals(linesBean.getPlaypath())) {//判断条件：link与对应的Bean解说地址相等（是不是同一条）
          if (mCurrPlayPos != -1) {//如果有别的item正在播发
            mScenicAdapter.notifyItemChanged(mCurrPlayPos, "pause");//清理其他item的运行状态
          }
          mCurrPlayPos = position;//记录当前的item的位置
          mScenicAdapter.setPlayId(position);//然后设置为播放
          mScenicAdapter.notifyItemChanged(position, "play");//使用payload 刷新当前的item为play运行状态
          MobclickAgent.onEvent(mContext, "6_0_3");
        }
      }

      @Override
      public void onPlayPaused(String link) {
        if (mGuiderBean == null) {
          return;
        }
        // Re-reads the bean at the captured position from the current list instead of using the
        // captured one.
        RpCityGuider.LinesBean linesBean = mGuiderBean.get(position);
        if (linesBean == null) {
          return;
        }
        // The play id is cleared for any paused link, before the link check; mCurrPlayPos keeps
        // its value, so a later start on another row still sends a pause payload to this one.
        mScenicAdapter.setPlayId(-1);
        MobclickAgent.onEvent(mContext, "6_0_4");
        if (link.equals(linesBean.getPlaypath())) {//判断条件：link与对应的Bean解说地址相等（是不是同一条）
          mScenicAdapter.notifyItemChanged(position, "pause");//使用payload 刷新当前的item为pause运行状态
        }
      }

      @Override
      public void onPlayComplete(String link) {
        if (link.equals(linesBean.getPlaypath())) {//判断条件：link与对应的Bean解说地址相等（是不是同一条）
          mCurrPlayPos = -1;//播放完当前的item的位置，恢复到-1（代表没有item在播发）
          mScenicAdapter.setPlayId(-1);
          mScenicAdapter.notifyItemChanged(position, "pause");//使用payload 刷新当前的item为pause运行状态
        }
      }

      @Override
      public void onPlayFailed(String link) {
        // The toast appears for any failed link, not only this row's.
        Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
        if (link.equals(linesBean.getPlaypath())) {//判断条件：link与对应的Bean解说地址相等（是不是同一条）
          mCurrPlayPos = -1;//当前的item的位置恢复到-1（代表没有item在播发）
          mScenicAdapter.setPlayId(-1);
          mScenicAdapter.notifyItemChanged(position, "pause");//使用payload 刷新当前的item为pause运行状态
        }
      }

      @Override
      public void onPlayProgressUpdate(String link, int progress, int max) {
        // The view check skips row updates once no view has been inflated.
        if (link.equals(linesBean.getPlaypath()) && view != null) {//判断条件：link与对应的Bean解说地址相等（是不是同一条）
          // Both values are integer-divided by 1000, so a progress of 65400 becomes 65.
          linesBean.setProgress(progress / 1000);
          linesBean.setDuration(max / 1000);
          mScenicAdapter.notifyItemChanged(position, "progress");
          // Sends the progress payload, then the play payload, so the row shows the new position
          // in its playing state.
          mScenicAdapter.notifyItemChanged(position, "play");
        }
      }
    });

    // Describes this row's audio as a network source with listener type 1.
    AudioInfo info = new AudioInfo();
    info.setmLink(linesBean.getPlaypath());
    info.setmForm(AudioInfo.AudioSourceFrom.NET);
    info.setListener_type(1);

    AudioPlayerHelper helper = service.getAudioHelper();
    if (helper != null) {
      List<AudioInfo> playList = new ArrayList<>();
      playList.add(info);
      // A one-item play list starting at index 0 is handed over only when the service has a
      // helper; otherwise nothing plays and the listener stays registered.
      service.setPlayList(playList, 0);
    }
  }
}
