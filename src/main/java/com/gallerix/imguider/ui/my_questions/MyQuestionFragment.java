/*
 * Shows the signed-in user's questions in a list and lets them play the audio answers one at a
 * time. initData first checks for a saved login, then fetches the questions, parses the JSON into
 * MyQuestionsBean and binds it to a MyQuestionsAdapter. Taps on an answer go through
 * listenerAnswer, which drives the activity's AudioService and sends PLAY or STOP payloads to the
 * adapter. The activity's playback callbacks feed back through updatePlayStatus, and mLastPlayPos
 * ties the two paths together. On leaving, setResultFinish returns the count of answered but
 * unread questions to the caller.
 */
package com.gallerix.imguider.ui.my_questions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.MyQuestionsBean;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyQuestionFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private MyQuestionsAdapter mAdapter;
    private MyQuestionsActivity mActivity;
    /**
     * Adapter position of the row whose answer is playing, or -1 when none is playing.
     */
    private int mLastPlayPos = -1;
    /**
     * Parsed response kept after a non-empty load; setResultFinish and updatePlayStatus read its
     * content list.
     */
    private MyQuestionsBean mMyQuestionBean;

    public static MyQuestionFragment newFragInstance(Bundle bundle) {
        MyQuestionFragment fragment = new MyQuestionFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_my_questions_layout, null);
    }

    @Override
    public void findView(View view) {
        if (view != null) {
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
        getmBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultFinish();
            }
        });
        getTitleTV().setText(getString(R.string.my_questions));
        getMenuBtn().setVisibility(View.INVISIBLE);
        RpLoginInfo userInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
        // With no stored login the fragment opens the login screen and never loads or shows the
        // list.
        if (userInfo == null) {
            LoginActivity.startActivity(getContext(), null);
            return;
        }
        showLoadingView();
        RealHttpInstance.getMyQuestions(userInfo.getToken(), new RealCallback() {


            @Override
            public void onSuccess(NormalResult<Call, Response> normalResult) {
                MyQuestionsBean myQuestions = JSON.parseObject(normalResult.getData(), MyQuestionsBean.class);
                // A null body, a null list and an empty list all lead to the same empty-state
                // view; none of them create the adapter.
                if (myQuestions == null || myQuestions.getContent() == null || myQuestions.getContent().isEmpty()) {
                    hideLoadingView();
                    onNoData(R.drawable.icon_no_ques, BaseApplication.getBaseApplication().getString(R.string.no_questions));
                    onNoData();
                    return;
                }
                // Stored before the adapter is built so that playback callbacks and the
                // back-button result see the same list the rows were built from.
                mMyQuestionBean = myQuestions;
                mAdapter = new MyQuestionsAdapter(getContext(), myQuestions.getContent());
                mAdapter.setOnItemClickListener(new MyQuestionsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                    }

                    @Override
                    public void onAnswerPlay(int pos, String link) {
                        listenerAnswer(pos, link, false);
                    }
                });
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mRecyclerView.setAdapter(mAdapter);
                hideLoadingView();
            }

            @Override
            public void onFailure(NormalFailed<Call> normalFailed) {
                hideLoadingView();
                onNoData();
            }
        });
    }

    /**
     * Sets result code 1003 with an "unread" extra when data was loaded, then finishes; with
     * nothing loaded it only finishes.
     */
    public void setResultFinish() {
        if (mMyQuestionBean != null) {
            if (mMyQuestionBean.getContent() == null) {
                getActivity().finish();
            }
            int count = 0;
            for (MyQuestionsBean.MyQuestionsContentBean contentBean : mMyQuestionBean.getContent()) {
                // Counts answered items (status 3) whose isread is null or "false". Example:
                // statuses 3, 3 and 2 with isread "false", "true" and null give 1. Taps on a play
                // button set isread to "true" in these same beans, so rows played in this session
                // no longer count.
                if ((contentBean.getStatus() == 3) && (contentBean.getIsread() == null || contentBean.getIsread().equals("false"))) {
                    count++;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("unread", count);
            getActivity().setResult(1003, intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }

    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void onPause() {
        super.onPause();
        // force stops any playback when the fragment pauses and resets mLastPlayPos; position and
        // link are ignored on this path.
        listenerAnswer(0, null, true);
    }

    /**
     * Toggles playback for one row. With mLastPlayPos -1, tapping row 2 marks row 2 PLAY, starts
     * its link and stores 2. Tapping row 5 next marks 5 PLAY, 2 STOP, plays 5 and stores 5.
     * Tapping row 5 again marks it STOP, stores -1 and stops the service.
     */
    private void listenerAnswer(int position, String link, boolean force) {
        // The activity and its playback listener are looked up lazily on the first call, so the
        // listener is registered only once per fragment.
        if (mActivity == null) {
            mActivity = (MyQuestionsActivity) getActivity();
            if (mActivity == null) {
                return;
            }
            mActivity.setOnTryListenStatusListener(new BaseActivity.OnTryListenStatusUpdate() {
                @Override
                public void onPlayComplete(String audioAddress) {
                    updatePlayStatus(audioAddress, true);
                }

                @Override
                public void onPlayFailed(String audioAddress) {
                    updatePlayStatus(audioAddress, true);
                }

                @Override
                public void onPlayStart(String audioAddress) {
                    updatePlayStatus(audioAddress, false);
                }

                @Override
                public void onPlayPaused(String audioAddress) {
                    updatePlayStatus(audioAddress, true);
                }

                @Override
                public void onPlayProgressUpdate(String audioAddress, int playPos, int totalTime) {

                }
            });
        }
        AudioService audioService = mActivity.getAudioService();
        // Without a bound audio service the call does nothing: no icon changes and mLastPlayPos
        // keeps its value.
        if (audioService != null) {
            if (force) {
                mLastPlayPos = -1;
                audioService.stop();
                return;
            }
            if (mLastPlayPos == position) {
                mAdapter.notifyItemChanged(position, MyQuestionsAdapter.STOP);
                mLastPlayPos = -1;
                audioService.stop();
            } else {
                mAdapter.notifyItemChanged(position, MyQuestionsAdapter.PLAY);
                if (mLastPlayPos != -1) {
                    mAdapter.notifyItemChanged(mLastPlayPos, MyQuestionsAdapter.STOP);
                }
                AudioInfo audioInfo = new AudioInfo();
                audioInfo.setmForm(AudioInfo.AudioSourceFrom.NET);
                audioInfo.setmLink(link);
                audioService.play(audioInfo);
                mLastPlayPos = position;
            }
        }
    }

    /**
     * Finds the first item whose answer link equals the reported audio address and updates only
     * that row. Rows with a null answer are skipped, and when no link matches nothing changes.
     */
    private void updatePlayStatus(String audioAddress, boolean stop) {
        if (mMyQuestionBean == null || mAdapter == null) {
            return;
        }
        List<MyQuestionsBean.MyQuestionsContentBean> items =
                mMyQuestionBean.getContent();
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            String link = items.get(i).getAnswer();
            if (link != null && link.equals(audioAddress)) {
                if (stop) {
                    mAdapter.notifyItemChanged(i, MyQuestionsAdapter.STOP);
                    // mLastPlayPos is cleared only when the stopped row is the one this fragment
                    // started, so a later tap on it starts playback again rather than stopping.
                    if (i == mLastPlayPos) {
                        mLastPlayPos = -1;
                    }
                } else {
                    mAdapter.notifyItemChanged(i, MyQuestionsAdapter.PLAY);
                }
                return;
            }
        }
    }
}
