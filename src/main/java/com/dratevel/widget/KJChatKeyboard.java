/*
 * A chat input bar that switches between the system keyboard, an emoji/"more" panel (a ViewPager
 * with tabs fed by FaceCategoryAdapter) and a hold-to-talk voice bar. The constructors inflate the
 * layout, and onFinishInflate then looks up the widgets and registers for keyboard open/close
 * events. Each function button toggles its mode through a shared layoutType and the panel's
 * visibility. Opening the keyboard always hides the panel. The context must be a FragmentActivity,
 * because it is cast to Activity and to FragmentActivity.
 */
package com.dratevel.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dratevel.OnOperationListener;
import com.dratevel.R;
import com.dratevel.adapter.FaceCategoryAdapter;
import com.dratevel.utils.BeautyTouchListener;
import com.dratevel.utils.SoftKeyboardStateHelper;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.system.PermissionUtils;

import java.util.List;

/**
 * 聊天自定义键盘
 * <p>
 * <p>
 * 表情，更多
 */


public class KJChatKeyboard extends RelativeLayout implements SoftKeyboardStateHelper.SoftKeyboardStateListener {
    private Context context;

    public static final int LAYOUT_TYPE_HIDE = 0;  //隐藏
    public static final int LAYOUT_TYPE_FACE = 1;  //表情
    public static final int LAYOUT_TYPE_MORE = 2;  //更多功能
    public static final int LAYOUT_TYPE_VOICE = 3;  //语音功能
    /**
     * Last mode chosen by a function button. hideLayout does not reset it, so click handling also
     * checks isShow() and isVoice().
     */
    private int layoutType = LAYOUT_TYPE_HIDE;

    private EditText mEtMsg;

    private CheckBox mBtnFace, mBtnMore, mBtnVoice;

    private RelativeLayout mRlFace;
    private TextView mRlVoice;

    private PagerSlidingTabStrip mFaceTabs;
    private ViewPager mPagerFaceCategory;

    private List<String> mFaceData;

    private FaceCategoryAdapter adapter;

    private OnOperationListener listener;

    private OnToolBoxListener mFaceListener;

    private OnVoiceBtnTouchListener onVoiceBtnTouchListener;

    public KJChatKeyboard(Context context) {
        super(context);
        init(context);
    }

    public KJChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KJChatKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The child views are only looked up in onFinishInflate, which runs when this view is
        // inflated from XML. A view built only through a constructor in code never gets its
        // widgets wired.
        View rootView = View.inflate(context, R.layout.chat_tool_box, null);
        this.addView(rootView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initData();
        initWidget();
    }

