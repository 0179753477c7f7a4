/*
 * Binds the chat_item_emoji layout, whose root is itself the only bound view, an EmojiconTextView.
 * inflate builds the tree, and bind wraps that root without any ID lookup.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dratevel.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public final class ChatItemEmojiBinding implements ViewBinding {
    private final EmojiconTextView rootView;

    /**
     * The same object as rootView, exposed under its own name.
     */
    public final EmojiconTextView itemEmoji;

    private ChatItemEmojiBinding(EmojiconTextView rootView, EmojiconTextView itemEmoji) {
        this.rootView = rootView;
        this.itemEmoji = itemEmoji;
    }

    @Override
    public EmojiconTextView getRoot() {
        return rootView;
    }

    public static ChatItemEmojiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatItemEmojiBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_item_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatItemEmojiBinding bind(View rootView) {
        // A null root is rejected here, since no child lookup runs that would otherwise fail on
        // it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Casting throws ClassCastException if the view passed in is not an EmojiconTextView.
        EmojiconTextView itemEmoji = (EmojiconTextView) rootView;

        return new ChatItemEmojiBinding((EmojiconTextView) rootView, itemEmoji);
    }
}
