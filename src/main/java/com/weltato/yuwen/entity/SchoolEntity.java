/*
 * Maps a row of the j_school table, its Id and Name columns, with Lombok accessors.
 */
package com.weltato.yuwen.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "j_school")
public class SchoolEntity {

	@Id
	@Column(name = "Id")
	private long id;

	@Column(name = "Name")
	private String name;
}
