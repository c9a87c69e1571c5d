/*
 * Lists downloaded entries supplied by a presenter and lets the user select entries and delete
 * them. The presenter is injected through initPresenter and started in initData. It answers
 * through initListData, which builds a fresh DownloadAdapter whose row layout depends on the
 * presenter's type; status and progress changes then arrive as per-position refreshes.
 * changeSelectMode shows or hides the bottom delete panel and switches the adapter's mode, and the
 * menu event, the cancel button and the back button all go through it. Deletion asks for
 * confirmation, deletes each selected line on a background thread, then reloads the list on the
 * main thread.
 */
package com.gallerix.imguider.ui.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.download.AudioDownloadManager;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.uiv2.album_details.AlbumDetailsActivity;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;

import java.util.List;

/**
 * 离线音频Fragment
 */
public class DownloadFragment extends BaseFragment implements DownloadFragmentContract.View {

    public static final String TAG = LogUtils.makeLogTag(DownloadFragment.class);

    private RecyclerView mRecyclerView;
    private DownloadAdapter mAdapter;

    private LinearLayout mDeleteLL;

    private TextView mTVDelCancel, mTVDelConfirm, mTVSeletedAll;

    /**
     * initData starts it only when it is non-null, and onDestroy detaches it.
     */
    private DownloadFragmentContract.Presenter mPresenter;

