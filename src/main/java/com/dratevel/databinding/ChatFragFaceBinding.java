/*
 * Wraps the chat_frag_face layout. Both inflate paths build the view tree and pass its root to
 * bind. bind finds the ViewPager and the RadioGroup by ID once and keeps them in final fields
 * beside the LinearLayout root, which callers place through getRoot.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dratevel.R;

public final class ChatFragFaceBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ViewPager fragPagerFace;

    public final RadioGroup fragPoint;

    private ChatFragFaceBinding(
            LinearLayout rootView,
            ViewPager fragPagerFace,
            RadioGroup fragPoint) {
        this.rootView = rootView;
        this.fragPagerFace = fragPagerFace;
        this.fragPoint = fragPoint;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatFragFaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatFragFaceBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToParent never reaches the inflater, so parent only supplies layout parameters.
        // The view is added separately below, and that step throws a NullPointerException if
        // attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.chat_frag_face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatFragFaceBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so when a null result leaves this block it still holds the
        // ID that was not found. The ViewPager is checked first, so it is the one named if both
        // views are absent.
        missingId: {
            id = R.id.frag_pager_face;
            ViewPager fragPagerFace = ViewBindings.findChildViewById(rootView, id);
            if (fragPagerFace == null) {
                break missingId;
            }

            id = R.id.frag_point;
            RadioGroup fragPoint = ViewBindings.findChildViewById(rootView, id);
            if (fragPoint == null) {
                break missingId;
            }

            return new ChatFragFaceBinding((LinearLayout) rootView, fragPagerFace, fragPoint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
