/*
 * Names the account by phone number and gives its new password.
 */
package com.weltato.yuwen.form.register;

import lombok.Data;

@Data
public class ForgetPasswordForm {

	private String phoneNum;
	/** 新密码 */
	private String password;
}
