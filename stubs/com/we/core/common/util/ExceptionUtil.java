/*
 * Stand-in for the maker's framework class com.we.core.common.util.ExceptionUtil (no registry
 * serves it): only the members that this project calls.
 */
package com.we.core.common.util;

public class ExceptionUtil {

	/**
	 * A business error carrying the message, for throw.
	 */
	public static RuntimeException bEx(String message) {
		return new RuntimeException(message);
	}

	/**
	 * A parameter error carrying the message, for throw.
	 */
	public static RuntimeException pEx(String message) {
		return new IllegalArgumentException(message);
	}

	public static void checkEmpty(Object obj, String message) {
		if (Util.isEmpty(obj)) {
			throw pEx(message);
		}
	}
}
