/*
 * The constructor parses both bounds once. show parses the wanted time, clamps it and fills the
 * pickers, building the dialog on first use. The select button rebuilds a Calendar from the
 * pickers, clamps it again and formats it for ResultHandler. showSpecificTime and setIsLoop need
 * calling before the first show, because initDialog reads them only once.
 */
package com.renriren.e.MKTool.ui.timePick;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.renriren.e.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择（年、月、日、时、分），只能选在开始时间与结束时间之间；
 * 开始时间不早于结束时间时不弹出。选中的时间以 "yyyy-MM-dd HH:mm:00" 交给 ResultHandler
 */
public class CustomDatePicker2 {

    /**
     * 选中时间的回调
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_IN = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_OUT = "yyyy-MM-dd HH:mm:00";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    /**
     * False when either bound fails to parse or start is not strictly before end; show then does
     * nothing.
     */
    private boolean canAccess;
    private boolean specificTime;
    private boolean loop;

    private Dialog dialog;
    private NumberPicker yearPv, monthPv, dayPv, hourPv, minutePv;

    public CustomDatePicker2(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        canAccess = parse(startDate, startCalendar) && parse(endDate, endCalendar)
                && startCalendar.before(endCalendar);
    }

    /**
     * 是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        specificTime = show;
    }

    /**
     * 是否允许循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    /**
     * 以 time 为当前选中时间弹出；time 超出范围时取最近的边界
     */
    public void show(String time) {
        if (!canAccess) {
            return;
        }
        Calendar selected = Calendar.getInstance();
        // An unreadable time, including null, opens at the start bound.
        if (!parse(time, selected)) {
            selected.setTime(startCalendar.getTime());
        }
        clamp(selected);
        if (dialog == null) {
            initDialog();
        }
        yearPv.setValue(selected.get(Calendar.YEAR));
        monthPv.setValue(selected.get(Calendar.MONTH) + 1);
        // The day range must follow the chosen year and month before the day is set. Otherwise a
        // day such as 31 would be forced into the range of the month shown before.
        updateDays();
        dayPv.setValue(selected.get(Calendar.DAY_OF_MONTH));
        hourPv.setValue(selected.get(Calendar.HOUR_OF_DAY));
        minutePv.setValue(selected.get(Calendar.MINUTE));
        dialog.show();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.mk_dialog_bottom_full);
        dialog.setContentView(R.layout.custom_date_picker2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        yearPv = (NumberPicker) dialog.findViewById(R.id.year_pv);
        monthPv = (NumberPicker) dialog.findViewById(R.id.month_pv);
        dayPv = (NumberPicker) dialog.findViewById(R.id.day_pv);
        hourPv = (NumberPicker) dialog.findViewById(R.id.hour_pv);
        minutePv = (NumberPicker) dialog.findViewById(R.id.minute_pv);
        // Only the year range follows the bounds; the other pickers cover their full ranges. A
        // picked value outside the bounds is corrected by clamp on select.
        init(yearPv, startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR));
        init(monthPv, 1, 12);
        init(dayPv, 1, 31);
        init(hourPv, 0, 23);
        init(minutePv, 0, 59);
        // Hidden pickers still hold the shown time's hour and minute, and those values go into the
        // result.
        hourPv.setVisibility(specificTime ? View.VISIBLE : View.GONE);
        minutePv.setVisibility(specificTime ? View.VISIBLE : View.GONE);

        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        // The year is watched too, because the length of February depends on the year.
        yearPv.setOnValueChangedListener(monthChange);
        monthPv.setOnValueChangedListener(monthChange);

        dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selected = Calendar.getInstance();
                // clear drops the current seconds and milliseconds, so the result is exact to the
                // minute before clamping.
                selected.clear();
                selected.set(yearPv.getValue(), monthPv.getValue() - 1, dayPv.getValue(),
                        hourPv.getValue(), minutePv.getValue());
                // E.g. a choice one minute past the end bound is returned as the end bound itself.
                clamp(selected);
                dialog.dismiss();
                handler.handle(new SimpleDateFormat(FORMAT_OUT).format(selected.getTime()));
            }
        });
    }

    private void init(NumberPicker picker, int min, int max) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(loop);
    }

    /**
     * 日的上限随年、月变化
     */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPv.getValue(), monthPv.getValue() - 1, 1);
        // E.g. February of a leap year gives 29, and April gives 30.
        dayPv.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Changing the maximum can alter NumberPicker's wrap setting, so the loop choice is
        // applied again.
        dayPv.setWrapSelectorWheel(loop);
    }

    private void clamp(Calendar calendar) {
        // A time exactly on a bound is neither before nor after it, so it is kept.
        if (calendar.before(startCalendar)) {
            calendar.setTime(startCalendar.getTime());
        } else if (calendar.after(endCalendar)) {
            calendar.setTime(endCalendar.getTime());
        }
    }

    /**
     * 读 "yyyy-MM-dd HH:mm"（之后的秒忽略），精确到分
     */
    private static boolean parse(String time, Calendar calendar) {
        // Requires at least the 16 characters of the input pattern; anything after them, such as
        // seconds, is cut off before parsing.
        if (time == null || time.length() < FORMAT_IN.length()) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(FORMAT_IN);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            format.setLenient(false);
            calendar.setTime(format.parse(time.substring(0, FORMAT_IN.length())));
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
