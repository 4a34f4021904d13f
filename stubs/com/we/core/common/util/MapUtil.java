/*
 * Stand-in for the maker's framework class com.we.core.common.util.MapUtil (no registry serves
 * it): only the member that this project calls.
 */
package com.we.core.common.util;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {

	public static <K, V> Map<K, V> map() {
		return new HashMap<>();
	}
}
