/*
 * Exercises SdkNetWorker and ApiSdkRequestCallback against the test server. The cases are a guest
 * register through SdkApiManager, a signed GET login with the returned credentials, parsing of raw
 * answers, and the reconnect dialog shown when the server is unreachable. request builds a
 * callback whose handleDataMap adds the given fields and which records each answer with a flag
 * telling whether it ran on the main looper. answer waits for the answer at an index and requires
 * code 0 on the UI thread.
 */
package com.welbelix.fusionsdk.adapter.net;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.welbelix.fusionsdk.SdkTestSupport;
import com.welbelix.fusionsdk.adapter.utils.ParamsUtils;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** SdkNetWorker's signed POST and GET, the parsed answer on the UI thread, the reconnect dialog. */
public class NetworkTest extends SdkTestSupport {

    /** Each answer as code, message, fields, and whether it came on the UI thread. */
    private final List<Object[]> answers = new ArrayList<>();

    private ApiSdkRequestCallback request(Map<String, Object> fields) {
        // The fourth element records whether the answer ran on the main looper.
        return new ApiSdkRequestCallback(activity, (code, msg, data) ->
                answers.add(new Object[]{code, msg, data, Looper.myLooper() == Looper.getMainLooper()})) {
            @Override
            public void handleDataMap(HashMap<String, Object> dataMap) {
                // The given fields are added to the map handed to handleDataMap.
                dataMap.putAll(fields);
            }

            @Override
            public void onNetworkErrOkCallback() {
            }
        };
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> answer(int index) {
        // Waits until at least index + 1 answers are in.
        waitUntil(() -> answers.size() > index);
        assertEquals(0, answers.get(index)[0]);
        assertEquals(true, answers.get(index)[3]);
        return (Map<String, Object>) answers.get(index)[2];
    }

    @Test
    public void signedPostAndGetReachTheServerAndAnswerOnTheUiThread() {
        // The answer carries userName, passWord and userId, which the GET login below reuses.
        SdkApiManager.getInstance().callSdkGuestRegister(activity, "", "", "1",
                (code, msg, data) -> answers.add(new Object[]{code, msg, data, Looper.myLooper() == Looper.getMainLooper()}));
        Map<String, Object> guest = answer(0);

        Map<String, Object> login = new HashMap<>();
        login.put("method", "SdkLogin");
        login.put("username", guest.get("userName"));
        login.put("password", guest.get("passWord"));
        // The credentials go out as a GET to the same server, which must return the userId the
        // register gave.
        SdkNetWorker.requestData4Get(activity, server.getUrl() + "/?", request(login), 200);
        assertEquals(guest.get("userId"), answer(1).get("userId"));
    }

    @Test
    public void signStringSortsTheKeysAndJoinsThePairsWithoutSeparators() {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("token", "t1");
        fields.put("gameId", 3);
        fields.put("ext", null);
        fields.put("method", "accDel");
        // Keys are sorted as ext, gameId, method, token, and each key=value is joined with no
        // separator: null becomes the text null, and the number 3 becomes 3.
        assertEquals("ext=nullgameId=3method=accDeltoken=t1", ParamsUtils.createSignString(fields));
    }

    @Test
    public void answersAreParsedIntoCodeMessageAndFields() {
        ApiSdkRequestCallback callback = request(new HashMap<>());
        // errorCode and errorMsg in a JSON body become the code and message, while other keys such
        // as count stay in the field map.
        callback.onRequestCallback(100, true, "{\"errorCode\":2003,\"errorMsg\":\"wrong\",\"count\":7}");
        // A body that is not JSON gives code 10000 and no fields.
        callback.onRequestCallback(100, true, "<html>bad gateway</html>");
        // JSON without errorCode also gives 10000.
        callback.onRequestCallback(100, true, "{\"errorMsg\":\"no code\"}");
        waitUntil(() -> answers.size() == 3);

        assertArrayEquals(new Object[]{2003, "wrong", 7}, new Object[]{answers.get(0)[0], answers.get(0)[1],
                ((Map<?, ?>) answers.get(0)[2]).get("count")});
        assertEquals(10000, answers.get(1)[0]);
        assertNull(answers.get(1)[2]);
        assertEquals(10000, answers.get(2)[0]);
    }

    private AlertDialog reconnectDialog(Dialog before) {
        // Looks for a showing dialog that is not the ProgressDialog and not the one passed in, so
        // a second call finds the next dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void serverDownShowsTheReconnectDialogWhoseOkRetriesAndCancelGivesUp() {
        initSdk();
        // An empty token makes the request that later succeeds come back with "token invalid".
        UsLocalSaveHelper.getInstance().setFusionToken("");
        // Port 1 on localhost refuses the connection, so the call ends in a network error.
        System.setProperty("sdk.api.url", "http://127.0.0.1:1");

        adapter.callExtMethod(activity, "deleteAccont");
        AlertDialog dialog = reconnectDialog(null);
        // The negative button gives up: afterCallExtMethod reports false with the network error
        // message.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertArrayEquals(new Object[]{"afterCallExtMethod", "deleteAccont", false, "调用SDK的API函数发生网络错误"},
                waitForResult("afterCallExtMethod"));

        adapter.callExtMethod(activity, "deleteAccont");
        dialog = reconnectDialog(dialog);
        // The URL is switched back before OK, so the retry reaches the server.
        System.setProperty("sdk.api.url", server.getUrl());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertArrayEquals(new Object[]{"afterCallExtMethod", "deleteAccont", false, "token invalid"},
                waitForResult("afterCallExtMethod"));
    }
}
