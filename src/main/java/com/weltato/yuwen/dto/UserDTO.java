/*
 * User display fields that the aggregation aspect merges into annotated methods' results.
 */
package com.weltato.yuwen.dto;

import lombok.Data;

@Data
public class UserDTO {

	private String trueName;
	
	private String userImage;
	
	private boolean male;
	
	private String schoolName;
	
}
