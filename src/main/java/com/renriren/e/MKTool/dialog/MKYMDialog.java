/*
 * Year-and-month picker dialog built from two NumberPickers that reports the chosen pair through
 * MKCallBack when confirm is pressed. The main constructor stores the starting year and month.
 * onCreate inflates the layout, wires cancel and confirm, and sets the picker ranges and starting
 * values. Value-change listeners then keep yearNumber and monthNumber in step with the pickers.
 * Confirm reads those two fields, so the callback gets the starting values if the pickers were
 * never moved.
 */
package com.renriren.e.MKTool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renriren.e.R;

import java.util.Calendar;

public class MKYMDialog extends Dialog {
    /**
     * Used as-is only by the constructors that take no year and month. Those constructors also
     * leave mkCallBack null, so confirm only dismisses.
     */
    private int yearNumber = 2020, monthNumber = 9;
    private NumberPicker numberPickerYear, numberPickerMonth;
    /**
     * Stored by every constructor and used by LayoutInflater.from in onCreate.
     */
    private Context context;
    private TextView cancel, confirm;
    private MKCallBack mkCallBack;

    /**
     * @param context context对象
     * @param year 默认显示年
     * @param month 默认显示月
     * @param mkCallBack 回调 年月
     */
    public MKYMDialog(@NonNull Context context, int year, int month, MKCallBack mkCallBack) {
        super(context);
        this.context = context;
        this.yearNumber = year;
        this.monthNumber = month;
        this.mkCallBack = mkCallBack;

    }

    public MKYMDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected MKYMDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are found on the inflated view itself, which works before setContentView at the
        // end of onCreate.
        View view = LayoutInflater.from(context).inflate(R.layout.mkym_dialog, null);
        cancel = view.findViewById(R.id.cancel);
        confirm = view.findViewById(R.id.confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without calling mkCallBack.
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mkCallBack != null) {
                    // Month is 1 to 12, as set on the picker below, not the zero-based
                    // Calendar.MONTH value; e.g. picking the ninth month passes 9.
                    mkCallBack.onSelectTime(yearNumber, monthNumber);
                }
                dismiss();
            }
        });

        // The upper bound is read from the device clock each time onCreate runs, so the newest
        // selectable year is the current calendar year.
        numberPickerYear = (NumberPicker) view.findViewById(R.id.numberPickerYear);
        // Max is set before min. A value outside 2015–this year is clamped by setValue, but
        // yearNumber keeps the unclamped value until the picker changes.
        numberPickerYear.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        numberPickerYear.setMinValue(2015);
        numberPickerYear.setValue(yearNumber);
        numberPickerYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                String msg = "oldVal：" + oldVal + "   newVal：" + newVal;
                // Only user changes reach this listener; the setValue call above does not fire it.
                yearNumber = newVal;
            }
        });
        numberPickerMonth = (NumberPicker) view.findViewById(R.id.numberPickerMonth);
        numberPickerMonth.setMaxValue(12);
        numberPickerMonth.setMinValue(1);
        // A month outside 1 to 12 is moved into range by setValue, but monthNumber keeps the
        // passed number until the picker is moved.
        numberPickerMonth.setValue(monthNumber);
        numberPickerMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                String msg = "oldVal：" + oldVal + "   newVal：" + newVal;
                monthNumber = newVal;
            }
        });
        // Set last, after every view has been configured and wired.
        setContentView(view);
    }


    public interface MKCallBack {
        void onSelectTime(int year, int month);
    }
}
