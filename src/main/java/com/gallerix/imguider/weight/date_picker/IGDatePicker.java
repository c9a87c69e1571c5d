/*
 * Shows months as a vertical RecyclerView whose rows are custom-drawn month grids. setData copies
 * the months into mMonths, the adapter binds one MonthView per month, and each MonthView places
 * its days in a seven-column grid below a title row and a weekday row. A tap on a selectable day
 * reaches the outer select. select stores the day's date string in mSelected, rebinds every row so
 * the old highlight disappears, and then calls the listener. mSelected is the single selection
 * that all month views share.
 */
package com.gallerix.imguider.weight.date_picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gallerix.imguider.weight.DensityUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A vertical list of month grids (from DateTool.getMoths). Tapping a selectable day marks it and
 * tells the OnDateSelectedListener; days that can't be picked are grey and ignore taps.
 */
public class IGDatePicker extends RecyclerView {

    /**
     * Owned copy of the months, read by the adapter by position; it changes only through setData.
     */
    private final List<DateTool.Month> mMonths = new ArrayList<>();
    private OnDateSelectedListener mListener;
    /**
     * Date string of the picked day as returned by Day.date(). Every MonthView compares its days
     * against it while drawing, and it stays null until the first tap.
     */
    private String mSelected;

    public IGDatePicker(Context context) {
        this(context, null);
    }

    public IGDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A default LinearLayoutManager stacks the month views vertically, one per adapter
        // position.
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MonthAdapter());
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    public void setData(List<DateTool.Month> months) {
        mMonths.clear();
        // A null list clears the picker, so no months are shown.
        if (months != null) {
            mMonths.addAll(months);
        }
        getAdapter().notifyDataSetChanged();
    }

    private void select(DateTool.Day day) {
        mSelected = day.date();
        // All months are redrawn before the listener runs, so picking a day in one month removes
        // the highlight drawn in any other month.
        getAdapter().notifyDataSetChanged();
        if (mListener != null) {
            mListener.onDateSelected(String.valueOf(day.year), DateTool.pad(day.month), DateTool.pad(day.day), mSelected);
        }
    }

    private class MonthAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MonthView view = new MonthView(parent.getContext());
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ((MonthView) holder.itemView).setMonth(mMonths.get(position));
        }

        @Override
        public int getItemCount() {
            return mMonths.size();
        }
    }

    /**
     * One month: its title, a weekday header row and up to six rows of seven day cells.
     */
    private class MonthView extends View {
        private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Height of every row: the title, the weekday header and each week.
         */
        private final int mRowHeight = DensityUtils.dp2px(44);
        private final String[] mWeekdays;
        private DateTool.Month mMonth;

        MonthView(Context context) {
            super(context);
            mTitlePaint.setTextSize(DensityUtils.dp2px(16));
            mTitlePaint.setColor(Color.parseColor("#333333"));
            mTitlePaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(DensityUtils.dp2px(14));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mSelectPaint.setColor(Color.parseColor("#0098C8"));
            String[] shortWeekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
            // Index 1 is Sunday in DateFormatSymbols.
            mWeekdays = new String[7];
            // Copies Sunday through Saturday, so header column 0 is Sunday and firstWeekday counts
            // columns from Sunday.
            System.arraycopy(shortWeekdays, 1, mWeekdays, 0, 7);
        }

        void setMonth(DateTool.Month month) {
            mMonth = month;
            // The number of week rows can differ from month to month, so the height must be
            // measured again.
            requestLayout();
            invalidate();
        }

        private int rows() {
            // Week rows, rounded up. For example, firstWeekday 5 and 31 days fill 36 cells, and (5
            // + 31 + 6) / 7 = 6 rows; with no month the result is 0.
            return mMonth == null ? 0 : (mMonth.firstWeekday + mMonth.days.size() + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the offered width and adds two rows for the title and weekday header; for
            // example, 6 weeks give 8 rows of 44 dp.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (rows() + 2) * mRowHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mMonth == null) {
                return;
            }
            float cell = getWidth() / 7f;
            // Offset that centres text vertically inside a row, taken from the text paint's ascent
            // and descent; the same offset is added to the top of every row.
            float baseline = mRowHeight / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(mMonth.title(), getWidth() / 2f, baseline, mTitlePaint);
            mTextPaint.setColor(Color.parseColor("#999999"));
            for (int i = 0; i < 7; i++) {
                canvas.drawText(mWeekdays[i], cell * i + cell / 2f, mRowHeight + baseline, mTextPaint);
            }
            for (int i = 0; i < mMonth.days.size(); i++) {
                DateTool.Day day = mMonth.days.get(i);
                // Day i sits in cell firstWeekday + i, counted left to right and row by row,
                // starting below the two header rows.
                int slot = mMonth.firstWeekday + i;
                float cx = cell * (slot % 7) + cell / 2f;
                float top = (slot / 7 + 2) * mRowHeight;
                boolean selected = day.date().equals(mSelected);
                if (selected) {
                    canvas.drawCircle(cx, top + mRowHeight / 2f, Math.min(cell, mRowHeight) * 0.4f, mSelectPaint);
                    // mTextPaint is shared by all cells, so its colour is set again for every day.
                    mTextPaint.setColor(Color.WHITE);
                } else {
                    mTextPaint.setColor(Color.parseColor(day.selectable ? "#333333" : "#CCCCCC"));
                }
                canvas.drawText(String.valueOf(day.day), cx, top + baseline, mTextPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mMonth == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Claiming the down event is what lets this view receive the matching up event.
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Reverses the drawing layout. For example, with firstWeekday 5, a tap 3.5 rows
                // down in column 2 gives row 1 and index 7 + 2 - 5 = 4, the fifth day.
                int row = (int) (event.getY() / mRowHeight) - 2;
                int column = (int) (event.getX() / (getWidth() / 7f));
                int index = row * 7 + column - mMonth.firstWeekday;
                // Rejects taps on the two header rows, outside the seven columns, and on blank
                // cells before the first day or after the last.
                if (row >= 0 && column >= 0 && column < 7 && index >= 0 && index < mMonth.days.size()) {
                    DateTool.Day day = mMonth.days.get(index);
                    // A day that cannot be picked swallows the tap and leaves the selection
                    // unchanged.
                    if (day.selectable) {
                        select(day);
                    }
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
