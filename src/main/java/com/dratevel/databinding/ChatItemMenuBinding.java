/*
 * Binds the chat_item_menu layout. inflate builds a LinearLayout tree, and bind looks up the two
 * LinearLayouts under chat_menu_images and chat_menu_photo, failing with the missing ID's name if
 * either is absent. The resulting object keeps the root and both children in final fields for
 * callers.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;

public final class ChatItemMenuBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout chatMenuImages;

    public final LinearLayout chatMenuPhoto;

    private ChatItemMenuBinding(
            LinearLayout rootView,
            LinearLayout chatMenuImages,
            LinearLayout chatMenuPhoto) {
        this.rootView = rootView;
        this.chatMenuImages = chatMenuImages;
        this.chatMenuPhoto = chatMenuPhoto;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatItemMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatItemMenuBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false. The separate addView below runs only when
        // attachToParent is true, and then requires parent to be non-null.
        View root = inflater.inflate(R.layout.chat_item_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatItemMenuBinding bind(View rootView) {
        int id;
        // chat_menu_images is checked first. If both IDs are missing, the exception names
        // chat_menu_images and the second lookup never runs.
        missingId: {
            id = R.id.chat_menu_images;
            LinearLayout chatMenuImages = ViewBindings.findChildViewById(rootView, id);
            if (chatMenuImages == null) {
                break missingId;
            }

            id = R.id.chat_menu_photo;
            LinearLayout chatMenuPhoto = ViewBindings.findChildViewById(rootView, id);
            if (chatMenuPhoto == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when rootView is not a LinearLayout.
            return new ChatItemMenuBinding((LinearLayout) rootView, chatMenuImages, chatMenuPhoto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
