/*
 * Stand-in bean for the maker's user base service (no registry serves it): reads Id, Name and
 * UserImage of the project's user table j_user.
 */
package com.we.base.user.service;

import com.we.base.user.dto.UserDto;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class UserBaseService implements IUserBaseService {

	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * null when no such user exists.
	 */
	@Override
	public UserDto get(long id) {
		List<UserDto> users = list(Collections.singletonList(id));
		return users.isEmpty() ? null : users.get(0);
	}

	/**
	 * The ids go to the SQL as they come (they may be Integers).
	 */
	@Override
	public List<UserDto> list(List<Long> ids) {
		return jdbcTemplate.query("SELECT Id, Name, UserImage FROM j_user WHERE Id IN (:ids)",
				Collections.singletonMap("ids", ids), (rs, rowNum) -> {
					UserDto user = new UserDto();
					user.setId(rs.getLong("Id"));
					user.setName(rs.getString("Name"));
					user.setAvatar(rs.getString("UserImage"));
					return user;
				});
	}
}
