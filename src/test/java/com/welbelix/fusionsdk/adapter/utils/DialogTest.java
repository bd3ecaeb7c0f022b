/*
 * Robolectric tests that tap through the consent dialog and the guest tip dialog, then check
 * checkbox states, stored tags, toasts and callbacks. Views are found by resource name, and each
 * newly shown dialog is read back through ShadowDialog.getLatestDialog. Every tap idles the main
 * looper so that click handlers have run before an assertion. The consent callback's map lands in
 * agreed, and each guest tip agree bumps agreeCount.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welbelix.fusionsdk.SdkTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consent dialog (with its info dialog) and the guest tip dialog. */
public class DialogTest extends SdkTestSupport {

    /**
     * Index i names the stored tag of content checkbox i + 1; assertState and the expected agree
     * map both rely on this order.
     */
    private static final String[] TAGS = {"game_rule", "account_info", "agree_push", "night_push"};
    /**
     * A copy of the map the consent dialog passes to its callback; it stays null until that
     * callback runs, which the gating check relies on.
     */
    private Map<String, Boolean> agreed;
    private int agreeCount;

    /**
     * T is inferred from the caller, so a view of the wrong type fails with ClassCastException
     * where the result is assigned.
     */
    private <T extends View> T view(Dialog dialog, String name) {
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private CheckBox item(Dialog dialog, int n) {
        return view(dialog, "permission_dialog_content_ck" + n);
    }

    /** A finger's tap: a view that is not clickable ignores it. */
    private static void tap(View v) {
        // Down and up share one down time and land at (1, 1) inside the view. View posts the click
        // on the up event, so idling the main looper runs it, along with any show or dismiss it
        // causes, before the caller asserts.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog showConsent() {
        new SdkPerActionDialog(activity, map -> agreed = new HashMap<>(map)).show();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * items needs four values in TAGS order; each is checked against both its checkbox and the tag
     * SdkUtils stored.
     */
    private void assertState(Dialog dialog, boolean title, boolean... items) {
        assertEquals("title", title, ((CheckBox) view(dialog, "permission_dialog_title_ck")).isChecked());
        for (int i = 0; i < 4; i++) {
            assertEquals("item " + (i + 1), items[i], item(dialog, i + 1).isChecked());
            assertEquals("tag " + TAGS[i], items[i], SdkUtils.getSdkPermissionTag(activity, TAGS[i]));
        }
    }

    @Test
    public void consentDialogLinksTitleBoxGatingAndAgree() {
        Dialog dialog = showConsent();
        assertTrue(dialog.isShowing());
        assertState(dialog, true, true, true, true, true);

        String[][] links = {{"permission_dialog_content_link1", "利用規約"}, {"permission_dialog_content_link2", "個人情報"}};
        for (String[] link : links) {
            tap(view(dialog, link[0]));
            Dialog info = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) view(info, "permission_info_dialog_content_tv")).getText().toString().startsWith(link[1]));
            tap(view(info, "permission_info_dialog_delete_im"));
            assertFalse(info.isShowing());
        }

        // Unticking the title clears all four items and their tags and shows the toast asserted
        // below.
        tap(view(dialog, "permission_dialog_title_ck"));
        assertState(dialog, false, false, false, false, false);
        assertEquals("请同意游戏使用条款和个人信息收集和使用。", ShadowToast.getTextOfLatestToast());
        View agree = view(dialog, "permission_dialog_agree_btn");
        // Item 1 alone does not enable agree: the tap is ignored, the dialog stays and the
        // callback never runs, so agreed is still null.
        tap(item(dialog, 1));
        tap(agree);
        assertTrue("item 2 gates agree", dialog.isShowing());
        assertNull(agreed);

        // Items 1 to 3 are now ticked but item 4 is not, so the title stays unticked.
        tap(item(dialog, 2));
        tap(item(dialog, 3));
        assertState(dialog, false, true, true, true, false);
        tap(agree);
        assertFalse(dialog.isShowing());
        Map<String, Boolean> expected = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            expected.put(TAGS[i], i < 3);
        }
        assertEquals(expected, agreed);
    }

    @Test
    public void oneItemUnticksOnlyTheTitleAndOptionalItemsDoNotGate() {
        Dialog dialog = showConsent();
        View agree = view(dialog, "permission_dialog_agree_btn");

        // Unticking one item clears only the title, and unticking item 2 makes agree unclickable.
        tap(item(dialog, 2));
        assertState(dialog, false, true, false, true, true);
        assertFalse(agree.isClickable());
        // Ticking the last unticked item ticks the title again.
        tap(item(dialog, 2));
        assertState(dialog, true, true, true, true, true);

        // With item 4 unticked, agree stays clickable; a title tap then ticks all four back.
        tap(item(dialog, 4));
        assertState(dialog, false, true, true, true, false);
        assertTrue(agree.isClickable());
        tap(view(dialog, "permission_dialog_title_ck"));
        assertState(dialog, true, true, true, true, true);
    }

    private Dialog showGuestTip() {
        new SdkGuestLoginTipDialog(activity, () -> agreeCount++).show();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void guestTipDialogCancelAgreeAndDayTag() {
        Dialog dialog = showGuestTip();
        CheckBox box = view(dialog, "questlogin_tip_dialog_date_ck");
        assertFalse(box.isChecked());
        // Each tap of the day box writes the tag: today's day when ticked, an empty string when
        // not.
        tap(box);
        assertEquals(SdkUtils.getCurrentDay(), SdkUtils.getGuestLoginTipTag(activity));
        tap(box);
        assertEquals("", SdkUtils.getGuestLoginTipTag(activity));
        // Cancel closes the dialog without calling the agree callback.
        tap(view(dialog, "questlogin_tip_dialog_cancel"));
        assertFalse(dialog.isShowing());
        assertEquals(0, agreeCount);

        // a tag from an earlier day: the box shows ticked and the tag moves to today
        SdkUtils.setGuestLoginTipTag(activity, "00");
        dialog = showGuestTip();
        assertTrue(((CheckBox) view(dialog, "questlogin_tip_dialog_date_ck")).isChecked());
        assertEquals(SdkUtils.getCurrentDay(), SdkUtils.getGuestLoginTipTag(activity));
        tap(view(dialog, "questlogin_tip_dialog_agree"));
        assertFalse(dialog.isShowing());
        assertEquals(1, agreeCount);
    }
}
