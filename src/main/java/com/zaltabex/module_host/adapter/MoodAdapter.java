/*
 * Shows MoodBean items as RecyclerView rows from mood_item, each a title and an image inside a
 * LinearLayout. The field pos holds the one tapped row, which gets the mood_shapes background, and
 * every other row has its background cleared. A tap calls the listener, stores the position and
 * rebinds all rows, so the highlight moves from the old row to the new one.
 */
package com.zaltabex.module_host.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.module_host.R;
import com.zaltabex.module_host.bean.MoodBean;

import java.util.List;

public class MoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<MoodBean> list;
    /**
     * -1 marks that no row is highlighted, since no position equals it.
     */
    private int pos = -1;


    public MoodAdapter(Context context, List<MoodBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.mood_item, parent, false);

        return new StudyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StudyViewHolder holders = (StudyViewHolder) holder;

        holders.title.setText(list.get(position).getTitle());
        // getImg() is used as a drawable resource id.
        holders.image.setImageResource(list.get(position).getImg());
        if (pos == position) {
            holders.linear.setBackgroundResource(R.drawable.mood_shapes);
        } else {
            // Clearing the background is needed because a recycled holder may still carry the
            // highlight from a row it showed earlier.
            holders.linear.setBackground(null);
        }
        holders.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before pos is updated and the rows are rebound.
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(view, position);
                }
                pos = position;
                // Rebinding every row is what removes mood_shapes from the previously highlighted
                // row, whose position is no longer known once pos is overwritten.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class StudyViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private LinearLayout linear;

        public StudyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            linear = itemView.findViewById(R.id.linear);
        }
    }

    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
