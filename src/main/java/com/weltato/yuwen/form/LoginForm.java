/*
 * Holds the login name and password that a sign-in call takes.
 */
package com.weltato.yuwen.form;

import lombok.Data;

@Data
public class LoginForm {

	/** 登录名 */
	private String loginName;
	/** 密码 */
	private String password;
}
