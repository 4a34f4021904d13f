/*
 * MyBatis mapper for registration records: lookup by login name or id, insert, a phone
 * registration check and password changes.
 */
package com.weltato.yuwen.dao;

import com.weltato.yuwen.entity.RegisterEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface RegisterDao {

	RegisterEntity get(@Param("loginName") String loginName);

	RegisterEntity getById(long id);

	void add(@Param("register") RegisterEntity user);

	Map<String, Object> isRegister(@Param("phoneNum") String phoneNum);

	/**
	 * Sets one password on every user id in the list.
	 */
	void reSet(@Param("password") String password, @Param("userIds") List<Long> userIds);

	void updatePassword(@Param("register") RegisterEntity user);

	void forgetPassword(@Param("register") RegisterEntity user);
}
