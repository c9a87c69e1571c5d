/*
 * Runs a two-sided spoken and typed translation screen. Holding a language button records speech
 * through the speech recognition client; typing sends text directly. Either way the text goes to
 * modelV2 for translation, and each result is appended to the list and read aloud through m_syn.
 * initData must first fetch the key string, because its response supplies the speech key and
 * creates the synthesizer. The language pair lives in paired source and target fields that
 * changePosition swaps and onActivityResult updates. initFanyi copies one side into the request
 * fields that SuccessData reads when an answer arrives, and findView and close load and save the
 * pair and the list through PreferenceUtils.
 */
package com.gallerix.imguider.uiv2.translate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.microsoft.cognitiveservices.speechrecognition.ISpeechRecognitionServerEvents;
import com.microsoft.cognitiveservices.speechrecognition.MicrophoneRecognitionClient;
import com.microsoft.cognitiveservices.speechrecognition.RecognitionResult;
import com.microsoft.cognitiveservices.speechrecognition.SpeechRecognitionMode;
import com.microsoft.cognitiveservices.speechrecognition.SpeechRecognitionServiceFactory;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.translate.net.FanyiBean;
import com.gallerix.imguider.uiv2.translate.speechlist.SpeechListActivity;
import com.gallerix.imguider.uiv2.translate.tts.Synthesizer;
import com.gallerix.imguider.uiv2.translate.tts.Voice;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.XPermissionUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.weight.KeyBoardUtils;

import okhttp3.Call;

/**
 * Implements the callbacks for clicks, speech recognition events, network results, soft keyboard
 * visibility and height, and permissions. Each of them reads or updates the shared fields below,
 * so the order in which they fire decides which language and voice a result uses.
 */