    /**
     * The bundle is stored as fragment arguments, so the system can recreate the fragment with the
     * same arguments.
     */
    public static DownloadFragment newFragInstance(Bundle bundle) {
        DownloadFragment downloadFragment = new DownloadFragment();
        downloadFragment.setArguments(bundle);
        return downloadFragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_download, null);
        return rootView;
    }

    /**
     * With no current selection this toggles selection mode on or off. Once at least one line is
     * checked, the same event opens the delete confirmation instead. It does nothing before
     * initListData has created the adapter.
     */
    public void onMenuEvent() {
        if (mAdapter != null) {
            List<String> selectedRoutes = mAdapter.getSelectedLines();
            if (selectedRoutes == null || selectedRoutes.isEmpty()) {
                changeSelectMode();
            } else {
                warnDelete();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void findView(View rootView) {
        getTitlePrarent().setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_download);
        mDeleteLL = (LinearLayout) rootView.findViewById(R.id.ll_dl_delete);
        mTVSeletedAll = (TextView) rootView.findViewById(R.id.selected_count);
        // Tapping the select-all label either selects every row or clears them all, and its text
        // switches to the opposite action.
        mTVSeletedAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapter.isAllselected()) {
                    mAdapter.cancelSeletAll();
                    mTVSeletedAll.setText(R.string.select_all);
                } else {
                    mAdapter.selectAll();
                    mTVSeletedAll.setText(R.string.cancel_select_all);
                }
            }
        });
        mTVDelCancel = (TextView) rootView.findViewById(R.id.selected_cancel);
        mTVDelCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSelectMode();
            }
        });
        mTVDelConfirm = (TextView) rootView.findViewById(R.id.selected_confirm);
        mTVDelConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warnDelete();
            }
        });
    }

    @Override
    public void setListener() {

    }

    /**
     * Also called after a deletion to reload the list; each presenter start runs its model again,
     * and the view ends up with a new adapter.
     */
    @Override
    public void initData() {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public int initParentUIStyle() {
        return 1;
    }

    @Override
    public void initPresenter(DownloadFragmentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void loadFailed() {

    }

    @Override
    public void emptyData() {
        // Called by the presenter when its model reports failure; shows the not-downloaded
        // placeholder through the base class.
        onNoData(R.drawable.not_dowload, getString(R.string.not_downloaded));
    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the base destroy, so the download status receiver stops
        // delivering callbacks to this fragment.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    /**
     * 初始化列表数据
     */
    @Override
    public void initListData(final List<LineBean> routes) {
        // Type 0 from the presenter uses the item_frag_download row layout; any other value uses
        // item_download_album.
        if (mPresenter.getType() == 0) {
            mAdapter = new DownloadAdapter(routes, R.layout.item_frag_download);
        } else {
            mAdapter = new DownloadAdapter(routes, R.layout.item_download_album);
        }
        mAdapter.setOnItemClickListener(new DownloadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (routes.get(position) != null) {
                    // The entry's type string is parsed as an integer, so a non-numeric value
                    // throws NumberFormatException. Types 0, 2 and 3 open the audio player with
                    // last argument 1 and type 1 with 0. Type 4 opens album details at position 0,
                    // and any other value does nothing.
                    switch (Integer.valueOf(routes.get(position).getType())) {
                        case 0:
                            AudioPlayActivity.startAudioPlayActivity(getContext(),
                                    routes.get(position).getLineid(), null, 1);
                            break;
                        case 1:
                            AudioPlayActivity.startAudioPlayActivity(getContext(),
                                    routes.get(position).getLineid(), null, 0);
                            break;
                        case 2:
                            AudioPlayActivity.startAudioPlayActivity(getContext(),
                                    routes.get(position).getLineid(), null, 1);
                            break;
                        case 3:
                            AudioPlayActivity.startAudioPlayActivity(getContext(),
                                    routes.get(position).getLineid(), null, 1);
                            break;
                        case 4:
                            Intent intent = new Intent(getContext(), AlbumDetailsActivity.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("lineid", routes.get(position).getLineid());
                            startActivity(intent);
                            break;
                        default:
                    }
                }
            }
        });
        mAdapter.setOnCheckChangeListener(new DownloadAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(int position, boolean isChecked) {
                // Every checkbox change recounts the adapter's selected lines and refreshes the
                // confirm button label.
                List<String> selectRoutes = mAdapter.getSelectedLines();
                updateSelectedStatus(selectRoutes);
            }
        });
        // The list uses a vertical, non-reversed linear layout, and each call replaces any earlier
        // adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * A null list leaves the label unchanged and an empty list shows the not-selected text; three
     * selected lines show the selected string followed by "(3)".
     */
    public void updateSelectedStatus(List<String> selectRoutes) {
        if (selectRoutes != null) {
            if (selectRoutes.isEmpty()) {
                mTVDelConfirm.setText(R.string.not_selected);
            } else {
                mTVDelConfirm.setText(getString(R.string.selected) + "("
                        + selectRoutes.size() + ")");
            }
        }
    }

    /**
     * 显示删除按钮和取消编辑
     */
    public void changeSelectMode() {
        if (mDeleteLL != null && mAdapter != null) {
            // isShown is true only when the panel and all its ancestors are visible, so the
            // panel's visibility decides which way the mode flips.
            if (mDeleteLL.isShown()) {
                mDeleteLL.setVisibility(View.GONE);
                mAdapter.setSelectedMode(false);
                mTVDelConfirm.setText(R.string.not_selected);
            } else {
                mAdapter.setSelectedMode(true);
                mDeleteLL.setVisibility(View.VISIBLE);

            }
            // Every row is bound again under the new mode.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With nothing selected, a short toast asks the user to pick a route. Otherwise a confirmation
     * dialog runs delete only on its positive button, and both buttons dismiss the dialog.
     */
    private void warnDelete() {
        if (mAdapter != null) {
            final List<String> selectedLines = mAdapter.getSelectedLines();
            if (selectedLines == null || selectedLines.isEmpty()) {
                Toast.makeText(getContext(), R.string.select_route_to_del, Toast.LENGTH_SHORT).show();
            } else {
                MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                        .title(com.gallerix.imguider.R.string.tips)
                        .content(mContext.getString(R.string.v2_sure_delete))
                        .positiveText(com.gallerix.imguider.R.string.ensure)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                // delete reads the selection from the adapter again, so it acts on
                                // whatever is checked when the button is pressed.
                                delete();
                                dialog.dismiss();
                            }
                        })
                        .negativeText(com.gallerix.imguider.R.string.cancle)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).build();
                dialog.show();
            }
        }
    }

    /**
     * 删除路线
     */
    public void delete() {
        // The handler is bound to the calling thread's looper; from the dialog callback that is
        // the main thread, so handleMessage can touch views.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A screen left before the deletion ends has no context or views to update.
                if (msg.what == 0 && isAdded()) {
                    Toast.makeText(getContext(), R.string.delete_complete,
                            Toast.LENGTH_SHORT).show();
                    // changeSelectMode flips the current mode, so a visible delete panel is hidden
                    // here.
                    changeSelectMode();
                    // 删除完成后重新加载数据
                    initData();
                }
            }
        };

        if (mAdapter != null) {
            // The selection is captured once here and iterated off the main thread; with nothing
            // selected, no thread starts and no completion message is sent.
            final List<String> selectedLines = mAdapter.getSelectedLines();
            if (selectedLines != null && !selectedLines.isEmpty()) {
                // 在子线程中删除，完成后通知主线程
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Each selected line id gets its own AudioDownloadManager, and delete is
                        // called on it one line after another on the same thread.
                        for (String line : selectedLines) {
                            AudioDownloadManager manager = new AudioDownloadManager(line);
                            manager.delete();
                        }
                        // Sent once after every line has been processed; what 0 is the only code
                        // handleMessage reacts to.
                        handler.sendEmptyMessage(0);
                    }
                };
                thread.start();
            }
        }
    }

    /**
     * 根据下载状态更新路线下载状态
     */
    @Override
    public void updateRouteDLStatus(int position) {
        // The payload string lets RecyclerView give the adapter a partial rebind for this position
        // instead of a full rebind; updateDLProgress uses a separate payload for progress.
        mAdapter.notifyItemChanged(position, "update_item_dl_status");
    }

    /**
     * 更新路线下载进度
     */
    @Override
    public void updateDLProgress(int position) {
        mAdapter.notifyItemChanged(position, "update_item_dl_progress");
    }

    @Override
    public void setBackBtnEvent(View.OnClickListener onClickListener) {
        // While the delete panel is showing, this leaves selection mode and does not pass the
        // listener to the base class; otherwise the base class receives it as usual.
        if (mDeleteLL != null && mDeleteLL.isShown()) {
            changeSelectMode();
        } else {
            super.setBackBtnEvent(onClickListener);
        }
    }
}
