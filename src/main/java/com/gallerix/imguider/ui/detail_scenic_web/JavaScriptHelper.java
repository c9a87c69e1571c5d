/*
 * Bridge that page scripts call through the "imguider" JavaScript interface. jump parses a JSON
 * message into DetailScenicBean, maps its method name to a numeric id and then either opens a
 * native screen with the message params or forwards the message to one of three listener
 * interfaces. Each constructor sets at most one of the finish and answer listeners, and the
 * remaining-questions listener is set through a setter. Calls arrive on a WebView background
 * thread, so listeners must move UI work to the main thread themselves.
 */
package com.gallerix.imguider.ui.detail_scenic_web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.R;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.guider_detail.GuiderDetailActivity;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.ui.user_comments.UserCommentsActivity;
import com.gallerix.imguider.ui.user_questions.UserQuestionsActivity;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.DetailScenicBean;

public class JavaScriptHelper {

    private Context mContext;
    /**
     * Reused for each guider-detail launch; the other screens are opened through their own static
     * start methods.
     */
    private Intent intent;
    private onAnswerQuesSizeListener quesSizeListener;
    private onClickAnswer onClickAnswer;
    private onFinishQuesLister onFinishQuesLister;

    public void setQuesSizeListener(onAnswerQuesSizeListener quesSizeListener) {
        this.quesSizeListener = quesSizeListener;
    }

    public JavaScriptHelper(Context ctx) {
        mContext = ctx;
    }

    public JavaScriptHelper(Context ctx, onFinishQuesLister onFinishQuesLister) {
        mContext = ctx;
        this.onFinishQuesLister = onFinishQuesLister;
    }

    public JavaScriptHelper(Context ctx, onClickAnswer onClickAnswer) {
        mContext = ctx;
        this.onClickAnswer = onClickAnswer;
    }

    @JavascriptInterface
    public void jump(String data) {
        try {
            DetailScenicBean scenicBean = JSON.parseObject(data, DetailScenicBean.class);
            int methodID = 0;
            String method = scenicBean.getMethod();
            switch (method) {
                case "restq":
                    //剩余问题
                    methodID = 0;
                    break;
                case "jumpscenic":
                    //到景点详情
                    methodID = 1;
                    break;
                case "jumpline":
                    //到线路详情
                    methodID = 2;
                    break;
                case "jumpguider":
                    //到导游详情
                    methodID = 3;
                    break;
                case "jumpcomment":
                    //到景点评价列表
                    methodID = 4;
                    break;
                case "jumpquestion":
                    //到问题与回答列表
                    methodID = 5;
                    break;
                case "playanswer":
                    //开始答案播放  、暂停答案播放
                    methodID = 6;
                    break;
                case "completequestionnaire":
                    //问卷答完
                    methodID = 7;
                    break;
                default:
                    methodID = -1;
                    break;
            }
            switch (methodID) {
                case 0:
                    if (quesSizeListener != null) {
                        // Forwards the remaining-question count only when a quesSizeListener has
                        // been set.
                        quesSizeListener.surplusQues(scenicBean.getParams().getRest());
                    }
                    break;
                case 1:
                    BDLocationInfo bdLocationInfo = new BDLocationInfo();
                    Bundle scenicBundle = new Bundle();
                    // Only the scenic id is filled in the BDLocationInfo passed as "location".
                    bdLocationInfo.setViewID(scenicBean.getParams().getScenicid());
                    scenicBundle.putSerializable("location", bdLocationInfo);
                    ScenicDetailActivity.startActivity(mContext, scenicBundle, null);
                    break;
                case 2:
                    Bundle bundle = new Bundle();
                    bundle.putString("lineId", scenicBean.getParams().getLineid());
                    DetailScenicActivity.startActivity(mContext, bundle);
                    break;
                case 3:
                    intent = new Intent(mContext, GuiderDetailActivity.class);
                    intent.putExtra("guiderid", scenicBean.getParams().getGuiderid());
                    mContext.startActivity(intent);
                    break;
                case 4:
                    //点评列表
                    UserCommentsActivity.startUserCommentActivity(mContext, scenicBean.getParams().getLineid(), 1);
                    break;
                case 5:
                    //问题列表
                    UserQuestionsActivity.startUserQuestionActivity(mContext, scenicBean.getParams().getLineid());
                    break;
                case 6:
                    // Without an answer listener (helper built by the first two constructors) a
                    // load_failed toast is shown instead.
                    if (onClickAnswer == null) {
                        Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        // State "1" starts playback of the given playpath; any other state stops
                        // it and passes the question id so the page can be updated.
                        if (scenicBean.getParams().getState().equals("1")) {
                            onClickAnswer.playAnswer(scenicBean.getParams().getPlaypath());
                        } else {
                            onClickAnswer.stopAnswer(scenicBean.getParams().getPlaypath(), scenicBean.getParams().getQid());
                        }
                    }
                    break;
                case 7:
                    // Signals that the questionnaire is finished only when a finish listener has
                    // been supplied.
                    if (onFinishQuesLister != null) {
                        onFinishQuesLister.onQuesFinish();
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e("JavaScriptHelper", "jump failed: " + data, e);
        }
    }

    public interface onFinishQuesLister {
        void onQuesFinish();
    }

    public interface onAnswerQuesSizeListener {
        void surplusQues(int size);
    }

    public interface onClickAnswer {
        void playAnswer(String url);

        void stopAnswer(String url, String qId);
    }
}
