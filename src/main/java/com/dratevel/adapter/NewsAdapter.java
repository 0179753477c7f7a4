/*
 * Shows a list of NewUsers as cards in a RecyclerView. Each card gets a nickname, a photo loaded
 * by Glide, a VIP border and badge, and an online-status label. The Context is saved when a holder
 * is inflated and reused by each bind for Glide and the color lookup. Callers replace the whole
 * list with setList or add a page with append, and each call notifies the view of the exact ranges
 * it touched. A tap on a card passes its NewUsers object to the listener registered through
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
import com.dratevel.entity.NewUsers;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    /**
     * Held by reference and changed in place by setList and append, so the caller's list changes
     * along with the adapter.
     */
    private final List<NewUsers> dataList;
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

    public NewsAdapter(List<NewUsers> dataList) {
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recommends, viewGroup, false);
        // Saved for onBindViewHolder; RecyclerView creates a holder before binding it, so the
        // field is set before its first use.
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        NewUsers users = dataList.get(position);
        viewHolder.v_nickName.setText(users.getNickname());
        Glide.with(context).load(users.getPhoto()).placeholder(R.drawable.place).error(R.drawable.test).centerCrop().into(viewHolder.photo);
        // Both branches set the border and the badge, because a recycled holder may still show the
        // previous user's VIP styling.
        if (users.getIsVip() == 1) {
            viewHolder.photo.setBorderWidth(2);
            viewHolder.photo.setBorderColor(context.getResources().getColor(R.color.is_vip));
            viewHolder.vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.photo.setBorderWidth(0);
            viewHolder.vip.setVisibility(View.GONE);
        }
        if (users.getStatus() == 0) {
            viewHolder.status.setVisibility(View.GONE);
        } else {
            viewHolder.status.setVisibility(View.VISIBLE);
            // Only status 1 maps to on_line; any other non-zero value, such as 2, shows on_call.
            viewHolder.status.setText(users.getStatus()==1 ? R.string.on_line : R.string.on_call);
        }
        // A listener must be set before the first tap, since the lambda calls it without a check.
        viewHolder.itemView.setOnClickListener(view -> myClickListener.OnClick(users));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    public void setList(List<NewUsers> newDataList) {
        // Read before clearing, because getItemCount drops to zero afterwards. With 5 old and 3
        // new items this notifies removal of 0..4, then insertion and change of 0..2.
        int beforeSize = getItemCount();
        dataList.clear();
        notifyItemRangeRemoved(0, beforeSize);
        dataList.addAll(newDataList);
        notifyItemRangeInserted(0, newDataList.size());
        notifyItemRangeChanged(0, newDataList.size());
    }

    public void append(List<NewUsers> newDataList) {
        dataList.addAll(newDataList);
        int beforeSize = dataList.size() - newDataList.size();
        notifyItemRangeInserted(beforeSize, newDataList.size());
        notifyItemRangeChanged(beforeSize, newDataList.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.myClickListener = listener;
    }

    public interface OnItemClickListener {
        void OnClick(NewUsers users);
    }

}
