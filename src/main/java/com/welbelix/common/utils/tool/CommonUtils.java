package com.welbelix.common.utils.tool;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Tips and response parsing.
 */
public class CommonUtils {

	public static void showTip(Activity activity, String tip) {
		showTip(activity, tip, Toast.LENGTH_SHORT);
	}

	/**
	 * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
	 */
	public static void showTip(final Activity activity, final String tip, final int duration) {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, tip, duration).show();
			}
		});
	}

	/**
	 * The response JSON's top-level fields as a map; org.json gives whole numbers that fit as Integer.
	 *
	 * @return the map, or null when the text is not a JSON object
	 */
	public static Map<String, Object> getMap4RequestResponseJsonStr(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			Map<String, Object> map = new HashMap<String, Object>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = json.get(key);
				map.put(key, value == JSONObject.NULL ? null : value);
			}
			return map;
		} catch (Exception e) {
			CommonLog.e("response is not json: " + jsonStr);
			return null;
		}
	}
}
