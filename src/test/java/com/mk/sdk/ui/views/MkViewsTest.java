/*
 * Robolectric tests of three views. MKFloatView is dragged, docked to a side, left idle until its
 * hide animation runs, and tapped to open the user center. MKLoadingView is shown and hidden, with
 * and without its layout. UserInfoScreenHotView shows a name and password. The touch helper feeds
 * screen coordinates with the finger held 10 px into the ball, and endOffset reads how far the
 * ball's animation moves it sideways.
 */
package com.mk.sdk.ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mk.sdk.MkSDK;
import com.mk.sdk.entity.MkUser;
import com.peldevia.windstart.resources.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating ball, the loading block and the account snapshot view. */
@RunWith(RobolectricTestRunner.class)
public class MkViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void removeBall() {
        // The float view and the SDK's current user outlive a single test, so each test removes
        // the ball and clears the user.
        MKFloatView.getInstance(activity).removeFloatView();
        MkSDK.getInstance().setCurrentUser(activity, null);
    }

    @Test
    public void floatBallFollowsTheFingerDocksLeftIdlesAndATapOpensTheUserCenter() {
        MKFloatView ball = MKFloatView.getInstance(activity);
        ball.showFloatView();
        // With no current user, showFloatView adds nothing, so the ball has no parent.
        assertNull(ball.getParent());

        MkSDK.getInstance().setCurrentUser(activity, new MkUser("token", "mk-player"));
        ball.showFloatView();
        touch(ball, MotionEvent.ACTION_DOWN, 10, 300);
        touch(ball, MotionEvent.ACTION_MOVE, 110, 350);
        // x follows the finger less the 10 px grab offset: 110 - 10 = 100.
        assertEquals(100, params(ball).x);
        // The test expects y to be the raw y less 24 and less the 10 px grab offset: 350 - 24 - 10
        // = 316.
        assertEquals(350 - 24 - 10, params(ball).y);
        touch(ball, MotionEvent.ACTION_UP, 110, 350);
        // Released at x 110, in the left half of the 320 px screen, the ball docks at x 0.
        assertEquals(0, params(ball).x);

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // No animation after 4 s of idle time; one appears by 5 s.
        assertNull(ball.getChildAt(0).getAnimation());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The ball ends 17.5 px to the left, which is half of its 35 px width.
        assertEquals(-17.5f, endOffset(ball.getChildAt(0).getAnimation()), 0.01f);

        touch(ball, MotionEvent.ACTION_DOWN, 10, 350);
        // A down and an up at the same point, with no move in between, count as a tap. The tap
        // removes the ball and opens a dialog showing the current user's name.
        touch(ball, MotionEvent.ACTION_UP, 10, 350);
        assertNull(ball.getParent());
        AlertDialog center = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(center.isShowing());
        assertEquals("mk-player", shadowOf(center).getMessage().toString());
    }

    @Test
    public void floatBallReleasedOnTheRightHalfDocksRightWithTheRightAnimation() {
        MkSDK.getInstance().setCurrentUser(activity, new MkUser("token", "mk-player"));
        MKFloatView ball = MKFloatView.getInstance(activity);
        ball.showFloatView();
        touch(ball, MotionEvent.ACTION_DOWN, 10, 300);
        // x 180 is past the middle of the 320 px screen, so the ball docks on the right.
        touch(ball, MotionEvent.ACTION_MOVE, 180, 300);
        touch(ball, MotionEvent.ACTION_UP, 180, 300);
        // x is the screen width, 320 px: the host keeps the window on screen, at its right edge
        assertEquals(320, params(ball).x);

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The right-hand animation is the mirror image of the left one, +17.5 px.
        assertEquals(17.5f, endOffset(ball.getChildAt(0).getAnimation()), 0.01f);
    }

    @Test
    public void loadingBlockShowsTextAndHidesAndALayoutWithoutItOnlyLogs() {
        activity.setContentView(R.layout.mk_loading_layout);
        View block = activity.findViewById(R.id.mk_loading_progress_ll);
        TextView text = activity.findViewById(R.id.mk_loading_textview);
        View bar = activity.findViewById(R.id.mk_loading_pregressbar);
        MKLoadingView loading = new MKLoadingView(activity);
        assertEquals(View.GONE, text.getVisibility());
        // The text and the bar start out gone, before show is called.
        assertEquals(View.GONE, bar.getVisibility());

        loading.show();
        loading.setText("接続中");
        assertEquals(View.VISIBLE, block.getVisibility());
        assertEquals(View.VISIBLE, text.getVisibility());
        // show together with setText makes the block, the text and the bar all visible.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("接続中", text.getText().toString());
        loading.hide();
        assertEquals(View.GONE, block.getVisibility());
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());

        // A layout without the loading block: show and hide each log the same message once, which
        // makes 2 lines, and neither one throws.
        MKLoadingView none = new MKLoadingView(activity, new FrameLayout(activity));
        none.show();
        none.hide();
        assertEquals(2, ShadowLog.getLogsForTag("mike.fusionsdk").stream()
                .filter(log -> "contentLinearLayout is null, activity does not include the mkLoadingView".equals(log.msg))
                .count());
    }

    @Test
    public void snapshotViewShowsTheNameAndPassword() {
        UserInfoScreenHotView snapshot = new UserInfoScreenHotView();
        snapshot.initView(activity);
        snapshot.setUserInfo("guest1234", "pass5678");

        View root = snapshot.getRootView();
        assertEquals("guest1234", ((TextView) root.findViewById(R.id.mk_p_user_screen_name_btn)).getText().toString());
        assertEquals("pass5678", ((TextView) root.findViewById(R.id.mk_p_user_screen_password_btn)).getText().toString());
    }

    /** A touch at screen point (rawX, rawY), 10 px into the ball each way. */
    private static void touch(View ball, int action, float rawX, float rawY) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        // After the shift, the event's local x and y are 10 while the raw coordinates stay at the
        // screen point.
        event.offsetLocation(10 - rawX, 10 - rawY);
        ball.dispatchTouchEvent(event);
        event.recycle();
    }

    private static WindowManager.LayoutParams params(View ball) {
        return (WindowManager.LayoutParams) ball.getLayoutParams();
    }

    /** Where the animation leaves the 35 px wide ball: + right, - left. */
    private static float endOffset(Animation animation) {
        // Gives the animation the ball's size, 35 x 47, and the parent's size, 320 x 470, so that
        // a relative offset resolves to pixels.
        animation.initialize(35, 47, 320, 470);
        animation.setStartTime(0);
        Transformation t = new Transformation();
        // Samples the transformation at the animation's end time; index MTRANS_X of the matrix is
        // the horizontal shift.
        animation.getTransformation(animation.getDuration(), t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }
}
