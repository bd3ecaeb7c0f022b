/*
 * Robolectric tests of the local account store MkSdkDBHelper. They check storing, listing and
 * deleting accounts, newest-first order, one row per account, and that the password is kept in a
 * form other than plain text. They also check that a copy on external storage restores accounts
 * after the app's database is deleted. Each test calls initDB on its own activity against the
 * shared store instance.
 */
package com.mk.sdk.db;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.os.Environment;

import com.mk.sdk.entity.MkSdkLocalAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local account store. */
@RunWith(RobolectricTestRunner.class)
public class MkSdkDBHelperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A singleton, so state left by one test can still be present in the next.
     */
    private final MkSdkDBHelper store = MkSdkDBHelper.getInstance();

    @Test
    public void accountsAreStoredListedWithPlainPasswordsAndDeleted() {
        store.initDB(activity);
        store.insertOrUpdate(activity, "alice", "alice-pw", 1);
        store.insertOrUpdate(activity, "bob", "bob-pw", 3);
        // Deleting bob by name leaves only alice, with her password back in plain form and her
        // login type of 1.
        store.deleteAccountInfo(activity, "bob");

        List<MkSdkLocalAccountInfo> accounts = store.getAllDBAccountInfos(activity);
        assertEquals(1, accounts.size());
        assertEquals("alice", accounts.get(0).getAccount());
        assertEquals("alice-pw", accounts.get(0).getPassword());
        assertEquals(1, accounts.get(0).getLoginType());
    }

    @Test
    public void newestLoginComesFirst() throws InterruptedException {
        store.initDB(activity);
        for (String account : asList("alice", "bob", "carol", "alice")) {
            // Spaces the four logins apart in time so that no two of them share a moment.
            Thread.sleep(10);
            store.insertOrUpdate(activity, account, account + "-pw", 1);
        }

        // alice logs in again last, so she moves to the front rather than appearing twice; then
        // come carol and bob, newest first.
        assertEquals(asList("alice", "carol", "bob"), names(store.getAllDBAccountInfos(activity)));
    }

    @Test
    public void passwordIsStoredEncryptedOneRowPerAccount() {
        store.initDB(activity);
        store.insertOrUpdate(activity, "alice", "first-pw", 1);
        store.insertOrUpdate(activity, "alice", "second-pw", 1);

        // Reads the table directly to see the raw stored value, not the one the store hands back.
        Cursor rows = new MkSQLiteOpenHelper(activity).getReadableDatabase()
                .query("mk_id_game", new String[]{"game_pwd"}, null, null, null, null, null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertNotEquals("second-pw", rows.getString(0));
        rows.close();
        assertEquals("second-pw", store.getAllDBAccountInfos(activity).get(0).getPassword());
    }

    @Test
    public void withStoragePermissionAndACardAnAccountOutlivesTheAppDatabase() {
        // Both the storage permission and a mounted card are set up; the test covers only the case
        // where both hold.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        store.initDB(activity);
        store.insertOrUpdate(activity, "alice", "alice-pw", 1);
        // the app's data is cleared; the card keeps its copy, which the next initDB brings back
        assertTrue(activity.deleteDatabase("mk_sdk_user.db"));
        store.initDB(activity);

        Cursor rows = new MkSQLiteOpenHelper(activity).getReadableDatabase()
                .query("mk_id_game", new String[]{"account"}, null, null, null, null, null);
        // One row with alice's name shows that the second initDB repopulated the recreated
        // database from the card.
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("alice", rows.getString(0));
        rows.close();
    }

    private static List<String> names(List<MkSdkLocalAccountInfo> accounts) {
        List<String> names = new ArrayList<>();
        for (MkSdkLocalAccountInfo account : accounts) {
            names.add(account.getAccount());
        }
        return names;
    }
}
