/*
 * Builds the month, day, year and half-hour labels, inflates four wheels and keeps them in step
 * with one Calendar. Each wheel's listener changes mCalendar or an index, then calls updateDate,
 * which pushes every value back to the wheels and bounds the day wheel to the current month's
 * length. The labels must exist before the wheels are set up because they are passed as displayed
 * values. getdate turns the chosen labels back into a timestamp and compares it with the moment
 * the picker was built.
 */
package com.solvatra.youles.wedigt.dateselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solvatra.youles.R;
import com.solvatra.youles.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Wheel picker for a date and a half-hour time slot. The year, month and day go into mCalendar; the
 * year and time are also kept as indexes (yearState, timeState) into their display arrays.
 */
public class DatePicker extends FrameLayout {

    private NumberPicker mDayPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mYearPicker;
    private NumberPicker mTimePicker;

    private String[] mMonthDisplay;

    private String[] mDaythDisplay;

    private String[] mYearthDisplay;

    private String[] mTimeDisplay;

    private Context mContext;

    /**
     * Holds the chosen year, month and day; the listeners move it with roll, set and add, and
     * setCalendar swaps in the caller's instance, which is then changed in place.
     */
    private Calendar mCalendar;

    /**
     * Fixed at construction: it gives the base year for the year labels and is the "now" that
     * getdate compares against, so it does not advance while the picker stays open.
     */
    private Calendar currentCalendar;

    /**
     * Year offsets from the current year: the year wheel spans current+beforeYearth to
     * current+laterYearth, so with 0 and 1 it holds this year and next.
     */
    private int laterYearth = 1;

    private int beforeYearth = 0;

    /**
     * Index into mYearthDisplay and value of the year wheel; the year listener uses the old value
     * to work out how many years to add to mCalendar.
     */
    private int yearState;

    /**
     * Index into mTimeDisplay and value of the time wheel; 0 is the first slot, and mCalendar
     * holds no time from it.
     */
    private int timeState;


    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mCalendar = Calendar.getInstance();

        currentCalendar = Calendar.getInstance();

        initMonthDisplay();
        initYearDisplay();
        initdayDisplay();
        initTime();

