/*
 * Subclasses the platform NumberPicker so that listeners receive this class.
 * setOnValueChangedListener wraps the given listener in a platform listener that forwards the old
 * and new values with this picker as the source. Passing null clears the listener.
 */
package com.solvatra.youles.wedigt.dateselect;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 滚轮选择器,基于系统 NumberPicker,回调给出本类
 */
public class NumberPicker extends android.widget.NumberPicker {

    /**
     * 两位数显示,如 05
     */
    public static final Formatter TWO_DIGIT_FORMATTER = new Formatter() {
        @Override
        public String format(int value) {
            // Locale.US keeps ASCII digits whatever the device locale. 5 shows as 05, while 123
            // stays 123.
            return String.format(Locale.US, "%02d", value);
        }
    };

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }
}
