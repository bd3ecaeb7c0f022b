/*
 * Links the current SDK account to a Google account. init stores the adapter and builds a
 * GoogleSignInClient. login4GoogleBind opens the Google sign-in screen, and the host passes the
 * result Intent to onActivityResult. handleSignInResult then sends the signed-in account, together
 * with the name, password and uid saved in SDKLocalSaveInfo, to SdkApiManager. Each outcome is
 * reported through sdkAdapter.afterCallExtMethod("bindAccount", ...). If the server says the
 * account is already bound, SdkBindResDialog asks whether to replace the binding, and a second
 * request does so.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.welbelix.fusionsdk.adapter.inf.ISdkRequestCallback;
import com.welbelix.fusionsdk.adapter.net.SdkApiManager;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.Map;

public class SdkBindAccount
{

    /**
     * Held statically, so each init call replaces it. The result handlers below dereference it
     * without a null check.
     */
    private static IAdapter sdkAdapter=null;

    private static GoogleSignInClient mGoogleSignInClient;

    public static final int RC_SIGN_IN = 9001;
    public static final int RC_BIND_SIGN_IN = 9002;

    /**
     * Must run before any sign-in result arrives, because the callbacks below call sdkAdapter
     * without a null check, and before login4GoogleBind, which starts the client built here.
     */
    public static void init(final Activity activity, IAdapter adapter)
    {
        sdkAdapter = adapter;
        // requestIdToken makes the returned account carry an ID token for the client id read from
        // the adapter's "gp_client_id" parameter.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(adapter.getSdkParam("gp_client_id"))
                .build());
    }



    /**
     * Does not check the request code, so the host should forward only results for RC_BIND_SIGN_IN
     * here. getSignedInAccountFromIntent returns an already completed Task, so handleSignInResult
     * can read it synchronously.
     */
    public static void onActivityResult(final Activity activity, Intent data)
    {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        handleSignInResult(activity,task);
    }

    private static void handleSignInResult(final Activity activity, Task<GoogleSignInAccount> completedTask)
    {
       try
       {
           // Throws ApiException when sign-in failed or was cancelled; the catch reports a failed
           // bindAccount.
           final GoogleSignInAccount googleSignInAccount = completedTask.getResult(ApiException.class);

           MkLog.i("account"+googleSignInAccount.toString());
           //account
           final String uName = SDKLocalSaveInfo.getSdkUName();
           final String uPassWord = SDKLocalSaveInfo.getSdkPassword();
           final String uId =SDKLocalSaveInfo.getSdkUID();
           SdkApiManager.getInstance().callBindAccountRequest(activity, googleSignInAccount,uName,uPassWord,uId,new ISdkRequestCallback()
           {
               @Override
               public void onSdkRequestCallback(int resultCode, String resultMessage, Map<String, Object> resultData)
               {
                   // resultCode 0 is the success path. Any other code forwards resultMessage as a
                   // failed bindAccount.
                   if (resultCode == 0) {
                       Log.d("japan123456", resultData.get("isBind") + "");
                            // An absent isBind key is treated as a fresh bind. It fires an Adjust
                            // event, reports success, stores last login type "4", deletes the
                            // saved guest account and then calls afterLogoutSDK. A non-null isBind
                            // other than 1 takes neither branch, so nothing is reported to the
                            // adapter.
                            if(resultData.get("isBind") == null){
                                Adjust.trackEvent(new AdjustEvent("wgmyis"));

                                sdkAdapter.afterCallExtMethod("bindAccount", true, "success");
                                Log.d("japan123456", "isBind");
                                SdkUtils.setLastLoginType(activity,"4");
                                SdkUtils.deleteGuestLoginAccount(activity);
                                sdkAdapter.afterLogoutSDK();
                                //注销通知
                            }else if(((int)resultData.get("isBind")) == 1){
                                //已经绑定，询问是否替换
                                new SdkBindResDialog(activity,new SdkBindResDialog.IBindResDialogOnClickListener() {

                                    // Closing the replace dialog reports bindAccount as failed,
                                    // with a fixed cancel message.
                                    @Override
                                    public void onClose() {
                                        sdkAdapter.afterCallExtMethod("bindAccount", false, "取消绑定");
                                    }

                                    @Override
                                    public void onClick() {
                                        // The replacement resends the same Google account and the
                                        // captured credentials. On success it runs the same
                                        // follow-up as a fresh bind, without the Adjust event.
                                        SdkApiManager.getInstance().callBindAccountReplaceRequest(activity,googleSignInAccount,uName,uPassWord,uId,new ISdkRequestCallback() {
                                            @Override
                                            public void onSdkRequestCallback(int resultCode, String resultMessage, Map<String, Object> resultData) {
                                                if (resultCode == 0) {
                                                    Log.d("janpan123456","1111111"+resultData.toString());
                                                    sdkAdapter.afterCallExtMethod("bindAccount", true, "success");
                                                    SdkUtils.setLastLoginType(activity,"4");
                                                    SdkUtils.deleteGuestLoginAccount(activity);
                                                    sdkAdapter.afterLogoutSDK();
                                                } else {
                                                    sdkAdapter.afterCallExtMethod("bindAccount", false,resultMessage);
                                                }
                                            }
                                        });
                                    }
                                }).show();
                            }
                   } else {
                       sdkAdapter.afterCallExtMethod("bindAccount", false, resultMessage);
                       //绑定失败：通知
                   }
               }
           });
       }catch(ApiException e){
           // Reached when Google sign-in failed or was cancelled before any server call. The
           // status code is included in the message passed to the adapter.
           MkLog.w("signInResult:failed code="+e.getStatusCode()+e.getMessage());
           sdkAdapter.afterCallExtMethod("bindAccount", false, "signInResult:failed code= " + e.getStatusCode());

       }
    }

    /**
     * The result comes back through the Activity's onActivityResult with request code
     * RC_BIND_SIGN_IN (9002).
     */
    public static void login4GoogleBind(final Activity activity)
    {
        MkLog.i("login5gp");

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_BIND_SIGN_IN);

    }

}
