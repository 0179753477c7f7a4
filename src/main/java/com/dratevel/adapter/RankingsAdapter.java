/*
 * Lays out ranking entries as tiles of different sizes for a flow grid. Each RowItem carries a
 * Rankings entry plus a column span and a row span, and bindData sizes the tile from those spans
 * before filling in the nickname and avatar. The base column width is fixed once, at construction,
 * from the screen width divided into three columns. The holder keeps no view references, so
 * bindData looks its views up on every bind. A tap hands the whole RowItem to the registered
 * listener.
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
import com.dratevel.entity.Rankings;
import com.dratevel.utils.FlowGridLayoutManager;
import com.xuexiang.xutil.display.DensityUtils;

import java.util.List;

public class RankingsAdapter extends RecyclerView.Adapter<RankingsAdapter.ViewHolder> {
    private List<FlowGridLayoutManager.RowItem<Rankings>> dataList;
    private OnItemClickListener myClickListener;
    private Context context;
    private int defaultWidth;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public RankingsAdapter(List<FlowGridLayoutManager.RowItem<Rankings>> dataList) {
        this.dataList = dataList;
        // Screen width minus 26dp of spacing, split into three columns. On a 1080px screen at
        // density 3 this is (1080 - 78) / 3 = 334px.
        defaultWidth = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(26)) / 3;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rankings, viewGroup, false);
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        FlowGridLayoutManager.RowItem<Rankings> rowItem = dataList.get(position);
        bindData(position,rowItem, holder.itemView);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    public void setList(List<FlowGridLayoutManager.RowItem<Rankings>> newDataList) {
        int beforeSize = getItemCount();
        dataList.clear();
        notifyItemRangeRemoved(0, beforeSize);
        dataList.addAll(newDataList);
        notifyItemRangeInserted(0, newDataList.size());
        notifyItemRangeChanged(0, newDataList.size());
    }

    public void append(List<FlowGridLayoutManager.RowItem<Rankings>> newDataList) {
        dataList.addAll(newDataList);
        int beforeSize = dataList.size() - newDataList.size();
        notifyItemRangeInserted(beforeSize, newDataList.size());
        notifyItemRangeChanged(beforeSize, newDataList.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.myClickListener = listener;
    }
    public List<FlowGridLayoutManager.RowItem<Rankings>> getItems() {
        // Returns the live field, so changes made through it skip the notify calls that setList
        // and append make.
        return dataList;
    }
    public void bindData(final int position, final FlowGridLayoutManager.RowItem<Rankings> mItem, View itemView) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Changes the inflated params in place. A tile spanning 2 columns and 1 row gets 2 x 334 =
        // 668px by 150dp at the width above.
        params.width = defaultWidth * mItem.getColumnSpan();
        params.height = DensityUtils.dip2px(150) * mItem.getRowSpan();

        Rankings rankings = mItem.getItemData();
        ImageView photo = itemView.findViewById(R.id.photo);
        TextView tv_nickname = itemView.findViewById(R.id.nick_name);
        tv_nickname.setText(rankings.getNickname());
        Glide.with(context).load(rankings.getAvatar()).placeholder(R.drawable.place).error(R.drawable.test).centerCrop().into(photo);
        // The listener must be registered before the first tap, since it is called without a
        // check.
        itemView.setOnClickListener(view -> myClickListener.OnClick(mItem));
    }

    public interface OnItemClickListener {
        void OnClick(FlowGridLayoutManager.RowItem<Rankings> mItem);
    }

}
