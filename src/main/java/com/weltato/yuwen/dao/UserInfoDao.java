/*
 * MyBatis mapper for user info rows: insert, fetch by user id or phone number, and change of a
 * user's phone number.
 */
package com.weltato.yuwen.dao;

import com.weltato.yuwen.entity.UserInfoEntity;

import org.apache.ibatis.annotations.Param;

public interface UserInfoDao {

	void add(@Param("userInfo") UserInfoEntity userInfo);

	void updatePhoneNum(@Param("userId") long userId, @Param("newPhoneNum") String newNum);

	UserInfoEntity get(@Param("userId") long userId);

	UserInfoEntity getByPhoneNum(@Param("phoneNum") String phoneNum);

}
