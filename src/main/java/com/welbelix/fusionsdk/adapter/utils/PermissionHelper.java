/*
 * Reports, for each permission the app's manifest requests, whether it is currently granted, as a
 * map from permission name to a granted flag.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welbelix.fusionsdk.util.MkLog;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {

	/**
	 * 检查 manifest 声明的权限
	 * @param context
	 * @return 权限名称 ： true(已允许)
	 */
	public static Map<String ,Boolean> getManifestPermissionState(Context context){
		Map<String ,Boolean> result = new HashMap<String, Boolean>();
		PackageManager pkgMgr = context.getPackageManager();
		try {
			PackageInfo packageInfo = pkgMgr.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] strPermissions = packageInfo.requestedPermissions;
			// An app that requests no permissions gets an empty map, and so does a failed package
			// lookup.
			if(strPermissions != null){
				for(String strPermission : strPermissions){
					boolean isAllow = pkgMgr.checkPermission(strPermission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
					result.put(strPermission, isAllow);
				}
			}
		}catch (PackageManager.NameNotFoundException e) {
			MkLog.d(e.getMessage(), e);
		}
		return result;
	}
}
