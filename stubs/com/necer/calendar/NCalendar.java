/*
 * Stand-in for NCalendar (com.necer.calendar, not served here): only the unused layout
 * calendarview123 and its binding name it, so it is a plain empty view that lets them inflate.
 */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NCalendar extends FrameLayout {
    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
