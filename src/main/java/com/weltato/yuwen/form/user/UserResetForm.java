/*
 * Lists the ids of users whose passwords a reset sets back.
 */
package com.weltato.yuwen.form.user;

import java.util.List;

import lombok.Data;

@Data
public class UserResetForm {

	/** 重置密码的用户ID */
	private List<Long> userIds;
}
