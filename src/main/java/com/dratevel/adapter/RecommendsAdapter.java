/*
 * Renders recommended users from UserList entries in the same card layout as the news list. Each
 * card shows a nickname, a Glide photo with placeholder and error images, a VIP border and badge,
 * and a status label. The Context saved when a holder is created is reused during binding for
 * Glide and the VIP color. setList and append keep the backing list and the RecyclerView in step
 * by notifying exact ranges. A tap hands the bound UserList to the listener set through
 * setOnItemClickListener.
 */
package com.dratevel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratevel.R;
import com.dratevel.entity.UserList;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class RecommendsAdapter extends RecyclerView.Adapter<RecommendsAdapter.ViewHolder> {
    /**
     * Final reference to the caller's list; updates change its contents instead of swapping in a
     * new list.
     */
    private final List<UserList> dataList;
    private OnItemClickListener myClickListener;
    private Context context;


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView v_nickName;
        private final TextView status;
        private final RadiusImageView photo;
        private final ImageView vip;

        ViewHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            v_nickName = itemView.findViewById(R.id.nick_name);
            photo = itemView.findViewById(R.id.photo);
            vip = itemView.findViewById(R.id.is_vip);
        }
    }

    public RecommendsAdapter(List<UserList> dataList) {
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recommends, viewGroup, false);
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        UserList userList = dataList.get(position);
        viewHolder.v_nickName.setText(userList.getNickname());
        Glide.with(context).load(userList.getPhoto()).placeholder(R.drawable.place).error(R.drawable.test).centerCrop().into(viewHolder.photo);
        // Only isVip 1 draws the width-5 colored border and the badge. The else branch resets
        // both, so recycled cards lose earlier styling.
        if (userList.getIsVip() == 1) {
            viewHolder.photo.setBorderWidth(5);
            viewHolder.photo.setBorderColor(context.getResources().getColor(R.color.is_vip));
            viewHolder.vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.photo.setBorderWidth(0);
            viewHolder.vip.setVisibility(View.GONE);
        }
        // Status 0 hides the label; 1 shows on_line, and every other value shows on_call.
        if (userList.getStatus() == 0) {
            viewHolder.status.setVisibility(View.GONE);
        } else {
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.status.setText(userList.getStatus()==1 ? R.string.on_line : R.string.on_call);
        }
        // Captures the bound UserList, so the listener receives the object itself. A listener must
        // be set before the first tap.
        viewHolder.itemView.setOnClickListener(view -> myClickListener.OnClick(userList));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    public void setList(List<UserList> newDataList) {
        int beforeSize = getItemCount();
        dataList.clear();
        notifyItemRangeRemoved(0, beforeSize);
        dataList.addAll(newDataList);
        notifyItemRangeInserted(0, newDataList.size());
        notifyItemRangeChanged(0, newDataList.size());
    }

    public void append(List<UserList> newDataList) {
        dataList.addAll(newDataList);
        // After addAll, the old size is recovered by subtraction: 7 items plus 3 new gives 10 - 3
        // = 7 as the first inserted index.
        int beforeSize = dataList.size() - newDataList.size();
        notifyItemRangeInserted(beforeSize, newDataList.size());
        notifyItemRangeChanged(beforeSize, newDataList.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.myClickListener = listener;
    }

    public interface OnItemClickListener {
        void OnClick(UserList userList);
    }

}
