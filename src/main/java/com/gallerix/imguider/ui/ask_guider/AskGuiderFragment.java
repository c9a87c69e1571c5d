/*
 * Lets a logged-in user write a question to a tour line's guider, attach images, and submit it.
 * The AskGuiderInfoBean passed in the "data" argument drives the screen. findView asks
 * AskGuiderModel for an upload token, and results come back through SuccessData and ErrorData,
 * keyed by resultId. Images picked from the album or camera, or returned from the preview screen,
 * go through upLoadImage. It uploads each one with qiNiuToken and stores path-to-key pairs in the
 * adapter. On commit, the keys are joined in adapter order and sent with the line id, and
 * isUpLoading blocks repeat submits until a result arrives.
 */
package com.gallerix.imguider.ui.ask_guider;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.AskGuiderImageAdapter;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.image_selector.ImagePreviewActivity;
import com.gallerix.imguider.ui.image_selector.ImageSelectorActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.user_questions.UserQuestionsActivity;
import com.gallerix.imguider.utils.EditLengthUtil;
import com.gallerix.imguider.utils.ImageUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.XPermissionUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.AskGuiderBean;
import com.gallerix.imguider.utils.networkutil.responsebean.AskGuiderInfoBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance receives both network results from AskGuiderModel (through ResultData) and image
 * cell taps from the adapter.
 */
