/*
 * Stand-in for the maker's framework class com.we.core.web.util.AspectUtil (no registry serves
 * it): only the member that this project calls.
 */
package com.we.core.web.util;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public class AspectUtil {

	/**
	 * The advised method.
	 */
	public static Method getMethod(ProceedingJoinPoint pjp) {
		return ((MethodSignature) pjp.getSignature()).getMethod();
	}
}
