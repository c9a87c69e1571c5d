/*
 * Drives the album details screen as the view half of a presenter contract. It inflates the
 * layout, wires clicks and the seek bar to the presenter, and redraws header, banner, comments,
 * record list, playback and download state when the presenter calls back. The presenter arrives
 * through initPresenter and is dereferenced without null checks in the lifecycle and click
 * handlers, so it has to be set before those run. initData reads the host activity's intent, then
 * starts the presenter and asks it to fetch the album. The record list sits in a bottom sheet
 * built once in findView, and below API 23 the playback-rate button is reused as a download
 * control.
 */
package com.gallerix.imguider.uiv2.album_details;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.playaudio.citytour.CustomBannerImageLoader;
import com.gallerix.imguider.ui.user_comments.UserCommentsActivity;
import com.gallerix.imguider.uiv2.album_edit_comment.AlbumCommentEditActivity;
import com.gallerix.imguider.uiv2.special.RewardHelper;
import com.gallerix.imguider.utils.ArrayUtils;
import com.gallerix.imguider.utils.ScreenTools;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;
import com.gallerix.imguider.weight.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailsFragment extends BaseFragment implements View.OnClickListener, AlbumDetailsContract.View {
    private static final String TAG = "AlbumDetailsFragment";

    /**
     * Header views are filled by uiInitAlbum once the presenter has album data; until then they
     * show their layout defaults.
     */
    SimpleDraweeView iv_guider_head;
    ImageView iv_official;
    TextView tv_guider_name;
    SimpleDraweeView iv_album_icon;
    TextView tv_album_name;
    TextView tv_album_guider_name;

    TextView tv_album_desc_title;
    TextView tv_album_description;
    Banner banner_album;
    RecyclerView rv_record;
    TextView tv_album_comment_title;
    RecyclerView rv_album_comment;
    /**
     * Stays null until uiInitAlbum receives a non-null record list; uiSort checks for that null
     * before replacing the data.
     */
    SpecialPageAdapter mRecordAdapter;

    ImageView ic_comment_bottom;
    ImageView ic_gift;
    TextView tv_edit_comment;
    TextView tv_comment_count_bottom;

    /**
     * iv_album_play_rate cycles the playback rate on API 23 and up, but shows download state and
     * starts downloads below it.
     */
    ImageView iv_album_play_previous, iv_album_play, iv_album_play_next, iv_album_play_rate, iv_album_like,iv_album_menu;
    LinearLayout linear_reword;

    AppCompatSeekBar seekBar;
    TextView tv_time_left, tv_time_right;
    TextView tv_download_progress;

    /**
     * The sheet view, its order and download buttons, and rv_record are inflated once in findView
     * and reused each time the menu opens.
     */
    View sheet_view;
    BottomSheetDialog mBottomSheetDialog;
    TextView tv_default_order, tv_latest_order, tv_download_all;

    /**
     * Created lazily on the first reword call and then reused, with setData refreshing its line
     * and user ids each time.
     */
    RewardHelper mRewordHelp;

    /**
     * Only the first showLoading uses the full loading view; every later call uses the
     * no-background variant.
     */
    private boolean first = true;

    AlbumDetailsContract.Presenter mPresenter;
    /**
     * Last position drawn by uiInitRecord; -1 differs from every list index, so the first call
     * always draws the banner and description.
     */
    int mOldPos = -1;

    /**
     * The arguments are attached here, but initData reads its inputs from the host activity's
     * intent rather than from this bundle.
     */
    public static AlbumDetailsFragment newInstance(Bundle args) {
        AlbumDetailsFragment fragment = new AlbumDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root's layout params do not come from the container.
        return inflater.inflate(R.layout.fragment_album_details_layout, null);
    }

    @Override
    public void findView(View view) {
        getMenuBtn().setVisibility(View.INVISIBLE);
        banner_album = view.findViewById(R.id.banner_album);
        // The banner needs its image loader before uiInitRecord passes it image URLs.
        banner_album.setImageLoader(new CustomBannerImageLoader());

        tv_guider_name = view.findViewById(R.id.tv_guider_name_ap_frag);

        iv_guider_head = view.findViewById(R.id.iv_guider_ic_ap_frag);
        iv_guider_head.setOnClickListener(this);

        iv_official = view.findViewById(R.id.iv_official);

        seekBar = view.findViewById(R.id.seek_bar);
        // Only the release of the thumb seeks. Dragging itself sends nothing, so the presenter
        // gets one seek per gesture.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress is in the same units that updateMax set as the maximum, so it can
                // be handed to the presenter unchanged.
                mPresenter.seekTo(seekBar.getProgress());
            }
        });

        tv_download_progress = view.findViewById(R.id.tv_download_progress);

        tv_time_left = view.findViewById(R.id.tv_time_left);
        tv_time_right = view.findViewById(R.id.tv_time_right);

        iv_album_menu = view.findViewById(R.id.iv_album_menu);
        iv_album_menu.setOnClickListener(this);

        iv_album_play_previous = view.findViewById(R.id.iv_album_play_previous);
        iv_album_play_previous.setOnClickListener(this);

        iv_album_play = view.findViewById(R.id.iv_album_play);
        iv_album_play.setOnClickListener(this);

        iv_album_play_next = view.findViewById(R.id.iv_album_play_next);
        iv_album_play_next.setOnClickListener(this);

        iv_album_play_rate = view.findViewById(R.id.iv_album_play_rate);
        iv_album_play_rate.setOnClickListener(this);
        // The same API 23 threshold is checked in onClick and updateDownloadBtnIcon, so the
        // starting icon matches what a tap will do: rate toggle or download.
        if (Build.VERSION.SDK_INT >= 23) {
            iv_album_play_rate.setImageResource(R.drawable.ic_play_rate_100);
        } else {
            iv_album_play_rate.setImageResource(R.drawable.ic_down_start_new);
        }


        iv_album_icon = view.findViewById(R.id.iv_album_icon);
        tv_album_name = view.findViewById(R.id.tv_album_name);

        tv_album_guider_name = view.findViewById(R.id.tv_album_guider_name);

        iv_album_like = view.findViewById(R.id.iv_album_like);


        tv_album_desc_title = view.findViewById(R.id.tv_album_desc_title);
        tv_album_description = view.findViewById(R.id.tv_album_description);

        tv_album_comment_title = view.findViewById(R.id.tv_album_comment_title);

        rv_album_comment = view.findViewById(R.id.rv_album_comment);

        ic_comment_bottom = view.findViewById(R.id.ic_comment_bottom);
        ic_comment_bottom.setOnClickListener(this);
        ic_gift = view.findViewById(R.id.ic_gift);
        tv_edit_comment = view.findViewById(R.id.tv_edit_comment);
        tv_edit_comment.setOnClickListener(this);
        tv_comment_count_bottom = view.findViewById(R.id.tv_comment_count_bottom);

        linear_reword = view.findViewById(R.id.linear_reword);
        linear_reword.setOnClickListener(this);


        // rv_record lives inside this sheet, so initRecordRv can attach its adapter before the
        // sheet has ever been shown.
        sheet_view = getLayoutInflater().inflate(R.layout.bottom_sheet_album_details_layout, null);
        tv_default_order = sheet_view.findViewById(R.id.tv_default_order);
        tv_default_order.setOnClickListener(this);
        tv_latest_order = sheet_view.findViewById(R.id.tv_latest_order);
        tv_latest_order.setOnClickListener(this);
        tv_download_all = sheet_view.findViewById(R.id.tv_download_all);
        tv_download_all.setOnClickListener(this);
        rv_record = sheet_view.findViewById(R.id.rv_record);

        mBottomSheetDialog = new BottomSheetDialog(getContext());
        // The sheet's height is fixed at 450 dp, converted to pixels for the current screen.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance().dip2px(450));
        mBottomSheetDialog.setContentView(sheet_view, params);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded after super so the presenter can resume its own work when the fragment becomes
        // active.
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void initData() {
        // The extras are lineid, fromlist (default false) and position (default 0). Both flags are
        // set on the presenter before start and fetchData, so they are in place when the data
        // arrives.
        Intent intent = getActivity().getIntent();
        String lineId = intent.getStringExtra("lineid");
        mPresenter.setFromList(intent.getBooleanExtra("fromlist", false));
        mPresenter.setPlayingPos(intent.getIntExtra("position", 0));
        mPresenter.start(getActivity());
        mPresenter.fetchData(lineId);
    }

    /**
     * Each call builds a fresh adapter. A tap on a row plays that row's index and its download
     * icon downloads that index. A null list leaves any earlier adapter in place.
     */
    private void initRecordRv(List<RecordBean> recordsBeans) {
        if (recordsBeans != null) {
            mRecordAdapter = new SpecialPageAdapter();
            mRecordAdapter.setNewData(recordsBeans);
            mRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mPresenter.play(position);
                }
            });
            mRecordAdapter.setOnItemDownload(new SpecialPageAdapter.OnItemDownload() {
                @Override
                public void onItemDown(int position, RecordBean item) {
                    mPresenter.download(position);
                }
            });
            rv_record.setAdapter(mRecordAdapter);
            rv_record.setLayoutManager(new LinearLayoutManager(getContext()));
        }

    }

    /**
     * A null or empty comment list leaves the comment RecyclerView without an adapter, so nothing
     * is drawn.
     */
    private void initCommentRv(List<LineBean.CommentsBean> list) {
        if (list != null && !list.isEmpty()) {
            rv_album_comment.setAdapter(new AlbumDetailsUserCommentAdapter(R.layout.item_album_details_comments_layout, list));
            rv_album_comment.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the main layout and the bottom sheet, so the view id picks the
        // action.
        switch (v.getId()) {
            case R.id.tv_edit_comment:
                mPresenter.comment();
                break;
            case R.id.ic_comment_bottom:
                mPresenter.allComment();
                break;
            case R.id.iv_album_like:
                mPresenter.collectAlbum();
                break;
            case R.id.iv_album_menu:
                // Opens the sheet built in findView; the record list inside it was filled by
                // uiInitAlbum.
                if (mBottomSheetDialog != null)
                    mBottomSheetDialog.show();
                break;
            case R.id.iv_guider_ic_ap_frag:
            case R.id.banner_album:
                mPresenter.toGuiderDetail();
                break;
            // 全部下载
            case R.id.tv_download_all:
                // -1 is passed where the row callback passes a real index, so the request is not
                // tied to one record.
                mPresenter.download(-1);
                break;
            // 最新排序
            case R.id.tv_latest_order:
                // Colors mark the chosen order: the tapped label gets the theme color and the
                // other turns gray, then sort(1) is sent for latest.
                tv_default_order.setTextColor(BaseApplication.getBaseApplication().getResources().getColor(R.color.text_gray));
                tv_latest_order.setTextColor(BaseApplication.getBaseApplication().getResources().getColor(R.color.theme_color));
                mPresenter.sort(1);
                break;
            case R.id.tv_default_order:
                // Mirror of the latest-order case: default order is highlighted and sort(0) is
                // sent.
                tv_default_order.setTextColor(BaseApplication.getBaseApplication().getResources().getColor(R.color.theme_color));
                tv_latest_order.setTextColor(BaseApplication.getBaseApplication().getResources().getColor(R.color.text_gray));
                mPresenter.sort(0);
                break;

            // 上一个
            case R.id.iv_album_play_previous:
                mPresenter.previous();
                break;

            // 播放/暂停
            case R.id.iv_album_play:
                // -1 is passed instead of a row index, unlike the list tap, which passes the
                // tapped position.
                mPresenter.play(-1);
                break;
            // 下一个
            case R.id.iv_album_play_next:
                mPresenter.next();
                break;
            // 倍速（低版本上为下载）
            case R.id.iv_album_play_rate:
                if (Build.VERSION.SDK_INT >= 23) {
                    // setPlayRate returns the new rate. It is compared exactly with the three
                    // AudioService constants, and a rate that matches none leaves the icon as it
                    // was.
                    float rate = mPresenter.setPlayRate();
                    if (rate == AudioService.PLAY_RATE_100) {
                        iv_album_play_rate.setImageResource(R.drawable.ic_play_rate_100);
                    } else if (rate == AudioService.PLAY_RATE_125) {
                        iv_album_play_rate.setImageResource(R.drawable.ic_play_rate_125);
                    } else if (rate == AudioService.PLAY_RATE_150) {
                        iv_album_play_rate.setImageResource(R.drawable.ic_play_rate_150);
                    }
                } else {
                    mPresenter.download(-1);
                }
                break;

            case R.id.linear_reword:
                mPresenter.reword();
                break;
            default:
                break;
        }
    }

    @Override
    public int initParentUIStyle() {
        return 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any result with code 1 is read as a comment.
        // AlbumCommentEditActivity is the only activity this fragment starts for a result, with
        // request code 0.
        if (resultCode == 1) {
            String comment = data.getStringExtra("comment");
            mPresenter.updateComment(comment);
        }
    }

    @Override
    public void initPresenter(AlbumDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadFailed() {
        onNoData();
    }

    @Override
    public void emptyData() {
        onNoData();
    }

    @Override
    public void loadSuccess() {
    }

    @Override
    public void showLoading() {
        // The first call shows the full loading view; after that the flag stays false for the
        // fragment's life.
        if (first) {
            showLoadingView();
            first = false;
        } else {
            showLoadingNoBack();
        }
    }

    @Override
    public void hideLoading() {
        // Both variants are hidden because the caller cannot tell which one showLoading chose.
        hideLoadingView();
        hideLoadingNoBack();
    }

    @Override
    public void collect(String status) {
        // Status "1" shows the subscribe toast and the red icon, and "0" shows the unsubscribe
        // toast and the gray icon. Any other value changes nothing.
        if (status.equals("1")) {
            Toast.makeText(mContext, R.string.v2_subscribe_success, Toast.LENGTH_SHORT).show();
            iv_album_like.setImageResource(R.drawable.ic_like_red);
        } else if (status.equals("0")) {
            Toast.makeText(mContext, R.string.v2_unsubscribe, Toast.LENGTH_SHORT).show();
            iv_album_like.setImageResource(R.drawable.icon_like_gray);
        }
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void uiInitAlbum(LineBean albumBean, int position) {

        // The banner and description come from the record at the given position, which must be a
        // valid index into getRecords().
        uiInitRecord(albumBean.getRecords().get(position), position);

        if (albumBean.getGuide() != null) {

            iv_guider_head.setImageURI(Uri.parse(albumBean.getGuide().getHeadimg()));
            tv_guider_name.setText(albumBean.getGuide().getRealname());
            tv_album_guider_name.setText(albumBean.getGuide().getRealname());

            // Only a vip value of exactly "1" shows the official badge. INVISIBLE keeps the
            // badge's space in the layout.
            if (albumBean.getGuide().getVip() != null && albumBean.getGuide().getVip().equals("1")) {
                iv_official.setVisibility(View.VISIBLE);
            } else {
                iv_official.setVisibility(View.INVISIBLE);
            }
        }

        // Only the first entry of the comma-separated pictures is used; "a.jpg,b.jpg" shows a.jpg.
        iv_album_icon.setImageURI(albumBean.getPictures().split(",")[0]);
        tv_album_name.setText(albumBean.getLinename());


        // The like listener is attached only here, so taps before the album loads do nothing.
        iv_album_like.setOnClickListener(this);
        if (albumBean.isIsfavor()) {
            iv_album_like.setImageResource(R.drawable.ic_like_red);
        } else {
            iv_album_like.setImageResource(R.drawable.icon_like_gray);
        }

        tv_comment_count_bottom.setText(albumBean.getCommentnum() + "");

        // The comments and records both come from the same album object, so one fetch fills the
        // page and the bottom sheet.
        initCommentRv(albumBean.getComments());//评论列表
        initRecordRv(albumBean.getRecords());//底部子列表
    }

    @Override
    public void uiInitRecord(RecordBean record, int position) {
        // Calls for the position already shown skip rebuilding the banner, so repeated updates for
        // the same track do not restart it.
        if (mOldPos != position) {
            if (banner_album != null && record != null) {
                // The comma-separated spot pictures become the banner's image list; "x.jpg,y.jpg"
                // gives two slides.
                ArrayList<String> imgs = (ArrayList<String>) ArrayUtils.arrayToList(record.getSpotpictures().split(","));
                if (imgs != null) {
                    banner_album.setImages(imgs); //轮播
                    banner_album.start();
                }
                tv_album_description.setText(record.getLinedesc());
            }
        }
        // Updated even when the record is null, so a later call with the same position will not
        // redraw.
        mOldPos = position;
    }

    @Override
    public void uiSort(List<RecordBean> records, int type) {
        // The type argument is ignored; the presenter's already-ordered list replaces the
        // adapter's contents.
        if (mRecordAdapter != null) mRecordAdapter.setNewData(records);
    }

    @Override
    public void reword(String lineid, String unionid) {
        if (mRewordHelp == null) {
            mRewordHelp = new RewardHelper(getContext());
        }
        mRewordHelp.setData(lineid, unionid);
        mRewordHelp.showDialog();
    }

    @Override
    public void comment(String linename, String unionid) {
        Intent commentIntent = new Intent(getContext(), AlbumCommentEditActivity.class);
        commentIntent.putExtra("name", linename);
        commentIntent.putExtra("unionid", unionid);
        // Request code 0; the edited comment comes back through onActivityResult with result code
        // 1.
        startActivityForResult(commentIntent, 0);
    }

    @Override
    public void allComment(String unionid) {
        UserCommentsActivity.startUserCommentActivity(getContext(), unionid, 2);
    }

    @Override
    public void updatePlayProgress(String link, int progress, int duration, boolean update) {
        // The current time label and the seek position both take the raw progress value. The label
        // is formatted by timeMSFormat, in the same units as the maximum from updateMax.
        tv_time_left.setText(StringUtil.timeMSFormat(progress));
        seekBar.setProgress(progress);
    }

    @Override
    public void updateMax(int time) {
        // Guarded so a call made before findView, when seekBar is still null, is ignored.
        if (seekBar != null) {
            tv_time_right.setText(StringUtil.timeMSFormat(time));
            seekBar.setMax(time);
        }
    }

    @Override
    public void updatePlayRate(float rate) {
        // Same rate-to-icon mapping as the click handler, used when the presenter reports a rate
        // it set itself.
        if (rate == AudioService.PLAY_RATE_100) {
            iv_album_play_rate.setImageResource(R.drawable.ic_play_rate_100);
        } else if (rate == AudioService.PLAY_RATE_125) {
            iv_album_play_rate.setImageResource(R.drawable.ic_play_rate_125);
        } else if (rate == AudioService.PLAY_RATE_150) {
            iv_album_play_rate.setImageResource(R.drawable.ic_play_rate_150);
        }
    }

    @Override
    public void updatePlayStatus(boolean playing) {
        if (playing) {
            iv_album_play.setImageResource(R.drawable.ic_play_pause_new);
        } else {
            iv_album_play.setImageResource(R.drawable.ic_play_new);
        }
    }

    @Override
    public void updateDownloadBtnIcon(int status) {
        // Download icons are drawn only below API 23, where this button is the download control.
        // On newer versions the rate icon is left alone.
        if (Build.VERSION.SDK_INT < 23) {
            switch (status) {
                // 正在下载
                case 1202:
                    // Only this case shows the percentage text; the other cases leave its
                    // visibility unchanged.
                    tv_download_progress.setVisibility(View.VISIBLE);
                    iv_album_play_rate.setVisibility(View.VISIBLE);
                    iv_album_play_rate.setImageResource(R.drawable.ic_down_pause_new);
                    break;
                // 下载失败
                case 1204:
                    if (iv_album_play_rate != null) {
                        iv_album_play_rate.setVisibility(View.VISIBLE);
                        iv_album_play_rate.setImageResource(R.drawable.ic_down_retry_new);
                    }
                    break;
                // 下载完成
                case 1203:
                    if (iv_album_play_rate != null) {
                        iv_album_play_rate.setVisibility(View.VISIBLE);
                        iv_album_play_rate.setImageResource(R.drawable.ic_down_complete_new);
                    }
                    break;

                // 等待下载
                case 1205:
                    if (iv_album_play_rate != null) {
                        iv_album_play_rate.setVisibility(View.VISIBLE);
                        iv_album_play_rate.setImageResource(R.drawable.ic_down_start_new);
                    }
                    break;

                case 1206:
                    if (iv_album_play_rate != null) {
                    }
                    break;

                // A status of 0 gets the same start-download icon as the waiting state.
                case 0:
                    if (iv_album_play_rate != null) {
                        iv_album_play_rate.setVisibility(View.VISIBLE);
                        iv_album_play_rate.setImageResource(R.drawable.ic_down_start_new);
                    }
                    break;


                default:
                    break;

            }
        }
    }

    @Override
    public void updateTotalDLProgress(int progress) {
        // The presenter's whole-number percentage is shown with a percent sign; 42 shows as "42%".
        tv_download_progress.setText(progress + "%");
    }

    @Override
    public void updateSingleDLProgress(int position) {
        // Redraws only the row whose download state changed, so the rest of the list is not
        // rebound.
        mRecordAdapter.notifyItemChanged(position);
    }

    @Override
    public void toLogin() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before super, so it stops pushing updates into this view. The
        // sheet is then dismissed so its window does not outlive the fragment.
        mPresenter.detach();
        if (mBottomSheetDialog != null) mBottomSheetDialog.dismiss();
        super.onDestroy();
    }
}
