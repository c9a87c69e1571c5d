/*
 * Loads and shows the comments for one line ID. The ID and a type come from the fragment
 * arguments, which UserCommentsActivity fills from its intent extras. initData needs a stored
 * login, sends its token to one of two endpoints chosen by type, and waits for an asynchronous
 * callback. A successful response is parsed as JSON into LineCommentsBean, which fills the name,
 * comment count, rating label, star bar and a RecyclerView list. A failed request or an
 * unparseable body hides the loading view and shows the no-data state.
 */
package com.gallerix.imguider.ui.user_comments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineCommentsBean;
import com.gallerix.imguider.weight.RatingBar;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserCommentFragment extends BaseFragment {

  private String mLineID;
  private Context mContext;

  private TextView mTVLineName;
  private TextView mTVCommitCount;
  private TextView mTVRating;
  private RecyclerView mRecyclerView;
  private UserCommentsAdapter mAdapter;
  private LinearLayout liner_rating;

  private RatingBar mRatingBar;

  private int mType;

  public String getLineID() {
    return mLineID;
  }

  public void setLineID(String lineID) {
    this.mLineID = lineID;
  }

  /**
   * Keeps the context so onSucceed can read string resources from it.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.mContext = context;
  }

  public static UserCommentFragment newFragInstance(Bundle args) {

    UserCommentFragment fragment = new UserCommentFragment();

    // A null bundle leaves the fragment without arguments.
    if (args != null) {
      fragment.setArguments(args);
    }

    return fragment;
  }

  @Override public View loadView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_user_commit_layout, null);
  }

  @Override public void findView(View view) {
    mTVLineName = view.findViewById(R.id.tv_name);
    mTVCommitCount = view.findViewById(R.id.tv_count_commits);
    mTVRating = view.findViewById(R.id.tv_rating);
    mRecyclerView = view.findViewById(R.id.recyclerview);
    mRatingBar = view.findViewById(R.id.ratingbar);
    liner_rating = view.findViewById(R.id.liner_rating);
  }

  @Override public void setListener() {

  }

  @Override public void initData() {
    // The keys "lineid" and "type" match the extras written by
    // UserCommentsActivity.startUserCommentActivity. The type defaults to 0 when it is absent.
    this.mLineID = getArguments().getString(UserCommentsActivity.LINE_ID_KEY);
    mType = getArguments().getInt("type", 0);

    getTitleTV().setText(R.string.user_commits);
    getMenuBtn().setVisibility(View.INVISIBLE);

    // When no line ID was passed, no request is made and the loading view is never shown.
    if (mLineID != null) {
      RpLoginInfo rp = PreferenceUtils.INSTANCE.getLoginUserInfo();
      // A request needs a login token, so a missing stored login opens the login screen and
      // finishes the host activity.
      if (rp == null) {
        LoginActivity.startActivity(getContext(), null);
        getActivity().finish();
      } else {
        if (mType == 1) {
          liner_rating.setVisibility(View.VISIBLE);
        } else {
          liner_rating.setVisibility(View.GONE);
        }

        showLoadingView();
        // Type 1 asks for line comments and type 2 for album comments, passing 0 and 10000 as the
        // extra arguments. Any other type shows the loading view but sends no request.
        if (mType == 1) {
          RealHttpInstance.getLineAllComments(mLineID, rp.getToken(), new RealCallback() {

            @Override public void onSuccess(NormalResult<Call, Response> result) {
              onSucceed(result);
            }

            @Override public void onFailure(NormalFailed<Call> error) {
              onFailed();
            }
          });
        } else if (mType == 2) {
          RealHttpInstance.getAllCommentsAlbum(mLineID, rp.getToken(), 0, 10000, new RealCallback() {

            @Override public void onSuccess(NormalResult<Call, Response> result) {
              onSucceed(result);
            }

            @Override public void onFailure(NormalFailed<Call> error) {
              onFailed();
            }
          });
        }
      }
    }
  }

  private void onFailed() {
    hideLoadingView();
    onNoData();
  }

  /**
   * Runs from the network callback. The loading view is hidden only after all views are filled, or
   * through onFailed.
   */
  private void onSucceed(NormalResult<Call, Response> result) {
    LineCommentsBean bean = JSON.parseObject(result.getData(), LineCommentsBean.class);
    // An unparseable or empty body counts as a failure.
    if (bean == null) {
      onFailed();
    } else {
      mTVLineName.setText(bean.getLinename());

      // The count label is set only when the content list is non-null, so it keeps its layout text
      // otherwise.
      if (bean.getContent() != null) {
        mTVCommitCount.setText(bean.getContent().size() + " " + mContext.getString(R.string.commit_times));
      }

      try {
        // The score string is divided by 10 and rounded up: "43" gives 4.3, then 5, shown as
        // "5.0". A non-numeric score leaves the label unchanged.
        mTVRating.setText((int) Math.ceil(Double.valueOf(bean.getScore()) / 10) + ".0");
      } catch (Exception e) {
        e.printStackTrace();
      }

      // This is separate from the block above, so a bad score can fail in one place without
      // skipping the other. It uses the same rounding, so 43 gives 5 stars.
      try {
        float s = (float) Math.ceil(Float.valueOf(bean.getScore()) / 10);
        mRatingBar.setStar(s);
      } catch (Exception e) {
        e.printStackTrace();
      }

      List<LineCommentsBean.LineCommentsContentBean> comments = bean.getContent();

      // A new adapter is built on each success. A null list becomes zero rows in the adapter.
      mAdapter = new UserCommentsAdapter(getContext(), comments);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
      mRecyclerView.setAdapter(mAdapter);

      hideLoadingView();
    }
  }

  @Override public int initParentUIStyle() {
    return 4;
  }
}
