package com.gallerix.imguider.uiv2.ticket.ticket_date_picker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.weight.date_picker.DateTool;
import com.gallerix.imguider.weight.date_picker.IGDatePicker;
import com.gallerix.imguider.weight.date_picker.OnDateSelectedListener;

import java.util.List;

/**
 * Picks a visit date, plus an optional time slot. On confirm it returns "date" to the caller with
 * result code 2.
 */
public class TicketDatePickerFragment extends BaseFragment {
    private static final String TAG = "TicketDatePickerFragmen";

    RadioGroup radio_group;
    IGDatePicker date_picker;
    List<String> close;
    String mPickedTime;
    String mPickedData;
    String mAvailableTime;
    Intent mIntent;

    public static TicketDatePickerFragment newInstance(Bundle bundle) {
        TicketDatePickerFragment fragment = new TicketDatePickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The intent is kept here because findView later reads the "close" and "time" extras from
        // it.
        mIntent = getActivity().getIntent();
        return inflater.inflate(R.layout.fragment_ticket_date_cus_layout, null);
    }

    @Override
    public void findView(View view) {
        getMenuTv().setText(BaseApplication.getBaseApplication().getString(R.string.positive));
        getMenuTv().setTextColor(getResources().getColor(R.color.text_black));
        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(BaseApplication.getBaseApplication().getString(R.string.v2_select_visit_date));

        // Holds unbookable days. An entry matches a picked date with its dashes removed. A null
        // list means every date is accepted.
        close = mIntent.getStringArrayListExtra("close");
        mAvailableTime = mIntent.getStringExtra("time");

        radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
        date_picker = (IGDatePicker) view.findViewById(R.id.date_picker);

        date_picker.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(String year, String month, String day, String date) {
                // An unavailable tap is ignored, so the last available pick stays selected.
                if (dateAvailable(date)) {
                    mPickedData = date;
                }
            }
        });

        date_picker.setData(DateTool.getMoths(close));
        getMenuTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // An empty or null pick is always rejected.
                if (!TextUtils.isEmpty(mPickedData) && dateAvailable(mPickedData)) {
                    // If no slot was chosen, or the radio group is hidden, the time defaults to
                    // all day.
                    if (mPickedTime == null) {
                        mPickedTime = BaseApplication.getBaseApplication().getString(R.string.v2_all_day);
                    }
                    // The result is the date and the slot label joined by one space.
                    String result = mPickedData + " " + mPickedTime;
                    intent.putExtra("date", result);
                    getActivity().setResult(2, intent);
                    getActivity().finish();
                } else {
                    Toast.makeText(getContext(), "所选日期不可预定", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The slot choice is shown only when the "time" extra equals "time". Otherwise the group
        // is GONE and takes no space.
        if (mAvailableTime.equals("time")) {
            radio_group.setVisibility(View.VISIBLE);
        } else {
            radio_group.setVisibility(View.GONE);
        }

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_all_day:
                        mPickedTime = BaseApplication.getBaseApplication().getString(R.string.v2_all_day);
                        break;
                    case R.id.rb_morning:
                        mPickedTime = BaseApplication.getBaseApplication().getString(R.string.v2_morning);
                        break;
                    case R.id.rb_afternoon:
                        mPickedTime = BaseApplication.getBaseApplication().getString(R.string.v2_afternoon);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Returns false only for an empty date or one listed in close. With close null, every date is
     * allowed, even an empty one. The date must have three dash-separated parts.
     */
    private boolean dateAvailable(String s) {
        boolean result = true;
        if (close != null) {
            if (TextUtils.isEmpty(s)) {
                result = false;
            } else {
                String[] temp = s.split("-");
                // No zero padding is added here, so close entries must use the picker's own
                // digits.
                String standardData = temp[0] + temp[1] + temp[2];
                if (close != null && close.contains(standardData)) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }
}
