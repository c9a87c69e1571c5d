/*
 * Shows the logged-in user's profile (avatar, real name, email, and the username in the phone row)
 * and lets the user edit each item. Profile data come from the cached detail in PreferenceUtils
 * or, if none is cached, from a network fetch through BaseModelV2, whose results return here
 * through SuccessData and ErrorData tagged with a result id. Name and email edits share one
 * text-field dialog and send update requests. Avatar changes pick an image from the gallery or the
 * camera, come back in onActivityResult and are uploaded. Each successful update triggers a fresh
 * user-info fetch that repaints the views, and returning from the phone-change screen does the
 * same through request code 110.
 */
package com.gallerix.imguider.ui.change_info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.change_phone.ChangePhoneActivity;
import com.gallerix.imguider.uiv2.change_pwd.ChangePasswordActivity;
import com.gallerix.imguider.utils.ImageUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.XPermissionUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.UpdateUserInfoBean;
import com.gallerix.imguider.utils.networkutil.responsebean.UserInfoV2;
import com.gallerix.imguider.weight.KeyBoardUtils;
import com.gallerix.imguider.weight.getLocalImageUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * Acts as its own ResultData, so every BaseModelV2 request made here reports back into SuccessData
 * or ErrorData.
 */
public class ChangeInfoFragment extends BaseFragment implements View.OnClickListener, ResultData {
    /**
     * Request code for the camera intent; it must differ from SELECT_PICTURE so onActivityResult
     * can tell the two returns apart.
     */
    private int SELECT_CAMERA = 11;
    /**
     * Used twice: as the request code for the gallery pick and as the index of the album entry in
     * the source dialog, so it must stay 0 while the album is the first item.
     */
    private int SELECT_PICTURE = 0;
    private TextView tv_pwd, tv_email, tv_phone, tv_user_name, tv_btm_line;
    private LinearLayout ll_pwd;
    /**
     * Text field of the most recently built edit dialog; showDialog replaces it on each call, and
     * the name and email callbacks read it when the positive button is pressed.
     */
    private EditText edt_content;
    private SimpleDraweeView user_header;
    private Context mContext;
    private BaseModelV2 modelV2;
    /**
     * Absolute path of the file the camera writes to, set by takePhoto and used when the camera
     * result carries no Uri.
     */
    private String mImagePath;
    /**
     * Thumbnail of the picked or captured image, sized to a third of the screen width minus 5
     * pixels on each side.
     */
    private Bitmap header_bitmap;
    /**
     * Projection with only the DATA column, used to probe whether the content resolver can query a
     * returned camera Uri.
     */
    String[] mProj = {MediaStore.Images.Media.DATA};

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Later steps use this context for toasts, dialogs, intents and casts, so they rely on
        // onAttach having run first.
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The model reports back to this fragment, so it must exist before initData or any click
        // issues a request.
        modelV2 = new BaseModelV2(this);
        // Storage and camera permissions are asked for up front; granting does nothing here, and
        // the avatar click asks again before opening the picker.
        XPermissionUtils.requestPermissions(mContext, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(mContext, R.string.authorization_cancle, Toast.LENGTH_SHORT).show();
                    }
                });
        return inflater.inflate(R.layout.fragment_change_info, container, false);
    }

    @Override
    public void findView(View view) {
        // Title bar setup runs only when the base layout provides a title area; the back button is
        // then routed to onClick.
        if (getTitlePrarent() != null) {
            getTitleTV().setText(R.string.change_user_info);
            getMenuBtn().setVisibility(View.INVISIBLE);
            setBackBtnEvent(this);
        }
        user_header = (SimpleDraweeView) view.findViewById(R.id.user_header);
        tv_pwd = (TextView) view.findViewById(R.id.tv_pwd);
        tv_email = (TextView) view.findViewById(R.id.tv_email);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        ll_pwd = (LinearLayout) view.findViewById(R.id.ll_pwd);
        tv_btm_line = (TextView) view.findViewById(R.id.tv_btm_line);
        // Rows become clickable only for a logged-in user; onClick still checks login in case the
        // state changes later.
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            view.findViewById(R.id.ll_user_name).setOnClickListener(this);
            view.findViewById(R.id.ll_phone).setOnClickListener(this);
            view.findViewById(R.id.ll_mail).setOnClickListener(this);
            view.findViewById(R.id.ll_pwd).setOnClickListener(this);
            user_header.setOnClickListener(this);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Uses the cached user detail if present; otherwise it fetches it, and SuccessData fills
        // the views under USER_INFO_V2.
        if (PreferenceUtils.INSTANCE.getUserInfoDetailV2() != null) {
            user_header.setImageURI(PreferenceUtils.INSTANCE.getUserInfoDetailV2().getHeadimg());
            tv_user_name.setText(PreferenceUtils.INSTANCE.getUserInfoDetailV2().getRealname());
            String email = PreferenceUtils.INSTANCE.getUserInfoDetailV2().getEmail();
            tv_email.setText(TextUtils.isEmpty(email) ?
                    mContext.getString(R.string.v2_not_bind) : email);

            // The phone row shows the username field; an empty username shows the not-bound text
            // and hides the password row and its divider line.
            String username = PreferenceUtils.INSTANCE.getUserInfoDetailV2().getUsername();
            tv_phone.setText(TextUtils.isEmpty(username) ?
                    mContext.getString(R.string.v2_not_bind) : username);
            ll_pwd.setVisibility(TextUtils.isEmpty(username) ? View.GONE : View.VISIBLE);
            tv_btm_line.setVisibility(TextUtils.isEmpty(username) ? View.GONE : View.VISIBLE);

        } else {
            // This branch reads the token from the login info, so it expects a logged-in user.
            modelV2.getUserInfoV2(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), UrlUtil.USER_INFO_V2);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click while logged out goes to the login screen instead of performing the action.
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
            LoginActivity.startActivity(mContext, null);
        } else {
            Intent intent = new Intent();
            switch (v.getId()) {
                // Back button: result code 115 is returned to the host, which must be a
                // ChangeInfoActivity for these casts to succeed.
                case R.id.iv_base_frag_back:
                    ((ChangeInfoActivity) mContext).setResult(115);
                    ((ChangeInfoActivity) mContext).finish();
                    break;
                case R.id.ll_pwd:
                    intent.setClass(mContext, ChangePasswordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_phone:
                    intent.setClass(mContext, ChangePhoneActivity.class);
                    // Request code 110 makes onActivityResult refetch the user info when the phone
                    // screen returns, whatever its result code.
                    startActivityForResult(intent, 110);
                    break;
                // Permissions are requested again, so the picker opens only once both are granted.
                case R.id.user_header:
                    //修改头像
                    XPermissionUtils.requestPermissions(mContext, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA},
                            new XPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    initPhotoSelect();
                                }

                                @Override
                                public void onPermissionDenied() {
                                    Toast.makeText(mContext, R.string.authorization_cancle, Toast.LENGTH_SHORT).show();
                                }
                            });
                    break;
                case R.id.ll_user_name:
                    //修改名字
                    MaterialDialog.Builder builder = showDialog(mContext.getString(R.string.change_user_name),
                            mContext.getString(R.string.enter_realname));
                    // Only the emptiness check trims; the name is sent as typed, surrounding
                    // spaces included. The update uses USER_HEADER_IMAGE as its result id, so a
                    // success shows the change-success toast and refetches user info.
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (TextUtils.isEmpty(edt_content.getText().toString().trim())) {
                                Toast.makeText(mContext, mContext.getString(R.string.enter_realname), Toast.LENGTH_SHORT).show();
                            } else {
                                UpdateUserInfoBean updateUserInfoBean = new UpdateUserInfoBean();
                                updateUserInfoBean.setRealname(edt_content.getText().toString());
                                modelV2.updateUserInfo(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), updateUserInfoBean, UrlUtil.USER_HEADER_IMAGE);
                                KeyBoardUtils.closeKeybord(edt_content, mContext);
                            }
                        }
                    });
                    // Cancel only hides the keyboard.
                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            KeyBoardUtils.closeKeybord(edt_content, mContext);
                        }
                    }).positiveText(R.string.ensure).negativeText(R.string.cancle);
                    builder.show();
                    break;
                case R.id.ll_mail:
                    //修改邮箱
                    MaterialDialog.Builder mail_builder = showDialog(mContext.getString(R.string.v2_change_email),
                            mContext.getString(R.string.v2_enter_email));
                    mail_builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (TextUtils.isEmpty(edt_content.getText().toString().trim())) {
                                Toast.makeText(mContext, mContext.getString(R.string.v2_enter_email), Toast.LENGTH_SHORT).show();
                            } else {
                                // The trimmed text is validated and sent. The keyboard is closed
                                // whether or not validation passes.
                                if (checkEmaile(edt_content.getText().toString().trim())) {
                                    UpdateUserInfoBean updateUserInfoBean = new UpdateUserInfoBean();
                                    updateUserInfoBean.setEmail(edt_content.getText().toString().trim());
                                    // Sent with USER_HEADER_IMAGE as the result id, like the name
                                    // update, so SuccessData handles it the same way.
                                    modelV2.updateUserInfo(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), updateUserInfoBean, UrlUtil.USER_HEADER_IMAGE);
                                } else {
                                    Toast.makeText(mContext, R.string.v2_enter_sure_email, Toast.LENGTH_SHORT).show();
                                }
                                KeyBoardUtils.closeKeybord(edt_content, mContext);
                            }
                        }
                    });
                    mail_builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            KeyBoardUtils.closeKeybord(edt_content, mContext);
                        }
                    });
                    mail_builder.show();
                    break;
                default:
                    break;
            }
        }
    }

    public void initPhotoSelect() {
        // Item order matters: index 0 is the album, matching SELECT_PICTURE, and any other index
        // opens the camera.
        CharSequence[] items = {getString(R.string.album), getString(R.string.camera)};
        AlertDialog dlg = new AlertDialog.Builder(mContext)
                .setTitle(R.string.select_img_source)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == SELECT_PICTURE) {
                            // Gallery pick through ACTION_GET_CONTENT, limited to openable images;
                            // the result arrives with request code SELECT_PICTURE.
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/*");
                            startActivityForResult(intent, SELECT_PICTURE);
                        } else {
                            takePhoto();
                        }
                    }
                }).create();

        dlg.show();
    }

    private static boolean checkEmaile(String emaile) {
        String RULE_EMAIL = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
        Pattern p = Pattern.compile(RULE_EMAIL);
        Matcher m = p.matcher(emaile);

        return m.matches();
    }

    /**
     * Builds a fresh view on each call and stores its EditText in edt_content; the caller attaches
     * the button callbacks and shows the builder.
     */
    public MaterialDialog.Builder showDialog(String title, String edt_hint_text) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_change_page_dialog, null, false);
        TextView tv_title = ((TextView) dialogView.findViewById(R.id.tv_title));
        tv_title.setText(title);
        edt_content = (EditText) dialogView.findViewById(R.id.edt_content);
        edt_content.setHint(edt_hint_text);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .customView(dialogView, false)
                .positiveText(R.string.ensure)
                .negativeText(R.string.cancle);
        return builder;
    }

    private void takePhoto() {
        String SDState = Environment.getExternalStorageState();
        // The camera needs mounted external storage for its output file; otherwise a toast is
        // shown and nothing starts.
        if (SDState != null && SDState.equals(Environment.MEDIA_MOUNTED)) {
            @SuppressLint("SdCardPath") String filePath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // One fixed file in the external cache directory is reused: an old copy is deleted and
            // a new empty one is created, so each capture overwrites the previous one.
            File imageFile = new File(mContext.getExternalCacheDir(), "imguideruserhesd.png");
            if (imageFile.exists()) {
                imageFile.delete();
            }
            try {
                imageFile.createNewFile();
                // If creating the file throws, mImagePath keeps its previous value and the intent
                // is still sent.
                mImagePath = imageFile.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Uri imageFileUri;
            // Below API 24 a file Uri is passed; from 24 on, the file is shared through the app's
            // FileProvider, because file Uris can no longer be handed to other apps.
            if (Build.VERSION.SDK_INT < 24) {
                imageFileUri = Uri.fromFile(imageFile);
            } else {
                imageFileUri = FileProvider.getUriForFile(mContext, "com.gallerix.imguider.fileProvider", imageFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to the file, and the result
            // intent may then carry no data, which onActivityResult handles by using mImagePath.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            startActivityForResult(intent, SELECT_CAMERA);
        } else {
            Toast.makeText(mContext, R.string.not_have_memory, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imagePath;
        //使用相机的返回
        if (requestCode == SELECT_CAMERA && resultCode == Activity.RESULT_OK) {

            // A returned Uri takes precedence over the prepared file path; the DATA query only
            // checks whether the resolver can read the Uri, and the cursor is closed at once.
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                Cursor cursor = mContext.getContentResolver().query(uri, mProj, null, null, null);
                // No cursor for this uri: resolve it from the intent instead
                if (cursor == null) {
                    uri = ImageUtils.getUri(mContext, data);
                } else {
                    cursor.close();
                }
                imagePath = ImageUtils.getFilePathByFileUri(mContext, uri);
            } else {
                imagePath = mImagePath;
            }

            // The thumbnail side is a third of the screen width minus 5, e.g. 1080 / 3 - 5 = 355
            // pixels.
            header_bitmap = ImageUtils.getImageThumbnail(imagePath, ImageUtils.getWidth(mContext) / 3 - 5, ImageUtils.getWidth(mContext) / 3 - 5);
            upLoadImage(imagePath);
            //从相册的返回
        } else if (requestCode == SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            // Here data is dereferenced directly, so this branch expects a non-null result intent
            // for the gallery request.
            if (data.getData() != null) {
                header_bitmap = decodeUriAsBitmap(data.getData());
                // If the gallery Uri can't be mapped to a file path, nothing is uploaded.
                if (TextUtils.isEmpty(getLocalImageUtil.getPath(mContext, data.getData()))) {
                    Toast.makeText(mContext, R.string.change_header_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The path is resolved a second time for the upload.
                upLoadImage(getLocalImageUtil.getPath(mContext, data.getData()));
            } else {
                Toast.makeText(mContext, R.string.change_header_error, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 110) {
            // After the phone screen returns, the loading indicator stays up until SuccessData or
            // ErrorData hides it after the refetch.
            showLoadingNoBack();
            modelV2.getUserInfoV2(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), UrlUtil.USER_INFO_V2);
        }
        // Passed to the superclass for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void upLoadImage(String path) {
        // Uploads only for a logged-in user, passing USER_HEADER_IMAGE as the result id so that a
        // success refetches the user info.
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            modelV2.userHeaderImage(path, PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), UrlUtil.USER_HEADER_IMAGE);
        }
    }

    /**
     * Resolves the Uri to a file path and loads a thumbnail of the same size as the camera one.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        return ImageUtils.getImageThumbnail(getLocalImageUtil.getPath(mContext, uri),
                ImageUtils.getWidth(mContext) / 3 - 5, ImageUtils.getWidth(mContext) / 3 - 5);
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static permission listener, which holds an anonymous callback that refers to
        // this fragment.
        XPermissionUtils.mOnPermissionListener = null;
    }

    @Override
    public void SuccessData(Object data, int resultId) {
        // Hides the loading indicator first, so the one shown after the phone change is dismissed
        // by any result.
        hideLoadingNoBack();
        // Results with any other id only hide the loading indicator.
        switch (resultId) {
            // Like initData, this path shows the not-bound text for an empty username and sets the
            // password row's visibility.
            case UrlUtil.USER_INFO_V2:
                if (data instanceof UserInfoV2) {
                    UserInfoV2 infoV2 = (UserInfoV2) data;
                    user_header.setImageURI(infoV2.getHeadimg());
                    tv_user_name.setText(infoV2.getRealname());
                    String email = infoV2.getEmail();
                    tv_email.setText(TextUtils.isEmpty(email) ?
                            mContext.getString(R.string.v2_not_bind) : email);
                    String username = infoV2.getUsername();
                    tv_phone.setText(TextUtils.isEmpty(username) ?
                            mContext.getString(R.string.v2_not_bind) : username);
                    ll_pwd.setVisibility(TextUtils.isEmpty(username) ? View.GONE : View.VISIBLE);
                    tv_btm_line.setVisibility(TextUtils.isEmpty(username) ? View.GONE : View.VISIBLE);
                }
                break;
            // Reached for avatar uploads and for name and email updates alike, since all of them
            // pass this id; each success starts a fresh USER_INFO_V2 fetch that repaints the
            // views.
            case UrlUtil.USER_HEADER_IMAGE:
                Toast.makeText(mContext,R.string.change_success, Toast.LENGTH_SHORT).show();
                modelV2.getUserInfoV2(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), UrlUtil.USER_INFO_V2);
                break;
        }
    }

    /**
     * Any failure shows the server message and hides the loading indicator.
     */
    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        hideLoadingNoBack();
        Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }
}
