/*
 * Lists Google Play billing products as rows you can pick from, each showing the product name and
 * its formatted one-time purchase price. One row at a time is marked as chosen: the row whose
 * index equals thisPosition gets a red border and every other row a gray one. A tap only reports
 * the row's adapter position to the registered listener. Moving the mark is left to the caller,
 * through setThisPosition followed by a refresh.
 */
package com.dratevel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.dratevel.R;

import java.util.List;
import java.util.Objects;

public class CoinsAdapter extends RecyclerView.Adapter<CoinsAdapter.ViewHolder>{
    private OnItemClickListener myClickListener;
    private final List<ProductDetails> dataList;
    /**
     * Index of the marked row. Because it starts at 0, the first product is shown as chosen before
     * any tap.
     */
    private int thisPosition = 0;
    private Context ctx;
    public interface OnItemClickListener{
        void OnClick(int position);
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
        LinearLayout ll_item_box;
        TextView tv_balance;
        TextView tv_amount;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item_box = itemView.findViewById(R.id.item_box);
            tv_balance = itemView.findViewById(R.id.balance);
            tv_amount = itemView.findViewById(R.id.amount);
        }
    }

    public CoinsAdapter(List<ProductDetails> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public CoinsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_coins, viewGroup, false);
        ctx = viewGroup.getContext();
        return new CoinsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoinsAdapter.ViewHolder viewHolder, int i) {
        ProductDetails productDetails = dataList.get(i);
        viewHolder.tv_balance.setText(productDetails.getName());
        // requireNonNull throws NullPointerException while binding any product that has no
        // one-time purchase offer.
        viewHolder.tv_amount.setText(Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getFormattedPrice());
        int position = getThisPosition();

        if(i == position){
            viewHolder.ll_item_box.setBackgroundResource(R.drawable.radius_red_border);
        }else{
            viewHolder.ll_item_box.setBackgroundResource(R.drawable.radius_gray_border);
        }
        // The position is read at tap time rather than captured as i, so it stays correct after
        // rows move. A listener must be set before the first tap, since it is called directly.
        viewHolder.itemView.setOnClickListener(view ->
                myClickListener.OnClick(viewHolder.getAbsoluteAdapterPosition())
        );
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }



}
