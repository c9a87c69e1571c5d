/*
 * Gives every screen a shared frame: an optional base layout with a music bar, a binding to the
 * global audio service, and playback callbacks that drive that bar. onCreate sets window flags,
 * inflates the shared layout when isNeedSharedPart() is true, starts binding the service, then
 * runs the subclass hooks initContentView, findViews, setListener and initData in that order.
 * While the screen is resumed it is the listener on the AudioPlaybackStatusReceiver singleton. It
 * spins the music icon while audio is STARTED and forwards events to an optional
 * OnTryListenStatusUpdate. Tapping the icon opens a screen chosen from the current AudioInfo, and
 * a static bitmap plus a sampled decoder are shared by all subclasses.
 */
package com.gallerix.imguider.base;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.magicwindow.Session;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.AudioPlayerHelper;
import com.gallerix.imguider.audio.audioservice.AudioPlaybackStatusReceiver;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.audio.audioservice.BinderToContext;
import com.gallerix.imguider.audio.musicview.MusicPlayerView;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.uiv2.album_details.AlbumDetailsActivity;
import com.gallerix.imguider.uiv2.main.home_destination.HomeRecordActivity;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.weight.DensityUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements
		AudioPlaybackStatusReceiver.OnAudioStatusChangeListener {
	// 是否存在服务绑定
	protected boolean isServiceConnected = false;
	public static final String TAG = LogUtils.makeLogTag(BaseActivity.class);
	// 全局音频服务
	public AudioService mAudioService;
	/**
	 * Holds the latest dialog from showLoading; each call replaces it, so hideLoading dismisses
	 * only the most recent one.
	 */
	protected MaterialDialog mDialog;
	/**
	 * Caches isNeedSharedPart() from onCreate; setContentView, onResume and onPause branch on it,
	 * and it stays true until onCreate reads the subclass answer.
	 */
	private boolean isNeedSharePart = true;
	/**
	 * Container in the shared layout that receives the subclass content in setContentView; it
	 * stays null when the shared part is off.
	 */
	private FrameLayout mFrameParent;
	private RelativeLayout mRelaParent;
	private MusicPlayerView mMusicView;
	private LinearLayout mMusicParent;
	
	/**
	 * Single optional subscriber told of play start, pause, progress, completion and failure as
	 * the playback callbacks below arrive.
	 */
	private OnTryListenStatusUpdate mOnTryListenStatusListener;

	/**
	 * mImageMusicView rotates while audio plays and opens the playing content on tap; mImgShare is
	 * GONE or INVISIBLE depending on isHasShareIcon.
	 */
	private ImageView mImgShare,mImageMusicView;
	// 标记是否需要music view(默认需要)
	protected boolean isNeedMusicView = true;
	// 是否具有分享图标（默认无view）
	protected boolean isHasShareIcon = false;

	// 模糊背景（单例）
	public static Bitmap blurDrawable;

	/**
	 * Reads the static field, so it returns whatever setBlurDrawable last stored from any
	 * activity, or null.
	 */
	public Bitmap getBlurDrawable() {
		return blurDrawable;
	}

	public static Bitmap decodeSampledBitmapFromResource(
			Resources res,
			int resId,
			int reqWidth,
			int reqHeight) {

		// 首先设置 inJustDecodeBounds=true 来检查尺寸
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight without allocating pixels, so the size
		// is known before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// 计算 inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqHeight, reqWidth);

		// 使用获取到的 inSampleSize 值再次解析图片
		options.inJustDecodeBounds = false;

		// The second decode applies the power-of-two sample size, e.g. inSampleSize 4 turns a
		// 2000x1500 source into 500x375.
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * Returns the largest power of two that keeps both halved dimensions at or above the requested
	 * size, e.g. height 2000, width 1500, req 400x300 gives 4.
	 */
	private static int calculateInSampleSize(
			BitmapFactory.Options options,
			int reqHeight,
			int reqWidth) {

		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image already within both limits keeps inSampleSize 1.
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// 在保证解析出的 bitmap 宽高分别大于目标尺寸宽高的前提下，取可能的最大的 inSampleSize 值
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				// Trace for halves 1000 and 750 against 400 and 300: 1 passes, so 2; 500 and 375
				// pass, so 4; 250 is below 400, so the loop stops at 4.
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

   public  void setBlurDrawable(Bitmap blurDrawable){
	   BaseActivity.blurDrawable = blurDrawable;
   }

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//页面统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

		// 针对全局status navigation进行透明处理,不影响原布局,需设置
		// android:fitsSystemWindows="true"突出状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// 固定竖屏
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Sets light-status-bar icons with layout under the status bar; the soft keyboard keeps
		// its state and pans the window instead of resizing it.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// isNeedSharedPart() runs before init, so subclasses must answer it without their views or
		// data.
		isNeedSharePart = isNeedSharedPart();
		if (isNeedSharePart) {

			// 加载全局base-layout（共享view基础控件）
			super.setContentView(R.layout.activity_base_layout);
			// 绑定parent-relativelayout
			mRelaParent = (RelativeLayout) findViewById(R.id.relative_base_activity);
			mFrameParent = (FrameLayout) findViewById(R.id.frame_base_activity);

			// isNeedMusicView is read here, so a subclass must set it in a field initializer or
			// before calling super.onCreate.
			if (isNeedMusicView) {
					// 加载music-view
					mMusicView = (MusicPlayerView) findViewById(R.id.music_view_base_activity);
					mMusicParent = (LinearLayout) findViewById(R.id.ll_music_view_base_activity);
					mImgShare = (ImageView) findViewById(R.id.img_share_base_activity);
					mMusicView.setCanChangeCover(false);
					mImageMusicView = (ImageView)findViewById(R.id.img_music_view_base_activity);

				// GONE removes the share icon's space; INVISIBLE keeps its space in the bar.
				if (!isHasShareIcon) {
					mImgShare.setVisibility(View.GONE);
				} else {
					mImgShare.setVisibility(View.INVISIBLE);
				}
                // The bar's height is fixed at 50dp first because resizeTitleBar adds the
                // status-bar height to an explicit height.
                RelativeLayout.LayoutParams params = (RelativeLayout
                        .LayoutParams) mMusicParent.getLayoutParams();
                params.height = DensityUtils.dp2px(50);
                mMusicParent.setLayoutParams(params);
				// 重载title-bar-base view
                    resizeTitleBar(mMusicParent);

			}
		}

		// 绑定服务，在重载findViews,setListener方法之前(child需要用到)
		bindAudioService();

		// The subclass hooks run after binding starts, but getAudioService() still returns null
		// until onServiceConnected has set isServiceConnected.
		init(savedInstanceState);
	}
	
	/**
	 * Creates the animator once, bound to the first view passed, as a 3-second linear full turn
	 * repeating forever; later calls start that same animator again from 0.
	 */
	public void rotatingView(final ImageView mRotaView) {
		if(anim == null){
			anim = ObjectAnimator.ofFloat(mRotaView, "rotation", 0f,
                360f);  
           anim.setDuration(3000); 
           anim.setInterpolator(new LinearInterpolator());
           anim.setRepeatCount(ValueAnimator.INFINITE) ;//无限循环
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  
              
             @Override  
                    public void onAnimationUpdate(ValueAnimator animation) {  
                        float cVal = (Float) animation.getAnimatedValue();  
                    }  
                }); 
		}
		anim.start();
	}

	/**
	 * initContentView must call setContentView so findViews has views to find; listeners are set
	 * before initData loads data.
	 */
	private void init(Bundle savedInstanceState) {
		// step-1---payloadData
		initContentView(savedInstanceState);
		// step-2---find view from content_view
		findViews();
		// step-3---payload listener
		setListener();
		// step-4---init data
		initData();
	}

	/**
	 * With the shared part on, the layout is inflated with no parent and added to mFrameParent, so
	 * it sits inside the base layout. Because no parent is given, the XML root's layout_
	 * attributes are not applied.
	 */
	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		if (isNeedSharePart) {
			// 通过 LayoutInflater 加载 layoutResID 并得到相应的视图
			View child = LayoutInflater.from(this).inflate(layoutResID, null);
			mFrameParent.addView(child);
		} else {
			super.setContentView(layoutResID);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 标记当前展示页面
		BaseApplication.getBaseApplication().mCurrentContext = getContext();
		if (isNeedSharePart) {

			LogUtils.loggerDebug(TAG, "base -- activity -- resume");
			// set listener
			AudioPlaybackStatusReceiver.getInstance().setOnAudioStatusChangeListener(this, this);
			// music-view init
			initMusicView();
		}
		Session.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 标记当前展示页面
		BaseApplication.getBaseApplication().mCurrentContext = null;

		if (isNeedSharePart) {
			// remove listener
			LogUtils.loggerDebug(TAG, "set -- AudioPlaybackStatusReceiver = null");
			AudioPlaybackStatusReceiver.getInstance().setOnAudioStatusChangeListener(null, this);
		}
		
		Session.onPause(this);
		
	}

	@Override
	protected void onDestroy() {
		if (null != mMusicView) {
			mMusicView = null;
		}
		
		if(anim != null){
			anim.cancel();
		}

		// Releases the binder created in bindAudioService and clears the reference.
		if (isNeedBindAudioService || mMusicServiceBinder != null) {
			// unbind service
			mMusicServiceBinder.unBind();
			mMusicServiceBinder.destroy();
			mMusicServiceBinder = null;
		}

		super.onDestroy();
	}
	
	/**
	 * One rotation animator per screen, created lazily by rotatingView and cancelled on stop,
	 * completion, error and destroy.
	 */
	private ObjectAnimator anim;

	/**
	 * 如果service绑定状态true，调用此方法将返回接口
	 */
	public AudioService getAudioService() {
		// Returns null unless binding is enabled and onServiceConnected has run, even though
		// mAudioService itself is public.
		return (isNeedBindAudioService && isServiceConnected) ? mAudioService : null;
	}

	// 标记是否需要绑定全局audio-service
	protected boolean isNeedBindAudioService = true;

	/**
	 * 是否需要sharedpart（icon_slogen、title、musicview）
	 * 
	 * @return true-需要，false-不需要
	 */
	public abstract boolean isNeedSharedPart();

	protected void showLoading() {
		mDialog = new MaterialDialog.Builder(this).progressIndeterminateStyle(false)
				.show();
	}

	protected void hideLoading() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Stops the music view only if the animator exists, i.e. after rotatingView has run at least
	 * once; the try-listen listener is told in every case.
	 */
	@Override
	public void onPlaybackComplete(String url, int duration) {
		// reset music view status
		if (mMusicView != null) {
			if (anim != null) {
				mMusicView.stop();
				anim.cancel();
			}
		}
		
		
		if (mOnTryListenStatusListener != null) {
			mOnTryListenStatusListener.onPlayComplete(url);
		}

	}

	@Override
	public void onPlaybackError(String url, int what, int extra) {
		// Same reset as on completion; the listener then gets onPlayFailed with the url.
		if (mMusicView != null) {
            if (anim != null) {
                mMusicView.stop();
                anim.cancel();
            }
		}
		
		if (mOnTryListenStatusListener != null) {
			mOnTryListenStatusListener.onPlayFailed(url);
		}
	}

	@Override
	public void onSeekComplete(String url, int currentPosition, int duration) {

	}

	@Override
	public void onPlaybackPrepared(String url, int duration) {

	}

	@Override
	public void onPlaybackBufferingUpdate(String url, int percent) {

	}

	@Override
	public void onPlayingProgressUpdate(String url, int progress, int duration) {
		Log.i("PlayHelper","start22223");
		// set-progress
		if(mMusicView != null && !mMusicView.isRotating()){
			
		}
		
		// Integer division by 1000 truncates, e.g. duration 185400 sets max 185 and progress 61999
		// sets 61.
		if (mMusicView != null) {
			mMusicView.setMax(duration/1000);
			mMusicView.setProgress(progress/1000);
		}
		
		if (mOnTryListenStatusListener != null) {
			mOnTryListenStatusListener.onPlayProgressUpdate(url, progress, duration);
		}

	}

	@Override
	public void onPlaybackStatusChanged(String url,
			AudioPlayerHelper.MediaPlayerStatusEnum status) {
		// Only STARTED and PAUSED reach the try-listen listener; every non-null status then sets
		// the icon, and only STARTED spins it.
		if (status == AudioPlayerHelper.MediaPlayerStatusEnum.STARTED) {
			
			if (mOnTryListenStatusListener != null) {
				mOnTryListenStatusListener.onPlayStart(url);
			}
			
		} else if (status == AudioPlayerHelper.MediaPlayerStatusEnum.PAUSED) {
			if (mOnTryListenStatusListener != null) {
				mOnTryListenStatusListener.onPlayPaused(url);
			}
		}

		confirmMusicViewStatus(status);

	}

	

	/**
	 * @param mTitleBase
	 * 
	 *            沉浸式状态栏下为title增加状态栏高度（4.4以上生效）
	 */
	public void resizeTitleBar(View mTitleBase) {
		// onCreate makes the status bar transparent or translucent only from KitKat on, so older
		// versions need no extra space.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		View v = mTitleBase;
		ViewGroup.LayoutParams params = v.getLayoutParams();
		// Height and top padding both grow by the status-bar height, so content stays below the
		// bar, e.g. a 150px bar with a 72px status bar becomes 222px with padding +72.
		params.height += getStatusBarHeight();
		
		v.setLayoutParams(params);
		// 改变view padding
		v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + getStatusBarHeight(), v.getPaddingRight(), v.getPaddingBottom());

	}
    public void resizeRelativeLayoutTitleBar(View mTitleBase) {
        // Same resize as resizeTitleBar, but applied only from Lollipop, where onCreate sets the
        // transparent status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        View v = mTitleBase;
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height += getStatusBarHeight();

        v.setLayoutParams(params);
        // 改变view padding
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + getStatusBarHeight(), v.getPaddingRight(), v.getPaddingBottom());

    }

	public int getStatusBarHeight() {
		// Stays -1 when the platform dimension is not found, and callers add that value as is.
		int result = -1;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 设置music显示
	 */
	public void setMusicViewVisibility() {
		// 暂时只设置visible
		if (null != mMusicView) {
			// isNeedShowAudioWindow always returns true, so the icon is shown whenever the music
			// view exists; nothing here hides it.
			if(isNeedShowAudioWindow()){
				mImageMusicView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 播放信息初始化，显示flag
	 */
	protected void initMusicView() {
		LogUtils.loggerDebug(TAG, "init -- MusicView  ");
		// Called from both onResume and onServiceConnected, so whichever comes second finds the
		// view and the service ready.
		if (mMusicView == null || mAudioService == null) {
			LogUtils.loggerDebug(TAG, "init -- MusicView -- service=null  ");
			return;
		}

		// 根据是否需要audio-window设置显示物理机制
		setMusicViewVisibility();

		if (isNeedShowAudioWindow()) {
			// 播放与否状态
			AudioPlayerHelper.MediaPlayerStatusEnum status = mAudioService.getAudioHelper().getAudioPlayStatus();
			confirmMusicViewStatus(status);
			// Rotation is kept only for playing record-type audio; for other types stopMusicView
			// cancels what confirmMusicViewStatus may have started.
			if (mAudioService.isPlaying()
					&& mAudioService.getAudioHelper().getmAudioInfo() != null
					&& mAudioService.getAudioHelper().getmAudioInfo().getType() == AudioInfo.TYPE_RECORD) {
				startMusicView();
			} else {
				stopMusicView();
			}

			// The tag marks that the click listener is installed, so repeated resumes do not
			// attach a new one.
			if (mImageMusicView.getTag() == null) {
				final View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onMusicViewClick();
					}
				};
				mImageMusicView.setTag(listener);
				mImageMusicView.setOnClickListener(listener);
			}
		}
	}

	/**
	 * music-view click
	 */
	private void onMusicViewClick() {
		// step-1--first-use
		if (mAudioService == null) {
			// With no service, or no current audio below, the tap falls back to
			// HomeRecordActivity.
			startActivity(new Intent(BaseActivity.this, HomeRecordActivity.class));
			LogUtils.loggerDebug(TAG, "audio service -- null -- click not worked");
		} else {
			AudioInfo mAudioInfo = this.mAudioService.getAudioHelper().getmAudioInfo();
			if(mAudioInfo == null) {
				startActivity(new Intent(BaseActivity.this, HomeRecordActivity.class));
				return;
			}
			if (mAudioInfo.getType() == AudioInfo.TYPE_RECORD) {
				stopMusicView();
				String routeId = mAudioInfo.getLineId();
				int type = mAudioInfo.getUi_type();
				// City-tour and attraction audio open AudioPlayActivity with the line id. Album
				// audio opens AlbumDetailsActivity at position 0, and any other ui type only stops
				// the icon.
				switch (type) {
					case AudioInfo.UI_CITY_TOUR:
						AudioPlayActivity.startAudioPlayActivity(BaseApplication.getBaseApplication().mCurrentContext, routeId,
								"original_source_start", mAudioInfo.getUi_type());
						break;
					case AudioInfo.UI_ATTRACTION:
						AudioPlayActivity.startAudioPlayActivity(BaseApplication.getBaseApplication().mCurrentContext, routeId,
								"original_source_start", mAudioInfo.getUi_type());
						break;
					case AudioInfo.UI_ALBUM:
						// 专辑音频跳转专辑详情
						Intent intent = new Intent(BaseApplication.getBaseApplication(),
								AlbumDetailsActivity.class);
						intent.putExtra("position", 0);
						intent.putExtra("lineid", mAudioInfo.getLineId());
						startActivity(intent);
						break;
					default:
						break;
				}
			} else {
				startActivity(new Intent(BaseActivity.this, HomeRecordActivity.class));
			}
		}

	}

	private boolean isNeedShowAudioWindow() {

		return true;

	}

	/**
	 * music-view status
	 */
	private void confirmMusicViewStatus(AudioPlayerHelper.MediaPlayerStatusEnum status) {
		// A null status leaves the icon as it is.
		if (null == status) {
			return;
		}
		switch (status) {
			case STARTED:
				startMusicView();
				break;
			default:
				stopMusicView();
				break;
		}
	}

	public void startMusicView() {
		if (isNeedMusicView || mMusicView != null) {
			// Starts the music view and spins the icon through the one shared animator.
			mMusicView.start();
			rotatingView(mImageMusicView);
		}
	}

	public void stopMusicView() {
		if (isNeedMusicView || mMusicView != null) {
			// Only cancels the icon rotation; the music view itself is stopped only in the
			// completion and error callbacks.
			if(anim != null){
				anim.cancel();
			}

		}
	}

	/**
	 * 绑定全局音频服务，连接成功后初始化music view
	 */
	protected void bindAudioService() {
		// When binding is off, no binder is created here, so getAudioService() keeps returning
		// null and initMusicView returns early.
		if (isNeedBindAudioService) {
			mMusicServiceBinder = new BinderToContext(this, new BinderToContext.AudioServiceConnection() {
				@Override
				public void onErrorDisconnection() {
				}
				@Override
				public void onServiceConnected() {
					// The service comes from the binder, and initMusicView runs again now that it
					// exists.
					mAudioService = mMusicServiceBinder.mService;
					isServiceConnected = true;
					LogUtils.loggerDebug(TAG, "Base -- 服务绑定成功");
					initMusicView();
					
					
				}
			});
			mMusicServiceBinder.bind();
		}
	}

	public BinderToContext mMusicServiceBinder;

	public abstract void findViews();

	public abstract void setListener();

	public abstract void initData();

	public abstract void initContentView(Bundle savedInstanceState);

	/**
	 * Its value is stored as the app-wide current context on each resume.
	 */
	public abstract Context getContext();
	
	/**
	 * Callbacks a screen can receive for the audio it plays, forwarded from the playback events
	 * above.
	 */
	public interface OnTryListenStatusUpdate {
		void onPlayStart(String url);
		void onPlayComplete(String url);
		void onPlayPaused(String url);
		void onPlayFailed(String url);
		void onPlayProgressUpdate(String url, int progress, int duration);
	}

	/**
	 * Replaces any earlier listener; passing null stops the forwarding.
	 */
	public void setOnTryListenStatusListener(OnTryListenStatusUpdate mListener) {
		this.mOnTryListenStatusListener = mListener;
	}
}
