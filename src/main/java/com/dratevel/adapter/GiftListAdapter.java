/*
 * Shows gifts with a title, an image loaded through Glide and a coin price, and lets the user pick
 * one. The row whose index equals thisPosition gets a 2 dp red border on its image, but only after
 * some row has been tapped. Every other row has its border width reset to 0. A tap records that a
 * choice was made and hands the gift and its current adapter position to the listener, while
 * moving thisPosition and refreshing the rows is left to the caller.
 */
package com.dratevel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratevel.R;
import com.dratevel.entity.GiftList;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.ViewHolder>{
    private OnItemClickListener myClickListener;
    private final List<GiftList> dataList;
    private int thisPosition = 0;
    private Context context;
    /**
     * Stays false until the first tap and is never reset, so the starting row 0 gets no border
     * before the user picks.
     */
    private boolean hasClick = false;
    public interface OnItemClickListener{
        void OnClick(GiftList gift,int position);
    }

    public int getThisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public void setOnItemClickListener(OnItemClickListener myClickListener){
        this.myClickListener = myClickListener;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final RadiusImageView giftsImg;
        private final TextView name;
        private final TextView price;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            giftsImg = itemView.findViewById(R.id.gift_img);
            name = itemView.findViewById(R.id.gift_name);
            price = itemView.findViewById(R.id.gift_price);
        }
    }

    public GiftListAdapter(List<GiftList> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public GiftListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_gift_list, viewGroup, false);
        context = viewGroup.getContext();
        return new GiftListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftListAdapter.ViewHolder viewHolder, int i) {
        GiftList giftList = dataList.get(i);
        viewHolder.name.setText(giftList.getTitle());
        Glide.with(context)
                .load(giftList.getImg())
                .into(viewHolder.giftsImg);
        viewHolder.price.setText(String.valueOf(giftList.getCoin()));
        int position = getThisPosition();

        if(i == position){
            // Before the first tap this row's border is left untouched, not set to zero.
            if(hasClick){
                // dp2px converts 2 dp to pixels for the screen density.
                viewHolder.giftsImg.setBorderWidth(DensityUtils.dp2px(2));
                viewHolder.giftsImg.setBorderColor(context.getResources().getColor(R.color.red));
            }
        }else{
            viewHolder.giftsImg.setBorderWidth(0);
        }
        viewHolder.itemView.setOnClickListener(view -> {
            // Set before the listener runs, so rows rebound in response to this tap already show
            // the red border. The listener must be set first, since it is called directly.
            hasClick = true;
            myClickListener.OnClick(giftList,viewHolder.getAbsoluteAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

}
