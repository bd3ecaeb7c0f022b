/*
 * Static helpers that keep SDK flags and guest-login data in SharedPreferences, read device and
 * app facts, launch other apps and mail clients, and encrypt strings with AES. Most flags live in
 * the "japan_sdk_settings" file, guest credentials in "japan_sdk_accoount", and the client UUID
 * cleared here in "mk_game_sdk_settings". The one-shot "first" checks share getTrackEventState and
 * setTrackEventState: a boolean that defaults to false is read and then set, so each check returns
 * true once until its key is reset. encrypt and decrypt share deriveKey and a salt-prefixed byte
 * layout, and the hex helpers turn those bytes to and from text.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welbelix.fusionsdk.adapter.constant.SdkConstant;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SdkUtils{
	
	public static void setSdkPermissionTag(Context context,String permissionTag,boolean isShow){
		// apply() writes to disk in the background, but the in-memory value changes at once, so a
		// following getSdkPermissionTag already sees it.
		SharedPreferences sp = context.getSharedPreferences("japan_sdk_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("sdk_permission_action_"+permissionTag, isShow);
		editor.apply();
	}
	
	public static Boolean getSdkPermissionTag(Context context,String permissionTag){
		SharedPreferences sp = context.getSharedPreferences("japan_sdk_settings", Context.MODE_PRIVATE);
		// An unset tag reads as true, so a permission action counts as shown until it is
		// explicitly stored as false.
		return sp.getBoolean("sdk_permission_action_"+permissionTag, true);
	}
	
	public static void setGuestLoginTipTag(Context context,String data){
		SharedPreferences sp = context.getSharedPreferences("japan_sdk_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("sdk_guest_login_date", data);
		editor.apply();
	}
	
	public static String getGuestLoginTipTag(Context context){
		SharedPreferences sp = context.getSharedPreferences("japan_sdk_settings", Context.MODE_PRIVATE);
		// Returns an empty string when nothing has been stored yet.
		return sp.getString("sdk_guest_login_date", "");
	}
	
	public static Boolean getIsFirstOpenAppTag(Context context){
		SharedPreferences sp = context.getSharedPreferences("japan_sdk_settings", Context.MODE_PRIVATE);
		// Uses the key "first_open_app", which is separate from the "first_open_app2" key behind
		// getIsFirstOpenApp, so the two never affect each other.
		return sp.getBoolean("first_open_app", true);
	}

	public static void sendEmail(Activity activity, String emailAddress, String title, String content){
		try{
			Uri uri = Uri.parse("mailto:"+emailAddress);

			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL, new String[] { emailAddress });
			email.putExtra(Intent.EXTRA_SUBJECT, title);
			email.putExtra(Intent.EXTRA_TEXT, content);
			email.setType("text/plain");
			// The chooser lets the user pick a client; the recipient, subject and body travel only
			// as intent extras.
			activity.startActivity(Intent.createChooser(email, "Choose Email Client"));
		}catch (Exception e){
			// no mail client available: ignored
		}
		
	}
	
	private static void setIsFirstOpenAppTag(SharedPreferences sp,boolean tag){
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("first_open_app", tag);
		// commit() writes synchronously and blocks the calling thread until the value is on disk.
		editor.commit();
	}
	
	public static void setIsFirstOpenAppTag(Context context,boolean tag){
		SharedPreferences sp = context.getSharedPreferences("japan_sdk_settings", Context.MODE_PRIVATE);
		setIsFirstOpenAppTag(sp, tag);
	}
	
	public static Boolean getIsFirstOpenApp(Context context){
		String key = "first_open_app2";
		// First call: the key is absent, reads false, is set to true and the method returns true;
		// every later call reads true and returns false.
		if(!getTrackEventState(context, key)){
			setTrackEventState(context, key, true);
			return true;
		}
		return false;
	}
	
	public static Boolean getIsFirstConnectCDN(Context context){
		String key = "first_connect_cdn";
		if(!getTrackEventState(context, key)){
			setTrackEventState(context, key, true);
			return true;
		}
		return false;
	}
	
	public static Boolean getIsFirstLoadingComplete(Context context){
		String key = "first_loading_complete";
		if(!getTrackEventState(context, key)){
			setTrackEventState(context, key, true);
			return true;
		}
		return false;
	}
	
	public static Boolean getIsFirstCreateRolePage(Context context){
		String key = "first_create_page";
		if(!getTrackEventState(context, key)){
			setTrackEventState(context, key, true);
			return true;
		}
		return false;
	}
	
	/**
	 * Storing false re-arms the one-shot check, so the next getIsFirstCreateRolePage returns true
	 * again.
	 */
	public static void setIsFirstCreateRolePage(Context context, boolean isCreate){
		String key = "first_create_page";
		setTrackEventState(context, key, isCreate);
	}
	
	
	private static Boolean getTrackEventState(Context context,String key){
		SharedPreferences sp = context.getSharedPreferences("japan_sdk_settings", Context.MODE_PRIVATE);
		// Absent keys default to false, which is the "not yet happened" state the one-shot checks
		// depend on.
		return sp.getBoolean(key, false);
	}
	
	private static void setTrackEventState(Context context,String key ,boolean tag){
		SharedPreferences sp = context.getSharedPreferences("japan_sdk_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, tag);
		// commit() instead of apply() makes the flag durable before the caller continues, so a
		// crash right after a "first" event does not report it twice.
		editor.commit();
	}
	
	private static SharedPreferences getGuestLoginAccountSP(Context context){
		return context.getSharedPreferences("japan_sdk_accoount", Context.MODE_PRIVATE);
	}
	
	/**
	 * 存储游客登录账号信息
	 * @param context
	 * @param n
	 * @param psw
	 */
	public static void setGuestLoginAccount(Context context,String n,String psw){
		SharedPreferences sp = getGuestLoginAccountSP(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("guest_login_account", n);
		// The password is transformed by AESUtils.des with the fixed password "GameSdk" before
		// storage; getGuestLoginAccount reverses it with the same password and DECRYPT_MODE.
		editor.putString("guest_login_password", AESUtils.des(psw, "GameSdk",Cipher.ENCRYPT_MODE));
		editor.commit();
	}
	
	/**
	 * 删除游客登录账号信息
	 * @param context
	 */
	public static void deleteGuestLoginAccount(Context context){
		SharedPreferences sp = getGuestLoginAccountSP(context);
		SharedPreferences.Editor editor = sp.edit();
		// Writing empty strings rather than removing the keys leaves getGuestLoginAccount reading
		// "" for the account.
		editor.putString("guest_login_account", "");
		editor.putString("guest_login_password", "");
		editor.apply();
	}
	
	/**
	 * 存储上次玩家登录方式
	 * @param context
	 * @param loginType
	 */
	public static void setLastLoginType(Context context,String loginType){
		SharedPreferences sp = context.getSharedPreferences("japan_sdk_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("last_login_type", loginType);
		editor.apply();
	}
	
	public static String getLastLoginType(Context context){
		SharedPreferences sp = context.getSharedPreferences("japan_sdk_settings", Context.MODE_PRIVATE);
		// Falls back to SdkConstant.login_type_default when no login type has been saved.
		return sp.getString("last_login_type", SdkConstant.login_type_default);
	}
	
	/**
     * 移动应用获取设备分辨率
     * 
     * @param context activity 
     * @return XXX(宽)*YYY(高)
     */
    public static String getResolution(Context context){
    	String result_resolution = "0*0";

    	// Only an Activity has a window manager here; any other Context yields "0*0".
    	if(context instanceof Activity){
	        DisplayMetrics dm = new DisplayMetrics();
	        Activity a = (Activity) context;
	        a.getWindowManager().getDefaultDisplay().getMetrics(dm);
	        
	        // Produces width then height, for example "1080*2340" for a 1080-pixel-wide display.
	        result_resolution = dm.widthPixels + "*" + dm.heightPixels;
    	}
        return result_resolution;
    }
    
	/**
	 * 获取手机系统版本
	 * 
	 * @return 如：4.4.2
	 */
    public static String getSysVersion(){
		return Build.VERSION.RELEASE;
    }
	
	/**
	 * 获取内置存储空间，单位MB
	 * 注意：不是SD卡 
	 */
    public static long getTotalInternalMemorySize(){
    	File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Multiplication happens in long before the two integer divisions; for example 1,000,000
        // blocks of 4096 bytes give 4,096,000,000 bytes, then 4,000,000 KB, then 3906 MB with the
        // fraction dropped.
        return totalBlocks * blockSize/1024/1024;
    }
    
    public static void setRequestRegisterPer(Context context){
		SharedPreferences sp = context.getSharedPreferences("japan_sdk_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("is_request_register_per", "1");
		editor.apply();
    }
    
    public static String getRequestRegisterPer(Context context){
    	SharedPreferences sp = context.getSharedPreferences("japan_sdk_settings", Context.MODE_PRIVATE);
    	// The flag is the string "1" once setRequestRegisterPer has run and "0" before.
    	return sp.getString("is_request_register_per", "0");
    }
    
    public static void clearFsFacNoTag(Context context){
		SharedPreferences sp = context.getSharedPreferences("mk_game_sdk_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("client_uuid", "");
		editor.apply();
    }
	
	/**
	 * 获取游客登录账号信息
	 * @param context
	 */
	public static String[] getGuestLoginAccount(Context context){
		SharedPreferences sp = getGuestLoginAccountSP(context);
		String[] result = new String[2];
		result[0] = sp.getString("guest_login_account", "");
		// Element 0 is the account name and element 1 the decoded password; both start from ""
		// when nothing was saved.
		result[1] = AESUtils.des(sp.getString("guest_login_password", ""),"GameSdk",Cipher.DECRYPT_MODE);
		return result;
	}
	
	private static String deAccountPwd(String str){
		String result = "";
		// Expects the hex text made by enAccountPwd: 16 salt bytes followed by the cipher text, as
		// produced by encrypt.
		byte[] bs = parseHexStr2Byte(str);
		if(bs != null){
			bs = decrypt(bs, "GameSdk");
			if(bs != null){
				return new String(bs);
			}
		}
		return result;
	}
	
	private static String enAccountPwd(String str){
		String result = "";
		// An empty input makes encrypt return null, so the result stays "".
		byte[] bs = encrypt(str, "GameSdk");
		if(bs != null){
			result = parseByte2HexStr(bs);
		}
		return result;
	}
	
	/**
	 * 十六进制转为字节数组
	 * 
	 * @param hex
	 */
	public static byte[] parseHexStr2Byte(String hex) {
		// An empty string gives null; a non-hex character throws NumberFormatException.
		if (hex.length() < 1)
			return null;
		// Each pair of characters becomes one byte, so an odd trailing character is ignored;
		// "0AFF" gives {10, -1}.
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < hex.length() / 2; i++) {
			int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}
	
	/**
	 * 字节数组转为十六进制
	 * 
	 * @param buf
	 */
	public static String parseByte2HexStr(byte buf[]) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			// Masking with 0xFF turns a negative byte into 0 to 255; -1 becomes "ff" and 10
			// becomes "a", padded below to "0a".
			String hex = Integer.toHexString(buf[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex.toUpperCase(Locale.CHINA));
		}
		return sb.toString();
	}
	
	/**
	 * AES加密字符串
	 * 
	 * @param content
	 *            需要被加密的字符串
	 * @param password
	 *            加密需要的密码
	 * @return 密文
	 */
	public static byte[] encrypt(String content, String password) {
		// Null or empty content returns null without touching the cipher.
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		try {
			// The 128-bit key comes from the password through PBKDF2 with a random salt, which goes
			// before the cipher text so that decrypt() can derive the same key.
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			SecretKeySpec key = new SecretKeySpec(deriveKey(password, salt), "AES");
			Cipher cipher = Cipher.getInstance("AES");// 创建密码器
			byte[] byteContent = content.getBytes("utf-8");
			cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化为加密模式的密码器
			byte[] result = cipher.doFinal(byteContent);// 加密
			// The result is laid out as salt (bytes 0 to 15) followed by the cipher text, which is
			// the layout decrypt expects.
			byte[] saltAndResult = Arrays.copyOf(salt, salt.length + result.length);
			System.arraycopy(result, 0, saltAndResult, salt.length, result.length);
			return saltAndResult;
		} catch (Exception e) {
			// Any failure, such as a missing algorithm, is logged and the method returns null.
			MkLog.e(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * AES解密字符串
	 * 
	 * @param content
	 *            需要被解密的字符串
	 * @param password
	 *            解密需要的密码
	 * @return 明文
	 */
	public static byte[] decrypt(byte[] content, String password) {
		try {
			// The first 16 bytes are taken as the salt so the same key as in encrypt is derived;
			// only the rest is deciphered.
			SecretKeySpec key = new SecretKeySpec(deriveKey(password, Arrays.copyOf(content, 16)), "AES");
			Cipher cipher = Cipher.getInstance("AES");// 创建密码器
			cipher.init(Cipher.DECRYPT_MODE, key);// 初始化为解密模式的密码器
			// Input shorter than 16 bytes gives a negative length here, which throws and ends in
			// the null return below.
			return cipher.doFinal(content, 16, content.length - 16);// 解密
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return null;
	}
	
	public static String getOSVersion() {
		// SDK_INT is the API level number as text, unlike getSysVersion, which returns the release
		// string.
		return String.valueOf(android.os.Build.VERSION.SDK_INT);
	}
	
	public static String getModel() {
		return android.os.Build.MODEL;
	}
	
	/**
	 * The 128-bit AES key of encrypt() and decrypt(): PBKDF2 of the password with the salt.
	 */
	private static byte[] deriveKey(String password, byte[] salt) throws Exception {
		// PBKDF2 with HMAC-SHA1, 10000 iterations and a 128-bit length yields a 16-byte key, the
		// size AES-128 needs.
		return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
				.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 128)).getEncoded();
	}
	
	/***
	 * 获取本地版本号
	 */
	public static String getAppVersionName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// The package is this app's own, so the lookup normally succeeds; "1.0.0" is the
			// fallback if it does not.
			return "1.0.0";
		}
	}
	
	public static String getCurrentDay() {
		// "dd" gives the two-digit day of the month in the default time zone, for example "07".
		SimpleDateFormat spf = new SimpleDateFormat("dd");
		return spf.format(new Date());
	}
	
	/**
	 * 其它APP启动
	 *
	 * @param context
	 * @param packageName
	 */
	public static void runApp(Activity context, String packageName) {
		try {
			if(!TextUtils.isEmpty(packageName)) {
				// getLaunchIntentForPackage returns null when the package is not installed or has
				// no launcher activity; the resulting exception is caught below.
				Intent localIntent = context.getPackageManager().getLaunchIntentForPackage(packageName); 
				localIntent.setAction("android.intent.action.MAIN");
				// FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather than on this
				// app's back stack.
				localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(localIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 本地有聚合设备信息时保存下来，否则标记需要清除
	public static void setjapanFacNo(Context context) {
		String japanFacNo = MkUtil.getClientUUID4SP(context);
		// An empty value sets the clear flag in SDKLocalSaveInfo; otherwise the value itself is
		// kept there.
		if (TextUtils.isEmpty(japanFacNo)) {
			MkLog.d("本地不存在聚合设备信息");
			SDKLocalSaveInfo.setIsNeedClearFsFacNo(true);
		}else {
			MkLog.d("本地已经存在聚合设备信息");
			SDKLocalSaveInfo.setjapanFacNo(japanFacNo);
		}
	}
}
