package com.gallerix.imguider.uiv2.ticket.ticket_date_picker_v2;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Calendar-based date picker. In MODE_TOURIST_DATE, a tap records the date padded to yyyy-MM-dd.
 * Confirm returns "date" with result code 2.
 */
public class TicketDatePickerFragment extends BaseFragment {

    private static final String TAG = "TicketDatePickerFragmen";
    public static final String MODE_KEY = "mode";
    public static final int MODE_BIRTHDAY = 1;
    public static final int MODE_TOURIST_DATE = 2;


    private MonthPager monthPager;
    private OnSelectDateListener onSelectDateListener;
    private CalendarDate currentDate;
    private CalendarViewAdapter calendarAdapter;
    private TextView tv_top_day;


    //record the current month page position
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
    //current displayed calendars when switch month
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();

    RadioGroup radio_group;
    String mPickedTime;
    private Context mContext;
    /**
     * This default is overwritten in loadView. There a missing "mode" gives 0, which matches
     * neither mode, so taps only update the header.
     */
    private int mode = MODE_BIRTHDAY;
    String mPickedData;
    String mAvailableTime;
    /**
     * Starts empty rather than null, and stays empty when the "close" argument is absent.
     */
    private List<String> close = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // Arguments must be set, since they are read without a null check.
        mode = getArguments().getInt(MODE_KEY, 0);
        if (getArguments().getStringArrayList("close") != null) {
            close = getArguments().getStringArrayList("close");
        }
        mAvailableTime = getArguments().getString("time");
        return inflater.inflate(R.layout.fragment_birthday_date_layout_v2, null);
    }

    @Override
    public void findView(View view) {
        tv_top_day = (TextView) view.findViewById(R.id.tv_top_day);
        monthPager = (MonthPager) view.findViewById(R.id.calendar_view);
        radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
        // Order matters: tv_top_day must be found before initCurrentDate writes to it, and the
        // adapter is built before uiInit.
        initCurrentDate();
        initCalendarView();
        uiInit();

    }

    private void uiInit() {
        getMenuBtn().setVisibility(View.INVISIBLE);
        getMenuTv().setText(BaseApplication.getBaseApplication().getString(R.string.positive));
        String titleString = BaseApplication.getBaseApplication().getString(R.string.v2_select_visit_date);
        getTitleTV().setText(titleString);
        getMenuTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // mPickedData is already padded here. Padding leaves two-digit parts unchanged, so
                // this check agrees with the one done at tap time.
                if (dateAvailable(mPickedData)) {
                    // If no slot was chosen, or the group is hidden, the time defaults to all day.
                    if (mPickedTime == null) {
                        mPickedTime = BaseApplication.getBaseApplication().getString(R.string.v2_all_day);
                    }
                    String result = mPickedData + " " + mPickedTime;
                    intent.putExtra("date", result);
                    getActivity().setResult(2, intent);
                    getActivity().finish();
                } else {
                    Toast.makeText(getContext(), "日期不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // INVISIBLE keeps the hidden group's layout space, unlike GONE.
        if (mAvailableTime.equals("time")) {
            radio_group.setVisibility(View.VISIBLE);
        } else {
            radio_group.setVisibility(View.INVISIBLE);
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
     * 初始化currentDate
     */
    private void initCurrentDate() {
        currentDate = new CalendarDate();
        tv_top_day.setText(currentDate.getYear() + " - " + currentDate.getMonth());
    }

    /**
     * 初始化CalendarView的事件
     */
    private void initCalendarView() {
        // The listener must exist first, because the adapter receives the field's value at
        // construction.
        initListener();
        CustomDayView customDayView = new CustomDayView(mContext, R.layout.custom_day);
        calendarAdapter = new CalendarViewAdapter(
                mContext,
                onSelectDateListener,
                CalendarAttr.CalendarType.MONTH,
                CalendarAttr.WeekArrayType.Monday,
                customDayView);
        // Marks are set on the adapter before it is attached to the pager.
        initMarkData();
        initMonthPager();
    }

    private void initMarkData() {
        try {
            HashMap<String, String> markData = new HashMap<>();
            // close entries are parsed as yyyyMMdd, and mark keys are unpadded yyyy-M-d. For
            // example, "20240105" becomes "2024-1-5".
            SimpleDateFormat simpleDf = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat simpleDf2 = new SimpleDateFormat("yyyy-M-d");

            Date date1;
            java.util.Calendar cal1 = java.util.Calendar.getInstance();
            // cal1 now holds yesterday.
            cal1.add(java.util.Calendar.DATE, -1);
            markData.put(simpleDf2.format(cal1.getTime()), "3");

            // One unparseable entry throws ParseException. That skips the remaining marks, and
            // setMarkData is never called.
            for (String s : close) {
                date1 = simpleDf.parse(s);
                markData.put(simpleDf2.format(date1), "1");
            }

            // Adding 90 to yesterday puts this mark 89 days after today.
            cal1.add(java.util.Calendar.DATE, 90);
            markData.put(simpleDf2.format(cal1.getTime()), "4");
            //标记昨天、不可预定的日期以及89天后的日期
            calendarAdapter.setMarkData(markData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                refreshClickDate(date);
                // Outside MODE_TOURIST_DATE a tap only updates the header, and mPickedData stays
                // null.
                if (mode == MODE_TOURIST_DATE) {
                    if (dateAvailable(date.toString())) {
                        String tempData = toShowDateStr(date.toString());
                        mPickedData = tempData; //formatted data
                    }else {
                        // Cleared so that a rejected tap cannot leave an earlier valid date to be
                        // confirmed.
                        mPickedData = null;
                        Toast.makeText(getContext(), "日期不可用", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                //offset为滑动的偏移量，比如往左、往右偏移了两个item的位置，则为-2或者2
                monthPager.selectOtherMonth(offset);
            }
        };
    }

    /**
     * 刷新界面上的年月数据
     * 以及切换月份后的日期点击事件的日期赋值
     */
    private void refreshClickDate(CalendarDate date) {
        currentDate = date;
        tv_top_day.setText(currentDate.getYear() + " - " + currentDate.getMonth());
    }

    //ViewPager的适配器和监听器
    private void initMonthPager() {
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages fade as they slide, with alpha = sqrt(1 - |position|). For example,
                // position 0.75 gives alpha 0.5.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                currentCalendars = calendarAdapter.getPagers();
                // The position is reduced modulo the pager count, because the adapter's pagers are
                // reused across positions.
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                    currentDate = date;
                    tv_top_day.setText(currentDate.getYear() + " - " + currentDate.getMonth());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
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

    /**
     * Empty input is rejected only when close is non-null. Single-digit month and day are
     * zero-padded, so "2024-1-5" matches the close entry "20240105".
     */
    private boolean dateAvailable(String s) {
        boolean result = true;
        if (close != null) {
            if (TextUtils.isEmpty(s)) {
                result = false;
            } else {
                String[] temp = s.split("-");
                if (temp[1].length() == 1) {
                    temp[1] = "0" + temp[1];
                }
                if (temp[2].length() == 1) {
                    temp[2] = "0" + temp[2];
                }
                String standardData = temp[0] + temp[1] + temp[2];
                if (close != null && close.contains(standardData)) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Returns yyyy-MM-dd, for example "2024-1-5" becomes "2024-01-05". Returns null for empty
     * input.
     */
    private String toShowDateStr(String s) {
        if (TextUtils.isEmpty(s)) return null;


        String[] temp = s.split("-");
        if (temp[1].length() == 1) {
            temp[1] = "0" + temp[1];
        }
        if (temp[2].length() == 1) {
            temp[2] = "0" + temp[2];
        }

        return temp[0] + "-" + temp[1] + "-" + temp[2];
    }
}
