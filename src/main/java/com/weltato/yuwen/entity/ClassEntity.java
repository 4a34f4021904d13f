/*
 * Maps a row of the j_class table, its Id and Name columns, with Lombok accessors.
 */
package com.weltato.yuwen.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "j_class")
public class ClassEntity {

	@Id
	@Column(name = "Id")
	private long id;

	@Column(name = "Name")
	private String name;
}
