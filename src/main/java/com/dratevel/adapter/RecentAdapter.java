/*
 * Lists recent contacts with a nickname and a Glide-loaded avatar, falling back to a default
 * avatar image when loading fails. A tap opens UserActivity for that entry and passes its uid
 * under the extra key "uid", so the caller supplies no click listener. setList and append replace
 * or extend the backing list in place and notify the RecyclerView of the changed ranges.
 */
package com.dratevel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratevel.R;
import com.dratevel.UserActivity;
import com.dratevel.entity.Recent;

import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.ViewHolder> {
    private final List<Recent> dataList;
    private Context context;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView v_nickName;
        private final ImageView avatar;

        ViewHolder(View itemView) {
            super(itemView);
            v_nickName = itemView.findViewById(R.id.nick_name);
            avatar = itemView.findViewById(R.id.avatar);
        }
    }

    public RecentAdapter(List<Recent> dataList) {
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recent, viewGroup, false);
        // Kept for binding and for starting UserActivity from a row tap.
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        Recent recent = dataList.get(position);
        viewHolder.v_nickName.setText(recent.getNickname());
        Glide.with(context).load(recent.getAvatar()).error(R.drawable.avatar).into(viewHolder.avatar);
        viewHolder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, UserActivity.class);
            // The receiving activity must read the id with the key "uid" and the type that getUid
            // returns.
            intent.putExtra("uid", recent.getUid());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    public void setList(List<Recent> newDataList) {
        // Captured before clear, because afterwards getItemCount is zero and the removal range
        // would be empty.
        int beforeSize = getItemCount();
        dataList.clear();
        notifyItemRangeRemoved(0, beforeSize);
        dataList.addAll(newDataList);
        notifyItemRangeInserted(0, newDataList.size());
        notifyItemRangeChanged(0, newDataList.size());
    }

    public void append(List<Recent> newDataList) {
        dataList.addAll(newDataList);
        // Start of the new block, derived after addAll: 3 existing plus 2 new gives a size of 5
        // and a start of 3.
        int beforeSize = dataList.size() - newDataList.size();
        notifyItemRangeInserted(beforeSize, newDataList.size());
        notifyItemRangeChanged(beforeSize, newDataList.size());
    }


}
