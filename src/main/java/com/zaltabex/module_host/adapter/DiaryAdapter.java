/*
 * Binds a list of DateDbEntity diary records to RecyclerView rows built from module_diary_item.
 * Each row shows the record's mood text, its image resource, its note text and a year-month-day
 * label, plus a small icon chosen from the record's category string. The adapter keeps the list it
 * was given and reads it again on every bind, so changes to that list show only after the caller
 * notifies the adapter. Row taps go to the OnItemClickListener set through setOnItemClickListener,
 * if there is one.
 */
package com.zaltabex.module_host.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.libbasecoreui.myDb.entity.DateDbEntity;
import com.zaltabex.module_host.R;

import java.util.List;

public class DiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<DateDbEntity> list;


    public DiaryAdapter(Context context, List<DateDbEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.module_diary_item, parent, false);

        return new StudyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudyViewHolder holders = (StudyViewHolder) holder;
        // The listener field is read when the tap happens, so a listener set after this bind still
        // receives the tap. The position is the one captured at this bind.
        holders.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(view, position);
                }
            }
        });

        holders.title.setText(list.get(position).getMood());
        // getImg() holds a drawable resource id and is passed straight to setImageResource.
        holders.image.setImageResource(list.get(position).getImg());
        holders.content.setText(list.get(position).getBeca());
        // The label joins year, 年, month, 月 and day without padding, so a single-digit month or
        // day stays one digit.
        holders.year.setText(list.get(position).getYear() + "年" + list.get(position).getMonth() + "月" + list.get(position).getDay());
        // getMonn() is matched against eleven fixed category strings, each with its own small
        // icon. Any other value falls through to icon_qt_small. Because equals is called on
        // getMonn(), it must not be null.
        if (list.get(position).getMonn().equals("工作")) {
            holders.images.setImageResource(R.mipmap.icon_gz_small);
        } else if (list.get(position).getMonn().equals("学习")) {
            holders.images.setImageResource(R.mipmap.icon_xx_small);
        } else if (list.get(position).getMonn().equals("生活")) {
            holders.images.setImageResource(R.mipmap.icon_sh_small);
        } else if (list.get(position).getMonn().equals("娱乐")) {
            holders.images.setImageResource(R.mipmap.icon_yl_small);
        } else if (list.get(position).getMonn().equals("人际")) {
            holders.images.setImageResource(R.mipmap.icon_rj_small);
        } else if (list.get(position).getMonn().equals("亲情")) {
            holders.images.setImageResource(R.mipmap.icon_qq_small);
        } else if (list.get(position).getMonn().equals("友情")) {
            holders.images.setImageResource(R.mipmap.icon_yq_small);
        } else if (list.get(position).getMonn().equals("爱情")) {
            holders.images.setImageResource(R.mipmap.icon_aq_small);
        } else if (list.get(position).getMonn().equals("运动")) {
            holders.images.setImageResource(R.mipmap.icon_yd_small);
        } else if (list.get(position).getMonn().equals("天气")) {
            holders.images.setImageResource(R.mipmap.icon_tq_small);
        } else if (list.get(position).getMonn().equals("宠物")) {
            holders.images.setImageResource(R.mipmap.icon_cw_small);
        } else {
            holders.images.setImageResource(R.mipmap.icon_qt_small);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the five views of module_diary_item. These ids must exist in that layout, because the
     * views are used without null checks.
     */
    class StudyViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private ImageView images;
        private TextView title;
        private TextView content;
        private TextView year;


        public StudyViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            images = itemView.findViewById(R.id.images);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            year = itemView.findViewById(R.id.year);

        }
    }

    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

    /**
     * Null until setOnItemClickListener is called. While it is null, taps are dropped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
