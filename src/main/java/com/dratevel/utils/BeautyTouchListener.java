/*
 * Turns the raw touch stream of one view into integer states for a single OnBeautyTouchLisener: a
 * lone tap, a long-press start, an optional timed tip while held, and several release states that
 * depend on where the finger lifts and whether the tip fired. onTouch drives everything and posts
 * three kinds of Runnable on one Handler: a long-press check 500 ms after each down, a click check
 * 300 ms after each short release, and the tip longPressTipTime after the long press starts. The
 * runnables and onTouch share the click count, timestamps and inside/outside flags, so all of them
 * run on the Handler's thread, and release() drops whatever is still pending.
 */
package com.dratevel.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public class BeautyTouchListener implements View.OnTouchListener {
    private final static String TAG = "SHF";
    /**
     * 长按事件去抖动阈值
     */
    private static final long LONG_PRESS_TIME = 500;
    /**
     * 判断是否是双击的时间间隔
     */
    private static final long CLICK_SPACING_TIME = 300;
    /**
     * 绑定监听器
     */
    private OnBeautyTouchLisener mOnBeautyTouchLisener;
    /**
     * 长按开始点击时间
     */
    private long mLongClickStartTime = -1;
    /**
     * 上一次的点击事件线程
     */
    private ClickPressedThread mPrevClickThread;
    /**
     * 当前的长按事件线程
     */
    private LongPressedThread mLongPressedThread;
    /**
     * 当前长按的时间提示线程
     */
    private LongTimePressThread mLongTimePressThread;

    /**
     * 按下点与当前触点的屏幕坐标
     */
    private int mDownInScreenX, mDownInScreenY, mCurrentInScreenX, mCurrentInScreenY;
    /**
     * Wall-clock time of the last down; on up, 500 ms or less since it means a tap and more means
     * a long release, e.g. down at 1000 and up at 1400 gives 400 and the click path, while up at
     * 1600 gives 600 and the long-release path.
     */
    private long mCurrentClickTime;

    /**
     * 手指在view外边time
     */
    private boolean touchOutside = false;
    /**
     * 手指在view内部
     */
    private boolean touchInSide = false;
    /**
     * 长按事件已经超越
     */
    private boolean longClickThreeMuch = false;
    /**
     * 点击的时间长短提示去抖动
     */
    private boolean haveTip = false;

    /**
     * 点击次数判别
     */
    private int mClickCount = 0;

    /**
     * Delay in milliseconds from LONG_CLICK to LONG_TOUCH_MUCH_TIME, read when the long press
     * fires; the tip is only scheduled above zero, so the default 0 also means no MUCH release
     * state and no out-move report ever occur.
     */
    private long longPressTipTime;

    public long getLongPressTipTime() {
        return longPressTipTime;
    }

    public void setLongPressTipTime(long longPressTipTime) {
        this.longPressTipTime = longPressTipTime;
    }

    /**
     * 在主线程里面处理消息并更新UI界面,延时加载
     */
    private final Handler mBaseHandler = new Handler();

    public void setOnBeautyTouchLisener(OnBeautyTouchLisener onBeautyTouchLisener) {
        this.mOnBeautyTouchLisener = onBeautyTouchLisener;
    }

    /**
     * The no-arg Handler field is built during construction, so the listener has to be created on
     * a thread with a Looper, normally the main thread, and every posted runnable then runs there.
     */
    public BeautyTouchListener() {
    }

    public BeautyTouchListener(OnBeautyTouchLisener onBeautyTouchLisener) {
        this.mOnBeautyTouchLisener = onBeautyTouchLisener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        // Raw coordinates are screen-relative, matching the screen rectangle isInside builds, so
        // the inside test stays valid after the finger leaves the view.
        mCurrentInScreenX = (int) event.getRawX();
        mCurrentInScreenY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the once-per-gesture out-move tip flag; the other
                // long-press flags are cleared by resetTouchEvent on every up.
                haveTip = false;

                if (isInside(v, event.getRawX(), event.getRawY())) {
                    touchInSide = true;
                    touchOutside = false;
                } else {
                    touchInSide = false;
                    touchOutside = true;
                }
                Log.i(TAG, "SHF--onTouch---> ACTION_DOWN");
                mDownInScreenX = (int) event.getRawX();
                mDownInScreenY = (int) event.getRawY();
                //当前点击操作时间，用于判别是点击还是长按事件
                mCurrentClickTime = Calendar.getInstance().getTimeInMillis();
                //初始化长按开始操作时间
                mLongClickStartTime = -1;
                // Counts downs within one click window; a second down before the pending click
                // check runs makes it 2, the check is removed below, and the one posted on the
                // next up sees 2 and stays silent, so a double tap fires no event.
                mClickCount++;

                //清除上一个点击线程
                if (mPrevClickThread != null) {
                    mBaseHandler.removeCallbacks(mPrevClickThread);
                }
                // Each down schedules a fresh long-press check; if the finger is still down after
                // 500 ms it fires LONG_CLICK, otherwise the short up removes it.
                mLongPressedThread = new LongPressedThread();
                mBaseHandler.postDelayed(mLongPressedThread, LONG_PRESS_TIME);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isInside(v, event.getRawX(), event.getRawY())) {
                    touchInSide = true;
                    touchOutside = false;
                } else {
                    touchInSide = false;
                    touchOutside = true;
                }
                // After the tip has fired, dragging out of the view reports LONG_MUCH_OUT_MOVE
                // once per gesture; haveTip is only set when a listener is present.
                if (longClickThreeMuch) {
                    if (touchOutside && !haveTip) {
                        if (mOnBeautyTouchLisener != null) {
                            mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_MUCH_OUT_MOVE);
                            haveTip = true;
                        }
                    }
                }
                // Any move event zeroes the count, so a tap that reports even a tiny move yields
                // no CLICK.
                mClickCount = 0;
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "onTouch: ACTION_UP");
                //已经出现点击事件，取消长按事件
                if (Calendar.getInstance().getTimeInMillis() - mCurrentClickTime <= LONG_PRESS_TIME) {
                    Log.i(TAG, "onTouch: 取消长按事件  触发click");
                    mBaseHandler.removeCallbacks(mLongPressedThread);
                    mLongPressedThread = null;

                    // The click is held back 300 ms so that a following down can remove it and
                    // count as a second tap.
                    mPrevClickThread = new ClickPressedThread();
                    mBaseHandler.postDelayed(mPrevClickThread, CLICK_SPACING_TIME);
                } else {
                    Log.i(TAG, "onTouch: 长按抬起");
                    //已经触发长按事件。响应长按事件抬起
                    if (mLongTimePressThread != null) {
                        mBaseHandler.removeCallbacks(mLongTimePressThread);
                    }
                    //在这个位置更新long的UI变化
                    if (mOnBeautyTouchLisener != null) {
                        mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_CLICK_UP);
                    }
                    if (isInside(v, event.getRawX(), event.getRawY())) {
                        touchInSide = true;
                        touchOutside = false;
                    } else {
                        touchInSide = false;
                        touchOutside = true;
                    }
                    Log.i(TAG, "onTouch: TOUCH_UP--touchInSide--" + touchInSide + "---longClickThreeMuch-"+ longClickThreeMuch);
                    // Every long release has already sent LONG_CLICK_UP; the MUCH cases are tested
                    // first because they would also satisfy the plain ones, and since the if/else
                    // above sets exactly one flag, one of these four branches always returns,
                    // leaving TOUCH_UP_COMPLETE to the tap path only.
                    if (touchOutside && longClickThreeMuch) {//手指滑到控件外部--并且点击触发了阈值
                        if (mOnBeautyTouchLisener != null) {
                            mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_MUCH_OUT_UP);
                        }
                        resetTouchEvent();
                        return true;
                    }
                    if (touchOutside) {//手指滑到控件外部
                        if (mOnBeautyTouchLisener != null) {
                            mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_FEW_OUT_UP);
                        }
                        resetTouchEvent();
                        return true;
                    }
                    if (touchInSide && longClickThreeMuch) {//手指抬起在控件内部
                        if (mOnBeautyTouchLisener != null) {
                            mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_MUCH_IN_UP);
                        }
                        resetTouchEvent();
                        return true;
                    }
                    if (touchInSide) {//手指抬起在控件内部
                        if (mOnBeautyTouchLisener != null) {
                            mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_FEW_IN_UP);
                        }
                        resetTouchEvent();
                        return true;
                    }
                }
                if (mOnBeautyTouchLisener != null) {
                    mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.TOUCH_UP_COMPLETE);
                }
                resetTouchEvent();
                break;
            case MotionEvent.ACTION_CANCEL:
                //父控件拦截了手势，取消尚未触发的长按
                release();
                break;
        }
        // Returning true consumes every event, including the down, so the view keeps receiving the
        // rest of the gesture.
        return true;
    }

    /**
     * 重置touch事件状态
     */
    private void resetTouchEvent() {
        // mClickCount is left alone because the click check posted on a short up still needs it.
        touchOutside = false;
        touchInSide = false;
        longClickThreeMuch = false;
        mLongClickStartTime = -1;
        haveTip = false;
    }

    /**
     * 判断按下点到当前触点是否发生了移动
     */
    private boolean isMoved() {
        Log.i(TAG, "isMoved: mDownInScreenX---" + mDownInScreenX + "---mCurrentInScreenX---" + mCurrentInScreenX);
        // True when either axis differs by more than 5 pixels, e.g. down at (100, 200) and current
        // at (106, 200) counts as moved, (105, 200) does not.
        return Math.abs(mDownInScreenX - mCurrentInScreenX) > 5 || Math.abs(mDownInScreenY - mCurrentInScreenY) > 5;
    }

    /**
     * 获取控件在屏幕上的位置，判断是否在控件内部
     */
    private boolean isInside(View view, float x, float y) {
        if (view == null) return false;
        int location[] = new int[2];
        //获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        // Rect.contains includes the left and top edges but not the right and bottom ones, so an x
        // equal to left plus width is outside.
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) x, (int) y);
    }

    /**
     * Each removal does nothing for a runnable that was never posted or has already run.
     */
    public void release() {
        if (mLongPressedThread != null) {
            mBaseHandler.removeCallbacks(mLongPressedThread);
        }
        if (mLongTimePressThread != null) {
            mBaseHandler.removeCallbacks(mLongTimePressThread);
        }
        if (mPrevClickThread != null) {
            mBaseHandler.removeCallbacks(mPrevClickThread);
        }
    }

    /**
     * 点击触摸事件分发
     */
    public interface OnBeautyTouchLisener {
        /**
         * 点击事件--1下点击
         */
        int CLICK = 0;
        /**
         * 长按事件开始
         */
        int LONG_CLICK = 1;
        /**
         * 长按事件中移动到控件外部
         */
        int LONG_MUCH_OUT_MOVE = 2;
        /**
         * 长按事件--手指抬起在控件外部--并且时间大于最大长按阈值
         */
        int LONG_MUCH_OUT_UP = 3;
        /**
         * 长按事件--手指抬起在控件内部--并且时间大于最大长按阈值
         */
        int LONG_MUCH_IN_UP = 4;
        /**
         * 长按事件--手指抬起在控件内部--并且时间小于最大长按阈值
         */
        int LONG_FEW_IN_UP = 5;
        /**
         * 长按事件--手指抬起在控件外部--并且时间小于最大长按阈值
         */
        int LONG_FEW_OUT_UP = 6;
        /**
         * 长按事件--长按抬起
         */
        int LONG_CLICK_UP = 7;
        /**
         * 运行结束时调用，恢复Touch事件状态默认off
         */
        int TOUCH_UP_COMPLETE = 8;
        /**
         * 长按触发
         */
        int LONG_TOUCH_MUCH_TIME = 9;

        /**
         * 点击事件
         * state:OnBeautyTouchLisener.x
         */
        void onBeautyTouchLisener(int state);
    }

    /**
     * 点击事件线程
     */
    private class ClickPressedThread implements Runnable {
        @Override
        public void run() {
            // Only a lone tap leaves the count at 1: a second down, any move or a fired long press
            // changes it, and every run ends by zeroing it for the next gesture.
            if (mClickCount == 1) {
                if (mOnBeautyTouchLisener != null) {
                    mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.CLICK);
                }
            }
            mClickCount = 0;
        }
    }

    /**
     * 长按事件线程
     */
    private class LongPressedThread implements Runnable {
        @Override
        public void run() {
            if (mOnBeautyTouchLisener != null) {
                if (longPressTipTime > 0) {
                    // The tip is posted before LONG_CLICK goes out and only when a listener
                    // exists, so its delay counts from the long-press start.
                    mLongTimePressThread = new LongTimePressThread();
                    mBaseHandler.postDelayed(mLongTimePressThread, longPressTipTime);
                }
                mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_CLICK);
                // A start time other than -1 marks a live long press; down and resetTouchEvent
                // restore -1, and the tip runnable checks it.
                mLongClickStartTime = Calendar.getInstance().getTimeInMillis();
            }
            // Without this reset the count from this press would carry into the next down, making
            // it 2 and silencing that tap's CLICK.
            mClickCount = 0;
        }
    }

    /**
     * 用于显示长按时长超过指定时长
     */
    private class LongTimePressThread implements Runnable {
        @Override
        public void run() {
            // Setting the flag turns the later release into a MUCH state and arms the out-move
            // report.
            if (mLongClickStartTime != -1) {
                longClickThreeMuch = true;
                mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_TOUCH_MUCH_TIME);
            }
        }
    }
}
