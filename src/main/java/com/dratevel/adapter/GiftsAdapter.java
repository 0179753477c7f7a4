/*
 * Shows received gifts as an image loaded through Glide and a count label such as "X 3". setList
 * replaces the rows and append adds a page at the end. Both change the list given to the
 * constructor in place and send removal, insertion and change notifications for the affected
 * ranges, so that list must be mutable and non-null.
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
import com.dratevel.entity.Gifts;

import java.util.List;

public class GiftsAdapter extends RecyclerView.Adapter<GiftsAdapter.ViewHolder>{
    private List<Gifts> dataList;
    private Context context;
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView giftsImg;
        private final TextView number;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            giftsImg = itemView.findViewById(R.id.gift_img);
            number = itemView.findViewById(R.id.number);
        }
    }

    public GiftsAdapter(List<Gifts> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public GiftsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_gifts, viewGroup, false);
        // Kept for Glide during binding. It is set when a holder is created, which always comes
        // before the first bind.
        context = viewGroup.getContext();
        return new GiftsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftsAdapter.ViewHolder viewHolder, int i) {
        Gifts gifts = dataList.get(i);
        viewHolder.number.setText("X " + gifts.getNumber());
        Glide.with(context)
                .load(gifts.getImg())
                .into(viewHolder.giftsImg);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<Gifts> list) {
        int oldSize = getItemCount();
        dataList.clear();
        // Removal uses the count from before clear: 4 old rows and 7 new ones give removal of 0 to
        // 3, then insertion and change of 0 to 6.
        notifyItemRangeRemoved(0, oldSize);
        dataList.addAll(list);
        notifyItemRangeInserted(0, list.size());
        notifyItemRangeChanged(0, list.size());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void append(List<Gifts> list) {
        dataList.addAll(list);
        // Read after addAll, so it is the old size: 8 rows plus 2 gives 10 - 2 = 8, and rows 8 and
        // 9 are inserted.
        int oldSize = dataList.size() - list.size();
        notifyItemRangeInserted(oldSize, list.size());
        notifyItemRangeChanged(oldSize, list.size());
    }

}
