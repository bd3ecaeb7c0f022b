/*
 * Reads a text file from the app's assets line by line in the given charset and returns it as one
 * string.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.content.Context;

import com.welbelix.fusionsdk.util.MkLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {

	/**
	 * 从 assets 中读取文件内容
	 * @param context
	 * @param fileName
	 * @param charsetName
	 * @return
	 */
	public static String getFileInfo4Assets(Context context,String fileName,String charsetName){
		BufferedInputStream bis = null;
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        try {
            bis = new BufferedInputStream(context.getResources().getAssets().open(fileName));
            reader = new BufferedReader(new InputStreamReader(bis,charsetName));
            String str = null;
            while ((str = reader.readLine()) != null) {
                // Every line, including the last, gets \r\n appended, so the file's own line
                // endings are replaced.
                sb.append(str + "\r\n");
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }finally{
            try {
                if(bis != null)
                    bis.close();
                if(reader != null)
                    reader.close();
            } catch (IOException e) {
                MkLog.e(e.getMessage(), e);
            }
        }
        return sb.toString();
	}

}
