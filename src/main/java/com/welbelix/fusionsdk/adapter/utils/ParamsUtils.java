package com.welbelix.fusionsdk.adapter.utils;

import com.welbelix.fusionsdk.util.MkLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 参数处理工具类
 */
public class ParamsUtils {

    /**
     * Only values are URL-encoded; keys are added as they are. A null value is written as "null",
     * as createSignString signs it. HashMap order is unspecified, so pair order can differ between
     * maps with the same contents.
     */
    public static StringBuffer getRequestDataUrlEncoder(HashMap<String, Object> params,String encodeType){
		StringBuffer sb = new StringBuffer();
		try{
    		Set<Map.Entry<String, Object>> entrys = params.entrySet();
    		for (Map.Entry<String, Object> entry : entrys) {
    			String str = String.valueOf(entry.getValue());
    			String value = URLEncoder.encode(str,encodeType);
    			sb.append(entry.getKey()).append("=")
    					.append(value).append("&");
    		}
    		// Drops the trailing "&". An empty map gives an empty buffer.
    		if(params.size() > 0)
    			sb.deleteCharAt(sb.length() - 1);
		}catch(Exception ex){
			// An unsupported encodeType throws inside the loop, so only the pairs built before it are returned.
			MkLog.e(ex.getMessage(), ex);
		}
		return sb;
	}

    /**
     * 签名方法 拼接参数 
     * @param map
     * @return String
     */
    public static String createSignString(HashMap<String, Object> map) {  
        List<String> keyList = new ArrayList<String>();  
        for (HashMap.Entry<String, Object> entry : map.entrySet()) {  
            keyList.add(entry.getKey());  
        }  
        // Keys are sorted in natural string order and pairs are joined with no separator: {b=2,
        // a=1} gives "a=1b=2". A null value is written as "null".
        Collections.sort(keyList);
        StringBuilder sign = new StringBuilder();  
        for (int i = 0; i < keyList.size(); i++) {  
            String key = keyList.get(i);
            String value = String.valueOf(map.get(key));
            sign.append(key)  
                    .append("=") 
                    .append(value);   
        }
        return sign.toString();
    }

	/**
	 * 请求参数处理
	 * key=value&key1=value1
	 * @param params
	 * @return
	 */
	public static StringBuffer getRequestData(HashMap<String, Object> params){
		// Same layout as getRequestDataUrlEncoder, but values are not encoded.
		StringBuffer sb = new StringBuffer();
		try{
    		Set<Map.Entry<String, Object>> entrys = params.entrySet();
    		for (Map.Entry<String, Object> entry : entrys) {
    			String str = String.valueOf(entry.getValue());
    			sb.append(entry.getKey()).append("=")
    					.append(str).append("&");
    		}
    		if(params.size() > 0)
    			sb.deleteCharAt(sb.length() - 1);
		}catch(Exception ex){
			MkLog.e(ex.getMessage(), ex);
		}
		return sb;
	}

}
