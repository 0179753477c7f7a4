/*
 * Shows the accounts the user follows, each with nickname, avatar and a follow toggle, and opens
 * UserActivity with the row's uid when the nickname or avatar is tapped. Every row starts labelled
 * as followed. The toggle sends the uid to DataViewModel.toFollows, and its callback flips the row
 * between followed and unfollowed, recording unfollowed rows in a set so that rebinding keeps the
 * right label. One flag shared by all rows allows only one toggle request at a time. setList and
 * append replace or extend the list passed in, which must be mutable.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratevel.DataViewModel;
import com.dratevel.R;
import com.dratevel.UserActivity;
import com.dratevel.entity.Follows;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FollowsAdapter extends RecyclerView.Adapter<FollowsAdapter.ViewHolder> {
    private final List<Follows> dataList;
    private final DataViewModel dataViewModel;
    private Context context;
    /**
     * Shared by every row. While one toggle request is pending, taps on any row's toggle are
     * ignored until the callback clears this flag.
     */
    private boolean requestLoading = false;
    /**
     * Rows unfollowed here, so a row bound again shows its own label and toggles the right way.
     */
    private final Set<Follows> unfollowed = new HashSet<>();


    public FollowsAdapter(List<Follows> dataList, DataViewModel dataViewModel) {
        this.dataViewModel = dataViewModel;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_follows, viewGroup, false);
        // Needed for Glide, intents, strings and toasts during binding and inside the toggle
        // callback.
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void onBindViewHolder(@NonNull FollowsAdapter.ViewHolder viewHolder, int i) {
        Follows follows = dataList.get(i);
        viewHolder.v_nickName.setText(follows.getNickname());
        // A reused holder may still show another row's label or spinner.
        viewHolder.attention.setText(unfollowed.contains(follows) ? R.string.attention : R.string.cancel_attention);
        viewHolder.attention.setVisibility(View.VISIBLE);
        viewHolder.loading.setVisibility(View.GONE);
        Glide.with(context)
                .load(follows.getAvatar())
                .into(viewHolder.avatar);
        viewHolder.v_nickName.setOnClickListener(view -> {
            Intent intent = new Intent(context, UserActivity.class);
            intent.putExtra("uid",follows.getUid());
            context.startActivity(intent);
        });
        viewHolder.avatar.setOnClickListener(view -> {
            Intent intent = new Intent(context, UserActivity.class);
            intent.putExtra("uid",follows.getUid());
            context.startActivity(intent);
        });
        viewHolder.attention.setOnClickListener(view -> {
            if(!requestLoading){
                requestLoading = true;
                // The label is swapped for the spinner until the callback restores it, so the same
                // row cannot be tapped again while its request is pending.
                viewHolder.attention.setVisibility(View.GONE);
                viewHolder.loading.setVisibility(View.VISIBLE);
                // The same call is made for both following and unfollowing. The direction is
                // decided only afterwards, from whether the row is in unfollowed.
                dataViewModel.toFollows(follows.getUid(), () -> {
                    // The callback updates the holder captured at bind time and this row's own
                    // Follows object, not a row looked up by position.
                    requestLoading = false;
                    viewHolder.loading.setVisibility(View.GONE);
                    viewHolder.attention.setVisibility(View.VISIBLE);
                    // A row in unfollowed has just been followed again and the label flips to
                    // cancel; any other row has just been unfollowed.
                    if(unfollowed.remove(follows)){
                        viewHolder.attention.setText(context.getString(R.string.cancel_attention));
                        XToast.normal(context,context.getString(R.string.attention_success),Toast.LENGTH_SHORT).show();
                    }else{
                        unfollowed.add(follows);
                        viewHolder.attention.setText(context.getString(R.string.attention));
                        XToast.normal(context,context.getString(R.string.cancel_attention_success),Toast.LENGTH_SHORT).show();
                    }
                });
            }

        });

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<Follows> list) {
        int oldSize = getItemCount();
        dataList.clear();
        // For example, 6 old rows and 2 new ones: rows 0 to 5 are announced removed, then 0 to 1
        // are inserted and changed. The unfollowed set is not cleared here, so its entries outlive
        // the old list.
        notifyItemRangeRemoved(0, oldSize);
        dataList.addAll(list);
        notifyItemRangeInserted(0, list.size());
        notifyItemRangeChanged(0, list.size());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void append(List<Follows> list) {
        dataList.addAll(list);
        // Taken after addAll, so it equals the count before the page: 4 rows plus 3 gives 7 - 3 =
        // 4.
        int oldSize = dataList.size() - list.size();
        notifyItemRangeInserted(oldSize, list.size());
        notifyItemRangeChanged(oldSize, list.size());
    }

    /**
     * Holds the toggle label and its spinner. Binding and the toggle callback switch between them
     * with View.GONE and View.VISIBLE.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView v_nickName;
        private final ImageView avatar;
        private final TextView attention;
        private final View loading;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            v_nickName = itemView.findViewById(R.id.nick_name);
            avatar = itemView.findViewById(R.id.avatar);
            attention = itemView.findViewById(R.id.attention);
            loading = itemView.findViewById(R.id.loading);
        }
    }
}
