/*
 * Converts dp to whole pixels using the system display density; 10 dp at density 1.5 gives 15 px.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 尺寸转换工具类<br>
 * 
 */
public enum PixValue{

	dip() 
	{ 
		@Override
		public int valueOf(float dpValue) 
		{ 
			return Math.round(dpValue * m.density); 
		} 
	};

	public static DisplayMetrics m = Resources.getSystem().getDisplayMetrics(); 

	abstract public int valueOf(float value); 

}
