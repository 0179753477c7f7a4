/*
 * Holds the fifteen views of one chat_item_list_left row, found by ID in bind and kept in final
 * fields next to the LinearLayout root. Both inflate overloads end in bind, and the constructor is
 * private and called only from bind after every null check, so no field of a returned binding is
 * null. A layout lacking any of these IDs ends creation with an exception naming that ID, instead
 * of returning a partly filled object.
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

public final class ChatItemListLeftBinding implements ViewBinding {
    /**
     * Returned by getRoot. This is the view to add to a list or parent; the fields below are views
     * inside it.
     */
    private final LinearLayout rootView;

    /**
     * Typed as the xui library's RadiusImageView, so the view under chat_item_avatar must be that
     * class or a subclass. Otherwise the typed assignment from the lookup throws
     * ClassCastException.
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
     * Arguments follow the field order. Many share the type ImageView or LinearLayout, so a
     * swapped argument would still compile; the call in bind must keep the same order as this
     * list.
     */
    private ChatItemListLeftBinding(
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

    public static ChatItemListLeftBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout parameters from. The layout_
        // attributes on the layout's root element are then dropped, and the caller supplies
        // parameters when adding the view.
        return inflate(inflater, null, false);
    }

    public static ChatItemListLeftBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The third argument is always false. The inflater only uses parent to build layout
        // parameters, and adding to parent is left to the check below, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.chat_item_list_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatItemListLeftBinding bind(View rootView) {
        // id records the lookup under way. Breaking out of the labeled block leaves it holding the
        // first ID that returned null, which the lines after the block report.
        int id;
        missingId: {
            // Lookups run in this fixed order and stop at the first miss. For example, if
            // chat_item_date is absent, the five lookups before it succeed and id is set to
            // R.id.chat_item_date. That lookup returns null, so the message ends with that ID's
            // resource name, and views after it are never searched.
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

            // Reached only when all fifteen lookups found their view. The root cast throws
            // ClassCastException if the layout's root is not a LinearLayout.
            return new ChatItemListLeftBinding((LinearLayout) rootView, chatItemAvatar,
                    chatItemCallVoice, chatItemContentImage, chatItemContentText,
                    chatItemContentVideo, chatItemDate, chatItemFail, chatItemLayoutContent,
                    chatItemLayoutGift, chatItemProgress, chatItemVoiceImage, giftImg, image, number,
                    video);
        }
        // getResourceName gives the ID's full name, of the form package:id/entry, so the message
        // shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
