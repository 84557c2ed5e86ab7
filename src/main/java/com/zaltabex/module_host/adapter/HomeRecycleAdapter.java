/*
 * Shows HomeRecycleModel items as RecyclerView rows from fragment_home_recycle, each an image and
 * a title. Only the image view takes taps. Each tap is first checked with
 * QuickClickUtils.isFastClick(), and if that reports true the tap is dropped before it reaches the
 * OnItemClickListener.
 */
package com.zaltabex.module_host.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.libbasecoreui.utils.QuickClickUtils;
import com.zaltabex.module_host.R;
import com.zaltabex.module_host.model.HomeRecycleModel;

import java.util.List;

public class HomeRecycleAdapter extends RecyclerView.Adapter<HomeRecycleAdapter.ViewHolder> {

    private Context context;
    private List<HomeRecycleModel> modelList;


    public HomeRecycleAdapter(Context context, List<HomeRecycleModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @Override
    public HomeRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_recycle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeRecycleAdapter.ViewHolder holder, final int position) {
        // getImage() is used as a drawable resource id.
        holder.image1.setImageResource(modelList.get(position).getImage());
        holder.textView1.setText(modelList.get(position).getTitle());
        // position is the final value captured at this bind, so a tap reports where the row was
        // when it was last bound.
        holder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this returns true the tap is discarded, so the listener never sees a tap
                // that QuickClickUtils counts as too fast.
                if (QuickClickUtils.isFastClick()){
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Static, so it holds no reference to the adapter. The ids homeRe1 and homeRe2 are looked up
     * in fragment_home_recycle.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        TextView textView1;

        public ViewHolder(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.homeRe1);
            textView1 = itemView.findViewById(R.id.homeRe2);
        }
    }

    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

    /**
     * Null until setOnItemClickListener is called. While it is null, taps that pass the fast-click
     * check do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
