/*
 * Shows HomeMoodBean items as RecyclerView rows from home_item, each with a title and one of two
 * images. The field pos remembers the one tapped row: bind shows getImage() for that row and
 * getImg() for every other row. A tap calls the listener, records the position and rebinds all
 * rows, so the previously chosen row reverts. swap clears the choice.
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
import com.zaltabex.module_host.bean.HomeMoodBean;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<HomeMoodBean> list;
    /**
     * -1 means no row is chosen. Positions start at 0, so no row matches it.
     */
    private int pos = -1;


    public HomeAdapter(Context context, List<HomeMoodBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.home_item, parent, false);

        return new StudyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StudyViewHolder holders = (StudyViewHolder) holder;

        holders.title.setText(list.get(position).getTitle());
        // The image choice is made on every bind, so a recycled holder never keeps the chosen
        // image for a row that is not pos.
        if (pos == position) { //查找当前实际需要展示的item的图
            holders.image.setImageResource(list.get(position).getImage());
        } else {
            holders.image.setImageResource(list.get(position).getImg());
        }
        // The listener runs before pos changes and before the rebind.
        holders.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(view, position);
                }
                pos = position; //记录当前正在展示的item的位置
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets pos to -1 but rebinds only the row at position. Any other row keeps the image it was
     * last bound with until it is bound again. For example, with row 2 chosen, swap(2) brings back
     * row 2's getImg() image.
     */
    public void swap(int position) { //还原所有item
        pos = -1; //这里使自定义的变量pos=-1表示所有item都不在正在展示，都会展示原图的
        notifyItemChanged(position);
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
