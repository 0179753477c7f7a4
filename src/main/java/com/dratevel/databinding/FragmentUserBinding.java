/*
 * Binds the views of the fragment_user layout to typed final fields, so callers can reach them
 * without their own findViewById calls. The layout has a ScrollView root and twenty-five views
 * found beneath it. Callers get an instance from either inflate overload, which builds the view
 * tree and hands its root to bind, or they call bind directly on a tree inflated elsewhere. bind
 * looks up every view in a fixed order and fails on the first one that is absent. Only when all
 * are found does it run the private constructor, so a returned binding never holds a null field.
 * The binding keeps no state beyond these references.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentUserBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is typed as ScrollView because bind casts to that type, and it
   * is exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is assigned once in the constructor, from a lookup that bind has already
   * checked for null, so readers need no null checks of their own.
   */
  @NonNull
  public final LinearLayout album;

  @NonNull
  public final MiniLoadingView arcLoading;

  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final RoundButton awardRecharge;

  @NonNull
  public final RoundButton awardRecord;

  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout boxRecharge;

  @NonNull
  public final LinearLayout contentBox;

  @NonNull
  public final RadiusImageView gender;

  @NonNull
  public final RadiusImageView isVip;

  @NonNull
  public final SuperTextView myAgreement;

  @NonNull
  public final SuperTextView myBlacklist;

  @NonNull
  public final SuperTextView myConcern;

  @NonNull
  public final SuperTextView myContact;

  @NonNull
  public final SuperTextView myFans;

  @NonNull
  public final SuperTextView myPrivacy;

  @NonNull
  public final SuperTextView mySetting;

  @NonNull
  public final SuperTextView myVisit;

  @NonNull
  public final RelativeLayout nameBox;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout realAuth;

  @NonNull
  public final TextView todayBalance;

  @NonNull
  public final LinearLayout todayIncome;

  @NonNull
  public final TextView userId;

  @NonNull
  public final LinearLayout vip;

  /**
   * Private, so bind is the only way to build an instance. Arguments are positional, and many
   * share a type (eight SuperTextView and six LinearLayout). A swapped pair would still compile
   * and wire the wrong view, so the order here, the field list and the call in bind must stay in
   * step.
   */
  private FragmentUserBinding(@NonNull ScrollView rootView, @NonNull LinearLayout album,
      @NonNull MiniLoadingView arcLoading, @NonNull RadiusImageView avatar,
      @NonNull RoundButton awardRecharge, @NonNull RoundButton awardRecord,
      @NonNull TextView balance, @NonNull LinearLayout boxRecharge,
      @NonNull LinearLayout contentBox, @NonNull RadiusImageView gender,
      @NonNull RadiusImageView isVip, @NonNull SuperTextView myAgreement,
      @NonNull SuperTextView myBlacklist, @NonNull SuperTextView myConcern,
      @NonNull SuperTextView myContact, @NonNull SuperTextView myFans,
      @NonNull SuperTextView myPrivacy, @NonNull SuperTextView mySetting,
      @NonNull SuperTextView myVisit, @NonNull RelativeLayout nameBox, @NonNull TextView nickName,
      @NonNull LinearLayout realAuth, @NonNull TextView todayBalance,
      @NonNull LinearLayout todayIncome, @NonNull TextView userId, @NonNull LinearLayout vip) {
    this.rootView = rootView;
    this.album = album;
    this.arcLoading = arcLoading;
    this.avatar = avatar;
    this.awardRecharge = awardRecharge;
    this.awardRecord = awardRecord;
    this.balance = balance;
    this.boxRecharge = boxRecharge;
    this.contentBox = contentBox;
    this.gender = gender;
    this.isVip = isVip;
    this.myAgreement = myAgreement;
    this.myBlacklist = myBlacklist;
    this.myConcern = myConcern;
    this.myContact = myContact;
    this.myFans = myFans;
    this.myPrivacy = myPrivacy;
    this.mySetting = mySetting;
    this.myVisit = myVisit;
    this.nameBox = nameBox;
    this.nickName = nickName;
    this.realAuth = realAuth;
    this.todayBalance = todayBalance;
    this.todayIncome = todayIncome;
    this.userId = userId;
    this.vip = vip;
  }

  /**
   * Satisfies ViewBinding with the narrower ScrollView return type, so callers can use scroll
   * methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. No container's layout
   * params are generated for the returned root.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls addView on it.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params suited to
    // that parent without adding the view. Attaching is done by hand below so that the item root,
    // not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the attach step, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ScrollView with these ids beneath it. A root of another type
   * makes the cast in the final return throw ClassCastException, but that cast is reached only
   * after every lookup has passed.
   */
  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The success path returns from inside the labelled block, so the code after the block runs
    // only on failure.
    missingId: {
      // The order of lookups decides which id is reported when several are absent. For example, if
      // both avatar and vip are gone, only avatar's id appears, because the avatar lookup comes
      // third and stops the scan.
      id = R.id.album;
      LinearLayout album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.arc_loading;
      MiniLoadingView arcLoading = ViewBindings.findChildViewById(rootView, id);
      if (arcLoading == null) {
        break missingId;
      }

      id = R.id.avatar;
      RadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.award_recharge;
      RoundButton awardRecharge = ViewBindings.findChildViewById(rootView, id);
      if (awardRecharge == null) {
        break missingId;
      }

      id = R.id.award_record;
      RoundButton awardRecord = ViewBindings.findChildViewById(rootView, id);
      if (awardRecord == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.box_recharge;
      LinearLayout boxRecharge = ViewBindings.findChildViewById(rootView, id);
      if (boxRecharge == null) {
        break missingId;
      }

      id = R.id.content_box;
      LinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.gender;
      RadiusImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.is_vip;
      RadiusImageView isVip = ViewBindings.findChildViewById(rootView, id);
      if (isVip == null) {
        break missingId;
      }

      id = R.id.my_agreement;
      SuperTextView myAgreement = ViewBindings.findChildViewById(rootView, id);
      if (myAgreement == null) {
        break missingId;
      }

      id = R.id.my_blacklist;
      SuperTextView myBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (myBlacklist == null) {
        break missingId;
      }

      id = R.id.my_concern;
      SuperTextView myConcern = ViewBindings.findChildViewById(rootView, id);
      if (myConcern == null) {
        break missingId;
      }

      id = R.id.my_contact;
      SuperTextView myContact = ViewBindings.findChildViewById(rootView, id);
      if (myContact == null) {
        break missingId;
      }

      id = R.id.my_fans;
      SuperTextView myFans = ViewBindings.findChildViewById(rootView, id);
      if (myFans == null) {
        break missingId;
      }

      id = R.id.my_privacy;
      SuperTextView myPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (myPrivacy == null) {
        break missingId;
      }

      id = R.id.my_setting;
      SuperTextView mySetting = ViewBindings.findChildViewById(rootView, id);
      if (mySetting == null) {
        break missingId;
      }

      id = R.id.my_visit;
      SuperTextView myVisit = ViewBindings.findChildViewById(rootView, id);
      if (myVisit == null) {
        break missingId;
      }

      id = R.id.name_box;
      RelativeLayout nameBox = ViewBindings.findChildViewById(rootView, id);
      if (nameBox == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.real_auth;
      LinearLayout realAuth = ViewBindings.findChildViewById(rootView, id);
      if (realAuth == null) {
        break missingId;
      }

      id = R.id.today_balance;
      TextView todayBalance = ViewBindings.findChildViewById(rootView, id);
      if (todayBalance == null) {
        break missingId;
      }

      id = R.id.today_income;
      LinearLayout todayIncome = ViewBindings.findChildViewById(rootView, id);
      if (todayIncome == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.vip;
      LinearLayout vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups are non-null. The argument order must match the
      // constructor's parameter list.
      return new FragmentUserBinding((ScrollView) rootView, album, arcLoading, avatar, awardRecharge,
          awardRecord, balance, boxRecharge, contentBox, gender, isVip, myAgreement, myBlacklist,
          myConcern, myContact, myFans, myPrivacy, mySetting, myVisit, nameBox, nickName, realAuth,
          todayBalance, todayIncome, userId, vip);
    }
    // Turns the numeric id back into its full resource name, in package:type/entry form, so the
    // message names the id as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or an
    // exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
