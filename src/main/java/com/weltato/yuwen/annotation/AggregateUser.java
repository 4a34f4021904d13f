/*
 * Marks a method whose return value the user aggregation aspect fills with user details, found
 * through the named id field.
 */
package com.weltato.yuwen.annotation;

import com.weltato.yuwen.dto.UserDTO;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets the aspect read fieldName and value reflectively when the method is
 * called.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AggregateUser {

	/**
	 * 关联字段名称
	 */
	String fieldName() default "userId";
	
	/**
	 * 用户DTO
	 */
	Class<?> value() default UserDTO.class;
}
