/*
 * Lets a logged-in user write a comment of up to 200 trimmed characters and post it for the item
 * named by unionid. initData reads unionid from the host activity's intent, and a text watcher
 * mirrors the field into comment and updates a counter. Submit runs check, reads the stored login
 * token and calls RealHttpInstance.sendAlbumComment. On success it returns the comment to the
 * launching screen with result code 1 and finishes, while the close view hides the keyboard and
 * finishes without a result.
 */
package com.gallerix.imguider.uiv2.album_edit_comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;

import okhttp3.Call;
import okhttp3.Response;

public class AlbumCommentEditFragment extends BaseFragment {


    private static final String TAG = "AlbumCommentEditFragmen";
    EditText et_comment;
    View view_close;
    TextView tv_font_count;
    Button btn_submit;
    /**
     * Null until the first edit; check treats null the same as empty.
     */
    String comment;
    /**
     * Set in initData and sent with every submitted comment.
     */
    String unionid;
    String lineName;

    public static AlbumCommentEditFragment newInstance(Bundle args) {
        AlbumCommentEditFragment fragment = new AlbumCommentEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_album_comment_edit_layout, null);
    }

    @Override
    public void findView(View view) {
        view_close = view.findViewById(R.id.view_close);
        view_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ver) {
                // The keyboard is dismissed through the tapped view's window token before the
                // activity finishes.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ver, InputMethodManager.SHOW_FORCED);

                imm.hideSoftInputFromWindow(ver.getWindowToken(), 0);
                getActivity().finish();
            }
        });
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        // The watcher is added before tv_font_count is looked up, which works because it fires
        // only on edits, and those come after findView has returned.
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the untrimmed length, while check limits the trimmed length,
                // e.g. 205 characters with 10 spaces of padding show 205/200 yet pass.
                tv_font_count.setText(s.toString().length() + "/200");
                comment = s.toString();
            }
        });
        tv_font_count = (TextView) view.findViewById(R.id.tv_font_count);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean flag = check();
                if (flag) {
                    // Without stored login info the tap ends silently, with no message.
                    if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                        return;
                    }
                    String token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
                    RealHttpInstance.sendAlbumComment(comment,unionid,token, new RealCallback() {
                        @Override
                        public void onSuccess(NormalResult<Call, Response> result) {
                            Log.d(TAG, "onSuccess: "+result.getData());
                            // The response can arrive after the fragment is detached, and calling
                            // finish through a null activity would throw.
                            if (getActivity() == null) {
                                return;
                            }
                            Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                            Intent data = new Intent();
                            // The text goes back under the key "comment" with result code 1, so
                            // the launching screen can show it without reloading.
                            data.putExtra("comment",comment);
                            getActivity().setResult(1,data);
                            getActivity().finish();
                        }

                        @Override
                        public void onFailure(NormalFailed<Call> error) {
                            // Only a toast is shown; the screen stays open with the text, so the
                            // user can submit again.
                            Toast.makeText(getContext(),"错误",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Rejects null, empty or whitespace-only text with a prompt, and trimmed text over 200
     * characters with a limit message, e.g. 200 non-space characters pass and 201 fail.
     */
    private boolean check() {
        if (comment == null || comment.isEmpty() || comment.trim().isEmpty()) {
            Toast.makeText(getContext(), R.string.v2_plase_enter_comment, Toast.LENGTH_SHORT).show();
            return false;
        }else if(comment.trim().length() > 200){
            Toast.makeText(getContext(), "输入长度超过限制", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Reads from the activity intent rather than from the arguments set in newInstance.
        Intent intent = getActivity().getIntent();
        unionid = intent.getStringExtra("unionid");
        lineName = intent.getStringExtra("name");
    }

    @Override
    public int initParentUIStyle() {
        return 3;
    }
}