        // FrameLayout滚动控件
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.date_picker, this, true);

        // 日期控件布局
        mDayPicker = (NumberPicker) findViewById(R.id.date_day);
        mMonthPicker = (NumberPicker) findViewById(R.id.date_month);
        mYearPicker = (NumberPicker) findViewById(R.id.date_year);
        mTimePicker = (NumberPicker) findViewById(R.id.date_time);

        // 设置控件最大值

        // 设置时间默认可选范围
        mTimePicker.setMinValue(0);
        mTimePicker.setMaxValue(21);
        mTimePicker.setDisplayedValues(mTimeDisplay);

        mDayPicker.setMinValue(0);
        mDayPicker.setMaxValue(31);
        mDayPicker.setValue(20);
        mDayPicker.setDisplayedValues(mDaythDisplay);
        mDayPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);

        mMonthPicker.setMinValue(0);
        // Calendar.MONTH counts January as 0, so the wheel value serves directly as the month and
        // as an index into mMonthDisplay.
        mMonthPicker.setMaxValue(11);
        mMonthPicker.setDisplayedValues(mMonthDisplay);

        // Both calendars are taken at construction, so this starts at 0, the first year label.
        yearState = (mCalendar.get(Calendar.YEAR) - currentCalendar.get(Calendar.YEAR)) - beforeYearth;
        mYearPicker.setMinValue(0);
        mYearPicker.setMaxValue(laterYearth - beforeYearth);
        mYearPicker.setDisplayedValues(mYearthDisplay);

        // 添加此空间的事件监听
        mMonthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // roll keeps the year and pulls a day past the new month's end back to its last
                // day, so day 31 and a turn to April give 30 April, not 1 May.
                mCalendar.roll(Calendar.MONTH, newVal - mCalendar.get(Calendar.MONTH));
                updateDate();
            }
        });

        mDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // After updateDate the day wheel runs from 1 to the month's last day, so its value
                // is the day of month itself.
                mCalendar.set(Calendar.DAY_OF_MONTH, newVal);
                updateDate();
            }
        });

        mYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The calendar follows the year too, so the day range fits February of that year.
                mCalendar.add(Calendar.YEAR, newVal - yearState);
                yearState = newVal;
                updateDate();
            }
        });

        mTimePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                timeState = newVal;
                updateDate();
            }
        });

        // Replaces the 0..31 day range set above with the current month's real range.
        updateDate();
    }

    private void initYearDisplay() {

        mYearthDisplay = new String[laterYearth + 1 - beforeYearth];
        for (int i = 0; i < mYearthDisplay.length; i++) {
            mYearthDisplay[i] = (currentCalendar.get(Calendar.YEAR) + beforeYearth + i) + "年";
        }
    }

    private void initMonthDisplay() {
        mMonthDisplay = new String[12];
        for (int i = 0; i < 12; i++) {
            // Index 0 holds "01月", so the array lines up with the 0-based Calendar.MONTH.
            mMonthDisplay[i] = NumberPicker.TWO_DIGIT_FORMATTER.format(i + 1) + "月";
        }
    }

    private void initdayDisplay() {
        mDaythDisplay = new String[31];
        for (int i = 0; i < mDaythDisplay.length; i++) {
            if (i + 1 < 10) {
                mDaythDisplay[i] = "0" + (i + 1) + "日";
            } else {
                mDaythDisplay[i] = (i + 1) + "日";
            }
        }
    }

    //初始化时间
    private void initTime() {
       // 10:00 到 20:30，每半小时一项
        mTimeDisplay = new String[22];
        int hour = 10;
        // Each pass fills slot i with :00 and i+1 with :30, the extra i += 1 skips both, and hour
        // rises by one; 22 slots give 10:00 at index 0 up to 20:30 at index 21.
        for (int i = 0; i < mTimeDisplay.length; i++,hour++) {
            if (hour < 10) {
                mTimeDisplay[i] = "0" + hour + ":00";
                mTimeDisplay[i + 1] = "0"+hour+":30";
            } else {
                mTimeDisplay[i] = hour + ":00";
                mTimeDisplay[i + 1] = hour+":30";
            }
            i += 1;
        }
    }

    private void updateDate() {
        // The bounds are set before the value so the selected day fits the new month; a 30-day
        // month makes 30 the last day.
        mDayPicker.setMinValue(mCalendar.getActualMinimum(Calendar.DATE));//1号
        mDayPicker.setMaxValue(mCalendar.getActualMaximum(Calendar.DATE));
        mDayPicker.setValue(mCalendar.get(Calendar.DATE));
        mMonthPicker.setValue(mCalendar.get(Calendar.MONTH));
        mYearPicker.setValue(yearState);
        mTimePicker.setValue(timeState);

    }

    public DatePicker(Context context) {
        this(context, null);
    }

    public String getdate() {
       // For example, year index 0, month 3, day 9 and time index 1 give the year label, "04月",
       // "09日", a space and "10:30"; the day index is the day of month minus one.
       String time = mYearthDisplay[yearState]+mMonthDisplay[mCalendar.get(Calendar.MONTH)]+mDaythDisplay[mCalendar.get(Calendar.DAY_OF_MONTH)-1]+" "+mTimeDisplay[timeState];
        //获取选择时间的时间轴
        long seleteTime = 0;
        SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        try {
            Date date = simpleFormatter.parse(time+":00");
            seleteTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //当前时间的时间轴
        long currentTime = currentCalendar.getTimeInMillis();
        // A slot before the construction moment shows a toast and returns a prompt string in place
        // of a date, so callers must check what they get back.
        if(  currentTime > seleteTime){
            ToastUtils.sendToast("请注意您选择的日期将无法服务哟");
            time = "请选择正确日期";
        }else{
            // Gives yyyy-MM-dd HH:mm with no seconds, since ":00" was only added to the parsed
            // copy.
            time = time.replace("年", "-").replace("月","-").replace("日","");
        }

        return time;
    }

    /**
     * 获取号数
     *
     * @return
     */
    public String getDay() {
        return mDaythDisplay[mCalendar.get(Calendar.DAY_OF_MONTH) - 1];
    }

    /**
     * 获取月份
     *
     * @return
     */
    public String getMonth() {
        return mMonthDisplay[mCalendar.get(Calendar.MONTH)];
    }

    /**
     * 获取年
     *
     * @return
     */
    public String getYear() {
        return mYearthDisplay[yearState];
    }

    public void setCalendar(Calendar calendar) {
        // Java assigns the reference, so later wheel changes modify the caller's Calendar.
        mCalendar = calendar;
        updateDate();
    }

}
