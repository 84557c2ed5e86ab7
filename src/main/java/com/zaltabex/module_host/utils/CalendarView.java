/*
 * Fills one month's grid of day cells. The ViewHolder's item view holds a GridView, which initData
 * loads with DateBean entries for the month of the given Calendar. Each call builds a new list and
 * a new adapter, replacing the previous ones. Cell clicks pass through the adapter to the listener
 * stored by setOnItemClickListener, which also receives the whole list.
 */
package com.zaltabex.module_host.utils;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.module_host.R;
import com.zaltabex.module_host.adapter.CalendarDateAdapter;
import com.zaltabex.module_host.bean.DateBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month page of the mood calendar: a seven-column grid, Sunday first, with blank cells (day
 * 0) before the 1st.
 */
public class CalendarView extends RecyclerView.ViewHolder {
    private final GridView gridView;
    private OnItemClickListener onItemClickListener;

    public CalendarView(@NonNull View itemView) {
        super(itemView);
        gridView = itemView.findViewById(R.id.wgvCalendar);
    }

    public void initData(Calendar month) {
        // The Calendar is cloned so that moving to the 1st does not change the caller's Calendar.
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int year = first.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added; for example, March reads as 2 and is stored
        // as 3.
        int monthOfYear = first.get(Calendar.MONTH) + 1;
        List<DateBean> data = new ArrayList<>();
        // Adds one blank per weekday before the 1st. If the 1st is a Wednesday, DAY_OF_WEEK is 4
        // and i runs from 1 to 3, adding three blanks; a month starting on Sunday gets none.
        for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++) {
            data.add(new DateBean(year, monthOfYear, 0));
        }
        // getActualMaximum gives the month's real length, for example 29 for February in a leap
        // year and 28 otherwise.
        for (int day = 1; day <= first.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            data.add(new DateBean(year, monthOfYear, day));
        }
        CalendarDateAdapter adapter = new CalendarDateAdapter(itemView.getContext(), data);
        // The field is read when a click happens, not when the adapter is built. A listener set
        // after initData still receives clicks, and clicks are ignored while no listener is set.
        adapter.setOnItemClickListener((view, position) -> {
            if (onItemClickListener != null) {
                onItemClickListener.itemClick(view, position, data);
            }
        });
        gridView.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(View view, int position, List<DateBean> data);
    }
}
