/*
 * Inflates or wraps the chat input toolbar layout and exposes its ten child views as typed final
 * fields, so callers reach them without repeated lookups. Both inflate overloads go through bind.
 * bind looks up each child by id under the given root and calls the private constructor only after
 * every lookup succeeds, so an instance exists only when all ten children were found. If a child
 * is missing, binding stops with a NullPointerException naming that child's resource id. Fields
 * are assigned once and never reassigned, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dratevel.R;
import com.dratevel.widget.PagerSlidingTabStrip;

import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * Instances come only from bind, because the constructor is private; each one holds references
 * into a single inflated tree.
 */
public final class ChatToolBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageToolBox;

  @NonNull
  public final TextView startVoiceBtn;

  @NonNull
  public final CheckBox toolboxBtnFace;

  @NonNull
  public final CheckBox toolboxBtnMore;

  @NonNull
  public final Button toolboxBtnSend;

  @NonNull
  public final CheckBox toolboxBtnVoice;

  @NonNull
  public final EmojiconEditText toolboxEtMessage;

  @NonNull
  public final RelativeLayout toolboxLayoutFace;

  @NonNull
  public final ViewPager toolboxPagersFace;

  @NonNull
  public final PagerSlidingTabStrip toolboxTabs;

  /**
   * Takes views that are already resolved and checks none of them here, so the non-null guarantee
   * rests on bind having rejected every null lookup first.
   */
  private ChatToolBoxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout messageToolBox,
      @NonNull TextView startVoiceBtn, @NonNull CheckBox toolboxBtnFace,
      @NonNull CheckBox toolboxBtnMore, @NonNull Button toolboxBtnSend,
      @NonNull CheckBox toolboxBtnVoice, @NonNull EmojiconEditText toolboxEtMessage,
      @NonNull RelativeLayout toolboxLayoutFace, @NonNull ViewPager toolboxPagersFace,
      @NonNull PagerSlidingTabStrip toolboxTabs) {
    this.rootView = rootView;
    this.messageToolBox = messageToolBox;
    this.startVoiceBtn = startVoiceBtn;
    this.toolboxBtnFace = toolboxBtnFace;
    this.toolboxBtnMore = toolboxBtnMore;
    this.toolboxBtnSend = toolboxBtnSend;
    this.toolboxBtnVoice = toolboxBtnVoice;
    this.toolboxEtMessage = toolboxEtMessage;
    this.toolboxLayoutFace = toolboxLayoutFace;
    this.toolboxPagersFace = toolboxPagersFace;
    this.toolboxTabs = toolboxTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outer LinearLayout that the lookups started from; a caller that used the
    // one-argument inflate must add this view to a parent itself.
    return rootView;
  }

  @NonNull
  public static ChatToolBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached, and the root's layout_ attributes have no parent to
    // build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatToolBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent is still passed so the root gets
    // LayoutParams suited to it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.chat_tool_box, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent here throws NullPointerException,
      // so callers asking to attach must supply one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatToolBoxBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. For
    // example, if toolbox_btn_more is absent, the messageToolBox, start_voice_btn and
    // toolbox_btn_face lookups have already succeeded, id equals R.id.toolbox_btn_more, and the
    // views found so far are dropped.
    missingId: {
      id = R.id.messageToolBox;
      // findChildViewById searches beneath the root's children, not the root itself, and returns
      // null when the root is not a ViewGroup. Its result is cast to the declared type, so a view
      // with this id but another class throws ClassCastException instead of being reported
      // missing.
      LinearLayout messageToolBox = ViewBindings.findChildViewById(rootView, id);
      if (messageToolBox == null) {
        break missingId;
      }

      id = R.id.start_voice_btn;
      TextView startVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (startVoiceBtn == null) {
        break missingId;
      }

      id = R.id.toolbox_btn_face;
      CheckBox toolboxBtnFace = ViewBindings.findChildViewById(rootView, id);
      if (toolboxBtnFace == null) {
        break missingId;
      }

      id = R.id.toolbox_btn_more;
      CheckBox toolboxBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (toolboxBtnMore == null) {
        break missingId;
      }

      id = R.id.toolbox_btn_send;
      Button toolboxBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (toolboxBtnSend == null) {
        break missingId;
      }

      id = R.id.toolbox_btn_voice;
      CheckBox toolboxBtnVoice = ViewBindings.findChildViewById(rootView, id);
      if (toolboxBtnVoice == null) {
        break missingId;
      }

      id = R.id.toolbox_et_message;
      EmojiconEditText toolboxEtMessage = ViewBindings.findChildViewById(rootView, id);
      if (toolboxEtMessage == null) {
        break missingId;
      }

      id = R.id.toolbox_layout_face;
      RelativeLayout toolboxLayoutFace = ViewBindings.findChildViewById(rootView, id);
      if (toolboxLayoutFace == null) {
        break missingId;
      }

      id = R.id.toolbox_pagers_face;
      ViewPager toolboxPagersFace = ViewBindings.findChildViewById(rootView, id);
      if (toolboxPagersFace == null) {
        break missingId;
      }

      id = R.id.toolbox_tabs;
      PagerSlidingTabStrip toolboxTabs = ViewBindings.findChildViewById(rootView, id);
      if (toolboxTabs == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ChatToolBoxBinding((LinearLayout) rootView, messageToolBox, startVoiceBtn,
          toolboxBtnFace, toolboxBtnMore, toolboxBtnSend, toolboxBtnVoice, toolboxEtMessage,
          toolboxLayoutFace, toolboxPagersFace, toolboxTabs);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so when the last
    // lookup fails the message ends in id/toolbox_tabs rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
