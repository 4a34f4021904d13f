/*
 * Binds user update fields and turns them into a UserEntity.
 */
package com.weltato.yuwen.form.user;

import com.weltato.yuwen.entity.UserEntity;

import lombok.Data;

@Data
public class UserUpdateForm {

	private long userId;
	private boolean male;
	private String userImage;
	private long schoolId = 36L;
	private long classId;
	private String trueName;
	
	/**
	 * Copies only id, gender, true name and school id into a fresh entity; classId and userImage
	 * are left unset.
	 */
	public UserEntity getUser() {
		UserEntity user = new UserEntity();
		user.setId(userId);
		user.setMale(male);
		user.setTrueName(trueName);
		user.setSchoolId(schoolId);
		return user;
	}
}
