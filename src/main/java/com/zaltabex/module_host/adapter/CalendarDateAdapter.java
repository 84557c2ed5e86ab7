package com.zaltabex.module_host.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltabex.libbasecoreui.myDb.database.MyDaoUtils;
import com.zaltabex.libbasecoreui.myDb.entity.DateDbEntity;
import com.zaltabex.module_host.R;
import com.zaltabex.module_host.bean.DateBean;

import java.util.Calendar;
import java.util.List;

/**
 * GridView adapter for one calendar month: each cell shows a day number and a heart icon whose
 * image depends on the date and on stored DateDbEntity rows.
 */
public class CalendarDateAdapter extends BaseAdapter {

    private Context context;

    private List<DateBean> mData ;

    private OnItemClickListener onItemClickListener;

    public CalendarDateAdapter(Context context, List<DateBean> list) {
        this.context = context;
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();

    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.calender_data_item, null);
            viewHolder = new ViewHolder();
            viewHolder.dateTv = convertView.findViewById(R.id.date_tv);
            viewHolder.heartState =  convertView.findViewById(R.id.heart_state);
            viewHolder.linear =  convertView.findViewById(R.id.linear);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //填充日期
        DateBean dateBean = mData.get(position);
        // A day of 0 is shown as an empty cell: blank text and the heart icon hidden. A recycled
        // cell starts again from the layout's icon, shown.
        viewHolder.heartState.setImageResource(R.mipmap.icon_tjxq_dis);
        viewHolder.heartState.setVisibility(View.VISIBLE);
        if (dateBean.getDay() != 0)
            viewHolder.dateTv.setText(dateBean.getDay() + "");
        else {
            viewHolder.dateTv.setText("");
            viewHolder.heartState.setVisibility(View.GONE);
        }
        Calendar calendar = Calendar.getInstance();  //此时打印它获取的是系统当前时间
        // The +1 turns Calendar's zero-based MONTH (January is 0) into the 1-12 numbering the
        // bean's month is compared in. Days before today in the current month get icon_tjxq_nor,
        // as do cells of earlier months, which the else branch takes.
        if (dateBean.getYear() > calendar.get(Calendar.YEAR) || (dateBean.getYear() == calendar.get(Calendar.YEAR) && dateBean.getMonth() >= calendar.get(Calendar.MONTH)+1)) {
            if (dateBean.getYear() == calendar.get(Calendar.YEAR) && dateBean.getMonth() == calendar.get(Calendar.MONTH)+1 && dateBean.getDay() < calendar.get(Calendar.DAY_OF_MONTH)) {
                viewHolder.heartState.setImageResource(R.mipmap.icon_tjxq_nor);
            }
        } else {
            viewHolder.heartState.setImageResource(R.mipmap.icon_tjxq_nor);
        }
        // This runs after the default icon is set, so a stored entry for the same year, month and
        // day overrides it. All rows are read on every bind, and only the first match is used.
        List<DateDbEntity> list = MyDaoUtils.getDateManager().queryAll(DateDbEntity.class);
        for (int i = 0; i < list.size(); i++) {
            if (dateBean.getYear() == list.get(i).getYear() && dateBean.getMonth() == list.get(i).getMonth() && dateBean.getDay() == list.get(i).getDay()) {
                viewHolder.heartState.setImageResource(list.get(i).getImg());
                break;
            }
        }
        // The listener is set again on every bind, so a recycled cell reports its current
        // position, not the one it was first made for. Blank cells (day 0) report nothing.
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null && dateBean.getDay() != 0) {
                    onItemClickListener.itemClick(view, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView dateTv;
        public ImageView heartState;
        public LinearLayout linear;
    }

    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
