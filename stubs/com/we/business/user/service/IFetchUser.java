/*
 * Stand-in for the maker's framework interface com.we.business.user.service.IFetchUser (no
 * registry serves it): the current user's lookup, as the project's RedisFetchUser implements it.
 */
package com.we.business.user.service;

public interface IFetchUser {

	Long getCurrentUserIdWithEx();

	Object getCurrentUser();
}
