/*
 * Read-only pass-through to SchoolDao on the ds_user data source, with no checks or conversion of
 * its own. The lookups follow a province, city, district, school and class chain, each list taking
 * an id chosen from the level above. get and listByIds serve profile building in
 * UserInfoBusinessService.
 */
package com.weltato.yuwen.service;

import com.weltato.yuwen.dao.SchoolDao;
import com.weltato.yuwen.entity.ClassEntity;
import com.weltato.yuwen.entity.SchoolEntity;
import com.we.core.db.ds.DataSource;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@DataSource("ds_user")
@Transactional(readOnly = true, propagation = Propagation.NOT_SUPPORTED)
public class SchoolBusinessService {

    @Autowired
    private SchoolDao schoolDao;

    /**
     * 列出区县下的学校
     * @param districtId
     */
    public List<SchoolEntity> list(long districtId){
        // Schools are listed per district id, the level below cities.
        return schoolDao.list(districtId);
    }

    public List<ClassEntity> classListBySchoolId(long schoolId){
        return schoolDao.classListBySchoolId(schoolId);
    }

    /**
     * 列出所有省份
     */
    public List<Map<String, Object>> provinceList() {
        return schoolDao.provinceList();
    }

    /**
     * @param provinceId
     */
    public List<Map<String, Object>> cityList(long provinceId) {
        return schoolDao.cityList(provinceId);
    }

    /**
     * @param cityId
     */
    public List<Map<String, Object>> districtList(long cityId) {
        return schoolDao.districtList(cityId);
    }

    public SchoolEntity get(long id){
        return schoolDao.get(id);
    }

    /**
     * Resolves schools for a batch of users in one query; the result order is whatever the DAO
     * returns.
     */
    public List<SchoolEntity> listByIds(List<Long> ids){
        return schoolDao.listByIds(ids);
    }
}
