/*
 * MyBatis mapper for provinces, cities and districts, each listed under its parent, plus the
 * schools and classes below them.
 */
package com.weltato.yuwen.dao;

import com.weltato.yuwen.entity.ClassEntity;
import com.weltato.yuwen.entity.SchoolEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface SchoolDao {

	List<SchoolEntity> list(@Param("districtId") long id);

	List<ClassEntity> classListBySchoolId(@Param("schoolId") long id);

	List<Map<String, Object>> provinceList();

	List<Map<String, Object>> cityList(@Param("provinceId") long id);

	List<Map<String, Object>> districtList(@Param("cityId") long id);

	/**
	 * A lone unannotated parameter can be referred to by any name in the mapped statement.
	 */
	SchoolEntity get(long schoolId);

	List<SchoolEntity> listByIds(@Param("ids") List<Long> schoolIds);
}
