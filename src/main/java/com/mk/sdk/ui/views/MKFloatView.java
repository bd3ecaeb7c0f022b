/*
 * Keeps one draggable floating button window over the host activity and moves it with the user's
 * finger. getInstance builds the view once, and its constructor fills the static WindowManager and
 * layout params. showFloatView uses them to add the window, and updateViewPosition rewrites them
 * on every move. On release the window snaps to the nearer side, or, if it already sits at an
 * edge, it is removed and the SDK user center opens. A five-second TimeCount restarts after each
 * show and snap, and when it finishes it posts to a Handler that plays a left or right idle
 * animation on the image.
 */
package com.mk.sdk.ui.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mk.sdk.MkSDK;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.biz.MKBizUtils;
import com.mk.sdk.utils.ui.MKDimensionUtils;
import com.mk.sdk.utils.ui.MKScreenUtils;

@SuppressLint("ViewConstructor")
public class MKFloatView extends RelativeLayout {

    private ImageView mImageView;

    /**
     * Static, so every instance shares the same manager and params, and each constructor run
     * replaces them.
     */
    private static WindowManager mWindowManager;
    private static WindowManager.LayoutParams mLayoutParams;

    /**
     * Message code the countdown posts to mHandler to start the idle animation.
     */
    private static final int IDLE_ANIMATION = 257;

    /**
     * xInView/yInView hold the touch point inside the view at ACTION_DOWN, and xInScreen/yInScreen
     * hold the latest raw touch point with Y shifted up by the status bar height; the window's
     * top-left is their difference.
     */
    private float xInView;
    private float yInView;
    private float xInScreen;
    private float yInScreen;

    private Activity mActivity;
    private static MKFloatView instance;
    /**
     * Set by showFloatView and removeFloatView, and returned by the isShown override in place of
     * the View's own visibility check.
     */
    private boolean isShown = false;

    private TimeCount mTimeCount;

    /**
     * Lazily creates a single view bound to the first activity passed in; later activities are
     * ignored until removeFloatView clears instance.
     */
    public static synchronized MKFloatView getInstance(Activity activity) {

        if (instance == null) {
            instance = new MKFloatView(activity);
        }
        return instance;
    }

    public MKFloatView(Activity activity) {
        this(activity, null);
    }

    public MKFloatView(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
    }

    public MKFloatView(final Activity activity, AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
        mActivity = activity;
        initView(activity);
    }

    private void initView(final Activity activity) {
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Five-second idle countdown ticking once per second; only onFinish does any work.
        mTimeCount = new TimeCount(5000, 1000);

        mLayoutParams = new WindowManager.LayoutParams();

        // 类型
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // TYPE_APPLICATION ties the window to the activity, and the flags below keep focus with
        // the activity and pass touches outside the button on to the windows behind.
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // 设置flag
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // TOP|LEFT gravity makes x and y offsets from the top-left corner, which the drag math
        // relies on.
        mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 宽高
        mLayoutParams.width = MKDimensionUtils.dp2px(activity, 35);
        mLayoutParams.height = MKDimensionUtils.dp2px(activity, 47);
        mLayoutParams.x = 0;
        // Starts at the left edge, centred vertically: a screen height of 1920 and a window height
        // of 141 give y = 960 - 70 = 890 with integer division.
        mLayoutParams.y = MKScreenUtils.getScreenHeight(activity) / 2 - mLayoutParams.height / 2;

        // 设置悬浮球图片
        mImageView = new ImageView(activity);
        // The image gets the same pixel size as the window.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mLayoutParams.width, mLayoutParams.height);
        mImageView.setLayoutParams(layoutParams);

        // The drawable id is looked up by name at run time.
        mImageView.setImageResource(MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.DRAWABLE, "mk_floatlogo_icon"));

        mImageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        addView(mImageView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping the idle animation and the countdown on touch-down keeps the button
                // still while it is dragged.
                mImageView.clearAnimation();
                if (mTimeCount.isStart) {
                    mTimeCount.cancel();
                }

                // 获取相对View的坐标，即以此View左上角为原点
                xInView = event.getX();
                yInView = event.getY();
                // Raw coordinates minus view-relative ones give the view's on-screen top-left, so
                // with no movement xInScreen - xInView equals the current window x.
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - MKScreenUtils.getStatusHeight(mActivity);
                break;
            // Each move places the window so the grabbed point stays under the finger.
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - MKScreenUtils.getStatusHeight(mActivity);
                updateViewPosition();
                break;
            // A window x of exactly 0 or screenWidth - width means the button was at an edge and
            // counts as a tap; for example, on a 1080-wide screen with a 105-pixel window, x = 0
            // or x = 975 opens the user center.
            case MotionEvent.ACTION_UP:
                // 停靠在屏幕边缘时视为点击，打开用户中心
                if (xInScreen - xInView == 0F || xInScreen - xInView == MKScreenUtils.getScreenWidth(mActivity) - mLayoutParams.width) {
                    // The window is torn down before the user center opens, so a later show needs
                    // a new getInstance.
                    removeFloatView();
                    MkSDK.getInstance().mkCenter();
                } else {
                    // Otherwise the window snaps to a side: x = 300 on a 1080 width is <= 540, so
                    // x becomes 0, while x = 700 sets x to the full width, 1080.
                    if (xInScreen - xInView <= MKScreenUtils.getScreenWidth(mActivity) / 2) {
                        xInScreen = 0;
                        xInView = 0;
                    } else {
                        xInScreen = MKScreenUtils.getScreenWidth(mActivity);
                        xInView = 0;
                    }
                    updateViewPosition();
                    // The idle countdown restarts from five seconds after each snap.
                    if (mTimeCount.isStart) {
                        mTimeCount.cancel();
                    }
                    mTimeCount.start();
                }
                break;
        }
        return false;
    }

    /**
     * CountDownTimer whose isStart flag turns true at the first tick and false at finish; cancel()
     * leaves the flag unchanged.
     */
    private class TimeCount extends CountDownTimer {
        boolean isStart = false;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Handed to mHandler, so the animation starts from the Handler's message queue.
            mHandler.sendEmptyMessage(IDLE_ANIMATION);
            isStart = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isStart = true;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, and it
     * handles only IDLE_ANIMATION.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case IDLE_ANIMATION:
                    // Plays only while the singleton exists and is attached to a window; otherwise
                    // it logs which check failed.
                    if (instance != null) {
                        if (instance.getParent() != null) {
                            if (mImageView != null) {
                                Animation animation;
                                // The direction follows the current window x: the right animation
                                // past half the screen width, the left one otherwise.
                                if (xInScreen - xInView > MKScreenUtils.getScreenWidth(mActivity) / 2) {
                                    animation = AnimationUtils.loadAnimation(mActivity,
                                            MKResourceHelper.getResourcesByIdentifier(mActivity, MKResourceHelper.ResourceType.ANIM, "mk_float_right_anim"));
                                } else {
                                    animation = AnimationUtils.loadAnimation(mActivity,
                                            MKResourceHelper.getResourcesByIdentifier(mActivity, MKResourceHelper.ResourceType.ANIM, "mk_float_left_anim"));
                                }
                                mImageView.setAnimation(animation);
                                mImageView.startAnimation(animation);

                            } else {
                                MKBizUtils.mkPrivateLogE("mImageView == null");
                            }
                        } else {
                            MKBizUtils.mkPrivateLogE("instance.getParent() == null");
                        }
                    } else {
                        MKBizUtils.mkPrivateLogE("instance == null");
                    }
                    break;
            }
        }

    };

    public void showFloatView() {
        MKBizUtils.mkPrivateLogE("显示悬浮窗");
        // getCurrentUser() and its token must be non-null here, and an empty token returns before
        // any window is added.
        if (MkSDK.getInstance().getCurrentUser().getToken().isEmpty()) { // token不为空就显示悬浮窗
            return;
        }
        // The first show adds the window, and later shows only reapply the stored params.
        if (getParent() == null) {
            mWindowManager.addView(this, mLayoutParams);
        } else {
            mWindowManager.updateViewLayout(this, mLayoutParams);
        }
        isShown = true;
        if (mTimeCount.isStart) {
            mTimeCount.cancel();
        }
        mTimeCount.start();
    }

    /**
     * Clears the static manager, the params and the singleton, so this object cannot be shown
     * again and a new one must come from getInstance.
     */
    public void removeFloatView() {
        MKBizUtils.mkPrivateLogE("移除悬浮窗");
        if (this.getParent() != null) {
            mWindowManager.removeViewImmediate(this);
        }
        mWindowManager = null;
        mLayoutParams = null;
        instance = null;
        if (mImageView != null) {
            this.removeView(mImageView);
            mImageView = null;
        }
        isShown = false;
        // Stops a pending idle animation from firing after removal.
        if (mTimeCount.isStart) {
            mTimeCount.cancel();
        }
    }

    /**
     * 更新位置
     */
    private void updateViewPosition() {
        // Window top-left = touch point minus the offset inside the view; for example, a raw X of
        // 500 grabbed 20 pixels in puts x at 480.
        mLayoutParams.x = (int) (xInScreen - xInView);
        mLayoutParams.y = (int) (yInScreen - yInView);
        mWindowManager.updateViewLayout(MKFloatView.this, mLayoutParams);
    }

    /**
     * Returns the show/remove flag rather than real View visibility, and logs it on every call.
     */
    @Override
    public boolean isShown() {
        MKBizUtils.mkPrivateLogE("isShown = " + isShown);
        return isShown;
    }
}
