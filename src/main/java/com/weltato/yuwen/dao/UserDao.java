/*
 * MyBatis mapper for user rows: insert, update, single and batch fetch, lookup by login name as a
 * map, and image and male flag updates.
 */
package com.weltato.yuwen.dao;

import com.weltato.yuwen.entity.UserEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface UserDao {

	void add(@Param("user") UserEntity entity);

	void update(@Param("user") UserEntity userEntity);

	UserEntity get(@Param("userId") long userId);

	List<UserEntity> list(@Param("ids") List<Long> userIdList);

	Map<String, Object> getByLoginName(@Param("loginName") String loginName);

	void updateImage(@Param("userId") long userId, @Param("userImage") String userImage);

	void updateMale(@Param("male") boolean male, @Param("id") long userId);

}
