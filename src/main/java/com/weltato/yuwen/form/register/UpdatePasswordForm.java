/*
 * Holds the current password to check and the new one.
 */
package com.weltato.yuwen.form.register;

import lombok.Data;

@Data
public class UpdatePasswordForm {

	/** 原密码 */
	private String oldPassword;
	/** 新密码 */
	private String password;
}