public class AskGuiderFragment extends BaseFragment implements ResultData, AskGuiderImageAdapter.onAskGuiderImageClickListener {
    private Context mContext;
    private EditText edt_question;
    private TextView tv_title, tv_guider, tv_btm;
    private RecyclerView recy_ask;
    private AskGuiderImageAdapter imageAdapter;
    private SimpleDraweeView img_header;
    private ImageView img_vip;
    private AskGuiderInfoBean infoBean;
    private AskGuiderModel askGuiderModel;
    /**
     * Set to true once the storage and camera permissions are granted, and never reset;
     * showSelectPhoto opens the source dialog only while it is true.
     */
    private boolean canLoad = false;
    /**
     * Request codes for startActivityForResult. SELECT_PICTURE is 0, which is also the album's
     * index in the source dialog, so `which == SELECT_PICTURE` there means the album was chosen.
     */
    private int SELECT_CAMERA = 11, SELECT_PICTURE = 0, SELECT_VIEW = 12;
    /**
     * mImagePath is the file created for a camera capture, used when the camera returns no data
     * URI; qiNiuToken stays empty until a QINIU_TOKEN success arrives.
     */
    private String mImagePath, qiNiuToken;
    private UploadManager uploadManager = new UploadManager(BaseApplication.getQiNiuConfig());
    /**
     * True from the moment a question is sent until SuccessData or ErrorData clears it.
     */
    private boolean isUpLoading = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, dialogs and intents, and cast to AskGuiderActivity once a question is
        // accepted.
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // Created here so it exists before findView requests the upload token.
        askGuiderModel = new AskGuiderModel(this);
        return inflater.inflate(R.layout.fragment_ask_guider, null, false);
    }

    @Override
    public void findView(View view) {
        // If the "data" argument is null, no views are bound; initData then does nothing, and so
        // does the commit button, because setMenuClick is never called.
        infoBean = (AskGuiderInfoBean) getArguments().getSerializable("data");
        if (infoBean != null) {
            edt_question = view.findViewById(R.id.edt_question);
            tv_title = view.findViewById(R.id.tv_title);
            tv_guider = view.findViewById(R.id.tv_guider);
            imageAdapter = new AskGuiderImageAdapter(mContext, this);
            recy_ask = view.findViewById(R.id.recy_ask);
            recy_ask.setLayoutManager(new GridLayoutManager(mContext, 5));
            recy_ask.setAdapter(imageAdapter);
            img_header = view.findViewById(R.id.img_header);
            img_vip = view.findViewById(R.id.img_vip);
            tv_btm = view.findViewById(R.id.tv_btm);
            getMenuBtn().setVisibility(View.GONE);
            getMenuTv().setText(mContext.getString(R.string.commit));
            getTitleTV().setText(mContext.getString(R.string.ask_guider));
            // Caps the question at 100 characters and shows the count in tv_btm.
            EditLengthUtil.setEditTextCountChangedDistinguish(mContext, edt_question, 100, tv_btm);
            setMenuClick();
            if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
                // Fetches the upload token ahead of time so the first picked image can upload at
                // once; if nobody is logged in, the token stays empty.
                askGuiderModel.qiNiuToken(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), UrlUtil.QINIU_TOKEN);
            }
        }
    }

    @Override
    public void setListener() {

    }


    /**
     * Without a logged-in user who has a token, the commit button only opens the login screen.
     */
    public void setMenuClick() {
        getMenuTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null
                        && PreferenceUtils.INSTANCE.getLoginUserInfo().getToken() != null) {
                    String token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
                    String ques = edt_question.getText().toString();
                    if (TextUtils.isEmpty(ques)) {
                        Toast.makeText(mContext, R.string.enter_your_ques, Toast.LENGTH_SHORT).show();
                    } else {
                        // Join the uploaded image keys with commas
                        StringBuilder stringBuilder = new StringBuilder();
                        if (imageAdapter.getmImageHash().size() > 0) {
                            // Walks the adapter data in display order and looks up each entry's
                            // upload key; the "--" placeholder and paths that have no key add
                            // nothing. For example, ["--", "/a.png", "/b.png"] with keys k1 and k2
                            // gives "k1,k2".
                            for (int i = 0; i < imageAdapter.getData().size(); i++) {
                                String key = imageAdapter.getmImageHash().get(imageAdapter.getData().get(i));
                                if (!TextUtils.isEmpty(key)) {
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.append(",");
                                    }
                                    stringBuilder.append(key);
                                }
                            }
                        }
                        String picture = stringBuilder.toString();
                        Log.i("AskGuiderFragment", picture);
                        // Without a line id no request is sent, and the user sees a data error.
                        if (infoBean.getLineId() == null) {
                            Toast.makeText(mContext, mContext.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
                        } else if (!isUpLoading) {
                            isUpLoading = true;
                            AskGuiderBean askGuiderBean = new AskGuiderBean();
                            askGuiderBean.setLineid(infoBean.getLineId());
                            askGuiderBean.setQtype(1);
                            askGuiderBean.setQuestion(ques);
                            askGuiderBean.setPictures(picture);
                            askGuiderModel.askGuider(askGuiderBean, token, UrlUtil.ASK_GUIDER);
                            // The loading dialog is hidden again in SuccessData or ErrorData.
                            showLoadingNoBack();
                        }
                    }
                } else {
                    LoginActivity.startActivity(mContext, null);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Reads views bound in findView, so it depends on findView having run first, under the
        // same null check.
        if (infoBean != null) {
            tv_title.setText(infoBean.getLineName());
            tv_guider.setText(infoBean.getGuiderName());
            if (infoBean.isVip()) {
                img_vip.setVisibility(View.VISIBLE);
            } else {
                img_vip.setVisibility(View.GONE);
            }
            img_header.setImageURI(infoBean.getGuiderHeader());
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }


    @Override
    public void SuccessData(Object successData, int resultId) {
        // Runs for every result id, including the token fetch, which has no loading dialog of its
        // own.
        hideLoadingNoBack();
        switch (resultId) {
            case UrlUtil.ASK_GUIDER:
                isUpLoading = false;
                // The commit button stays disabled after a success, and the dialog cannot be
                // cancelled, so the user leaves only through its confirm button.
                getMenuTv().setClickable(false);
                new MaterialDialog.Builder(mContext)
                        .title(mContext.getString(R.string.qus_commit_success))
                        .content(mContext.getString(R.string.my_ques_content))
                        .cancelable(false)
                        .positiveText(R.string.ensure)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Opens this line's question list, then finishes the host, which
                                // must be an AskGuiderActivity or the cast fails.
                                UserQuestionsActivity.startUserQuestionActivity(mContext, infoBean.getLineId());
                                ((AskGuiderActivity) mContext).finish();
                            }
                        })
                        .show();
                break;
            case UrlUtil.QINIU_TOKEN:
                // The model passes the token response's data object, which is cast to String here.
                qiNiuToken = (String) successData;
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // AskGuiderModel reports every failure with UrlUtil.DATA_ERROR, so a failed token fetch
        // and a failed question get the same handling, and both clear isUpLoading.
        hideLoadingNoBack();
        isUpLoading = false;
        Toast.makeText(mContext, mContext.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onAskGuiderImageClick(String url) {
        // "--" marks the "add image" placeholder item
        if (url.equals("--")) {
            showSelectPhoto();
        } else {
            // The preview receives the list without the placeholder and returns the kept paths
            // under SELECT_VIEW.
            Intent intent = new Intent(mContext, ImagePreviewActivity.class);
            ArrayList<String> strings = new ArrayList<>(imageAdapter.getData());
            if (strings.contains("--")) {
                strings.remove("--");
            }
            intent.putStringArrayListExtra("select_result", strings);
            startActivityForResult(intent, SELECT_VIEW);
        }
    }

    public void showSelectPhoto() {
        // The picker opens if canLoad is already true when requestPermissions returns, or when a
        // later grant arrives. Once granted, it stays true for this fragment.
        final boolean[] requestReturned = {false};
        XPermissionUtils.requestPermissions(mContext, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new XPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (requestReturned[0] && !canLoad) {
                    canLoad = true;
                    showSelectPhoto();
                }
                // Set whether the grant arrived during the request or later.
                canLoad = true;
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(mContext, R.string.authorization_cancle, Toast.LENGTH_SHORT).show();
            }
        });
        requestReturned[0] = true;
        if (canLoad) {
            CharSequence[] items = {getString(R.string.album), getString(R.string.camera)};
            new AlertDialog.Builder(mContext).setTitle(R.string.select_img_source)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == SELECT_PICTURE) {
                                Intent intent = new Intent(mContext, ImageSelectorActivity.class);
                                // Subtracts every adapter entry, including a "--" placeholder when
                                // present. With the placeholder and one image, 4 - 2 = 2 more can
                                // be picked.
                                intent.putExtra("max_select_count", 4 - imageAdapter.getData().size());
                                intent.putExtra("is_single", false);
                                startActivityForResult(intent, SELECT_PICTURE);
                            } else {
                                takePhoto();
                            }
                        }
                    }).create().show();
        }
    }

    /**
     * Creates an empty .png file in the external cache, named after the current time in
     * milliseconds, and asks the camera app to write into it.
     */
    private void takePhoto() {
        String SDState = Environment.getExternalStorageState();
        if (SDState != null && SDState.equals(Environment.MEDIA_MOUNTED)) {
            File imageFile = new File(mContext.getExternalCacheDir(), System.currentTimeMillis() + ".png");
            if (imageFile.exists()) {
                imageFile.delete();
            }
            try {
                imageFile.createNewFile();
                // This path is the fallback used by onActivityResult when the camera returns no
                // data URI.
                mImagePath = imageFile.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Uri imageFileUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageFileUri = Uri.fromFile(imageFile);
            } else {
                imageFileUri = FileProvider.getUriForFile(mContext, "com.gallerix.imguider.fileProvider", imageFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            startActivityForResult(intent, SELECT_CAMERA);
        } else {
            Toast.makeText(mContext, R.string.not_have_memory, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the camera result carries a URI, it is resolved to a file path; the cursor only
        // checks whether the URI can be queried, and when it cannot, ImageUtils.getUri supplies
        // another URI. Otherwise the file from takePhoto is used.
        if (requestCode == SELECT_CAMERA && resultCode == Activity.RESULT_OK) {
            String imagePath;
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                Cursor cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor == null) {
                    uri = ImageUtils.getUri(mContext, data);
                } else {
                    cursor.close();
                }
                imagePath = ImageUtils.getFilePathByFileUri(mContext, uri);
            } else {
                imagePath = mImagePath;
            }
            upLoadImage(imagePath);
        } else if (requestCode == SELECT_PICTURE) {
            if (data == null || data.getStringArrayListExtra("select_result") == null) {
                return;
            }
            Toast.makeText(mContext, "图片加载中", Toast.LENGTH_SHORT).show();
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < images.size(); i++) {
                upLoadImage(images.get(i));
            }
        } else if (requestCode == SELECT_VIEW) {
            if (data == null || data.getStringArrayListExtra("select_result") == null) {
                return;
            }
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            if (images == null) {
                return;
            }
            // Rebuilds the list from the images the preview kept. A "--" placeholder goes first
            // when fewer than 3 remain, so 2 kept images give ["--", a, b], and 3 give no
            // placeholder. Images that were already uploaded are re-added from the hash without
            // another upload.
            imageAdapter.getData().clear();
            if (images.size() < 3) {
                imageAdapter.getData().add("--");
                imageAdapter.notifyDataSetChanged();
            }
            for (int i = 0; i < images.size(); i++) {
                upLoadImage(images.get(i));
            }
        }
        // The superclass sees every result, after this fragment has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void upLoadImage(String mImagePath) {
        // A path with a stored key that is not in the list, as after a SELECT_VIEW clear, is
        // re-added with its old key and no network call.
        if (imageAdapter.getmImageHash().get(mImagePath) != null && imageAdapter.getData().indexOf(mImagePath) == -1) {
            imageAdapter.addItem(mImagePath, imageAdapter.getmImageHash().get(mImagePath));
        } else if (imageAdapter.getmImageHash().get(mImagePath) != null && imageAdapter.getData().indexOf(mImagePath) != -1) {
            Toast.makeText(mContext, mContext.getString(R.string.has_upload_image), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(qiNiuToken)) {
            askGuiderModel.qiNiuToken(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), UrlUtil.QINIU_TOKEN);
        } else {
            // A null key and null options are passed to the upload call.
            uploadManager.put(mImagePath, null, qiNiuToken, new UpCompletionHandler() {

                // Copies the method's path parameter, which shadows the field of the same name, so
                // the callback files the result under the local path.
                String imageKey = mImagePath;

                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    try {
                        if (info.isOK()) {
                            // When the callback's key is empty, the key is read from the response
                            // JSON; if that read throws JSONException, nothing is added.
                            if (TextUtils.isEmpty(key)) {
                                imageAdapter.addItem(imageKey, res.getString("key"));
                            } else {
                                imageAdapter.addItem(imageKey, key);
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.upload_image_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                    }
                }
            }, null);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to XPermissionUtils so the listener registered in showSelectPhoto gets
        // called.
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        isUpLoading = false;
        super.onDestroy();
        // The listener is a static field, so it is cleared here to stop it holding this destroyed
        // fragment.
        XPermissionUtils.mOnPermissionListener = null;
    }
}
