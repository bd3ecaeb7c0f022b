/*
 * An HTTP server on a local socket that answers every request with status 200 and a JSON body,
 * turning any exception while reading or answering into errorCode 10001. handle gathers the fields
 * from a POST body or a query string and passes them to answer, which is synchronized so that
 * concurrent requests share one state. answer first rejects a POST whose sign does not match, then
 * routes by path to purchase verification or one-time delivery. Otherwise it routes by the method
 * field to register, login, Google binding or deletion; these read and change the account, binding
 * and delivered-key maps held by the instance.
 */
package com.welbelix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welbelix.fusionsdk.adapter.utils.ParamsUtils;
import com.welbelix.fusionsdk.util.MkMD5;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in (stubs/) for the SDK's own server, which is not reachable here: a small HTTP server on
 * 127.0.0.1 that checks each POST's sign (ParamsUtils.createSignString of the fields plus the API
 * key, MD5, as SdkNetWorker signs), keeps accounts, Google bindings and delivered orders in
 * memory, and answers {"errorCode":0,"errorMsg":"",...} from what it was sent. Point the SDK at it
 * with the "sdk.api.url" setting (getUrl()). GET requests carry no sign, as SdkNetWorker sends
 * them, and are answered the same way.
 */
public class SdkServerStandIn {

    /** A registered account: the MD5 of its password, its session token, its bound Google id. */
    private static class Account {
        String userId;
        String userName;
        String passwordMd5;
        String token;
        String googleId;
    }

    private final String apiKey;
    private final HttpServer server;
    private final Map<String, Account> accountsByName = new HashMap<>();
    private final Map<String, String> googleBindings = new HashMap<>();
    private final Set<String> deliveredOrders = new HashSet<>();
    private final Random random = new Random();
    private int nextUserId = 10001;

