/*
 * Stand-in for the maker's framework class com.we.core.common.util.ConvertUtil (no registry
 * serves it): only the members that this project calls.
 */
package com.we.core.common.util;

import java.util.Map;

public class ConvertUtil {

	public static Map<String, Object> obj2Map(Object obj) {
		return BeanUtil.obj2Map(obj);
	}

	/**
	 * 0 for null or a blank string.
	 */
	public static long obj2long(Object obj) {
		if (obj instanceof Number) {
			return ((Number) obj).longValue();
		}
		return Util.isEmpty(obj) ? 0L : Long.parseLong(obj.toString().trim());
	}
}
