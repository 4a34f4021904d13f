/*
 * Stand-in for the maker's framework class com.we.sso.util.MvcUtil (no registry serves it): only
 * the member that this project calls.
 */
package com.we.sso.util;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class MvcUtil {

	/**
	 * The current request.
	 */
	public static HttpServletRequest getRequest() {
		return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
	}
}