public class TranslateFragment extends BaseFragment implements View.OnClickListener,
ISpeechRecognitionServerEvents, ResultData, KeyBoardUtils.OnSoftKeyWordShowListener, KeyBoardUtils.OnGetSoftHeightListener, XPermissionUtils.OnPermissionListener {

    private LinearLayout ll_self_language, ll_target_language,
            ll_text_enter;
    private RecyclerView recy_translate;
    private ImageView img_change, img_enter_other, img_enter_self, img_change_to_speaker;
    private TextView tv_self_language, tv_target_language,
            tv_input_des, tv_left_record, tv_right_record, tv_send;
    private MicrophoneRecognitionClient micClient = null;
    /**
     * Default pair, used until findView loads a saved selection. The fields hold recognition
     * locales, then translation codes, then voice names. mNearUseCode is an '@'-joined list of
     * recently chosen locales.
     */
    private String mSrcCode = "zh-CN", mDesCode = "en-US", mFromFanYi = "zh", mToFanYI = "en", mFromVoice = "HuihuiRUS",
            mToVoice = "JessaRUS", mFromLanguage = "",
            mToLanguage = "", mNearUseCode = "zh-CN@en-US";
    /**
     * String resource IDs of the two language names. findView rebuilds mFromLanguage and
     * mToLanguage from these, so the IDs, not the stored names, decide what is shown.
     */
    private int mFromStringID = R.string.v2_language_jt, mToStringID = R.string.v2_language_english;
    private TranslateAdapter translateAdapter;
    /**
     * Never changed in the code shown, so initMicClient creates a client whenever none exists.
     */
    private boolean m_isMicrophoneReco = true;
    private View rootView;
    private TranslateActivity mContext;
    TranslateActivity mTransActivity;
    private BaseModelV2 modelV2;
    /**
     * Request fields written by initFanyi and read by tv_send and SuccessData: which side spoke,
     * translation direction, reply voice, reply locale and label ID.
     */
    private boolean isLeft = true;
    private String mFromFanYiUrl = "zh", mToFanYiUrl = "en", mVoice = "JessaRUS", mCode = "en-US";
    private int mLanguageStringID = -1;
    private RelativeLayout rl_record, rl_speaker_input;
    private TextView tv_recording;
    /**
     * Stays 0 until onShowed reports a measured height; onClick keeps asking for it while it is 0.
     */
    private int mKeyBoardHeight = 0;
    /**
     * Changed only by the permission callbacks, and gates both record buttons.
     */
    private boolean isCanRecord = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a TranslateActivity; any other host throws
        // ClassCastException here.
        this.mContext = (TranslateActivity) context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_translante, container, false);
        modelV2 = new BaseModelV2(this);
        mTransActivity = (TranslateActivity) getActivity();
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {

        // Gains music-stream focus at setup so other players are asked to yield. The boolean
        // result is ignored, and onDestroy abandons the focus.
        requestFocus();
        getmBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        ll_self_language.setOnClickListener(this);
        ll_target_language.setOnClickListener(this);
        img_enter_self.setOnClickListener(this);
        img_enter_other.setOnClickListener(this);
        img_change_to_speaker.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        img_change.setOnClickListener(this);
        tv_input_des.setText(R.string.v2_press_talk);
        // Left button: the speaker uses the source language, and on release the recognized text is
        // translated from source to target.
        tv_left_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Until permission is granted, every press only shows a hint.
                if (!isCanRecord) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Toast.makeText(mContext, mContext.getString(R.string.v2_open_record_permission), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //判断长按说话之前 是否播放音频
                        stopMusic();
                        rl_record.setVisibility(View.VISIBLE);
                        // Dropping the old client makes initMicClient build a new one for the
                        // locale chosen now, since the pair may have been swapped or changed since
                        // the last press.
                        if (micClient != null) {
                            micClient = null;
                        }
                        tv_input_des.setText(R.string.v2_pine_hand_translation);
                        // Sets up a left-side result: translate mFromFanYi into mToFanYI, then
                        // speak the answer with mToVoice in locale mDesCode, labelled by
                        // mFromStringID.
                        initFanyi(true, mFromFanYi, mToFanYI, mToVoice, mDesCode, mFromStringID);
                        initMicClient(mSrcCode);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // getY is relative to the button, so moving the finger more than 150 px
                        // from its top edge arms cancel. For example, y = -200 sets isCancel,
                        // while y = 40 clears it and restores the recording hint.
                        if (Math.abs(event.getY()) > 150) {
                            isCancel = true;
                            tv_recording.setText(R.string.v2_cancel_recorder);
                        } else {
                            isCancel = false;
                            tv_recording.setText(R.string.v2_recording);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        rl_record.setVisibility(View.GONE);
                        // Both branches stop the microphone. The cancel flag is what
                        // onFinalResponseReceived and onError read later to throw the result away,
                        // so the flag must be set before endMicAndRecognition.
                        if (isCancel) {
                            if (micClient != null) {
                                micClient.endMicAndRecognition();
                            }
                        } else {
                            if (micClient != null) {
                                tv_input_des.setText(R.string.v2_loading_please_wait);
                                micClient.endMicAndRecognition();
                            }
                        }
                    }
                }
                // Consuming the event keeps MOVE and UP events coming to this view for the rest of
                // the gesture.
                return true;
            }
        });

        // Right button, mirroring the left one with the roles swapped. It listens in mDesCode,
        // translates mToFanYI into mFromFanYi, and speaks the answer with mFromVoice in mSrcCode.
        tv_right_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isCanRecord) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Toast.makeText(mContext, mContext.getString(R.string.v2_open_record_permission), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //判断长按说话之前 是否播放音频
                        stopMusic();
                        rl_record.setVisibility(View.VISIBLE);
                        if (micClient != null) {
                            micClient = null;
                        }
                        tv_input_des.setText(R.string.v2_pine_hand_translation);
                        initFanyi(false, mToFanYI, mFromFanYi, mFromVoice, mSrcCode, mToStringID);
                        initMicClient(mDesCode);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (Math.abs(event.getY()) > 150) {
                            isCancel = true;
                            tv_recording.setText(R.string.v2_cancel_recorder);
                        } else {
                            isCancel = false;
                            tv_recording.setText(R.string.v2_recording);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        rl_record.setVisibility(View.GONE);
                        if (isCancel) {
                            if (micClient != null) {
                                micClient.endMicAndRecognition();
                            }
                        } else {
                            if (micClient != null) {
                                tv_input_des.setText(R.string.v2_loading_please_wait);
                                micClient.endMicAndRecognition();
                            }
                        }
                    }
                }
                return true;
            }
        });

        // Replays a row's first translation using the voice and locale stored on that bean when it
        // was added. This depends on m_syn having been created by the FANYI_KEY response.
        translateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String mVoice = translateAdapter.getData().get(position).getVoice();
                String mCode = translateAdapter.getData().get(position).getCode();
                String mContent = translateAdapter.getData().get(position).getTrans_result().get(0).getDst();
                initTTS(mCode, mVoice);
                m_syn.SpeakToAudio(mContent);
            }
        });
        // The returned listener is kept so onDestroy can detach it from the root view's tree
        // observer.
        layoutListener = KeyBoardUtils.doMonitorSoftKeyWord(rootView, this);
        // Request code 1; the outcome arrives in onPermissionGranted or onPermissionDenied, which
        // switch recording on or off.
        XPermissionUtils.requestPermissions(mContext, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .RECORD_AUDIO}, this);
    }

    /**
     * Focus changes are received but ignored, so playback is not paused or ducked by this
     * listener.
     */
    private final AudioManager.OnAudioFocusChangeListener mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    //申请音频焦点
    private boolean requestFocus() {
        AudioManager mAm = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Requests lasting focus on the music stream; the result is compared with
        // AUDIOFOCUS_REQUEST_GRANTED.
        int result = mAm.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Stops the activity's background audio before recording. It does nothing while the activity
     * has no audio service.
     */
    private void stopMusic() {
        AudioService service = mTransActivity.getAudioService();
        if (service != null) {
            service.stop();
        }
    }

    @Override
    public void findView(View view) {
        // The saved selection is a '#'-joined string of 16 fields in the order saveSelectData
        // writes them, with indices 12, 14 and 15 parsed as ints. When it is empty, the field
        // defaults stay.
        String data = PreferenceUtils.INSTANCE.getSelectFanYi();
        if (!TextUtils.isEmpty(data)) {
            String[] select = data.split("#");
            mSrcCode = select[0];
            mDesCode = select[1];
            mFromFanYi = select[2];
            mToFanYI = select[3];
            mFromVoice = select[4];
            mToVoice = select[5];
            mFromLanguage = select[6];
            mToLanguage = select[7];
            mFromFanYiUrl = select[8];
            mToFanYiUrl = select[9];
            mVoice = select[10];
            mCode = select[11];
            mLanguageStringID = Integer.parseInt(select[12]);
            mNearUseCode = select[13];
            mFromStringID = Integer.parseInt(select[14]);
            mToStringID = Integer.parseInt(select[15]);
        }
        // Names are always rebuilt from the resource IDs, which replaces whatever indices 6 and 7
        // of the saved string held.
        mFromLanguage = mContext.getString(mFromStringID);
        mToLanguage = mContext.getString(mToStringID);
        translateAdapter = new TranslateAdapter();
        img_change = (ImageView) view.findViewById(R.id.img_change);
        rl_record = (RelativeLayout) view.findViewById(R.id.rl_record);
        tv_recording = (TextView) view.findViewById(R.id.tv_recording);
        tv_target_language = (TextView) view.findViewById(R.id.tv_target_language);
        tv_self_language = (TextView) view.findViewById(R.id.tv_self_language);
        ll_self_language = (LinearLayout) view.findViewById(R.id.ll_self_language);
        ll_target_language = (LinearLayout) view.findViewById(R.id.ll_target_language);
        tv_left_record = (TextView) view.findViewById(R.id.tv_left_record);
        tv_right_record = (TextView) view.findViewById(R.id.tv_right_record);
        tv_input_des = (TextView) view.findViewById(R.id.tv_input_des);
        ll_text_enter = (LinearLayout) view.findViewById(R.id.ll_text_enter);
        rl_speaker_input = (RelativeLayout) view.findViewById(R.id.rl_speaker_input);
        edt_content = (EditText) view.findViewById(R.id.edt_content);
        img_enter_other = (ImageView) view.findViewById(R.id.img_enter_other);
        img_enter_self = (ImageView) view.findViewById(R.id.img_enter_self);
        img_change_to_speaker = (ImageView) view.findViewById(R.id.img_change_to_speaker);
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        recy_translate = (RecyclerView) view.findViewById(R.id.recy_translate);
        recy_translate.setLayoutManager(new LinearLayoutManager(mContext));
        recy_translate.setAdapter(translateAdapter);
        // Restores the saved conversation and scrolls to its end so the newest entry is visible.
        if (PreferenceUtils.INSTANCE.getFanYiData() != null) {
            translateAdapter.setNewData(PreferenceUtils.INSTANCE.getFanYiData());
            recy_translate.smoothScrollToPosition(translateAdapter.getItemCount());
        }

        getTitleTV().setText(R.string.v2_language_fanyi);
        getMenuBtn().setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_delete));
        getMenuBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming clears the adapter and the saved list together; clearing only the
                // adapter would not be enough, because close re-saves the adapter contents.
                new MaterialDialog.Builder(mContext).content(R.string.v2_delete_all_translate).positiveText(R.string.ensure).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (translateAdapter != null) {
                            translateAdapter.getData().clear();
                            translateAdapter.notifyDataSetChanged();
                        }
                        PreferenceUtils.INSTANCE.saveFanYiData(null);
                    }
                }).negativeText(R.string.cancle).show();
            }
        });
        // Called after the names are resolved, so the four labels show the restored pair.
        initPage();
    }

    /**
     * Records the side, direction, reply voice, reply locale and label for the next result.
     * SuccessData reads these fields when the answer arrives, not when the request is sent, so the
     * last call before a response wins.
     */
    private void initFanyi(boolean isLeft, String mFromFanYiUrl, String mToFanYiUrl, String mVoice,
                           String mCode, int mLanguageStringID) {
        this.isLeft = isLeft;
        this.mFromFanYiUrl = mFromFanYiUrl;
        this.mToFanYiUrl = mToFanYiUrl;
        this.mVoice = mVoice;
        this.mCode = mCode;
        this.mLanguageStringID = mLanguageStringID;
    }

    /**
     * Field order must match the indices read in findView, and no value may contain '#', or the
     * split there would shift the fields.
     */
    private void saveSelectData() {
        PreferenceUtils.INSTANCE.saveSelectFanYi(mSrcCode + "#" + mDesCode + "#" + mFromFanYi + "#" + mToFanYI + "#" + mFromVoice
                + "#" + mToVoice + "#" + mFromLanguage + "#" + mToLanguage + "#" + mFromFanYiUrl + "#"
                + mToFanYiUrl + "#" + mVoice + "#" + mCode + "#" + mLanguageStringID + "#"
                + mNearUseCode + "#" + mFromStringID + "#" + mToStringID);
        // Finishes the host activity right after saving.
        mContext.finish();
    }

    /**
     * Last text sent for translation, either typed or taken from the recognition result.
     */
    private String finalData;

    @Override
    public void initData() {
        // The loading view stays up until SuccessData or ErrorData handles the FANYI_KEY response.
        showLoadingNoBack();
        modelV2.getBindKey(UrlUtil.FANYI_KEY);
    }

    /**
     * Creates a short-phrase client only when none exists, using the current mFanYiKey, then
     * starts listening at once. Results come back through onFinalResponseReceived and onError.
     */
    public void initMicClient(String mLanguage) {
        if (m_isMicrophoneReco) {
            if (micClient == null) {
                micClient = SpeechRecognitionServiceFactory.createMicrophoneClient(mContext,
                        SpeechRecognitionMode.ShortPhrase,
                        mLanguage,
                        this,
                        mFanYiKey);
            }
        }
        micClient.startMicAndRecognition();
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void onClick(View v) {
        // Measures the keyboard height lazily on the first click so hasShow can later lift the
        // text bar by that amount.
        if (mKeyBoardHeight == 0) {
            KeyBoardUtils.getSoftKeyboardHeight(rootView, this);
        }
        switch (v.getId()) {
            case R.id.img_change:
                KeyBoardUtils.hideInputForce(mContext);
                ll_text_enter.setVisibility(View.GONE);
                rl_speaker_input.setVisibility(View.VISIBLE);
                // changePosition swaps only the fields, so initPage is needed to update the four
                // labels.
                changePosition();
                initPage();
                break;
            case R.id.img_change_to_speaker://切换
                ll_text_enter.setVisibility(View.GONE);
                rl_speaker_input.setVisibility(View.VISIBLE);
                KeyBoardUtils.hideInputForce(mContext);
                break;
            case R.id.img_enter_other:
                ll_text_enter.setVisibility(View.VISIBLE);
                rl_speaker_input.setVisibility(View.GONE);
                KeyBoardUtils.showInput(mContext, edt_content);
                // Typing for the other side uses the same direction, voice and locale as the right
                // record button.
                initFanyi(false, mToFanYI, mFromFanYi, mFromVoice, mSrcCode, mToStringID);
                break;
            case R.id.img_enter_self:
                ll_text_enter.setVisibility(View.VISIBLE);
                rl_speaker_input.setVisibility(View.GONE);
                KeyBoardUtils.showInput(mContext, edt_content);
                initFanyi(true, mFromFanYi, mToFanYI, mToVoice, mDesCode, mFromStringID);
                break;
            // Clears the client so the next press uses the newly chosen language. Request code 100
            // marks the source side, and the extras pass the current code, the opposite code and
            // the recent list.
            case R.id.ll_self_language:
                if (micClient != null) {
                    micClient = null;
                }
                ll_text_enter.setVisibility(View.GONE);
                rl_speaker_input.setVisibility(View.VISIBLE);
                KeyBoardUtils.hideInputForce(mContext);
                Intent intent = new Intent(mContext, SpeechListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("src", mSrcCode);
                intent.putExtra("select", mDesCode);
                intent.putExtra("near", mNearUseCode);
                startActivityForResult(intent, 100);
                break;
            // Same as the source picker with the codes reversed; request code 200 marks the target
            // side.
            case R.id.ll_target_language:
                if (micClient != null) {
                    micClient = null;
                }
                ll_text_enter.setVisibility(View.GONE);
                rl_speaker_input.setVisibility(View.VISIBLE);
                KeyBoardUtils.hideInputForce(mContext);
                Intent intent1 = new Intent(mContext, SpeechListActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent1.putExtra("src", mDesCode);
                intent1.putExtra("select", mSrcCode);
                intent1.putExtra("near", mNearUseCode);
                startActivityForResult(intent1, 200);
                break;
            case R.id.tv_send:
                // The send uses whatever initFanyi last set. Before any side is picked, those are
                // the values loaded in findView.
                finalData = edt_content.getText().toString().trim();
                if (TextUtils.isEmpty(finalData)) {
                    Toast.makeText(mContext, mContext.getString(R.string.v2_please_input_translate), Toast.LENGTH_SHORT).show();
                    return;
                }
                modelV2.getFanyiData(finalData, mFromFanYiUrl, mToFanYiUrl, UrlUtil.MY_FANYI);
                KeyBoardUtils.hideInputForce(mContext);
                // Clears the box only after the request is sent, since finalData already holds the
                // text.
                edt_content.setText("");
                break;
        }
    }

    private EditText edt_content;

    /**
     * Copies the language names onto both the header labels and the record buttons.
     */
    private void initPage() {
        tv_self_language.setText(mFromLanguage);
        tv_left_record.setText(mFromLanguage);
        tv_target_language.setText(mToLanguage);
        tv_right_record.setText(mToLanguage);
    }

    /**
     * Swaps each source/target pair and then adjusts the button text size. The request fields set
     * by initFanyi are left as they were.
     */
    public void changePosition() {
        String temp = mSrcCode;
        mSrcCode = mDesCode;
        mDesCode = temp;

        temp = mFromFanYi;
        mFromFanYi = mToFanYI;
        mToFanYI = temp;

        temp = mFromVoice;
        mFromVoice = mToVoice;
        mToVoice = temp;

        temp = mFromLanguage;
        mFromLanguage = mToLanguage;
        mToLanguage = temp;
        // The int ID is swapped through a String temporary because temp is a String.
        temp = mFromStringID + "";
        mFromStringID = mToStringID;
        mToStringID = Integer.parseInt(temp);
        changeTextSize();
    }

    public void changeTextSize() {
        // Names longer than 5 characters use 12sp and shorter ones 14sp; for example, a
        // 6-character name gets 12.
        if (mFromLanguage.length() > 5) {
            tv_left_record.setTextSize(12);
        } else {
            tv_left_record.setTextSize(14);
        }

        if (mToLanguage.length() > 5) {
            tv_right_record.setTextSize(12);
        } else {
            tv_right_record.setTextSize(14);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 100 is the success code expected from the picker, and request 100 means the
        // source side. The "name" extra is a string resource ID, and -1 means it is missing.
        if (requestCode == 100 && resultCode == 100) {
            mFromStringID = data.getIntExtra("name", -1);
            if (mFromStringID == -1) {
                Toast.makeText(mContext, mContext.getString(R.string.v2_change_language_error), Toast.LENGTH_SHORT).show();
                return;
            }
            mSrcCode = data.getStringExtra("code");
            mFromLanguage = mContext.getString(mFromStringID);
            tv_self_language.setText(mFromLanguage);
            tv_left_record.setText(mFromLanguage);
            // Adds the chosen locale to the recent list passed to the next picker.
            addNearUserData(mSrcCode);
            mFromFanYi = data.getStringExtra("from");
            mFromVoice = data.getStringExtra("voice");
            changeTextSize();
        }
        // Target-side result, read the same way as the source side but with the "to" extra.
        if (requestCode == 200 && resultCode == 100) {
            mToStringID = data.getIntExtra("name", -1);
            if (mToStringID == -1) {
                Toast.makeText(mContext, mContext.getString(R.string.v2_change_language_error), Toast.LENGTH_SHORT).show();
                return;
            }
            mToLanguage = mContext.getString(mToStringID);
            mDesCode = data.getStringExtra("code");
            mToFanYI = data.getStringExtra("to");
            tv_target_language.setText(mToLanguage);
            tv_right_record.setText(mToLanguage);
            addNearUserData(mDesCode);
            mToVoice = data.getStringExtra("voice");
            changeTextSize();
        }

    }

    /**
     * The membership test is a substring check. Once the list has more than 4 entries, the first
     * one is removed before appending. Example: "zh-CN@en-US@ja-JP@ko-KR@fr-FR" plus "de-DE" has 5
     * parts, so "zh-CN@" is removed, giving "en-US@ja-JP@ko-KR@fr-FR@de-DE".
     */
    private void addNearUserData(String code) {
        if (!mNearUseCode.contains(code)) {
            String[] codeData = mNearUseCode.split("@");
            if (codeData.length > 4) {
                mNearUseCode = mNearUseCode.replace(codeData[0] + "@", "");
            }
            mNearUseCode = mNearUseCode + "@" + code;
        }
    }


    private void initTTS(String mCode, String mVoice) {
        // Builds the full voice name from locale and voice; for example, ("en-US", "JessaRUS")
        // gives "Microsoft Server Speech Text to Speech Voice (en-US, JessaRUS)". The gender is
        // always Female.
        String params = "Microsoft Server Speech Text to Speech Voice (" + mCode + ", " + mVoice + ")";
        Voice v = new Voice(mCode, params, Voice.Gender.Female, true);
        m_syn.SetVoice(v, null);
    }

    @Override
    public void onPartialResponseReceived(String s) {
        // Partial hypotheses are only logged; only the final response drives translation.
        Log.i("ssssss", s);

    }

    /**
     * Replaced by the first '#' part of the FANYI_KEY response, which initMicClient and the
     * synthesizer then use.
     */
    private String mFanYiKey = "YOUR_SPEECH_SUBSCRIPTION_KEY";

    /**
     * Set while dragging off a record button, and cleared once a final response or error consumes
     * it.
     */
    private boolean isCancel = false;

    @Override
    public void onFinalResponseReceived(RecognitionResult recognitionResult) {
        // A cancelled press discards the result, resets the hint and the overlay, and drops the
        // client so the next press makes a new one.
        if (isCancel) {
            Toast.makeText(mContext, mContext.getString(R.string.v2_has_cancel_fanyi), Toast.LENGTH_SHORT).show();
            isCancel = false;
            tv_input_des.setText(R.string.v2_press_talk);
            rl_record.setVisibility(View.GONE);
            micClient = null;
        } else {
            // The first result's DisplayText is translated in the direction set by initFanyi. The
            // loading view is hidden later in SuccessData or ErrorData.
            if (recognitionResult.Results.length > 0) {
                tv_input_des.setText(R.string.v2_loading_please_wait);
                rl_record.setVisibility(View.GONE);
                showLoadingNoBack();
                finalData = recognitionResult.Results[0].DisplayText;
                modelV2.getFanyiData(finalData, mFromFanYiUrl, mToFanYiUrl, UrlUtil.MY_FANYI);
            } else {
                rl_record.setVisibility(View.GONE);
                tv_input_des.setText(R.string.v2_press_talk);
                micClient = null;
                Toast.makeText(mContext, mContext.getString(R.string.v2_translate_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onIntentReceived(String s) {

    }

    @Override
    public void onError(int i, String s) {
        // Both branches reset the hint, the overlay and the client; only the toast differs.
        Log.i("ssssss", "s:   " + i + "   " + s);
        if (isCancel) {
            Toast.makeText(mContext, mContext.getString(R.string.v2_has_cancel_fanyi), Toast.LENGTH_SHORT).show();
            isCancel = false;
            tv_input_des.setText(R.string.v2_press_talk);
            rl_record.setVisibility(View.GONE);
            micClient = null;
        } else {
            tv_input_des.setText(R.string.v2_press_talk);
            rl_record.setVisibility(View.GONE);
            micClient = null;
            Toast.makeText(mContext, mContext.getString(R.string.v2_translate_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAudioEvent(boolean b) {

    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        // resultId tells which modelV2 request this response answers.
        switch (resultId) {
            case UrlUtil.MY_FANYI:
                tv_input_des.setText(R.string.v2_press_talk);
                micClient = null;
                hideLoadingNoBack();
                // A response containing "error_code" counts as failure and triggers a key refetch;
                // the failed text is not resent.
                if (!successData.toString().contains("error_code")) {
                    FanyiBean fanyiBean = JSONObject.parseObject(successData.toString(), FanyiBean.class);
                    // Stamps the row with the side, voice, locale and label from initFanyi so a
                    // later tap can replay it.
                    fanyiBean.setLeft(isLeft);
                    fanyiBean.setVoice(mVoice);
                    fanyiBean.setCode(mCode);
                    fanyiBean.setIndex(mLanguageStringID);
                    if (fanyiBean.getTrans_result().size() > 0) {
                        String data = fanyiBean.getTrans_result().get(0).getDst();
                        String src = fanyiBean.getTrans_result().get(0).getSrc();
                        // A pair where both dst and src read "null", ignoring case, is treated as
                        // a failed translation.
                        if (data.toLowerCase().equals("null") && src.toLowerCase().equals("null")) {
                            Toast.makeText(mContext, mContext.getString(R.string.v2_translate_failed), Toast.LENGTH_SHORT).show();
                        } else {
                            // Appends the row, scrolls to it and speaks the translated text in the
                            // reply voice.
                            translateAdapter.addData(fanyiBean);
                            recy_translate.smoothScrollToPosition(translateAdapter.getItemCount());
                            initTTS(mCode, mVoice);
                            m_syn.SpeakToAudio(data);
                        }

                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.v2_translate_failed), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    modelV2.getBindKey(UrlUtil.FANYI_KEY);
                }
                break;
            case UrlUtil.FANYI_KEY:
                hideLoadingNoBack();
                // The key response is '#'-separated: part 0 is the speech key, and parts 1 and 2
                // are stored in preferences. Missing parts leave the previous values. The
                // synthesizer is created only once, so a later key does not change an existing
                // one.
                String[] mKeys = successData.toString().split("#");
                if (mKeys.length > 0) {
                    mFanYiKey = mKeys[0];
                }
                if (mKeys.length > 1) {
                    PreferenceUtils.INSTANCE.saveString("app_baidu_fanyi_key", mKeys[1]);
                }
                if (mKeys.length > 2) {
                    PreferenceUtils.INSTANCE.saveString("app_baidu_fanyi_key_miyao", mKeys[2]);
                }
                if (m_syn == null) {
                    m_syn = new Synthesizer(mFanYiKey);
                }
                // Makes the synthesizer always use the network service.
                m_syn.SetServiceStrategy(Synthesizer.ServiceStrategy.AlwaysService);
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // Every failed request, including the key fetch, ends here with the same toast; the
        // microphone client is not cleared.
        hideLoadingNoBack();
        tv_input_des.setText(R.string.v2_press_talk);
        Toast.makeText(mContext, mContext.getString(R.string.v2_translate_failed), Toast.LENGTH_SHORT).show();
    }

    private Synthesizer m_syn;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onDestroy() {

        // Resets the static keyboard flag and the static permission listener so they stop pointing
        // at this fragment after it is destroyed.
        KeyBoardUtils.isFirst = true;
        XPermissionUtils.mOnPermissionListener = null;
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(mFocusListener);
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.onDestroy();
    }

    @Override
    public void hasShow(boolean isShow) {
        // Sets the bottom margin of the text bar to the keyboard height while the keyboard is
        // shown. If the height has not been measured yet, it stays 0 and the bar is not lifted.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_text_enter.getLayoutParams();
        if (isShow) {
            layoutParams.bottomMargin = mKeyBoardHeight;
        } else {
            layoutParams.bottomMargin = 0;
        }
        ll_text_enter.setLayoutParams(layoutParams);
    }

    @Override
    public void onShowed(int keyBoardHeight) {
        this.mKeyBoardHeight = keyBoardHeight;
    }

    /**
     * Saves the conversation list and then the language pair before the activity finishes.
     */
    public void close() {
        if (translateAdapter != null) {
            PreferenceUtils.INSTANCE.saveFanYiData(translateAdapter.getData());
        }
        saveSelectData();
        KeyBoardUtils.hideInputForce(mContext);
        mContext.finish();
    }

    @Override
    public void onPermissionGranted() {
        // Permission granted: restores the press-to-talk hint and enables both record buttons.
        tv_input_des.setText(R.string.v2_press_talk);
        isCanRecord = true;
    }

    @Override
    public void onPermissionDenied() {
        tv_input_des.setText(mContext.getString(R.string.v2_open_record_permission));
        isCanRecord = false;
    }
}
