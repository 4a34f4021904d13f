package com.weltato.yuwen.entity;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "j_gradeuser")
public class GradeUserEntity {

	@Column(name = "UserId")
	private long userId;

	/**
	 * The id of the user's class.
	 */
	@Column(name = "GradeId")
	private long gradeId;
}
