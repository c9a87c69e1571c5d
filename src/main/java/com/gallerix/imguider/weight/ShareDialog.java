/*
 * A bottom-sheet share panel with two parts: a four-column grid of share targets from share_data,
 * and a horizontal row of actions from setup_data that starts hidden. Callers load content with
 * setImageShareData, setWebShareData, setWebShareBitmapData or setShareMusic. These put media on
 * the one shared ShareAction and record web, um_share_image, share_picture and share_title for the
 * branches that build their own media. A tap on a grid cell goes to onShareItemClick, which checks
 * the client app, picks the platform and shares with shareListener; that listener toasts the
 * outcome and closes the sheet on success. Dismissing the sheet calls UMShareAPI release.
 */
package com.gallerix.imguider.weight;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.CommonNewAdapter;
import com.gallerix.imguider.adapter.CommonViewHolder;
import com.gallerix.imguider.base.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

/**
 * 分享dialog
 */

public class ShareDialog {
    private BottomSheetDialog bottomSheetDialog;
    private RecyclerView recy_share;
    private RecyclerView recy_setup;
    private TextView share_divider;
    private TextView setup_top;
    /**
     * Rows of {drawable id, label}; a row's index is the position onShareItemClick switches on. It
     * is filled in initDialog because the labels come from the activity's string resources.
     */
    private Object[][] share_data;
    /**
     * Same {drawable id, label} shape as share_data; convert casts column 0 to Integer, so every
     * row must hold a drawable id there.
     */
    private Object[][] setup_data = {{R.drawable.icon_share_dianping, "写点评"}, {R.drawable.icon_share_wenhangjia, "问行家"}, {R.drawable.icon_share_guider, "自动导航"}, {R.drawable.icon_share_play, "自动播放"}};
    private CommonNewAdapter<Object[][]> setupAdapter = new CommonNewAdapter<Object[][]>(R.layout.view_share_item) {
        @Override
        public void convert(CommonViewHolder helper, int position) {
            ((TextView) helper.getView(R.id.tv_share_title)).setText(setup_data[position][1].toString());
            ((ImageView) helper.getView(R.id.img_share_icon)).setImageDrawable(ContextCompat.getDrawable(mContext, (Integer) setup_data[position][0]));
        }
    };
    /**
     * Reads share_data by position as each cell is bound, which happens after initDialog has
     * filled the array.
     */
    private CommonNewAdapter<Object[][]> commonAdapter = new CommonNewAdapter<Object[][]>(R.layout.view_share_item) {

        @Override
        public void convert(CommonViewHolder helper, int position) {
            ((TextView) helper.getView(R.id.tv_share_title)).setText(share_data[position][1].toString());
            ((ImageView) helper.getView(R.id.img_share_icon)).setImageDrawable(ContextCompat.getDrawable(mContext, (Integer) share_data[position][0]));
        }
    };
    private BaseActivity mContext;

    private UMShareAPI shareAPI;
    private ShareAction shareAction;
    /**
     * Recorded by the web and music setters and read by the position 6 branch of onShareItemClick.
     */
    private String share_picture;
    private String share_title;
    /**
     * When non-null, the Facebook branch shares this page; setImageShareData sets it to null.
     */
    private UMWeb web;
    private UMImage um_share_image;

    /**
     * mContext must be set before initDialog, which uses it to load strings and inflate the
     * layout.
     */
    public ShareDialog(BaseActivity context) {
        mContext = context;
        shareAPI = UMShareAPI.get(mContext);
        // One ShareAction is reused across taps: each setter adds its media to it, and each tap
        // sets its platform before share().
        shareAction = new ShareAction(context);
        initDialog();
    }

