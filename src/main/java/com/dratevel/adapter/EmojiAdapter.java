/*
 * Feeds emoji entries to an AbsListView, one text cell per entry showing its value. The data is
 * copied into a private list at construction, so later changes to the caller's collection are not
 * seen. The list view's context is kept for inflating cells.
 */
package com.dratevel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratevel.R;
import com.dratevel.entity.Emojicon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EmojiAdapter extends BaseAdapter {
    private final List<Emojicon> mData;
    private final Context context;

    public EmojiAdapter(AbsListView view, Collection<Emojicon> data) {
        super();
        mData = new ArrayList<>(data);
        this.context = view.getContext();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated and its holder stored as the view tag only when no recycled view is
        // offered. Otherwise the tag gives back the TextView without another findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.chat_item_emoji, null);
            holder = new ViewHolder();
            holder.itemTvEmoji = convertView.findViewById(R.id.itemEmoji);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemTvEmoji.setText(mData.get(position).getValue());
        return convertView;
    }

    private static class ViewHolder {
        TextView itemTvEmoji;
    }

}
