/*
 * Stand-in for the maker's framework interface com.we.base.user.service.IUserBaseService (no
 * registry serves it): only the members that this project calls.
 */
package com.we.base.user.service;

import com.we.base.user.dto.UserDto;

import java.util.List;

public interface IUserBaseService {

	UserDto get(long id);

	List<UserDto> list(List<Long> ids);
}
