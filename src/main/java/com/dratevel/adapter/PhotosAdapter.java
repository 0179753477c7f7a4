/*
 * Shows a grid of photo thumbnails, loading each Photos URL with Glide, with a placeholder while
 * it loads and a fallback image on error. Taps and long presses report the adapter position, read
 * when the event happens, to two separately registered listeners. setList, append and delete
 * change the backing list in place and notify the RecyclerView of the ranges affected.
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
import com.dratevel.entity.Photos;

import java.util.List;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.ViewHolder> {
    private List<Photos> dataList;
    private OnItemClickListener myClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private Context context;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photoImg;

        ViewHolder(View itemView) {
            super(itemView);
            photoImg = itemView.findViewById(R.id.photo_img);

        }
    }

    public PhotosAdapter(List<Photos> dataList) {
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo, viewGroup, false);
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        Photos photos = dataList.get(position);
        Glide.with(context).load(photos.getUrl()).placeholder(R.drawable.test01).error(R.drawable.test).centerCrop().into(viewHolder.photoImg);
        // getAbsoluteAdapterPosition is read at tap time instead of using the bound position, so
        // it stays correct after delete shifts items. It is RecyclerView.NO_POSITION while the
        // holder is being removed.
        viewHolder.itemView.setOnClickListener(view -> myClickListener.OnClick(viewHolder.getAbsoluteAdapterPosition()));
        viewHolder.itemView.setOnLongClickListener(view -> {
            onItemLongClickListener.OnClick(viewHolder.getAbsoluteAdapterPosition());
            // Returning false leaves the long press unconsumed, so the view may still deliver its
            // normal click on release.
            return false;
        });


    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    public void setList(List<Photos> newDataList) {
        int beforeSize = getItemCount();
        dataList.clear();
        notifyItemRangeRemoved(0, beforeSize);
        dataList.addAll(newDataList);
        notifyItemRangeInserted(0, newDataList.size());
        notifyItemRangeChanged(0, newDataList.size());
    }

    public void append(List<Photos> newDataList) {
        dataList.addAll(newDataList);
        // Computed after addAll: with 10 existing and 4 new items the size is 14, so the inserted
        // range starts at 10.
        int beforeSize = dataList.size() - newDataList.size();
        notifyItemRangeInserted(beforeSize, newDataList.size());
        notifyItemRangeChanged(beforeSize, newDataList.size());
    }

    public void delete(int position) {
        // position must lie in 0..size-1, or List.remove throws. Deleting index 2 of 6 notifies a
        // removal at 2, then rebinds the remaining 5 rows from 0.
        int beforeSize = getItemCount();
        dataList.remove(position);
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
        void OnClick(int position);
    }
    public interface OnItemLongClickListener {
        void OnClick(int position);
    }
}