    private BottomSheetDialog initDialog() {
        bottomSheetDialog = new BottomSheetDialog(mContext);
        // Built before initDialog(dialog_view), which hands share_data to
        // commonAdapter.refreshData.
        share_data = new Object[][]{{R.drawable.icon_share_weixin, mContext.getString(R.string.wechat)}, {R.drawable.icon_share_pengyouquan, mContext.getString(R.string.Moments)}, {R.drawable.icon_share_qq, "QQ"}, {R.drawable.icon_share_qzome, mContext.getString(R.string.qzone)}, {R.drawable.icon_share_sina, mContext.getString(R.string.sina)}, {R.drawable.icon_share_facebook, "Facebook"}};
        View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.view_share_dialog, null, false);
        initDialog(dialog_view);
        bottomSheetDialog.setContentView(dialog_view);
        // Every dismissal calls UMShareAPI release, whether it comes from the cancel text, a
        // successful share or the user closing the sheet.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UMShareAPI.get(mContext).release();
            }
        });
        return bottomSheetDialog;

    }

    public BottomSheetDialog getBottomSheetDialog() {
        return bottomSheetDialog;
    }

    /**
     * Clears web so the Facebook branch of onShareItemClick shares this image instead of an
     * earlier page.
     */
    public void setImageShareData(String img_url, String title, String content) {
        UMImage image = new UMImage(mContext, img_url);
        web = null;
        um_share_image = image;
        shareAction.withMedia(image).withText(title);
    }

    public void setWebShareData(String shareUrl, String img_url, String title, String description) {
        // share_picture and share_title are kept for the position 6 branch, which rebuilds its
        // media from them; web is kept for the Facebook branch.
        share_picture = img_url;
        share_title = title;
        UMImage image = new UMImage(mContext, img_url);
        web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        shareAction.withMedia(web);
    }

    public void setWebShareBitmapData(String shareUrl, Bitmap bitmap, String title, String description) {
        // Works like setWebShareData, but the thumbnail comes from a Bitmap.
        share_title = title;
        UMImage image = new UMImage(mContext, bitmap);
        web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        shareAction.withMedia(web);
    }

    /**
     * 分享音频
     *
     * @param playUrl    音频播放地址
     * @param title      标题
     * @param des        描述
     * @param picture    音频封面
     * @param h5Url      h5链接
     */
    public void setShareMusic(String playUrl, String title, String des, String picture, String h5Url) {
        share_picture = picture;
        share_title = title;
        UMImage image = new UMImage(mContext, picture);
        UMusic uMusic = new UMusic(playUrl);
        uMusic.setTitle(title);
        uMusic.setThumb(image);
        uMusic.setDescription(des);
        uMusic.setmTargetUrl(h5Url);
        // The ShareAction carries the music. web wraps h5Url with the same title, cover and
        // description, so the Facebook branch, which shares web, posts the page link.
        web = new UMWeb(h5Url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(des);//描述
        shareAction.withMedia(uMusic);
    }

    private void initDialog(View view) {
        recy_share = (RecyclerView) view.findViewById(R.id.recy_share);
        recy_setup = (RecyclerView) view.findViewById(R.id.recy_setup);
        share_divider = (TextView) view.findViewById(R.id.share_divider);
        setup_top = (TextView) view.findViewById(R.id.setup_top);
        // Four columns, so the six share_data entries lay out as a row of four and a row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recy_share.setLayoutManager(gridLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_setup.setLayoutManager(linearLayoutManager);
        // The cancel text only dismisses; the dismiss listener then releases UMShareAPI.
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        recy_setup.setAdapter(setupAdapter);
        recy_share.setAdapter(commonAdapter);
        commonAdapter.refreshData(share_data);
        setupAdapter.refreshData(setup_data);
        commonAdapter.setOnItemClickListener(new CommonNewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onShareItemClick(view, position);
            }
        });
        setupAdapter.setOnItemClickListener(new CommonNewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onSetupItemClick(view, position);
            }
        });
        // The dialog starts with the setup row and the divider hidden.
        isShowSetupPage(true);
    }

    /**
     * 隐藏上部Adapter
     */
    public void isShowSharePage(boolean is) {
        // true hides the share grid and its divider and shows setup_top; false does the reverse.
        if (is) {
            share_divider.setVisibility(View.GONE);
            recy_share.setVisibility(View.GONE);
            setup_top.setVisibility(View.VISIBLE);
        } else {
            setup_top.setVisibility(View.GONE);
            share_divider.setVisibility(View.VISIBLE);
            recy_share.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏下部Adapter
     */
    public void isShowSetupPage(boolean is) {
        // setup_top is hidden in both branches, so calling this after isShowSharePage(true) hides
        // the title that call showed. true hides the setup row and divider; false shows them.
        setup_top.setVisibility(View.GONE);
        if (is) {
            share_divider.setVisibility(View.GONE);
            recy_setup.setVisibility(View.GONE);
        } else {
            share_divider.setVisibility(View.VISIBLE);
            recy_setup.setVisibility(View.VISIBLE);
        }
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success closes the sheet only if it is still open, then shows a toast.
            if (bottomSheetDialog.isShowing()) bottomSheetDialog.dismiss();
            Toast.makeText(mContext, mContext.getString(R.string.share_success), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors and cancels leave the sheet open, so another target can be picked.
            t.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.share_error), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, mContext.getString(R.string.cancle), Toast.LENGTH_LONG).show();
        }
    };

    public void onShareItemClick(View view, int position) {
        // Cases follow share_data's row order and set WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA and
        // FACEBOOK. When a client app is missing, the method shows a toast and returns before
        // anything is shared.
        switch (position) {
            case 0:
                if (!shareAPI.isInstall(mContext, SHARE_MEDIA.WEIXIN)) {
                    Toast.makeText(mContext, mContext.getString(R.string.not_have_wechat), Toast.LENGTH_SHORT).show();
                    return;
                }
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                // WEIXIN_CIRCLE is checked against the WEIXIN install, and QZONE below against the
                // QQ install.
                if (!shareAPI.isInstall(mContext, SHARE_MEDIA.WEIXIN)) {
                    Toast.makeText(mContext, mContext.getString(R.string.not_have_wechat), Toast.LENGTH_SHORT).show();
                    return;
                }
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                if (!shareAPI.isInstall(mContext, SHARE_MEDIA.QQ)) {
                    Toast.makeText(mContext, mContext.getString(R.string.not_have_qq), Toast.LENGTH_SHORT).show();
                    return;
                }
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case 3:
                if (!shareAPI.isInstall(mContext, SHARE_MEDIA.QQ)) {
                    Toast.makeText(mContext, mContext.getString(R.string.not_have_qq), Toast.LENGTH_SHORT).show();
                    return;
                }
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                break;
            case 4:
                if (!shareAPI.isInstall(mContext, SHARE_MEDIA.SINA)) {
                    Toast.makeText(mContext, mContext.getString(R.string.not_have_sina), Toast.LENGTH_SHORT).show();
                    return;
                }
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
            case 5:
                // Facebook uses its own ShareAction with no install check; it shares web, or the
                // image from setImageShareData when web is not set.
                ShareAction faceShare = new ShareAction(mContext);
                faceShare.setPlatform(SHARE_MEDIA.FACEBOOK);
                if (web != null) {
                    faceShare.withMedia(web);
                } else {
                    faceShare.withMedia(um_share_image);
                }
                faceShare.setCallback(shareListener);
                faceShare.share();
                Toast.makeText(mContext, mContext.getString(R.string.data_loading), Toast.LENGTH_SHORT).show();
                break;
            case 6:
                if (!shareAPI.isInstall(mContext, SHARE_MEDIA.TWITTER)) {
                    Toast.makeText(mContext, mContext.getString(R.string.not_have_twitter), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rebuilds the media as an image from share_picture, with share_title as text,
                // replacing what the set*Data call put on shareAction.
                um_share_image = new UMImage(mContext, share_picture);
                shareAction.withMedia(um_share_image).withText(share_title);
                shareAction.setPlatform(SHARE_MEDIA.TWITTER);
                shareAction.setCallback(shareListener);
                shareAction.share();
                Toast.makeText(mContext, mContext.getString(R.string.data_loading), Toast.LENGTH_SHORT).show();

                break;
        }

        // Every position except 5 reaches this block with shareAction's platform and media already
        // set; Facebook shared through its own ShareAction above.
        if (position != 5) {
            Toast.makeText(mContext, mContext.getString(R.string.data_loading), Toast.LENGTH_SHORT).show();
            shareAction.setCallback(shareListener);
            shareAction.share();
        }
    }

    public void onSetupItemClick(View view, int position) {
        switch (position) {

        }

    }
}
