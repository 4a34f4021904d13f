/*
 * MyBatis mapper that inserts a grade user and moves a user to another class.
 */
package com.weltato.yuwen.dao;

import com.weltato.yuwen.entity.GradeUserEntity;

import org.apache.ibatis.annotations.Param;

public interface GradeUserDao {

	void add(@Param("gradeUser") GradeUserEntity user);

	void updateClass(@Param("userId") long userId, @Param("classId") long classId);

}
