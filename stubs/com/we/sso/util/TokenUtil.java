/*
 * Stand-in for the maker's framework class com.we.sso.util.TokenUtil (no registry serves it):
 * only the member that this project calls.
 */
package com.we.sso.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.util.WebUtils;

public class TokenUtil {

	/**
	 * The value of the cookie named cookieKey, null without it.
	 */
	public static String getToken(HttpServletRequest request, String cookieKey) {
		Cookie cookie = WebUtils.getCookie(request, cookieKey);
		return cookie == null ? null : cookie.getValue();
	}
}
