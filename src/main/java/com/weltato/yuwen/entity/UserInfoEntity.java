/*
 * A j_userinfo row mapped by column name, carrying extra display fields alongside it.
 */
package com.weltato.yuwen.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

@Data
@Table(name = "j_userinfo")
public class UserInfoEntity {

	@Id
	@Column(name = "Id")
	private long id;
	
	@Column(name = "UserId")
	private long userId;
	
	@Column(name = "PhoneNumber")
	private String phoneNumber;
	
	@Column(name = "UserImage")
	private String userImage;
	
	/**
	 * Transient fields have no column in j_userinfo; their names match the fields UserDTO
	 * declares.
	 */
	@Transient
	private boolean male;
	@Transient
	private String trueName;
	@Transient
	private String schoolName;
}
