/*
 * Lists fund detail records, each row showing its cname and created_at values as text. setList
 * replaces the contents, append adds a page at the end, and delete drops one row. Each of these
 * changes the list passed to the constructor in place and sends matching range notifications, so
 * that list must be mutable.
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

import com.dratevel.R;
import com.dratevel.entity.FundDetail;

import java.util.List;

public class FundDetailsAdapter extends RecyclerView.Adapter<FundDetailsAdapter.ViewHolder>{
    private OnItemClickListener myClickListener;
    private List<FundDetail> dataList;
    private Context context;
    public interface OnItemClickListener{
        void OnClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener myClickListener){
        this.myClickListener = myClickListener;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.name);
            tv_time = itemView.findViewById(R.id.time);
        }
    }

    public FundDetailsAdapter(List<FundDetail> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public FundDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_fund_details, viewGroup, false);
        context = viewGroup.getContext();
        return new FundDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FundDetailsAdapter.ViewHolder viewHolder, int i) {
        FundDetail fundDetail = dataList.get(i);
        viewHolder.tv_name.setText(fundDetail.getCname());
        viewHolder.tv_time.setText(fundDetail.getCreated_at());
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<FundDetail> list) {
        int oldSize = getItemCount();
        dataList.clear();
        // For example, 6 old rows replaced by 3 give removal of 0 to 5, then insertion and change
        // of 0 to 2.
        notifyItemRangeRemoved(0, oldSize);
        dataList.addAll(list);
        notifyItemRangeInserted(0, list.size());
        notifyItemRangeChanged(0, list.size());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void append(List<FundDetail> list) {
        dataList.addAll(list);
        // Taken after addAll: 10 rows plus a page of 5 gives 15 - 5 = 10 as the first new index.
        int oldSize = dataList.size() - list.size();
        notifyItemRangeInserted(oldSize, list.size());
        notifyItemRangeChanged(oldSize, list.size());
    }
    @SuppressLint("NotifyDataSetChanged")
    public void delete(int position) {
        // Counted before removal. position must lie within 0 to size - 1, or List.remove throws
        // IndexOutOfBoundsException.
        int oldSize = getItemCount();
        dataList.remove(position);
        notifyItemRangeRemoved(position, 1);
        // Example: deleting position 2 of 5 removes row 2, then marks rows 0 to 3 as changed.
        // Those are the four rows that remain, so every remaining row is rebound.
        notifyItemRangeChanged(0, oldSize - 1);
    }

}
