/*
 * Binds the chat_item_face layout. inflate builds the RelativeLayout tree, and bind finds its
 * single ImageView by ID. The returned object keeps the root and that image in final fields.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;

public final class ChatItemFaceBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView itemImage;

    private ChatItemFaceBinding(RelativeLayout rootView, ImageView itemImage) {
        this.rootView = rootView;
        this.itemImage = itemImage;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ChatItemFaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatItemFaceBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never handed to the inflater. The view is added below only when asked,
        // and parent must then be non-null.
        View root = inflater.inflate(R.layout.chat_item_face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatItemFaceBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.itemImage;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            return new ChatItemFaceBinding((RelativeLayout) rootView, itemImage);
        }
        // Reached only when itemImage was not found. getResourceName turns the numeric ID into
        // readable text of the form package:id/itemImage for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
