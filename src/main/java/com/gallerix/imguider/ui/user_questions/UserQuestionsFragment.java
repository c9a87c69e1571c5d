/*
 * Loads a line's questions for the signed-in user and shows them under a header with the guide's
 * name, photo, VIP mark and question count, using UserQuestionsAdapter for the list. The host
 * activity sets the line ID and calls initData, which checks login, sends the request and builds
 * the adapter in the callback. Answers play through the host activity's AudioService.
 * listenerAnswer starts or stops audio and sends PLAY or STOP payloads, while the activity's
 * play-status callbacks feed changePlayStatus, which finds the row by its answer URL. mLastPlayPos
 * is shared by both paths.
 */
package com.gallerix.imguider.ui.user_questions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.ask_guider.AskGuiderActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.AskGuiderInfoBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.ViewQuestionsBean;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserQuestionsFragment extends BaseFragment {
    private TextView mTvLineName;
    private TextView mTvAskedCount;
    private TextView mTvGuiderName;
    private SimpleDraweeView mGuiderIcon;
    private ImageView mAuthIcon;
    private RecyclerView mRecyclerView;
    private UserQuestionsAdapter mAdapter;
    private Button mBtnAsk;

    /**
     * Set only after a successful parse; until then the ask button, changePlayStatus and the
     * stop-all branch of listenerAnswer return or skip their work.
     */
    private ViewQuestionsBean mViewQuestionsBean;

	private Context mContext;
    private String mLineID;//路线ID

	/**
	 * Index of the row whose answer was last started, or -1 for none.
	 */
	private int mLastPlayPos=-1;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext=context;
	}

	public static UserQuestionsFragment newFragInstance(Bundle bundle) {
        UserQuestionsFragment userQuestionsFragment = new UserQuestionsFragment();
        if (bundle != null) {
            userQuestionsFragment.setArguments(bundle);
        }
        return userQuestionsFragment;
    }

    public String getLineID() {
        return mLineID;
    }

    public void setLineID(String mLineID) {
        this.mLineID = mLineID;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_question_layout, null);
    }

    @Override
    public void findView(View view) {
        if (view != null) {
            mTvLineName = (TextView) view.findViewById(R.id.tv_name);
            mTvAskedCount = (TextView) view.findViewById(R.id.tv_asked_count);
            mTvGuiderName = (TextView) view.findViewById(R.id.tv_guider_name);
            mAuthIcon = (ImageView) view.findViewById(R.id.iv_auth_icon);
	        mAuthIcon.setImageResource(R.drawable.guider_icon);

            mGuiderIcon = (SimpleDraweeView) view.findViewById(R.id.guider_icon);

            mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            // With change animations off and their duration at zero, the PLAY/STOP payload updates
            // redraw the icon without a change animation.
            RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator){
	            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
            }
	        mRecyclerView.getItemAnimator().setChangeDuration(0);
            mBtnAsk=(Button) view.findViewById(R.id.btn_ask);
            mBtnAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the first successful load there is no guide data to pass on, so the
                    // tap is ignored.
                    if (mViewQuestionsBean == null){
                        return;
                    }
                    AskGuiderInfoBean askGuiderInfoBean = new AskGuiderInfoBean();
                    askGuiderInfoBean.setGuiderHeader(mViewQuestionsBean.getGuideFace());
                    askGuiderInfoBean.setGuiderName(mViewQuestionsBean.getGuideName());
                    askGuiderInfoBean.setLineId(mLineID);
                    askGuiderInfoBean.setLineName(mViewQuestionsBean.getLineName());
                    // Any non-zero VIP value counts as VIP here, while the header shows the mark
                    // only for exactly 1.
                    askGuiderInfoBean.setVip(mViewQuestionsBean.getGuideVip() == 0 ? false : true);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",askGuiderInfoBean);
                    AskGuiderActivity.startActivity(getContext(), bundle);
                }
            });
        }

    }

    @Override
    public void setListener() {

    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initData() {
	    // The title is set before the checks, so it appears even when no line ID is present.
	    getTitleTV().setText(R.string.user_questions);
	    getMenuBtn().setVisibility(View.INVISIBLE);
        // With no line ID no request is made; the activity's onNewIntent can set one and call this
        // method again.
        if (mLineID == null){
            return;
        }
        RpLoginInfo rpLoginInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
	    // Without stored login info the user is sent to login and this screen is closed.
	    if (rpLoginInfo == null) {
		    LoginActivity.startActivity(getContext(), null);
		    getActivity().finish();
	    } else {

		    showLoadingView();
            RealHttpInstance.getViewQuestions(mLineID, rpLoginInfo.getToken(), new RealCallback() {

                @Override
                public void onSuccess(NormalResult<Call, Response> result) {
	                // A null body and a null parse result both hide the loading view and show the
	                // no-data state.
	                if (result.getData() == null) {
                        hideLoadingView();
                        onNoData();
	                } else {
		                ViewQuestionsBean viewQuestionsBean = JSON.parseObject(result.getData(), ViewQuestionsBean.class);
		                if (viewQuestionsBean == null){
                            hideLoadingView();
                            onNoData();
                        }else {
                            mViewQuestionsBean = viewQuestionsBean;
                            //1.设置标题
                            mTvGuiderName.setText(viewQuestionsBean.getGuideName());
                            mTvAskedCount.setText(viewQuestionsBean.getAskTimes() + " " + mContext.getString(R.string.ques));
                            mTvLineName.setText(viewQuestionsBean.getLineName());
                            mGuiderIcon.setImageURI(Uri.parse(viewQuestionsBean.getGuideFace()));
                            if (viewQuestionsBean.getGuideVip() == 1) {
                                mAuthIcon.setVisibility(View.VISIBLE);
                            } else {
                                mAuthIcon.setVisibility(View.INVISIBLE);
                            }
                            //2.显示列表
                            mAdapter = new UserQuestionsAdapter(getContext(), viewQuestionsBean.getContent());
			                mAdapter.setOnItemClickListener(new UserQuestionsAdapter.OnItemClickListener() {
				                @Override
				                public void onItemClick(View view, int position) {

				                }

				                @Override
				                public void onPlayBtnClicked(int position, String url) {
					                // Login is checked again at tap time, and a missing token also
					                // leads to the login screen.
					                RpLoginInfo rpLoginInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
					                if (rpLoginInfo == null) {
						                LoginActivity.startActivity(getContext(), null);
					                } else {
						                String token = rpLoginInfo.getToken();
						                if (token == null) {
							                LoginActivity.startActivity(getContext(), null);
						                } else {
							                // The play-point result is ignored and playback below
							                // starts without waiting for it; qauuid is read from
							                // the same list the adapter shows, at the tapped
							                // position.
							                RealHttpInstance.playPoint(token, mViewQuestionsBean.getContent().get(position).getQauuid(), "3", new RealCallback() {
								                @Override
								                public void onSuccess(NormalResult<Call, Response> result) {

								                }

								                @Override
								                public void onFailure(NormalFailed<Call> error) {

								                }
							                });
							                listenerAnswer(position,url,Boolean.FALSE);
						                }
					                }
				                }
			                });
                            if (!mViewQuestionsBean.isCanask()) {
                                mBtnAsk.setVisibility(View.GONE);
                            } else {
                                mBtnAsk.setVisibility(View.VISIBLE);
                            }
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            mRecyclerView.setAdapter(mAdapter);

                            hideLoadingView();
                        }
	                }

                }

                @Override
                public void onFailure(NormalFailed<Call> error) {
                    hideLoadingView();
                    onNoData();
                }
            });

	    }

    }

	@Override
	public int initParentUIStyle() {
		return 4;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen stops the service if its current link is one of this list's answers;
		// position and url play no part in this mode.
		listenerAnswer(0, null, Boolean.TRUE);
	}

	private UserQuestionsActivity mActivity;

	/**
	 * The status listener is registered only the first time an activity is found, and that
	 * activity is then cached. With all true, the service is stopped for any matching answer; with
	 * all false, the tapped row is toggled.
	 */
	private void listenerAnswer(int position,String url,boolean all) {
		if (mActivity == null) {
			mActivity = (UserQuestionsActivity) getActivity();
			if (mActivity == null) {
				return;
			}
			mActivity.setOnTryListenStatusListener(new BaseActivity.OnTryListenStatusUpdate() {
				@Override
				public void onPlayComplete(String url) {
					// Completion, failure and pause all show the stopped icon; only a start shows
					// the playing one.
					changePlayStatus(url,Boolean.TRUE);
				}

				@Override
				public void onPlayFailed(String url) {
					changePlayStatus(url,Boolean.TRUE);
				}

				@Override
				public void onPlayStart(String url) {
					changePlayStatus(url,Boolean.FALSE);
				}

				@Override
				public void onPlayPaused(String url) {
					changePlayStatus(url,Boolean.TRUE);
				}

				@Override
				public void onPlayProgressUpdate(String url, int current, int total) {

				}
			});
		}
		AudioService audioService=mActivity.getAudioService();
		// Without a service nothing is played or stopped, and no row is updated.
		if (audioService != null){
			if (all){
				if (mViewQuestionsBean != null && mViewQuestionsBean.getContent() != null && !mViewQuestionsBean.getContent().isEmpty()){
					for (ViewQuestionsBean.ViewQuestionsContentBean bean:mViewQuestionsBean.getContent()){
						if (bean.getAnswer() != null){
							try {
								// Any exception while reading the service's current link is caught
								// and printed, so the loop moves on to the next entry.
								if (bean.getAnswer().equals(audioService.getAudioHelper().getmAudioInfo().getmLink())){
									audioService.stop();
									mLastPlayPos=-1;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

			}else {
				// Example: with row 0 playing, tapping row 2 marks row 2 PLAY and row 0 STOP,
				// plays the url and records 2. Tapping row 2 again marks it STOP, records -1 and
				// stops the service.
				if (mLastPlayPos == position){
					mAdapter.notifyItemChanged(position,UserQuestionsAdapter.STOP);
					mLastPlayPos=-1;
					audioService.stop();
				}else {
					mAdapter.notifyItemChanged(position,UserQuestionsAdapter.PLAY);
					if (mLastPlayPos != -1){
						mAdapter.notifyItemChanged(mLastPlayPos,UserQuestionsAdapter.STOP);
					}
					//播放
					AudioInfo audioInfo = new AudioInfo();
					audioInfo.setmForm(AudioInfo.AudioSourceFrom.NET);
					audioInfo.setmLink(url);
					audioService.play(audioInfo);
					mLastPlayPos = position;
				}
			}
		}
	}

	/**
	 * Updates only the first row whose answer equals the url. On stop, mLastPlayPos is cleared
	 * only if it points at that row, so after a pause or completion the next tap on that row
	 * starts playback instead of stopping it.
	 */
	private void changePlayStatus(String answer,boolean stop) {
		if (mViewQuestionsBean == null || mAdapter == null){
			return;
		}
		List<ViewQuestionsBean.ViewQuestionsContentBean> content = mViewQuestionsBean.getContent();
		if (content == null || content.isEmpty()){
			return;
		}
		for (int i=0;i<content.size();i++){
			String questAnswer = content.get(i).getAnswer();
			if (questAnswer != null && questAnswer.equals(answer)){
				if (stop){
					mAdapter.notifyItemChanged(i,UserQuestionsAdapter.STOP);
					if (mLastPlayPos == i){
						mLastPlayPos=-1;
					}
				}else {
					mAdapter.notifyItemChanged(i,UserQuestionsAdapter.PLAY);
				}
				return;
			}
		}
	}
}
