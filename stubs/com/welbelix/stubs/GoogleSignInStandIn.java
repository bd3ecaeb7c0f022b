package com.welbelix.stubs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in (stubs/) for Google's sign-in service, which is not here. Given the sign-in Intent the
 * SDK started (GoogleSignInClient.getSignInIntent: SignInHubActivity, the options in its "config"
 * bundle; with no Play services here its action is NO_IMPL), it answers in place of the service: a
 * Intent whose "googleSignInAccount" extra is an account built from the id, name and email given
 * (through GoogleSignInAccount's own JSON form, with the scopes and, when the options ask for it,
 * an unsigned ID token for the options' server client id), or, for a failed sign-in, whose
 * "googleSignInStatus" extra is a Status with the error code. GoogleSignIn
 * .getSignedInAccountFromIntent reads these extras; the caller delivers the Intent to
 * onActivityResult as the host would.
 */
public final class GoogleSignInStandIn {

    private GoogleSignInStandIn() {
    }

    /** The result of a successful sign-in with that account. */
    public static Intent signIn(Intent signInIntent, String id, String name, String email) throws JSONException {
        GoogleSignInOptions options = optionsOf(signInIntent);
        long expires = System.currentTimeMillis() / 1000 + 3600;
        JSONArray scopes = new JSONArray();
        for (Scope scope : options.getScopes()) {
            scopes.put(scope.getScopeUri());
        }
        JSONObject json = new JSONObject().put("id", id).put("displayName", name).put("email", email)
                .put("expirationTime", String.valueOf(expires)).put("obfuscatedIdentifier", id)
                .put("grantedScopes", scopes);
        if (options.isIdTokenRequested()) {
            JSONObject claims = new JSONObject().put("aud", options.getServerClientId()).put("sub", id)
                    .put("email", email).put("name", name).put("exp", expires);
            json.put("tokenId", base64("{\"alg\":\"none\"}") + "." + base64(claims.toString()) + ".");
        }
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(json.toString()));
    }

    /** The result of a failed or cancelled sign-in (e.g. 12501 cancelled, 7 network error). */
    public static Intent fail(Intent signInIntent, int statusCode) {
        optionsOf(signInIntent);
        return new Intent().putExtra("googleSignInStatus", new Status(statusCode));
    }

    /** The options in the sign-in Intent; any other Intent is refused. */
    private static GoogleSignInOptions optionsOf(Intent signInIntent) {
        if (signInIntent == null || signInIntent.getComponent() == null
                || !SignInHubActivity.class.getName().equals(signInIntent.getComponent().getClassName())) {
            throw new IllegalArgumentException("not a sign-in intent: " + signInIntent);
        }
        Bundle config = signInIntent.getBundleExtra("config");
        SignInConfiguration configuration = config == null ? null : config.getParcelable("config");
        if (configuration == null) {
            throw new IllegalArgumentException("sign-in intent with no configuration");
        }
        return configuration.zba();
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
