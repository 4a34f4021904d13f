/*
 * Stand-in for the maker's sign-in service interface com.we.sso.interfaces.ILoginService (no
 * registry serves it): only the members that this project calls.
 */
package com.we.sso.interfaces;

public interface ILoginService {

	/**
	 * A new token for the user.
	 */
	String login(long userId, boolean remember);

	/**
	 * The user id of the token, 0 for an unknown or logged-out token.
	 */
	long fetch(String token);

	void logout(String token);
}
