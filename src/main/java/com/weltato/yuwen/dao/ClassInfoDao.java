/*
 * MyBatis mapper that reads a user's class id and class name.
 */
package com.weltato.yuwen.dao;

import org.apache.ibatis.annotations.Param;

public interface ClassInfoDao {

	String getClassId(@Param("userId") long userId);

	String getClassName(@Param("userId") long loginUserId);
}
