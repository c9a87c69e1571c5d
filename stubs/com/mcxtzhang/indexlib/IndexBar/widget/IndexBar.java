/* Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib.IndexBar.widget.IndexBar): a vertical bar of index
 * labels - the self-chosen labels first, then A-Z and # (or, with setNeedRealIndex(true), only the letters the source
 * data has, and the data list is sorted in place by tag and pinyin). Touching a label shows it in the pressed
 * TextView and scrolls the linked list to the first item with that tag (an ExpandableListView to that group, a
 * LinearLayoutManager to that position plus the header count); the self-chosen labels scroll to the top.
 * Not the maker's code. */
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Draws a column of index labels and, on touch, shows the pressed label and scrolls the linked
 * list to that label's first item. Text size and colours are fixed in code and the AttributeSet is
 * only passed on to View, unlike the library's IndexBar, which reads its text size and pressed
 * background from XML attributes.
 */
public class IndexBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final List<String> mIndexDatas = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mSelfIndex = new ArrayList<>();
    private boolean mNeedRealIndex;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private int mHeaderViewCount;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private ExpandableListView mListView;
    private int mPressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        buildIndex();
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        buildIndex();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmListView(ExpandableListView listView) {
        mListView = listView;
        return this;
    }

    public IndexBar setIndexBySelf(List<String> selfIndex) {
        mSelfIndex = selfIndex;
        buildIndex();
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (mNeedRealIndex && sourceDatas != null) {
            sortSourceDatas();
        }
        buildIndex();
        return this;
    }

    private void sortSourceDatas() {
        List<BaseIndexPinyinBean> before = new ArrayList<BaseIndexPinyinBean>(mSourceDatas);
        Collections.sort(mSourceDatas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                int byTag = LETTERS.indexOf(a.getBaseIndexTag()) - LETTERS.indexOf(b.getBaseIndexTag());
                return byTag != 0 ? byTag : a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
            }
        });
        boolean changed = false;
        for (int i = 0; i < before.size(); i++) {
            changed |= before.get(i) != mSourceDatas.get(i);
        }
        // The expandable list reads the same list: tell it when the order changed.
        if (changed && mListView != null) {
            ExpandableListAdapter adapter = mListView.getExpandableListAdapter();
            if (adapter instanceof BaseExpandableListAdapter) {
                ((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
            }
        }
    }

    private void buildIndex() {
        mIndexDatas.clear();
        mIndexDatas.addAll(mSelfIndex);
        for (int i = 0; i < LETTERS.length(); i++) {
            String letter = String.valueOf(LETTERS.charAt(i));
            if (!mNeedRealIndex || (mSourceDatas != null && firstPositionOf(letter) >= 0)) {
                mIndexDatas.add(letter);
            }
        }
        requestLayout();
        invalidate();
    }

    private int firstPositionOf(String tag) {
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (24 * density), widthMeasureSpec),
                resolveSize((int) (mIndexDatas.size() * 16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) return;
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baselineOffset = (cellHeight - metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // A pressed label is only drawn darker here, while the library's IndexBar fills the
            // whole bar with its pressed background colour.
            mPaint.setColor(i == mPressedIndex ? 0xFF000000 : 0xFF666666);
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, getPaddingTop() + cellHeight * i + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                if (index != mPressedIndex) {
                    mPressedIndex = index;
                    onIndexPressed(mIndexDatas.get(index));
                    invalidate();
                }
                return true;
            default:
                mPressedIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
    }

    private void onIndexPressed(String text) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(text);
        }
        if (mSelfIndex.contains(text)) {
            if (mListView != null) {
                mListView.setSelection(0);
            } else if (mLayoutManager != null) {
                mLayoutManager.scrollToPositionWithOffset(0, 0);
            }
            return;
        }
        int position = mSourceDatas == null ? -1 : firstPositionOf(text);
        if (position < 0) return;
        if (mListView != null) {
            mListView.setSelectedGroup(position);
        } else if (mLayoutManager != null) {
            mLayoutManager.scrollToPositionWithOffset(position + mHeaderViewCount, 0);
        }
    }
}
