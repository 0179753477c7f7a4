/*
 * Lists Google Play Billing products as selectable cards showing the product name, the one-time
 * price and the description. One index, thisPosition, marks the selected card, which gets a red
 * border while every other card gets a gray one. A tap only reports its position to the listener.
 * The selection changes only when the caller calls setThisPosition and then notifies the
 * RecyclerView so the rows rebind.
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

public class VipsAdapter extends RecyclerView.Adapter<VipsAdapter.ViewHolder> {
    private final List<ProductDetails> dataList;
    private OnItemClickListener myClickListener;
    private Context ctx;
    /**
     * Defaults to 0, so the first product is highlighted before any tap.
     */
    private int thisPosition = 0;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_balance;
        TextView tv_amount;
        TextView tv_dec;
        LinearLayout ll_item_box;

        ViewHolder(View itemView) {
            super(itemView);
            ll_item_box = itemView.findViewById(R.id.item_box);
            tv_balance = itemView.findViewById(R.id.time);
            tv_amount = itemView.findViewById(R.id.amount);
            tv_dec = itemView.findViewById(R.id.dec);
        }
    }

    public VipsAdapter(List<ProductDetails> dataList) {
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vips, viewGroup, false);
        ctx = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ObsoleteSdkInt"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        ProductDetails vips = dataList.get(position);
        viewHolder.tv_balance.setText(vips.getName());
        // Each product must carry one-time purchase offer details. A subscription product returns
        // null here, and requireNonNull then throws NullPointerException.
        ProductDetails.OneTimePurchaseOfferDetails offerDetails = Objects.requireNonNull(vips.getOneTimePurchaseOfferDetails());
        String formattedPrice = offerDetails.getFormattedPrice();
        viewHolder.tv_amount.setText(formattedPrice);
        viewHolder.tv_dec.setText(vips.getDescription());
        // Both branches set a background, because holders are recycled and would otherwise keep an
        // old highlight.
        if (position == getThisPosition()) {
            viewHolder.ll_item_box.setBackgroundResource(R.drawable.radius_red_border);
        } else {
            viewHolder.ll_item_box.setBackgroundResource(R.drawable.radius_gray_border);
        }
        viewHolder.itemView.setOnClickListener(view -> myClickListener.OnClick(viewHolder.getAbsoluteAdapterPosition()));

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public int getThisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        // Does not notify; the caller must refresh the old and new rows afterwards, or the borders
        // stay as last bound.
        this.thisPosition = thisPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.myClickListener = listener;
    }

    public interface OnItemClickListener {
        void OnClick(int position);
    }
}
