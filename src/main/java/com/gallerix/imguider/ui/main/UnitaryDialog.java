/*
 * Shows a login prompt dialog with a looping animation. onCreateDialog builds the dialog from
 * dialog_unitary, starts the animation and wires the buttons through setListen. The login button
 * opens LoginActivity for a result from the hosting DetailScenicActivity, while the close button
 * only dismisses. mContext is used both to inflate the layout and to start the activity, so it
 * must be a DetailScenicActivity.
 */
package com.gallerix.imguider.ui.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gallerix.imguider.R;
import com.gallerix.imguider.ui.ask_ques_page.BaseFragmentDialog;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.login.LoginActivity;

/**
 * Dialog 统一管理类
 * 暂时包括验证登录dialog ，
 */

@SuppressLint("ValidFragment")
public class UnitaryDialog extends BaseFragmentDialog
{
    private Context mContext;
    private Dialog mDialog;

    //登录弹框
    private ImageView imageView2;
    private ImageView img_ld;
    private ImageView img_lfg;
    private LinearLayout ll_lfg;
    private LinearLayout ll_ld;
    private ImageView img_login;
    private ImageView img_unity_close;

    public UnitaryDialog(Context mContext)
    {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        mDialog = new Dialog(getActivity(), R.style.style_giftDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a null root the attach flag has no effect; the view is attached by setContentView
        // below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_unitary, null, true);

        ll_lfg = (LinearLayout) view.findViewById(R.id.ll_lfg);
        ll_ld = (LinearLayout) view.findViewById(R.id.ll_ld);

        img_ld = (ImageView) view.findViewById(R.id.img_ld);
        img_login = (ImageView) view.findViewById(R.id.img_login);
        img_lfg = (ImageView) view.findViewById(R.id.img_lfg);


        imageView2 = (ImageView) view.findViewById(R.id.imageView2);
        img_unity_close = (ImageView) view.findViewById(R.id.img_unity_close);

        mDialog.setCanceledOnTouchOutside(true);   //点击外部可以dismiss(false为不允许取消)
        mDialog.setContentView(view);

        // 1. 创建 AnimatorSet
        final AnimatorSet animatorSet = new AnimatorSet();// 2. 动画集合：来 组合多种动画
        // img_ld pulses from 1.0 to 0.8 and back in both axes. img_lfg swings through keyframes
        // 45, -45, -45, 45, so over each 2000 ms cycle it turns for about 667 ms, holds at -45 for
        // about 667 ms, and turns back.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(img_ld ,"scaleX" ,1.0f,0.8f,1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(img_ld ,"scaleY" ,1.0f,0.8f,1f);
        ObjectAnimator animatorlFg = ObjectAnimator.ofFloat(img_lfg ,"rotation" ,45f,-45f,-45f,45f);


        // Every child repeats forever, so the set never ends by itself; only the detach listener
        // below stops it.
        animatorlFg.setRepeatCount(Animation.INFINITE);
        animatorX.setRepeatCount(Animation.INFINITE);
        animatorY.setRepeatCount(Animation.INFINITE);

        animatorSet.play(animatorX).with(animatorY).with(animatorlFg);

        // AnimatorSet.setDuration gives each child 2000 ms, rather than splitting the time among
        // them.
        animatorSet.setDuration(2000);
        animatorSet.start();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {
            @Override
            public void onViewAttachedToWindow(View v)
            {
            }

            @Override
            public void onViewDetachedFromWindow(View v)
            {
                // Cancelling on detach stops the endless animators once the dialog view leaves the
                // window.
                animatorSet.cancel();
            }
        });


        setListen();

        return mDialog;
    }

    /**
     * Must run after the views are found in onCreateDialog, or the click targets would still be
     * null.
     */
    private void setListen()
    {
        imageView2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //验证dialog 响应点击登录事件， 跳转到登录界面
                Intent intent = new Intent(mContext, LoginActivity.class);
                // The host activity receives request code 200 in onActivityResult. The cast below
                // throws ClassCastException if mContext is not a DetailScenicActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ((DetailScenicActivity)mContext).startActivityForResult(intent, 200);
                mDialog.dismiss();
            }
        });

        img_unity_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only closes the dialog, with no result sent anywhere.
                mDialog.dismiss();
            }
        });

    }
}
