/*
 * Lists blocked users with a nickname, an avatar and a button that toggles the user's block
 * through DataViewModel.toBlack, swapping the button for a spinner until the callback returns. A
 * single requestLoading flag covers all rows, so only one toggle runs at a time and taps on any
 * row are ignored while it is pending. The unblocked set records which rows this adapter has
 * toggled, and both binding and the callback read it to choose the label and the toast. setList
 * and append change the caller's list in place and notify the affected ranges.
 */
package com.dratevel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratevel.DataViewModel;
import com.dratevel.R;
import com.dratevel.entity.Blacks;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BlacksAdapter extends RecyclerView.Adapter<BlacksAdapter.ViewHolder>{

    private final DataViewModel dataViewModel;
    private final List<Blacks> dataList;

    private Context context;

    /**
     * Shared by the whole adapter, not kept per row: it is set before a request and cleared in
     * that request's callback.
     */
    private boolean requestLoading = false;
    /**
     * Rows unblocked here, so a row bound again shows its own label and toggles the right way.
     */
    private final Set<Blacks> unblocked = new HashSet<>();

    /**
     * 构造函数
     *
     * @param dataList 数据
     */
    public BlacksAdapter(List<Blacks> dataList, DataViewModel dataViewModel) {
        // 数据初始化
        this.dataViewModel = dataViewModel;
        // Stored by reference; setList and append mutate this same list.
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blacks, viewGroup, false);
        // Kept for Glide and for the strings and toasts used in the request callback.
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @SuppressLint({"CheckResult", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        Blacks blacks = dataList.get(position);
        viewHolder.v_nickName.setText(blacks.getNickname());
        // A reused holder may still show another row's label or spinner.
        viewHolder.black.setText(unblocked.contains(blacks) ? R.string.black : R.string.cancel_black);
        // Visibility is reset as well, because a holder reused while an earlier request was
        // pending may still show the spinner.
        viewHolder.black.setVisibility(View.VISIBLE);
        viewHolder.loading.setVisibility(View.GONE);
        Glide.with(context).load(blacks.getAvatar()).into(viewHolder.avatar);
        viewHolder.black.setOnClickListener(v -> {
            if(!requestLoading) {
                // Set before the call so that a second tap, on this row or another, cannot start a
                // parallel request.
                requestLoading = true;

                viewHolder.black.setVisibility(View.GONE);
                viewHolder.loading.setVisibility(View.VISIBLE);
                int uid = blacks.getUid();
                dataViewModel.toBlack(uid, s -> {
                    // The callback's argument s is not read; the button comes back and the spinner
                    // hides every time the callback runs.
                    requestLoading = false;
                    viewHolder.loading.setVisibility(View.GONE);
                    viewHolder.black.setVisibility(View.VISIBLE);

                    // The new state comes from whether the row is in unblocked: a row in it has
                    // just been blocked again and switches to cancel_black, any other switches
                    // to black.
                    if (unblocked.remove(blacks)) {
                        // Worked case: the first tap finds the row absent, adds it, labels it
                        // black and toasts cancel_black_success; a second tap removes it, restores
                        // cancel_black and toasts black_success.
                        viewHolder.black.setText(context.getString(R.string.cancel_black));
                        XToast.normal(context, context.getString(R.string.black_success), Toast.LENGTH_SHORT).show();
                    } else {
                        // Membership follows Blacks' equals and hashCode, so a Blacks object from
                        // a reloaded list matches an earlier entry only if those methods treat the
                        // two as equal.
                        unblocked.add(blacks);
                        viewHolder.black.setText(context.getString(R.string.black));
                        XToast.normal(context, context.getString(R.string.cancel_black_success), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public void setList(List<Blacks> dataList) {
        // Read before clear, which would make getItemCount return 0.
        int size = getItemCount();
        this.dataList.clear();
        notifyItemRangeRemoved(0, size);
        this.dataList.addAll(dataList);
        notifyItemRangeInserted(0, dataList.size());
        notifyItemRangeChanged(0, dataList.size());
    }

    public void append(List<Blacks> list) {
        this.dataList.addAll(list);
        // Derived after addAll: 8 rows plus 4 appended gives 12, so the insertion starts at index
        // 8 and covers 4 rows.
        int oldSize = dataList.size() - list.size();
        notifyItemRangeInserted(oldSize, list.size());
        notifyItemRangeChanged(oldSize, list.size());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView v_nickName;
        private final ImageView avatar;
        private final TextView black;
        private final View loading;


        ViewHolder(View itemView) {
            super(itemView);
            v_nickName = itemView.findViewById(R.id.nick_name);
            avatar = itemView.findViewById(R.id.avatar);
            black = itemView.findViewById(R.id.black);
            loading = itemView.findViewById(R.id.loading);
        }
    }
}
