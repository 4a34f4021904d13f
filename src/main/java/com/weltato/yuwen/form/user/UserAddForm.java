/*
 * Carries the fields for adding a user; trueName must be non-blank and schoolId starts at 36
 * unless bound.
 */
package com.weltato.yuwen.form.user;

import com.we.core.common.util.Util;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

/**
 *
 * @className UserAddForm
 *
 * @description 用户添加表单类
 *
 */
@Data
public class UserAddForm {
	
	private String phoneNum;
	/** 密码 */
	private String password;
	/** 用户头像 */
	private String userImage ;
	/** 真实姓名 */
	@NotBlank
	private String trueName;
	/** 是否男性 */
	private boolean male;
	/** 学校ID */
	private long schoolId = 36L;
	/** 班级ID */
	private long classId;
	/** 用户ID */
	private long userId;
	
	/**
	 * Replaces the Lombok getter so that whenever Util.isEmpty reports the image empty, callers
	 * get an empty string.
	 */
	public String getUserImage() {
		return Util.isEmpty(userImage) ? "" : userImage;
	}
}
