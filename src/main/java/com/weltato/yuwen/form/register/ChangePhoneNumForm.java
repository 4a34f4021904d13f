/*
 * Holds a phone number and verification code, both required to be non-blank.
 */
package com.weltato.yuwen.form.register;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

@Data
public class ChangePhoneNumForm {

	@NotBlank
	private String phoneNum;
	@NotBlank
	private String verifyCode;
}
