/*
 * Maps a row of j_user: its names, the Male flag, and the ids of the user's school and role, with
 * accessors from Lombok's @Data.
 */
package com.weltato.yuwen.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "j_user")
public class UserEntity {

	@Id
	@Column(name = "Id")
	private long id;

	@Column(name = "Name")
	private String name;

	@Column(name = "TrueName")
	private String trueName;

	@Column(name = "Male")
	private boolean male;

	@Column(name = "SchoolId")
	private long schoolId;

	@Column(name = "RoleId")
	private long roleId;
}
