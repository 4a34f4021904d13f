/*
 * Stand-in for the maker's framework class com.we.core.common.exception.impl.TimeoutException (no
 * registry serves it): thrown when no user is logged in.
 */
package com.we.core.common.exception.impl;

public class TimeoutException extends RuntimeException {

	public TimeoutException(String message) {
		super(message);
	}
}
