/*
 * Stand-in for the maker's framework class com.we.core.common.util.BeanUtil (no registry serves
 * it): only the members that this project calls.
 */
package com.we.core.common.util;

import java.beans.PropertyDescriptor;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class BeanUtil {

	/**
	 * A map stays a map (copied, so it can take more keys); a bean becomes a map of its readable
	 * properties.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> obj2Map(Object obj) {
		Map<String, Object> map = MapUtil.map();
		if (obj instanceof Map) {
			map.putAll((Map<String, Object>) obj);
			return map;
		}
		BeanWrapper bean = new BeanWrapperImpl(obj);
		for (PropertyDescriptor property : bean.getPropertyDescriptors()) {
			if (property.getReadMethod() != null && !"class".equals(property.getName())) {
				map.put(property.getName(), bean.getPropertyValue(property.getName()));
			}
		}
		return map;
	}

	public static void copyProperties(Object source, Object target) {
		BeanUtils.copyProperties(source, target);
	}
}
