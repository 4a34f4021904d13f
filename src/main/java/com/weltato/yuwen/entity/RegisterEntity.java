/*
 * Maps a row of j_register: its Id, Name, the stored password text in Pwd and RegisterTime, with
 * accessors that Lombok's @Data generates.
 */
package com.weltato.yuwen.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "j_register")
public class RegisterEntity {

	@Id
	@Column(name = "Id")
	private long id;

	@Column(name = "Name")
	private String name;

	/**
	 * The text PWDEncrypt.doEncrypt gives for the password.
	 */
	@Column(name = "Pwd")
	private String pwd;

	@Column(name = "RegisterTime")
	private Date registerTime;
}
