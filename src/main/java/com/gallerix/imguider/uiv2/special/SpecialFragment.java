/*
 * Shows one line (a set of audio records) on a page with a collapsing header. initData has an
 * AudioPlayFragSourceModel load the LineBean for the "lineid" argument, and its success callback
 * fills the banner, guide info, counters and record list through uiInit. Two tabs switch the list
 * between server order and newest-first. Download taps go through download (login check, then
 * mobile-data consent) and then reDownload, which acts on the model's route status. While the
 * fragment is resumed, a DownloadStatusReceiver callback writes per-record status back into
 * scenicBean's records and refreshes their rows.
 */
package com.gallerix.imguider.uiv2.special;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.db.RecordContract;
import com.gallerix.imguider.download.AudioDownloadManager;
import com.gallerix.imguider.download.DownloadStatusReceiver;
import com.gallerix.imguider.ui.guider_detail.GuiderDetailActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.playaudio.AudioPlayFragSourceModel;
import com.gallerix.imguider.ui.playaudio.citytour.CustomBannerImageLoader;
import com.gallerix.imguider.uiv2.album_details.AlbumDetailsActivity;
import com.gallerix.imguider.uiv2.album_details.SpecialPageAdapter;
import com.gallerix.imguider.utils.ArrayUtils;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.NetStatusUtils;
import com.gallerix.imguider.utils.PreferenceCacheUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.ShareUrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;
import com.gallerix.imguider.weight.DensityUtils;
import com.gallerix.imguider.weight.ShareDialog;
import com.gallerix.imguider.weight.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpecialFragment extends BaseFragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Newest-first copy of the line's records, shown by the "newly" tab; only uiInit fills it.
     */
    private List<RecordBean> sortData = new ArrayList<>();
    /**
     * Server-order copy of the line's records, shown by the "default" tab; it holds the same
     * RecordBean objects as scenicBean, so status changes show in every tab.
     */
    private List<RecordBean> orgData = new ArrayList<>();

    private Context mContext;
    private TextView tv_line_name, tv_guider_name, tv_default, tv_newly;
    private SimpleDraweeView img_header;
    private RecyclerView recy_special;
    private SpecialPageAdapter pageAdapter;
    private Banner top_banner;
    /**
     * Banner URLs, reused across loads; uiInit clears the list before refilling it so images don't
     * pile up.
     */
    private List<String> imgs = new ArrayList<>();
    private ImageView img_vip;
    private ImageView img_top_back, img_top_share;
    private TextView tv_top_bg, tv_title;
    private RelativeLayout linear_base_frag_title;
    private TextView tv_comment, tv_record, tv_lis, tv_follow;
    private TextView tv_des, tv_download;
    private RewardHelper helper;
    private FrameLayout fl_mask;
    private AppBarLayout abl_scenic_detail;
    private ShareDialog shareDialog;
    private ImageView share_icon;
    private RelativeLayout ll_top_menu_mask;

    /**
     * Stays null until initData gets a non-empty lineid; reDownload checks it, so downloads do
     * nothing before then.
     */
    protected AudioPlayFragSourceModel mModel;
    /**
     * The loaded line, null until the model's onSucceed; click handlers and download paths check
     * it before use.
     */
    private LineBean scenicBean;
    /**
     * Used only when a download completes, to look up the stored file path of a record.
     */
    private SQLiteDatabase mDB;

    public SpecialFragment() {
    }

    /**
     * mContext is the host activity; the casts to SpecialActivity in loadView and onClick throw
     * unless the host is a SpecialActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Runs after onAttach, so mContext is already set when the reward helper and share dialog are
     * built from it.
     */
    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        helper=new RewardHelper(mContext);
        shareDialog = new ShareDialog((SpecialActivity) mContext);
        return inflater.inflate(R.layout.fragment_special, container, false);
    }

    /**
     * Binds the views and wires the adapter. Each of the three title-bar views gets a fixed 50dp
     * height before resizeTitleBar runs on it. The default tab starts highlighted because the
     * adapter first shows the server-order list.
     */
    @Override
    public void findView(View view) {
        top_banner = view.findViewById(R.id.top_banner);
        ImageScaleUtils.rectangleScale(top_banner, 0);
        top_banner.setImageLoader(new CustomBannerImageLoader());
        pageAdapter = new SpecialPageAdapter();
        abl_scenic_detail = view.findViewById(R.id.abl_scenic_detail);
        recy_special = view.findViewById(R.id.recy_special);
        recy_special.setLayoutManager(new LinearLayoutManager(mContext));
        recy_special.setAdapter(pageAdapter);
        recy_special.setNestedScrollingEnabled(true);
        img_header = view.findViewById(R.id.img_header);
        img_vip = view.findViewById(R.id.img_vip);
        tv_line_name = view.findViewById(R.id.tv_line_name);
        tv_guider_name = view.findViewById(R.id.tv_guider_name);
        tv_des = view.findViewById(R.id.tv_des);
        tv_record = view.findViewById(R.id.tv_record);
        tv_lis = view.findViewById(R.id.tv_lis);
        tv_follow = view.findViewById(R.id.tv_follow);
        tv_comment = view.findViewById(R.id.tv_comment);
        tv_default = view.findViewById(R.id.tv_default);
        tv_newly = view.findViewById(R.id.tv_newly);
        tv_download = view.findViewById(R.id.tv_download);
        img_top_share = view.findViewById(R.id.img_top_share);
        img_top_back = view.findViewById(R.id.img_top_back);
        share_icon = view.findViewById(R.id.share_icon);
        tv_title = view.findViewById(R.id.tv_title);
        ll_top_menu_mask = view.findViewById(R.id.ll_top_menu_mask);
        fl_mask = view.findViewById(R.id.fl_mask);
        tv_top_bg = view.findViewById(R.id.tv_top_bg);
        linear_base_frag_title = view.findViewById(R.id.linear_base_frag_title);
        linear_base_frag_title.getLayoutParams().height = DensityUtils.dp2px(50);
        tv_top_bg.getLayoutParams().height = DensityUtils.dp2px(50);
        ll_top_menu_mask.getLayoutParams().height = DensityUtils.dp2px(50);
        resizeTitleBar(linear_base_frag_title);
        resizeTitleBar(tv_top_bg);
        resizeTitleBar(ll_top_menu_mask);
        view.findViewById(R.id.ll_gift).setOnClickListener(this);
        view.findViewById(R.id.ll_top_back).setOnClickListener(this);
        view.findViewById(R.id.ll_top_menu).setOnClickListener(this);
        tv_default.setTextColor(ContextCompat.getColor(mContext,R.color.theme_color));

    }

    /**
     * The row download and row click both pass an adapter position, which indexes whichever list
     * the adapter shows at that moment (the line's own list, orgData or sortData).
     */
    @Override
    public void setListener() {
        tv_default.setOnClickListener(this);
        tv_newly.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        img_header.setOnClickListener(this);
        pageAdapter.setOnItemDownload(new SpecialPageAdapter.OnItemDownload() {
            @Override
            public void onItemDown(int position, RecordBean item) {
                download(position);

            }
        });
        // Nothing happens before the line has loaded; afterwards the row's position in the shown
        // list and the line id go to AlbumDetailsActivity.
        pageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (scenicBean != null) {
                    Intent intent = new Intent(getContext(), AlbumDetailsActivity.class);
                    intent.putExtra("fromlist", true);
                    intent.putExtra("position", position);
                    intent.putExtra("lineid", scenicBean.getLineid());
                    startActivityForResult(intent, 0);
                }
            }
        });

    }

    /**
     * Only delegates; the result from AlbumDetailsActivity is not used here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The download callback is registered on each resume and cleared in onPause, so row updates
     * only arrive while the page is in the foreground.
     */
    @Override
    public void onResume() {
        abl_scenic_detail.addOnOffsetChangedListener(this);
        DownloadStatusReceiver.getInstance().setDownloadStatusCallback(new DownloadStatusReceiver.DownloadStatusCallback() {
            @Override
            public void onDownloadStart(AudioInfo info) {

            }

            @Override
            public void onDownloadPaused(AudioInfo info) {

            }

            // Marks the route with status 1204 in the model and the record with 1003 in the list.
            @Override
            public void onDownloadFailure(AudioInfo info) {
                mModel.updateRouteStatus(1204, false);
                updateDLStatus(info, 1003, -1);
            }

            // progress here is the progress of the whole line, shown on the download button; at
            // 100 the route status is set to 1203 and the record is marked 1002, which triggers
            // the file-path lookup.
            @Override
            public void onDownloadComplete(AudioInfo info, final int progress) {
                updateTotalDLProgress(progress);
                if (progress == 100) {
                    if (mModel != null) {
                        mModel.updateRouteStatus(1203, false);
                    }
                }
                updateDLStatus(info, 1002, -1);
            }

            // Per-record progress goes into the matching beans with status 1001.
            @Override
            public void onDownloadProgressUpdate(AudioInfo info, final int progress) {
                updateDLStatus(info, 1001, progress);
            }

            @Override
            public void onDownloadCanceled(AudioInfo info) {
                updateDLStatus(info, 1005, -1);
            }
        });

        super.onResume();
    }

    @Override
    public void onDestroy() {
        abl_scenic_detail.removeOnOffsetChangedListener(this);
        super.onDestroy();
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and negative as it collapses, so
     * -alpha is the opacity of the title bar. For example, with a total scroll range of 1000 the
     * divisor is 200. An offset of -60 gives an opacity of 0.3, which keeps white icons; -100
     * gives 0.5, which switches to dark icons and title text.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float alpha = 1.0f * verticalOffset / (abl_scenic_detail.getTotalScrollRange() - 800);
        tv_top_bg.setAlpha(-alpha);
        tv_title.setAlpha(-alpha);
        if (-alpha < 0.4) {
            img_top_back.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_back));
            img_top_share.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_share));
            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
            img_top_back.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_black_arrow));
            img_top_share.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_black_share));
        }

    }

    /**
     * With no "lineid" argument nothing is loaded, mModel stays null and the first-open mask is
     * not shown.
     */
    @Override
    public void initData() {
        String lineid = getArguments().getString("lineid", "");
        if (!TextUtils.isEmpty(lineid)) {
            mDB = BaseApplication.getBaseApplication().getDBInstance();
            mModel = new AudioPlayFragSourceModel(lineid, 4, new AudioPlayFragSourceModel.APModelCallback() {
                @Override
                public void onFailed(int type) {
                    hideLoadingNoBack();
                }

                // scenicBean is set before uiInit, so click handlers can use the line as soon as
                // its UI is filled.
                @Override
                public void onSucceed(LineBean routeBean) {
                    hideLoadingNoBack();
                    updateDownloadBtnIcon(routeBean.getStatus());
                    scenicBean = routeBean;
                    uiInit(routeBean);//更新ui
                }
            });
            mModel.start();
            mModel.setOnRouteStatusChangeListener(new AudioDownloadManager.RouteDownloadStatusChangeListener() {
                @Override
                public void onStatusChanged(String routeID, int status) {
                    updateDownloadBtnIcon(status);//更新下载button状态
                }
            });
            // The mask shows until it is tapped once; the tap saves "open" under "special", so
            // later visits skip it. Language types other than the three listed leave share_icon
            // unchanged.
            String isOpen = PreferenceCacheUtils.INSTANCE.getOpenPageData("special");
            if (TextUtils.isEmpty(isOpen)) {
                fl_mask.setVisibility(View.VISIBLE);
                switch (LanguageUtil.getInstant().getLanguageType()) {
                    case CHINESE:
                        share_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_share_firend_j));
                        break;
                    case ENGLISH:
                        share_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_share_firend_e));
                        break;
                    case F_CHINESE:
                        share_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_share_firend_f));
                        break;
                }
                fl_mask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fl_mask.setVisibility(View.GONE);
                        PreferenceCacheUtils.INSTANCE.saveOpenPageData("special", "open");
                    }
                });
            }
        }
    }

    @Override
    public int initParentUIStyle() {
        return 3;
    }

    /**
     * The adapter gets the line's own record list, which is the same list updateDLStatus changes;
     * orgData and sortData copy only the references, so every tab shows the same bean objects.
     */
    private void uiInit(LineBean lineBean) {
        if (lineBean != null) {
            helper.setData(lineBean.getLineid(), lineBean.getUnionid());
            pageAdapter.setNewData(lineBean.getRecords());
            imgs.clear();
            // Pictures come as one comma-separated string, so "a.jpg,b.jpg" gives two banner
            // images.
            String[] data = lineBean.getPictures().split(",");
            Collections.addAll(imgs, data);
            top_banner.setImages(imgs);//轮播图
            top_banner.start();
            img_header.setImageURI(lineBean.getGuide().getHeadimg());
            // A vip value of "0" hides the badge and any other value shows it; if the guide or vip
            // is null, the badge's visibility is left as it was.
            if (lineBean.getGuide() != null && lineBean.getGuide().getVip() != null) {
                if (lineBean.getGuide().getVip().equals("0")) {
                    img_vip.setVisibility(View.GONE);
                } else {
                    img_vip.setVisibility(View.VISIBLE);
                }
            }
            tv_line_name.setText(lineBean.getLinename());
            tv_guider_name.setText(lineBean.getGuide().getRealname());
            // Concatenating with "" turns the value into a string, so it is shown as text;
            // setText(int) would look it up as a resource id instead.
            tv_comment.setText("" + lineBean.getCommentnum());
            tv_lis.setText("" + lineBean.getVisits());
            tv_follow.setText("" + lineBean.getFavourcount());
            tv_des.setText(lineBean.getLinedesc());
            tv_record.setText("" + lineBean.getRecordcount());
            tv_title.setText(lineBean.getLinename());
            sortData.clear();
            orgData.clear();
            // sortList reorders the list it is given in place, so it gets a copy: the line's own
            // list, which the adapter shows, and orgData keep the server order of the "default" tab.
            orgData.addAll(lineBean.getRecords());
            // Lists of zero or one record are already in order, so only longer lists are copied
            // and sorted.
            if (lineBean.getRecords().size() > 1) {
                sortData.addAll(sortList(new ArrayList<>(lineBean.getRecords())));
            } else {
                sortData.addAll(lineBean.getRecords());
            }


        }

    }

    /**
     * Clearing the callback stops download events from reaching this fragment's views while it is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        DownloadStatusReceiver.getInstance().setDownloadStatusCallback(null);

    }

    /**
     * 按创建时间倒序排序
     */
    public List<RecordBean> sortList(List<RecordBean> datas) {
        //创建Comparator对象
        Comparator<RecordBean> comparator = new Comparator<RecordBean>() {
            @Override
            public int compare(RecordBean o1, RecordBean o2) {
                // Creation times are compared as Long objects.
                Long time1 = o1.getCreatetime();
                Long time2 = o2.getCreatetime();
                // The comparator sorts in ascending order and is reversed in the sort call, so
                // times 100, 300, 200 come out as 300, 200, 100.
                return time1.compareTo(time2);
            }
        };
        //把实体类进行排序
        Collections.sort(datas, Collections.reverseOrder(comparator));
        // Returns the same list it was given, now sorted in place.
        return datas;
    }

    /**
     * The tab cases swap the adapter's data and text colours; once a tab has been tapped, the
     * adapter holds orgData or sortData rather than the line's own list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_header:
                if (scenicBean != null) {
                    Intent intent = new Intent(mContext, GuiderDetailActivity.class);
                    intent.putExtra("guiderid", scenicBean.getGuide().getGuideid());
                    mContext.startActivity(intent);
                }
                break;
            case R.id.ll_gift:
                helper.showDialog();
                break;
            case R.id.ll_top_back:
                ((SpecialActivity) mContext).finish();
                break;
            // The whole comma-separated pictures string is passed to the share dialog as is.
            case R.id.ll_top_menu:
                if (scenicBean != null) {
                    shareDialog.setWebShareData(ShareUrlUtil.getInstance().getSpecialShareUrl(scenicBean.getLineid()),
                            scenicBean.getPictures(), scenicBean.getLinename(), scenicBean.getLinedesc());
                    shareDialog.getBottomSheetDialog().show();
                }
                break;
            case R.id.tv_default:
                tv_default.setTextColor(ContextCompat.getColor(mContext,R.color.theme_color));
                tv_newly.setTextColor(ContextCompat.getColor(mContext,R.color.text_title_sub_content_menu));
                pageAdapter.setNewData(orgData);
                break;
            // -1 asks reDownload for every record of the line rather than a single row.
            case R.id.tv_download:
                download(-1);
                break;
            case R.id.tv_newly:
                tv_newly.setTextColor(ContextCompat.getColor(mContext,R.color.theme_color));
                tv_default.setTextColor(ContextCompat.getColor(mContext,R.color.text_title_sub_content_menu));
                pageAdapter.setNewData(sortData);
                break;
            default:
                break;
        }
    }

    //TODO: 更新下载button状态,需重写
    public void updateDownloadBtnIcon(int status) {

    }

    /**
     * A user counts as logged in only if both the saved user info and its token are non-null;
     * otherwise the login screen opens and nothing is downloaded.
     */
    public void download(final int index) {
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null && PreferenceUtils.INSTANCE.getLoginUserInfo().getToken() != null) {
            // 非WiFi且有网络时先询问是否使用移动网络下载
            if (NetStatusUtils.getNetType(getContext()) != 1 && NetStatusUtils.getNetType(getContext()) != -1) {
                // Consent is saved only on the positive button, so after a cancel the question
                // comes back on the next download tap.
                if (!PreferenceUtils.INSTANCE.getBoolean("mobile_net_download_key", false)) {
                    // The dialog is built on the application's mCurrentContext rather than on this
                    // fragment's context.
                    MaterialDialog dialog = new MaterialDialog.Builder(BaseApplication.getBaseApplication().mCurrentContext)
                            .title(R.string.tips)
                            .content(R.string.using_mobile_work_dowload)
                            .negativeText(R.string.cancle)
                            .canceledOnTouchOutside(false)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            })
                            .positiveText(R.string.ensure)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The download starts before the consent flag is saved; both
                                    // happen on the same tap.
                                    reDownload(index);
                                    PreferenceUtils.INSTANCE.saveBoolean("mobile_net_download_key", true);
                                }
                            }).build();
                    dialog.show();
                } else {
                    reDownload(index);

                }
            } else {
                reDownload(index);
            }
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Does nothing until the model, the line and its record list all exist. The route status
     * decides the model call, and status values not listed in the switch do nothing.
     */
    private void reDownload(int index) {
        if (mModel != null && scenicBean != null && scenicBean.getRecords() != null) {
            updateDownloadBtnIcon(mModel.getRouteStatus());
            List<RecordBean> records = new ArrayList<>();
            // An index of -1 means the whole line was requested. Any other value is an adapter
            // position and must be a valid index into the adapter's current data.
            if (index == -1) {
                records = scenicBean.getRecords();
            } else {
                records.add(pageAdapter.getData().get(index));
            }
            switch (mModel.getRouteStatus()) {
                case 0:    //未下载,点击后下载
                    mModel.download(scenicBean, records);
                    cacheLineImage(scenicBean);
                    break;
                // With index -1, records is the whole line list, so pauseDownload is reached only
                // when the line has no records; a single row (index 0 or more) is passed to
                // downloadAudioOnly.
                case 1202:   //下载中
                    if (records == null || records.isEmpty()) {
                        mModel.pauseDownload();
                        break;
                    }
                    if (index >= 0) {
                        mModel.downloadAudioOnly(records);

                    }
                    break;
                case 1205:   //下载暂停
                    mModel.resumeDownload(records);
                    break;
                // Retry and update always use the whole line, whatever index was tapped.
                case 1204:  //下载失败
                    //点击后重新下载
                    mModel.retryOrUpdate(scenicBean.getRecords());
                    break;
                case 1206:     //需要更新,点击后开始更新
                    mModel.retryOrUpdate(scenicBean.getRecords());
                    break;
            }
        }
    }

    /**
     * Applies one download event to every record whose id matches info's record id. Status 1001
     * also stores progress, and 1002 also stores the downloaded file path. Every status is saved
     * on the bean.
     */
    private void updateDLStatus(AudioInfo info, int status, int progress) {
        if (isRecordsEmpty() || info == null) {
            return;
        }
        String id = info.getRecordId();

        // The loop does not stop at the first match, so every record carrying this id is updated.
        // Its row is refreshed by its index in the adapter's current data.
        for (int i = 0; i < scenicBean.getRecords().size(); i++) {
            RecordBean bean = scenicBean.getRecords().get(i);
            if (id != null && bean != null && bean.getId().equals(id)) {
                switch (status) {
                    case 1001:
                        bean.setDownloadProgress(progress);
                        break;
                    // If the database has no path for this record id, the record keeps its
                    // previous playpath.
                    case 1002:
                        RecordContract contract = RecordContract.getInstance();
                        String path = contract.getFilePathByRecordId(id, mDB);
                        if (path != null) {
                            bean.setPlaypath(path);
                        }
                        break;
                }
                bean.setDownloadStatus(status);
                // Because the adapter's lists hold the same bean objects, indexOf finds the row in
                // whichever tab is shown; a bean missing from the shown list gives -1.
                updateSingleDLProgress(pageAdapter.getData().indexOf(bean));
            }
        }
    }

    /**
     * Collects the line's banner pictures, each record's map and its spot pictures, then asks
     * Fresco to prefetch each URL into the disk cache. It runs only when the first download of a
     * line starts. Duplicate URLs are not removed, so a URL is requested once per occurrence.
     */
    private void cacheLineImage(LineBean line) {
        if (line != null) {
            List<String> images = new ArrayList<>();
            ArrayUtils.addSplitedStringToList(line.getPictures(), images);
            List<RecordBean> records = line.getRecords();
            if (records != null && !records.isEmpty()) {
                for (RecordBean bean : records) {
                    if (bean != null) {
                        if (bean.getMap() != null && !bean.getMap().isEmpty()) {
                            images.add(bean.getMap());
                        }
                        ArrayUtils.addSplitedStringToList(bean.getSpotpictures(), images);
                    }
                }
            }

            if (images != null && !images.isEmpty()) {
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                for (String img : images) {
                    imagePipeline.prefetchToDiskCache(ImageRequest.fromUri(img), null);
                }
            }
        }
    }

    /**
     * True when the line is not loaded or has no records; updateDLStatus uses it to ignore events
     * that arrive before the data.
     */
    boolean isRecordsEmpty() {
        return scenicBean == null || scenicBean.getRecords() == null || scenicBean.getRecords().isEmpty();
    }

    /**
     * position is an index into the adapter's current data, as computed in updateDLStatus.
     */
    public void updateSingleDLProgress(int position) {
        pageAdapter.notifyItemChanged(position);
    }

    /**
     * The whole-line progress shows on the download button; for example, 45 is shown as "45%".
     */
    public void updateTotalDLProgress(int progress) {
        tv_download.setText(progress + "%");
    }
}
