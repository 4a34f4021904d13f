/*
 * Stand-in for the maker's framework class com.we.core.common.util.CollectionUtil (no registry
 * serves it): only the member that this project calls.
 */
package com.we.core.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionUtil {

	/**
	 * A new mutable list of the items.
	 */
	@SafeVarargs
	public static <T> List<T> list(T... items) {
		return new ArrayList<>(Arrays.asList(items));
	}
}
