package com.weltato.yuwen.form.register;

import lombok.Data;

/**
 * RegisterBusinessService.add sets userId to the new register's id.
 */
@Data
public class RegisterForm {

	private String phoneNum;
	/** 密码 */
	private String password;
	/** 用户ID */
	private long userId;
}
