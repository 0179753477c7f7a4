/*
 * Shows video cover images in a RecyclerView, loading each Videos cover URL with Glide and no
 * placeholder. A tap reports both the current adapter position and the bound Videos object, while
 * a long press reports only the position, each to its own listener. setList, append and delete
 * replace, extend or shorten the backing list in place, and each is followed by range
 * notifications.
 */
package com.dratevel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratevel.R;
import com.dratevel.entity.Videos;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private List<Videos> dataList;
    private OnItemClickListener myClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private Context context;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView videoImg;

        ViewHolder(View itemView) {
            super(itemView);
            videoImg = itemView.findViewById(R.id.video_img);

        }
    }

    public VideoAdapter(List<Videos> dataList) {
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        Videos videos = dataList.get(position);
        Glide.with(context).load(videos.getCoverUrl()).into(viewHolder.videoImg);
        // The position is read when tapped, not captured at bind, so it reflects any removals made
        // by delete since this bind.
        viewHolder.itemView.setOnClickListener(view -> myClickListener.OnClick(viewHolder.getAbsoluteAdapterPosition(),videos));
        viewHolder.itemView.setOnLongClickListener(view -> {
            onItemLongClickListener.OnClick(viewHolder.getAbsoluteAdapterPosition());
            // Not consuming the long press lets the view still fire its tap handler afterwards.
            return false;
        });


    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    public void setList(List<Videos> newDataList) {
        // Saved before clearing, so the removal range covers every old item.
        int beforeSize = getItemCount();
        dataList.clear();
        notifyItemRangeRemoved(0, beforeSize);
        dataList.addAll(newDataList);
        notifyItemRangeInserted(0, newDataList.size());
        notifyItemRangeChanged(0, newDataList.size());
    }

    public void append(List<Videos> newDataList) {
        dataList.addAll(newDataList);
        // Equals the size before addAll, so the insert range starts right after the old last item.
        int beforeSize = dataList.size() - newDataList.size();
        notifyItemRangeInserted(beforeSize, newDataList.size());
        notifyItemRangeChanged(beforeSize, newDataList.size());
    }

    public void delete(int position) {
        int beforeSize = getItemCount();
        dataList.remove(position);
        // Removing index 0 of 4 notifies a removal at 0 and rebinds positions 0..2 of the 3 that
        // remain. A position outside the list makes List.remove throw.
        notifyItemRangeRemoved(position, 1);
        notifyItemRangeChanged(0, beforeSize - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.myClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void OnClick(int position, Videos video);
    }
    public interface OnItemLongClickListener {
        void OnClick(int position);
    }
}
