/*
 * Shows a list of fans with nickname and avatar, the avatar loaded through Glide. Tapping either
 * opens UserActivity with the fan's uid under the extra key "uid". setList replaces the whole
 * contents and append adds a page at the end, each sending matching range notifications. Both
 * change the list given to the constructor in place, so that list must be non-null and mutable.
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
import com.dratevel.entity.Fans;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {
    private final List<Fans> dataList;
    private Context context;

    public FansAdapter(List<Fans> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_fans, viewGroup, false);
        // Kept for Glide and the click intents during binding. RecyclerView creates a holder
        // before it binds it, so this is set by then.
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void onBindViewHolder(@NonNull FansAdapter.ViewHolder viewHolder, int i) {
        Fans fans = dataList.get(i);
        viewHolder.v_nickName.setText(fans.getNickname());
        Glide.with(context)
                .load(fans.getAvatar())
                .into(viewHolder.avatar);
        viewHolder.v_nickName.setOnClickListener(view -> {
            Intent intent = new Intent(context, UserActivity.class);
            intent.putExtra("uid",fans.getUid());
            context.startActivity(intent);
        });
        viewHolder.avatar.setOnClickListener(view -> {
            Intent intent = new Intent(context, UserActivity.class);
            intent.putExtra("uid",fans.getUid());
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<Fans> list) {
        int oldSize = getItemCount();
        dataList.clear();
        // Removal is announced before insertion, using the old count. For example, 10 old rows and
        // 4 new ones give removal of 0 to 9, then insertion and change of 0 to 3.
        notifyItemRangeRemoved(0, oldSize);
        dataList.addAll(list);
        notifyItemRangeInserted(0, list.size());
        notifyItemRangeChanged(0, list.size());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void append(List<Fans> list) {
        dataList.addAll(list);
        // Computed after addAll, so it is the first new index: 5 rows plus a page of 3 gives 8 - 3
        // = 5, and rows 5 to 7 are inserted.
        int oldSize = dataList.size() - list.size();
        notifyItemRangeInserted(oldSize, list.size());
        notifyItemRangeChanged(oldSize, list.size());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView v_nickName;
        private final ImageView avatar;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            v_nickName = itemView.findViewById(R.id.nick_name);
            avatar = itemView.findViewById(R.id.avatar);

        }
    }
}
