/*
 * Renders a paged chat conversation, placing the user's own messages in a right-side layout and
 * other messages in a left-side one. Each ChatMsg carries a content type and a JSON content
 * string. Binding parses that string into the content class for its type, shows only the matching
 * section of the row, and then shows the send progress or the failure icon according to the
 * message state. The DiffUtil callback matches rows by id and rebinds a row only when its
 * timestamp or state changes. Taps go to one listener along with a string tag naming the part
 * tapped and the row's current adapter position.
 */
package com.dratevel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratevel.R;
import com.dratevel.entity.ChatMsg;
import com.dratevel.entity.ChatMsgContentGift;
import com.dratevel.entity.ChatMsgContentImage;
import com.dratevel.entity.ChatMsgContentTxt;
import com.dratevel.entity.ChatMsgContentVideo;
import com.dratevel.entity.ChatMsgContentVideoInvitation;
import com.dratevel.entity.ChatMsgContentVoice;
import com.dratevel.entity.ChatMsgContentVoiceInvitation;
import com.dratevel.utils.DateTimeChange;
import com.dratevel.utils.UrlUtils;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.net.JsonUtil;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChatMsgAdapter extends PagedListAdapter<ChatMsg, ChatMsgAdapter.MyViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder and used by every bind for Glide and for creating
     * DateTimeChange.
     */
    private Context ctx;

    /**
     * Created lazily on the first bound message, once ctx is available, and reused for every later
     * row.
     */
    private DateTimeChange dateTimeChange;

    /**
     * Receives all three kinds of tap wired in onBindViewHolder.
     */
    private OnItemClickListener myClickListener;

    //我的消息的type类型
    private final int MINE_MSG=2;

    public ChatMsgAdapter() {
        // PagedListAdapter runs this callback when a new PagedList arrives, to work out which rows
        // were added, removed or changed.
        super(new DiffUtil.ItemCallback<ChatMsg>() {
            // DIFF_CALLBACK 会用来判断是否是个在 item 对象
            // 如果是新的就添加到列表中
            @Override
            public boolean areItemsTheSame(ChatMsg oldData, ChatMsg newData) {
                // 判断是否是新的，没有新的就不更新
                return oldData.getId() == newData.getId();
            }

            // Only id, timestamp and state are compared, so a change in any other field, such as
            // content or avatar, does not rebind a row whose id, timestamp and state are
            // unchanged.
            @SuppressLint("DiffUtilEquals")
            @Override
            public boolean areContentsTheSame(ChatMsg oldData, ChatMsg newData) {
                // 这里只所有判断,因为这里可能存在内嵌对象  引用会不同 所以这里需要自己逻辑去判断
                return oldData.getId() == newData.getId() &&
                        oldData.getTimeStamp() == newData.getTimeStamp() &&
                        oldData.getState() == newData.getState();
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @SuppressLint("RecyclerView") int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type MINE_MSG (2) gets the right-side layout; every other type, meaning 1 for
        // received messages and for placeholders, gets the left-side layout.
        if (viewType == MINE_MSG) {
            view = inflater.inflate(R.layout.chat_item_list_right, parent, false);
        } else {
            view = inflater.inflate(R.layout.chat_item_list_left, parent, false);
        }
        ctx=parent.getContext();
        return new MyViewHolder(view);
    }

    @SuppressLint({"CheckResult", "NonConstantResourceId"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ChatMsg item = getItem(position);
        // With placeholders enabled, PagedList returns null for rows not yet loaded; only the date
        // text is set for these, and every other view keeps what the holder showed before.
        if (item == null) {
            //占位符
            holder.tv_date.setText("loading");
        } else {
            //时间
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            holder.tv_date.setText(DateUtils.date2String(new Date(item.getTimeStamp()), dateFormat));
            // Built here rather than in the constructor, because ctx is known only after
            // onCreateViewHolder has run.
            if (dateTimeChange == null) {
                dateTimeChange = new DateTimeChange(ctx);
            }
            String txt = dateTimeChange.getTimePoint(item.getTimeStamp());
            // This relative time point is the text that stays on screen, replacing the full
            // formatted date written just before.
            holder.tv_date.setText(txt);

            // isShowTime decides for each message whether its date header appears.
            if (item.isShowTime()) {
                holder.tv_date.setVisibility(View.VISIBLE);
            } else {
                holder.tv_date.setVisibility(View.GONE);
            }
            //头像
            Glide.with(ctx)
                    .load(item.getAvatar())
                    .placeholder(R.drawable.avatar)
                    .into(holder.img_avatar);

            // Each case below sets the visibility of the text, gift, image and video sections
            // itself, because a recycled holder may still show a section from another message
            // type.
            int contentType=item.getContentType();

            switch (contentType) {
                case ChatMsg.MSG_TYPE_TEXT: //txt
                    holder.layout_content.setVisibility(View.VISIBLE);
                    holder.layout_gift.setVisibility(View.GONE);
                    holder.img_chatImage.setVisibility(View.GONE);
                    holder.layout_video.setVisibility(View.GONE);

                    holder.img_chatVoice.setVisibility(View.GONE);
                    holder.call_icon.setVisibility(View.GONE);

                    // The content string is JSON whose shape depends on the type, so each case
                    // parses it into its own class before reading fields.
                    ChatMsgContentTxt model = JsonUtil.fromJson(item.getContent(), ChatMsgContentTxt.class);
                    String txt_content = model.getText();

                    // The check runs on the raw JSON string, not on the parsed text: content
                    // containing href goes through the HTML handler, and everything else goes
                    // through the plain-text handler.
                    if(item.getContent().contains("href")) {
                        UrlUtils.handleHtmlText(holder.tv_chatContent, txt_content);
                    } else {
                        UrlUtils.handleText(holder.tv_chatContent, txt_content);
                    }
                    break;
                case ChatMsg.MSG_TYPE_VOICE: //音频
                    holder.layout_content.setVisibility(View.VISIBLE);
                    holder.layout_gift.setVisibility(View.GONE);
                    holder.img_chatImage.setVisibility(View.GONE);
                    holder.layout_video.setVisibility(View.GONE);

                    holder.img_chatVoice.setVisibility(View.VISIBLE);
                    holder.call_icon.setVisibility(View.GONE);

                    ChatMsgContentVoice voice = JsonUtil.fromJson(item.getContent(), ChatMsgContentVoice.class);
                    int voiceTime = voice.getDuration();
                    // getSend picks the voice icon for the side the bubble sits on: right for the
                    // user's own messages, left for others.
                    if (item.getSend()){
                        holder.img_chatVoice.setImageResource(R.drawable.ic_voice_right_item01);
                    }else {
                        holder.img_chatVoice.setImageResource(R.drawable.ic_voice_left_item01);
                    }

                    // A duration of 7 is shown as 7″.
                    holder.tv_chatContent.setText(voiceTime + "″");
                    break;
                case ChatMsg.MSG_TYPE_PHOTO: //图片
                    holder.layout_content.setVisibility(View.GONE);
                    holder.layout_gift.setVisibility(View.GONE);
                    holder.img_chatImage.setVisibility(View.VISIBLE);
                    holder.layout_video.setVisibility(View.GONE);

                    holder.img_chatVoice.setVisibility(View.GONE);

                    ChatMsgContentImage img = JsonUtil.fromJson(item.getContent(), ChatMsgContentImage.class);
                    String imgUrl = img.getPicUrl();

                    // The image view sits inside the img_chatImage container and is looked up
                    // there on each bind.
                    ImageView _imageView=holder.img_chatImage.findViewById(R.id.image);
                    Glide.with(ctx)
                            .load(imgUrl)
                            .into(_imageView);
                    break;
                case ChatMsg.MSG_TYPE_VIDEO: // 视频
                    // 隐藏text布局和图片
                    holder.layout_content.setVisibility(View.GONE);
                    holder.layout_gift.setVisibility(View.GONE);
                    holder.img_chatImage.setVisibility(View.GONE);
                    holder.layout_video.setVisibility(View.VISIBLE);

                    holder.img_chatVoice.setVisibility(View.GONE);
                    // 根据视频Url设置选择封面
                    ChatMsgContentVideo video = JsonUtil.fromJson(item.getContent(), ChatMsgContentVideo.class);
                    String videoUrl = video.getVideoUrl();

                    RequestOptions options = new RequestOptions();
                    // frame(0) asks Glide for the frame at time 0 of the video as a still cover,
                    // fitted inside the view without cropping.
                    options.frame(0).fitCenter();
                    Glide.with(ctx)
                            .load(videoUrl)
                            .apply(options)
                            .into(holder.video);
                    break;
                case ChatMsg.MSG_TYPE_VOICE_INVITE: //回复语音
                    holder.layout_content.setVisibility(View.VISIBLE);
                    holder.layout_gift.setVisibility(View.GONE);
                    holder.img_chatImage.setVisibility(View.GONE);
                    holder.layout_video.setVisibility(View.GONE);

                    holder.img_chatVoice.setVisibility(View.GONE);

                    holder.call_icon.setVisibility(View.VISIBLE);
                    holder.call_icon.setImageResource(R.drawable.call_icon_voice);

                    ChatMsgContentVoiceInvitation msg = JsonUtil.fromJson(item.getContent(), ChatMsgContentVoiceInvitation.class);
                    // For statuses 3 and 4, getSend chooses between the wording for the user's own
                    // invitation and the wording for the other party's invitation.
                    int status = msg.getStatus();
                    //邀请超时
                    if(status == 1) {
                        holder.tv_chatContent.setText(R.string.invitation_timeout);
                    }

                    //邀请通话正常结束
                    if(status == 2) {
                        // The text is the fixed label followed by the raw duration value, so a
                        // duration of 45 gives " 聊天时长 45", with no unit added.
                        String dur = " 聊天时长 " + msg.getDuration();
                        holder.tv_chatContent.setText(dur);
                    }

                    //邀请取消
                    if(status == 3) {
                        holder.tv_chatContent.setText(item.getSend() ? R.string.invitation_cancel : R.string.invitation_cancel_other);
                    }

                    //邀请被拒绝
                    if(status == 4) {
                        holder.tv_chatContent.setText(item.getSend() ? R.string.invitation_reject : R.string.invitation_reject_other);
                    }
                    break;
                case ChatMsg.MSG_TYPE_VIDEO_INVITE: //回复视频
                    holder.layout_content.setVisibility(View.VISIBLE);
                    holder.layout_gift.setVisibility(View.GONE);
                    holder.img_chatImage.setVisibility(View.GONE);
                    holder.layout_video.setVisibility(View.GONE);

                    holder.img_chatVoice.setVisibility(View.GONE);
                    holder.call_icon.setVisibility(View.VISIBLE);

                    holder.call_icon.setImageResource(R.drawable.call_icon_video);

                    // Handled like the voice invitation above, but with the video call icon and
                    // the video invitation content class.
                    ChatMsgContentVideoInvitation v_msg = JsonUtil.fromJson(item.getContent(), ChatMsgContentVideoInvitation.class);
                    int v_status = v_msg.getStatus();
                    //邀请超时
                    if(v_status == 1) {
                        holder.tv_chatContent.setText(R.string.invitation_timeout);
                    }

                    //邀请通话正常结束
                    if(v_status == 2) {
                        String dur = " 聊天时长 " + v_msg.getDuration();
                        holder.tv_chatContent.setText(dur);
                    }

                    //邀请取消
                    if(v_status == 3) {
                        holder.tv_chatContent.setText(item.getSend() ? R.string.invitation_cancel : R.string.invitation_cancel_other);
                    }

                    //邀请被拒绝
                    if(v_status == 4) {
                        holder.tv_chatContent.setText(item.getSend() ? R.string.invitation_reject : R.string.invitation_reject_other);
                    }
                    break;
                case ChatMsg.MSG_TYPE_GIFTS: //发送礼物
                    holder.layout_content.setVisibility(View.GONE);
                    holder.layout_gift.setVisibility(View.VISIBLE);
                    holder.img_chatImage.setVisibility(View.GONE);
                    holder.layout_video.setVisibility(View.GONE);

                    holder.img_chatVoice.setVisibility(View.GONE);

                    ChatMsgContentGift gift = JsonUtil.fromJson(item.getContent(), ChatMsgContentGift.class);
                    String giftUrl = gift.getGiftUrl();

                    // The gift image and count views live inside layout_gift and are looked up
                    // there on each bind.
                    ImageView _giftView=holder.layout_gift.findViewById(R.id.gift_img);
                    Glide.with(ctx)
                            .load(giftUrl)
                            .into(_giftView);

                    TextView number = holder.layout_gift.findViewById(R.id.number);
                    // A gift count of 3 is shown as "x 3".
                    number.setText("x " + gift.getGiftNum());
                    break;
                // An unknown content type changes the visibility of no section.
                default:
                    break;
            }

            //发送状态
            switch (item.getState()) {
                // Only these three states change the progress bar and the failure icon; a message
                // in any other state leaves them as the holder last had them.
                case ChatMsg.MSG_STATE_SUCCESS:
                    //接收成功
                    holder.progress.setVisibility(View.GONE);
                    holder.img_sendFail.setVisibility(View.GONE);
                    break;

                // The failure icon also works as the retry button wired below.
                case ChatMsg.MSG_STATE_FAIL:
                    //接收失败
                    holder.progress.setVisibility(View.GONE);
                    holder.img_sendFail.setVisibility(View.VISIBLE);

                    break;
                case ChatMsg.MSG_STATE_SENDING:
                    //发生中
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.img_sendFail.setVisibility(View.GONE);
                    break;

            }

            holder.itemView.setOnClickListener(view -> {
                // getAbsoluteAdapterPosition is read at tap time, so the position reflects rows
                // inserted or removed since binding; it is RecyclerView.NO_POSITION if the holder
                // has already left the adapter.
                myClickListener.OnClick("item", holder.getAbsoluteAdapterPosition(), view);
                Log.d("TAG", "item点击事件: " + view.getTag());
            });

            // The listener tells taps apart by this string: see for the message body, item for the
            // whole row and retry for the failure icon.
            holder.layout_content.setOnClickListener(view -> myClickListener.OnClick("see", holder.getAbsoluteAdapterPosition(), view));

            holder.img_sendFail.setOnClickListener(view -> myClickListener.OnClick("retry", holder.getAbsoluteAdapterPosition(), view));

        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItem returns null for a placeholder, which falls through to type 1 and so to the
        // left-side layout.
        ChatMsg msg = getItem(position);
        if (msg != null) {
            if (msg.getSend()) {
                return MINE_MSG;
            }
        }
        return 1;
    }

    /**
     * One holder class serves both view types, so the left and right layouts are looked up by the
     * same view ids.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date;
        ImageView img_avatar;
        EmojiconTextView tv_chatContent;
        LinearLayout img_chatImage;
        ImageView video;
        ImageView img_chatVoice;
        ImageView img_sendFail;
        ProgressBar progress;
        RelativeLayout layout_video;
        LinearLayout layout_gift;
        LinearLayout layout_content;
        ImageView call_icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_content = itemView.findViewById(R.id.chat_item_layout_content);
            layout_gift = itemView.findViewById(R.id.chat_item_layout_gift);
            img_avatar = itemView.findViewById(R.id.chat_item_avatar);
            img_chatImage = itemView.findViewById(R.id.chat_item_content_image);
            img_chatVoice = itemView.findViewById(R.id.chat_item_voice_image);
            img_sendFail = itemView.findViewById(R.id.chat_item_fail);
            progress = itemView.findViewById(R.id.chat_item_progress);
            tv_chatContent = itemView.findViewById(R.id.chat_item_content_text);
            tv_date = itemView.findViewById(R.id.chat_item_date);
            layout_video = itemView.findViewById(R.id.chat_item_content_video);
            video = itemView.findViewById(R.id.video);
            call_icon = itemView.findViewById(R.id.chat_item_call_voice);
        }
    }


    /**
     * The str argument is one of item, see or retry, matching the three click handlers set in
     * onBindViewHolder.
     */
    public interface OnItemClickListener {

        /**
         * param str--> 区分响应事件是点击item还是重新发送按钮
         * param pos--> 哪一条消息
         **/
        void OnClick(String str, int pos,View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.myClickListener = listener;
    }

    /**
     * 使用内置的getItem方法获取列表中的项
     * @return 消息
     **/
    public ChatMsg getListItem(int i){
        // Gives callers access to the protected getItem, for example to read the message at a
        // position passed to OnClick; it returns null for a row not yet loaded, and the access
        // also tells the PagedList that this index was used, which can trigger loading more pages.
        return getItem(i);
    }

}