    private SdkServerStandIn(int port, String apiKey) throws Exception {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static SdkServerStandIn start(int port, String apiKey) throws Exception {
        return new SdkServerStandIn(port, apiKey);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) {
        String answer;
        try {
            boolean signed = exchange.getRequestMethod().equals("POST");
            HashMap<String, Object> fields;
            if (signed) {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                fields = parse(body.toString("UTF-8"), false);
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                fields = parse(query == null ? "" : query, true);
            }
            answer = answer(exchange.getRequestURI().getPath(), fields, signed);
        } catch (Exception e) {
            answer = error(10001, "bad request: " + e.getMessage());
        }
        try {
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception ignored) {
            exchange.close();
        }
    }

    /**
     * The fields as SdkNetWorker writes them: key=value pairs joined by '&', values URL-encoded
     * only in a GET.
     */
    private static HashMap<String, Object> parse(String query, boolean encoded) throws Exception {
        HashMap<String, Object> fields = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                fields.put(pair.substring(0, eq), encoded ? URLDecoder.decode(value, "UTF-8") : value);
            }
        }
        return fields;
    }

    private synchronized String answer(String path, HashMap<String, Object> fields, boolean signed) throws JSONException {
        if (signed) {
            Object sign = fields.remove("sign");
            String expected = MkMD5.stringToMD5(ParamsUtils.createSignString(fields) + apiKey);
            if (!expected.equals(sign)) {
                return error(1002, "sign error");
            }
        }
        switch (path) {
            case "/Notify/googleVerify":
            case "/Notify/japanOnestore":
                return verify(fields);
            case "/Notify/googleConsume":
            case "/Notify/japanConsume2":
            case "/Notify/SamsungPayment":
                return deliver(fields);
            default:
                break;
        }
        String method = String.valueOf(fields.get("method"));
        switch (method) {
            case "SdkRegister":
                return register(fields);
            case "SdkLogin":
                return login(fields);
            case "bindAccount":
                return bind(fields);
            case "accDel":
                return delete(fields);
            default:
                return error(1001, "unknown method: " + method);
        }
    }

    private String register(HashMap<String, Object> fields) throws JSONException {
        String userName = str(fields, "username");
        String password = null;
        String passwordMd5 = str(fields, "password");
        if ("1".equals(fields.get("registerType")) && userName.isEmpty()) {
            do {
                userName = "guest" + (100000 + random.nextInt(900000));
            } while (accountsByName.containsKey(userName));
            password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
            passwordMd5 = MkMD5.stringToMD5(password);
        } else if (userName.length() < 6) {
            return error(2001, "user name too short");
        } else if (accountsByName.containsKey(userName)) {
            return error(2002, "user name taken: " + userName);
        }
        Account account = new Account();
        account.userId = String.valueOf(nextUserId++);
        account.userName = userName;
        account.passwordMd5 = passwordMd5;
        account.token = UUID.randomUUID().toString().replace("-", "");
        accountsByName.put(userName, account);
        JSONObject answer = ok(account);
        if (password != null) {
            answer.put("passWord", password);
        }
        return answer.toString();
    }

    private String login(HashMap<String, Object> fields) throws JSONException {
        Account account = accountsByName.get(str(fields, "username"));
        if (account == null || !account.passwordMd5.equals(MkMD5.stringToMD5(str(fields, "password")))) {
            return error(2003, "wrong user name or password");
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        return ok(account).toString();
    }

    /** Binds a Google account to the user; isBind 1 when it is bound to another user, unless isReplace. */
    private String bind(HashMap<String, Object> fields) throws JSONException {
        JSONObject ext = new JSONObject(str(fields, "ext"));
        Account account = accountsByName.get(ext.optString("username"));
        if (account == null || !account.userId.equals(ext.optString("uid"))) {
            return error(2004, "no such user: " + ext.optString("username"));
        }
        String googleId = ext.optString("accountID");
        String boundTo = googleBindings.get(googleId);
        boolean replace = "1".equals(ext.optString("isReplace"));
        if (boundTo != null && !boundTo.equals(account.userId) && !replace) {
            return new JSONObject().put("errorCode", 0).put("errorMsg", "").put("isBind", 1)
                    .put("userId", boundTo).toString();
        }
        if (boundTo != null) {
            for (Account other : accountsByName.values()) {
                if (boundTo.equals(other.userId)) {
                    other.googleId = null;
                }
            }
        }
        googleBindings.put(googleId, account.userId);
        account.googleId = googleId;
        return ok(account).put("accountID", googleId).toString();
    }

    /** Deletes the account whose session token, or whose bound Google account's ID token, was sent. */
    private String delete(HashMap<String, Object> fields) throws JSONException {
        String token = str(fields, "token");
        String googleId = googleIdOf(token);
        for (Account account : accountsByName.values()) {
            if (!token.isEmpty() && (token.equals(account.token) || (googleId != null && googleId.equals(account.googleId)))) {
                accountsByName.remove(account.userName);
                if (account.googleId != null) {
                    googleBindings.remove(account.googleId);
                }
                return new JSONObject().put("errorCode", 0).put("errorMsg", "").put("userId", account.userId).toString();
            }
        }
        return error(2005, "token invalid");
    }

    /** Checks the purchase data: a JSON purchase, purchased, with a token and a product, and a signature. */
    private String verify(HashMap<String, Object> fields) throws JSONException {
        JSONObject purchase;
        try {
            purchase = new JSONObject(str(fields, "signedData"));
        } catch (JSONException e) {
            return error(3001, "purchase data is not json");
        }
        if (str(fields, "signature").isEmpty()) {
            return error(3002, "no signature");
        }
        if (purchase.optString("purchaseToken").isEmpty() || productOf(purchase).isEmpty()) {
            return error(3003, "purchase has no token or product");
        }
        if (purchase.optInt("purchaseState", -1) != 0) {
            return error(3004, "purchase state " + purchase.optInt("purchaseState", -1));
        }
        return new JSONObject().put("errorCode", 0).put("errorMsg", "")
                .put("orderId", purchase.optString("orderId")).put("productId", productOf(purchase)).toString();
    }

    /** Delivers an order once: a purchase token (or order) already delivered is refused. */
    private String deliver(HashMap<String, Object> fields) throws JSONException {
        String orderID = str(fields, "orderID");
        String key;
        try {
            JSONObject purchase = new JSONObject(str(fields, "jsonData"));
            key = purchase.optString("purchaseToken", orderID);
        } catch (JSONException e) {
            return error(3001, "purchase data is not json");
        }
        if (!deliveredOrders.add(key)) {
            return error(3005, "order already delivered: " + orderID);
        }
        return new JSONObject().put("errorCode", 0).put("errorMsg", "").put("orderID", orderID).toString();
    }

    /** The subject (Google account id) of an ID token, null when the token is not one. */
    private static String googleIdOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            return new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), "UTF-8")).optString("sub", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String productOf(JSONObject purchase) {
        if (purchase.has("productIds") && purchase.optJSONArray("productIds") != null
                && purchase.optJSONArray("productIds").length() > 0) {
            return purchase.optJSONArray("productIds").optString(0);
        }
        return purchase.optString("productId");
    }

    private static JSONObject ok(Account account) throws JSONException {
        return new JSONObject().put("errorCode", 0).put("errorMsg", "")
                .put("userId", account.userId).put("userName", account.userName).put("token", account.token);
    }

    private static String error(int code, String msg) {
        try {
            return new JSONObject().put("errorCode", code).put("errorMsg", msg).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private static String str(Map<String, Object> fields, String key) {
        Object value = fields.get(key);
        return value == null ? "" : value.toString();
    }
}
