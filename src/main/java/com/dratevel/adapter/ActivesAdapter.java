/*
 * Shows a list of Actives records as rows with a nickname, a photo, a VIP border and badge, and a
 * status label, and passes row taps to a listener. The adapter keeps the caller's list itself, so
 * setList and append change that list in place and then send range notifications, letting the
 * RecyclerView redraw only the rows that moved. The Context used for Glide and for resources comes
 * from the parent in onCreateViewHolder, which always runs before any bind. Taps reach whatever
 * listener was last given to setOnItemClickListener.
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
import com.bumptech.glide.request.RequestOptions;
import com.dratevel.R;
import com.dratevel.entity.Actives;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class ActivesAdapter extends RecyclerView.Adapter<ActivesAdapter.ViewHolder>{

    /**
     * This is the caller's list, kept by reference and not copied; setList and append clear it and
     * add to it directly.
     */
    private final List<Actives> dataList;

    private Context context;
    private OnItemClickListener listener;

    /**
     * 构造函数
     *
     * @param dataList 数据
     */
    public ActivesAdapter(List<Actives> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recommends, viewGroup, false);
        // Saved for onBindViewHolder, which loads photos and reads colours through it.
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @SuppressLint({"NonConstantResourceId", "CheckResult"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        Actives actives = dataList.get(position);
        viewHolder.v_nickName.setText(actives.getNickname());
        // The placeholder shows while the photo loads and the error drawable shows if loading
        // fails; centerCrop fills the rounded image view.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.place).error(R.drawable.test).centerCrop();
        Glide.with(context).load(actives.getPhoto()).apply(options).into(viewHolder.photo);
        // Both branches set the border width and the badge visibility, because a recycled holder
        // may still carry the previous row's VIP styling.
        if (actives.getIsVip() == 1) {
            viewHolder.photo.setBorderWidth(2);
            viewHolder.photo.setBorderColor(context.getResources().getColor(R.color.is_vip));
            viewHolder.vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.photo.setBorderWidth(0);
            viewHolder.vip.setVisibility(View.GONE);
        }
        // A status of 0 hides the label, 1 shows on_line, and any other value shows on_call.
        if (actives.getStatus() == 0) {
            viewHolder.status.setVisibility(View.GONE);
        } else {
            viewHolder.status.setVisibility(View.VISIBLE);
            if (actives.getStatus() == 1) {
                viewHolder.status.setText(R.string.on_line);
            } else {
                viewHolder.status.setText(R.string.on_call);
            }
        }

        // The lambda captures this row's Actives object, so the listener receives the item bound
        // here rather than one looked up at tap time.
        viewHolder.itemView.setOnClickListener(v -> listener.OnClick(actives));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    public void setList(List<Actives> dataList) {
        // The old count is read before clearing, because after clear getItemCount returns 0 and
        // the removal notice would cover no rows.
        int size = getItemCount();
        this.dataList.clear();
        notifyItemRangeRemoved(0, size);
        this.dataList.addAll(dataList);
        notifyItemRangeInserted(0, dataList.size());
        notifyItemRangeChanged(0, dataList.size());
    }

    public void append(List<Actives> list) {
        this.dataList.addAll(list);
        // This is computed after addAll: with 10 rows and 5 appended, size is 15, so oldSize is 10
        // and rows 10 to 14 are announced as inserted.
        int oldSize = dataList.size() - list.size();
        notifyItemRangeInserted(oldSize, list.size());
        notifyItemRangeChanged(oldSize, list.size());
    }

    /**
     * 设置item的监听事件的接口
     */
    public interface OnItemClickListener {
        /**
         * 响应RecyclerView的item的短点击事件
         *
         * @param item 项
         */
        void OnClick(Actives item);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView status;
        private final TextView v_nickName;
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
}
