/*
 * Shows a full-window image dialog in one of two modes: an invitation to start a questionnaire, or
 * a thank-you page once it is done. The constructor picks the mode from its data argument. The
 * mode and the url are saved to the instance state and read back in onCreateDialog, so a dialog
 * rebuilt through the no-argument constructor keeps them. Images are chosen by the current
 * LanguageUtil language type. In invitation mode the button stores a preference flag and opens
 * AskQuesPageActivity with the url; in finish mode the dialog can only be dismissed.
 */
package com.gallerix.imguider.ui.ask_ques_page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceUtils;

/**
 * 進入問卷或回答完問題時彈出的對話框
 */
@SuppressLint("ValidFragment")
public class AskQuesDialog extends BaseFragmentDialog {
    private ImageView img_ask_bg;
    private ImageView img_ask_btn;
    private ImageView img_ask_close;
    private RelativeLayout rl_content;
    private Dialog dialog;
    private Context mContext;
    /**
     * True means the thank-you page. In that mode the close and start buttons are hidden and
     * tapping the background dismisses the dialog.
     */
    public boolean isFinish = false;
    private String url;//即將填寫問卷的url,隨便傳一個值就不是完成頁面
    /**
     * Preference key that is set to true when the user taps the start button.
     */
    public static String HAS_DO_ASK="has_do_ask";

    /**
     * Used when the fragment is rebuilt by the framework. The fields then come from the saved
     * Bundle, and mContext falls back to the activity.
     */
    public AskQuesDialog() {
    }

    public AskQuesDialog(Context mContext, String data) {
        this.mContext = mContext;
        // For example, passing null or "" gives finish mode and leaves url null. Any non-empty
        // string selects invitation mode and is kept as url.
        if (TextUtils.isEmpty(data)) {
            isFinish = true;
        } else {
            this.url = data;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreateDialog.
        outState.putBoolean("is_finish", isFinish);
        outState.putString("url", url);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The current field values are the defaults, so a missing key keeps whatever the
            // constructor set.
            isFinish = savedInstanceState.getBoolean("is_finish", isFinish);
            url = savedInstanceState.getString("url", url);
        }
        // mContext is null after a rebuild through the no-argument constructor.
        if (mContext == null) {
            mContext = getActivity();
        }
        dialog = new Dialog(getActivity(), R.style.style_giftDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.ask_ques_dialog, null, true);

        img_ask_bg = (ImageView) view.findViewById(R.id.img_ask_bg);
        img_ask_btn = (ImageView) view.findViewById(R.id.img_ask_btn);
        img_ask_close = (ImageView) view.findViewById(R.id.img_ask_close);
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);

        // Each case sets the invitation images first, then overwrites only the background in
        // finish mode. A language type outside these three cases keeps the layout's own images.
        switch (LanguageUtil.getInstant().getLanguageType()) {
            case CHINESE:
                img_ask_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.enter_ques_j));
                img_ask_btn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ques_btm_j));
                if (isFinish) {
                    img_ask_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.think_j));
                }
                break;
            case F_CHINESE:
                img_ask_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.enter_ques_f));
                img_ask_btn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ques_btm_f));
                if (isFinish) {
                    img_ask_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.think_f));
                }
                break;
            case ENGLISH:
                img_ask_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.enter_ques_e));
                img_ask_btn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ques_btm_e));
                if (isFinish) {
                    img_ask_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.think_e));
                }
                break;
        }

        // Finish mode adds a background tap to dismiss, because both buttons are hidden.
        if (isFinish) {
            img_ask_close.setVisibility(View.GONE);
            img_ask_btn.setVisibility(View.GONE);
            img_ask_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // Tapping the content area dismisses the dialog in either mode.
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        img_ask_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the questionnaire page is opened.
                PreferenceUtils.INSTANCE.saveBoolean(HAS_DO_ASK,true);
                Bundle bundle = new Bundle();
                // "url" is the same key that AskQuesPageFragment reads from its arguments.
                bundle.putString("url", url);
                AskQuesPageActivity.startActivity(mContext, bundle);
                dialog.dismiss();
            }
        });


        img_ask_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Touching outside the dialog also dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return dialog;
    }
}
