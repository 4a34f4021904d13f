/*
 * Stand-in for the maker's framework class com.we.base.user.dto.UserDto (no registry serves it):
 * the members that the project reads.
 */
package com.we.base.user.dto;

import lombok.Data;

@Data
public class UserDto {

	private long id;

	private String name;

	private String avatar;
}
