/*
 * Holds the fifteen views of one chat_item_list_right row, looked up once in bind and stored in
 * final fields beside the LinearLayout root. The ID constants and the set of fields match the
 * left-side row binding exactly; only the inflated layout resource differs, so both row kinds can
 * be filled by the same steps. Every path to an instance runs through bind, which throws rather
 * than return a binding with an absent view.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public final class ChatItemListRightBinding implements ViewBinding {
    /**
     * The row's root, as handed out by getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Must be a RadiusImageView, or a subclass, in the layout. The typed assignment from the
     * lookup throws ClassCastException otherwise.
     */
    public final RadiusImageView chatItemAvatar;

    public final ImageView chatItemCallVoice;

    public final LinearLayout chatItemContentImage;

    public final EmojiconTextView chatItemContentText;

    public final RelativeLayout chatItemContentVideo;

    public final TextView chatItemDate;

    public final ImageView chatItemFail;

    public final LinearLayout chatItemLayoutContent;

    public final LinearLayout chatItemLayoutGift;

    public final ProgressBar chatItemProgress;

    public final ImageView chatItemVoiceImage;

    public final ImageView giftImg;

    public final ImageView image;

    public final TextView number;

    public final ImageView video;

    /**
     * Argument order mirrors the field order. Several parameters share a type, so the compiler
     * would not catch two swapped arguments in bind's call.
     */
    private ChatItemListRightBinding(
            LinearLayout rootView,
            RadiusImageView chatItemAvatar,
            ImageView chatItemCallVoice,
            LinearLayout chatItemContentImage,
            EmojiconTextView chatItemContentText,
            RelativeLayout chatItemContentVideo,
            TextView chatItemDate,
            ImageView chatItemFail,
            LinearLayout chatItemLayoutContent,
            LinearLayout chatItemLayoutGift,
            ProgressBar chatItemProgress,
            ImageView chatItemVoiceImage,
            ImageView giftImg,
            ImageView image,
            TextView number,
            ImageView video) {
        this.rootView = rootView;
        this.chatItemAvatar = chatItemAvatar;
        this.chatItemCallVoice = chatItemCallVoice;
        this.chatItemContentImage = chatItemContentImage;
        this.chatItemContentText = chatItemContentText;
        this.chatItemContentVideo = chatItemContentVideo;
        this.chatItemDate = chatItemDate;
        this.chatItemFail = chatItemFail;
        this.chatItemLayoutContent = chatItemLayoutContent;
        this.chatItemLayoutGift = chatItemLayoutGift;
        this.chatItemProgress = chatItemProgress;
        this.chatItemVoiceImage = chatItemVoiceImage;
        this.giftImg = giftImg;
        this.image = image;
        this.number = number;
        this.video = video;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatItemListRightBinding inflate(LayoutInflater inflater) {
        // A null parent means the root element's layout_ attributes are not turned into layout
        // parameters. The caller supplies them when it adds the returned root.
        return inflate(inflater, null, false);
    }

    public static ChatItemListRightBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but attach false, then adding separately, gives the root layout
        // parameters fitting parent either way. An attachToParent of true with a null parent ends
        // in a NullPointerException at addView.
        View root = inflater.inflate(R.layout.chat_item_list_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatItemListRightBinding bind(View rootView) {
        int id;
        // Leaving this labeled block early is the only way to reach the exception below. id is
        // assigned before every lookup, so it always names the view just searched for.
        missingId: {
            // Checks run top to bottom and stop at the first null. If only gift_img is missing,
            // the eleven lookups before it succeed and the twelfth returns null. The exception
            // then names gift_img, while image, number and video are not searched.
            id = R.id.chat_item_avatar;
            RadiusImageView chatItemAvatar = ViewBindings.findChildViewById(rootView, id);
            if (chatItemAvatar == null) {
                break missingId;
            }

            id = R.id.chat_item_call_voice;
            ImageView chatItemCallVoice = ViewBindings.findChildViewById(rootView, id);
            if (chatItemCallVoice == null) {
                break missingId;
            }

            id = R.id.chat_item_content_image;
            LinearLayout chatItemContentImage = ViewBindings.findChildViewById(rootView, id);
            if (chatItemContentImage == null) {
                break missingId;
            }

            id = R.id.chat_item_content_text;
            EmojiconTextView chatItemContentText = ViewBindings.findChildViewById(rootView, id);
            if (chatItemContentText == null) {
                break missingId;
            }

            id = R.id.chat_item_content_video;
            RelativeLayout chatItemContentVideo = ViewBindings.findChildViewById(rootView, id);
            if (chatItemContentVideo == null) {
                break missingId;
            }

            id = R.id.chat_item_date;
            TextView chatItemDate = ViewBindings.findChildViewById(rootView, id);
            if (chatItemDate == null) {
                break missingId;
            }

            id = R.id.chat_item_fail;
            ImageView chatItemFail = ViewBindings.findChildViewById(rootView, id);
            if (chatItemFail == null) {
                break missingId;
            }

            id = R.id.chat_item_layout_content;
            LinearLayout chatItemLayoutContent = ViewBindings.findChildViewById(rootView, id);
            if (chatItemLayoutContent == null) {
                break missingId;
            }

            id = R.id.chat_item_layout_gift;
            LinearLayout chatItemLayoutGift = ViewBindings.findChildViewById(rootView, id);
            if (chatItemLayoutGift == null) {
                break missingId;
            }

            id = R.id.chat_item_progress;
            ProgressBar chatItemProgress = ViewBindings.findChildViewById(rootView, id);
            if (chatItemProgress == null) {
                break missingId;
            }

            id = R.id.chat_item_voice_image;
            ImageView chatItemVoiceImage = ViewBindings.findChildViewById(rootView, id);
            if (chatItemVoiceImage == null) {
                break missingId;
            }

            id = R.id.gift_img;
            ImageView giftImg = ViewBindings.findChildViewById(rootView, id);
            if (giftImg == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            id = R.id.video;
            ImageView video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            // Only reached with all fifteen views present. Casting the root throws
            // ClassCastException when the layout root is not a LinearLayout.
            return new ChatItemListRightBinding((LinearLayout) rootView, chatItemAvatar,
                    chatItemCallVoice, chatItemContentImage, chatItemContentText,
                    chatItemContentVideo, chatItemDate, chatItemFail, chatItemLayoutContent,
                    chatItemLayoutGift, chatItemProgress, chatItemVoiceImage, giftImg, image, number,
                    video);
        }
        // Turns the numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