    /**
     * 初始化
     */
    private void initData() {
        // The helper watches the window's decor view and calls onSoftKeyboardOpened here, which
        // hides the panel.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(((Activity) getContext()).getWindow().getDecorView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        mEtMsg = findViewById(R.id.toolbox_et_message);
        Button mBtnSend = findViewById(R.id.toolbox_btn_send);
        mBtnFace = findViewById(R.id.toolbox_btn_face);
        mBtnMore = findViewById(R.id.toolbox_btn_more);
        mBtnVoice = findViewById(R.id.toolbox_btn_voice);

        mRlFace = findViewById(R.id.toolbox_layout_face);
        mRlVoice = findViewById(R.id.start_voice_btn);
        mPagerFaceCategory = findViewById(R.id.toolbox_pagers_face);
        mFaceTabs = findViewById(R.id.toolbox_tabs);

        // This first adapter has no OnOperationListener until setOnOperationListener is called.
        // changeLayout replaces it with a new adapter for each opened panel.
        adapter = new FaceCategoryAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), LAYOUT_TYPE_FACE);

        // The text is sent as is, including an empty string. The box is cleared only when a
        // listener exists.
        mBtnSend.setOnClickListener(v -> {
            if (listener != null) {
                String message = mEtMsg.getText().toString();
                listener.send(message);
                mEtMsg.setText(null);
            }
        });

        mBtnFace.setOnClickListener(getFunctionBtnListener(LAYOUT_TYPE_FACE));

        mBtnMore.setOnClickListener(getFunctionBtnListener(LAYOUT_TYPE_MORE));

        mBtnVoice.setOnClickListener(getFunctionBtnListener(LAYOUT_TYPE_VOICE));

        mEtMsg.setOnClickListener(v -> hideLayout());

        // The callback is invoked without a null check, so setOnVoiceBtnTouch must be called
        // before the voice bar can be touched.
        mRlVoice.setOnTouchListener(new BeautyTouchListener(status -> onVoiceBtnTouchListener.OnVoiceTouch(status)));

    }

    /**
     * Enters voice mode. hideLayout unchecks every button first, then exactly the button for the
     * new mode is checked. Because hideLayout runs before the setChecked calls, the final check
     * marks match the new mode.
     */
    private void next(final int which) {
        hideLayout();
        hideKeyboard(context);
        hideEditText();
        layoutType = which;
        mBtnFace.setChecked(which == LAYOUT_TYPE_FACE);
        mBtnMore.setChecked(layoutType == LAYOUT_TYPE_MORE);
        mBtnVoice.setChecked(layoutType == LAYOUT_TYPE_VOICE);
    }

    private OnClickListener getFunctionBtnListener(final int which) {
        return v -> {
            // A second tap on the button of the open mode closes that mode and brings the keyboard
            // back. For example, tapping face while the face panel shows hides the panel and opens
            // the keyboard. If the voice bar is showing, the text box is restored as well.
            if ((isShow() || isVoice()) && which == layoutType) {
                //当前已显示，再次点击 聊天布局隐藏，键盘显示
                hideLayout();
                showKeyboard(context);
                if (isVoice())
                    showEditText();
            } else {
                if (which != LAYOUT_TYPE_VOICE) {
                    //切换布局，显示布局
                    // layoutType is set first: setFaceData, through changeLayout, reads it to
                    // show or hide the tabs.
                    layoutType = which;
                    changeLayout(which);
                    showLayout();
                    showEditText();
                    mBtnFace.setChecked(which == LAYOUT_TYPE_FACE);
                    mBtnMore.setChecked(layoutType == LAYOUT_TYPE_MORE);
                    mBtnVoice.setChecked(layoutType == LAYOUT_TYPE_VOICE);
                } else {
                    // The voice mode needs both storage-write and audio-record permission. If
                    // either is missing, both permission groups are requested, and next only runs
                    // from onGranted.
                    if (PermissionUtils.isGranted(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && PermissionUtils.isGranted(
                            Manifest.permission.RECORD_AUDIO)
                    ) {
                        next(which);
                    } else {
                        PermissionUtils.permission("android.permission-group.STORAGE", "android.permission-group.MICROPHONE")
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        next(which);
                                    }

                                    @Override
                                    public void onDenied() {
                                        XToast.normal(context, R.string.no_permission, Toast.LENGTH_SHORT).show();
                                    }
                                })
                                .request();
                    }
                }
            }

        };
    }

    private void changeLayout(int which) {
        mEtMsg.requestFocus();
        // A fresh adapter is built for the requested mode, and the stored listener and emoji list
        // are reapplied. This way a listener set earlier survives the swap.
        adapter = new FaceCategoryAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), which);
        adapter.setOnOperationListener(listener);
        setFaceData(mFaceData);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        hideLayout();
    }

    @Override
    public void onSoftKeyboardClosed() {
    }

    /**
     * 设置表情数据
     */
    public void setFaceData(List<String> list) {
        // The list is kept so that changeLayout can refill each new adapter with it.
        mFaceData = list;
        adapter.refresh(list);
        mPagerFaceCategory.setAdapter(adapter);
        mFaceTabs.setViewPager(mPagerFaceCategory);

        if (layoutType == LAYOUT_TYPE_MORE) {
            mFaceTabs.setVisibility(GONE);
        } else {
            // The size plus one is below two only for an empty list. With 0 items the tabs are
            // hidden, and with 1 or more items they are shown. In "more" mode the tabs are always
            // hidden.
            if (list.size() + 1 < 2) {
                mFaceTabs.setVisibility(GONE);
            } else {
                mFaceTabs.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * 返回输入框
     */
    public EditText getEditTextBox() {
        return mEtMsg;
    }

    /**
     * 显示功能布局， 如表情， 待发布等
     */
    public void showLayout() {
        hideKeyboard(context);
        // The keyboard hide is requested first, and the panel appears 50 ms later. During that gap
        // isShow() still returns false, and the OnToolBoxListener is notified only after the panel
        // is visible.
        this.postDelayed(() -> {
            mRlFace.setVisibility(VISIBLE);
            if (null != mFaceListener){
                mFaceListener.onShowFace();
            }
        }, 50);
    }

    public boolean isShow() {
        return mRlFace.getVisibility() == VISIBLE;
    }

    public boolean isVoice() {
        return mRlVoice.getVisibility() == VISIBLE;
    }

    /**
     * The text box and the voice bar are mutually exclusive. This method and hideEditText always
     * set them to opposite visibilities.
     */
    public void showEditText() {
        mRlVoice.setVisibility(GONE);
        mEtMsg.setVisibility(VISIBLE);
    }

    public void hideEditText() {
        mRlVoice.setVisibility(VISIBLE);
        mEtMsg.setVisibility(GONE);
    }

    /**
     * 隐藏布局
     */
    public void hideLayout() {
        mRlFace.setVisibility(GONE);
        if (mBtnFace.isChecked()) {
            mBtnFace.setChecked(false);
        }
        if (mBtnMore.isChecked()) {
            mBtnMore.setChecked(false);
        }
        if (mBtnVoice.isChecked()) {
            mBtnVoice.setChecked(false);
        }

    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(Context context) {
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding is skipped when the input method is inactive or the text box is not attached
            // to a window, since there is no window token to target.
            if (imm.isActive() && mEtMsg.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(mEtMsg.getWindowToken(), 0);
            }
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(Context context) {
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The text box takes focus before the request, so the keyboard opens for it.
            mEtMsg.requestFocus();
            imm.showSoftInput(mEtMsg, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public OnOperationListener getOnOperationListener() {
        return listener;

    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
        // adapter already exists here only after onFinishInflate has run, so this setter must be
        // called after inflation.
        adapter.setOnOperationListener(listener);
    }

    /**
     * 显示表情布局，发布，图库等
     */
    public interface OnToolBoxListener {
        void onShowFace();
    }

    public interface OnVoiceBtnTouchListener{
        void OnVoiceTouch(int status);
    }

    public void setOnToolBoxListener(OnToolBoxListener mFaceListener) {
        this.mFaceListener = mFaceListener;
    }

    public void setOnVoiceBtnTouch(OnVoiceBtnTouchListener lisener) {
        this.onVoiceBtnTouchListener = lisener;
    }
}
