/*
 * Shows the conversation list as paged ChatUserList rows, each with a nickname, the last message,
 * an avatar, a relative time and an unread badge. Rows are matched by id and are rebound only when
 * the timestamp or the unread count changes. A row tap sends the row's current position and the
 * other user's uid to the listener set with setOnItemClickListener.
 */
package com.dratevel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratevel.R;
import com.dratevel.entity.ChatUserList;
import com.dratevel.utils.DateTimeChange;

public class ChatUserListAdapter extends PagedListAdapter<ChatUserList, ChatUserListAdapter.MyViewHolder> {

    /**
     * Set in onCreateViewHolder and used for Glide and for building dateTimeChange.
     */
    private Context ctx;
    private DateTimeChange dateTimeChange;
    private OnItemClickListener myClickListener;

    public ChatUserListAdapter() {
        super(new DiffUtil.ItemCallback<ChatUserList>() {
            // DIFF_CALLBACK 会用来判断是否是个在 item 对象
            // 如果是新的就添加到列表中
            @Override
            public boolean areItemsTheSame(ChatUserList oldData, ChatUserList newData) {
                // 判断是否是新的
                return oldData.getId() == newData.getId();
            }

            // A row whose nickname, last content or avatar changed, but whose timestamp and unread
            // count did not, counts as unchanged and is not rebound.
            @SuppressLint("DiffUtilEquals")
            @Override
            public boolean areContentsTheSame(ChatUserList oldData, ChatUserList newData) {
                // 这里只所有判断,因为这里可能存在内嵌对象  引用会不同 所以这里需要自己逻辑去判断
                return oldData.getId() == newData.getId() &&
                        oldData.getTimeStamp() == newData.getTimeStamp() &&
                        oldData.getUnReadCount() == newData.getUnReadCount();
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @SuppressLint("RecyclerView") int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_user_list, parent, false);
        ctx = parent.getContext();
        return new MyViewHolder(view);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ChatUserList item = getItem(position);
        // Placeholder rows, which are null while their page loads, are not bound at all, so a
        // reused holder keeps whatever it showed before.
        if (item != null) {
            holder.tv_nickName.setText(item.getNickname());
            holder.tv_txt.setText(item.getLastContent());
            // Only the badge's visibility is set here, never its text; the badge appears for any
            // count above 0.
            if (item.getUnReadCount() > 0) {
                holder.tv_unReadCount.setVisibility(View.VISIBLE);
            } else {
                holder.tv_unReadCount.setVisibility(View.GONE);
            }

            //头像
            Glide.with(ctx)
                    .load(item.getAvatar())
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .into(holder.iv_avatar);
            //时间
            if (dateTimeChange == null) {
                // Created on the first bind because ctx is known only after onCreateViewHolder,
                // and then shared by all rows.
                dateTimeChange = new DateTimeChange(ctx);
            }
            holder.tv_time.setText(dateTimeChange.getTimePoint(item.getTimeStamp()));

            //列表点击事件
            holder.itemView.setOnClickListener(view -> {
                // The uid comes from the item captured at bind time, while the position is read at
                // tap time from getAbsoluteAdapterPosition, so the two values are taken at
                // different moments.
                int uid = item.getOtherUserUid();
                myClickListener.OnClick(holder.getAbsoluteAdapterPosition(), uid);
                Log.d("TAG", "列表点击事件: " + view.getTag());
            });
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nickName;
        TextView tv_txt;
        TextView tv_unReadCount;
        ImageView iv_avatar;
        TextView tv_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_nickName = itemView.findViewById(R.id.nick_name);
            tv_txt = itemView.findViewById(R.id.txt);
            tv_unReadCount = itemView.findViewById(R.id.unReadCount);
            iv_avatar = itemView.findViewById(R.id.avatar);
            tv_time = itemView.findViewById(R.id.time);
        }
    }

    public interface OnItemClickListener {

        /**
         * param pos--> 点击的列表位置
         * param uid--> 对方用户的uid
         **/
        void OnClick(int pos, int uid);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.myClickListener = listener;
    }
}
