package com.common.core.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;
import java.util.List;

/**
 * json工具类
 * 
 */
public class JsonUtils {

	/**
	 * Static helpers only.
	 */
	private JsonUtils() {

	}

	/**
	 * 将Json字符串转化为Json对象并进行解析
	 * 
	 * @param <T>
	 *            该对象的类型
	 * @param content
	 *            json字符串
	 * @param valueType
	 *            对象CLass
	 * @return 转化后的对象
	 */
	public static <T> T jsonToObject(String content, Class<T> valueType) {
		T obj = null;
		try {
			// Any failure is logged and yields null.
			obj = JSON.parseObject(content, valueType);
		} catch (Exception e) {
			CmLog.e("日志", e.getMessage());
		}
		return obj;
	}

	/**
	 * obj转成String
	 * 
	 * @param obj
	 * @return
	 */
	public static String objectToStr(Object obj) {
		return JSON.toJSONString(obj);
	}

	/**
	 * 将Json字符串转化为List
	 * 
	 * @param content
	 * @return
	 */
	public static <T> List<T> jsonToList(String content, Class<T> valueType) {
		List<T> obj = null;
		try {
			// Failure gives null, not an empty list.
			obj = JSON.parseArray(content, valueType);
		} catch (Exception e) {
			CmLog.e("日志", e.getMessage());
		}
		return obj;
	}

	/**
	 * 将Json字符串转化为Json对象并进行解析
	 * 
	 * @param <T>
	 *            该对象的类型
	 * @param content
	 *            json字符串
	 * @param valueType
	 *            对象类型
	 * @return 转化后的对象
	 */
	public static <T> T jsonToObject(String content, Type valueType) {
		T obj = null;
		// Null or empty content returns null. Only JSONException is caught, so other exceptions
		// reach the caller.
		if(TextUtils.isEmpty(content)){
			return null;
		}
		try {
			obj = JSON.parseObject(content, valueType);
		} catch (JSONException e) {
			CmLog.e("日志", e.getMessage());
		}
		return obj;
	}
}
