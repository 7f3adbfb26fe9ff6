/*
 * Stand-in for the date picker library com.ycuwq.datepicker, which no package registry serves.
 * It has just the members that the app calls and hands the work on to Android's own DatePicker.
 */
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;

public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The month counts from 0, as in Calendar. */
    public void setDate(int year, int month, int day) {
        updateDate(year, month, day);
    }

    public int getDay() {
        return getDayOfMonth();
    }
}
