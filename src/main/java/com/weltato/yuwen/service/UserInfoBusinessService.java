/*
 * Builds read views of users by joining several stores: the framework user service, the user and
 * info tables, schools and class records. getInfo is the central merge; detail and getUserInfo
 * reuse it, while getInfos performs the same join in bulk through id-keyed maps. Image paths are
 * turned into friendly URLs by FilePathService before they are returned. getByLoginName is the one
 * method that writes, adding a user row for an account that exists only in the register store.
 */
package com.weltato.yuwen.service;

import com.weltato.fileserver.service.FilePathService;
import com.weltato.yuwen.dao.ClassInfoDao;
import com.weltato.yuwen.dao.RegisterDao;
import com.weltato.yuwen.dao.UserDao;
import com.weltato.yuwen.dao.UserInfoDao;
import com.weltato.yuwen.entity.SchoolEntity;
import com.weltato.yuwen.entity.UserEntity;
import com.weltato.yuwen.entity.UserInfoEntity;
import com.we.base.user.dto.UserDto;
import com.we.base.user.service.IUserBaseService;
import com.we.business.user.service.IFetchUser;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;
import com.we.core.db.ds.DataSource;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@DataSource("ds_user")
@Transactional(readOnly = true, propagation = Propagation.NOT_SUPPORTED)
public class UserInfoBusinessService {

    @Autowired
    private UserDao userDao;

    @Autowired
    private RegisterDao registerDao;

    @Autowired
    private UserInfoDao userInfoDao;

    @Autowired
    private IUserBaseService userBaseService;

    @Autowired
    private SchoolBusinessService schoolBusinessService;

    @Autowired
    private ClassInfoDao classInfoDao;

    @Autowired
    private IFetchUser fetchUser;

    @Autowired
    private FilePathService filePathService;


    /**
     * @return 当前用户完整信息
     */
    public Map<String, Object> detail() {
        return getInfo(fetchUser.getCurrentUserIdWithEx());
    }

    /**
     * 合并框架用户、用户表、用户信息、学校及班级信息
     *
     * @param userId
     */
    public Map<String, Object> getInfo(long userId) {
        // Each source is read separately, and the school lookup uses the school id from the user
        // row read just before it.
        UserDto user = userBaseService.get(userId);
        UserEntity userEntity = userDao.get(userId);
        UserInfoEntity userInfo = userInfoDao.get(userId);
        SchoolEntity schoolEntity = schoolBusinessService.get(userEntity.getSchoolId());
        Map<String, Object> result = MapUtil.map();
        result.put("userId", user.getId());
        result.put("loginName", user.getName());
        result.put("roleId", userEntity.getRoleId());
        result.put("trueName", userEntity.getTrueName());
        result.put("male", userEntity.isMale());
        // The key is spelled "SchoolId"; callers must read it by this exact key.
        result.put("SchoolId", userEntity.getSchoolId());
        // Missing school or info rows yield empty strings instead of absent keys, so getUserInfo
        // can call toString on schoolName.
        if (!Util.isEmpty(schoolEntity)) {
            result.put("schoolName", schoolEntity.getName());
        } else {
            result.put("schoolName", "");
        }
        if (!Util.isEmpty(userInfo)) {
            result.put("phoneNumber", userInfo.getPhoneNumber());
            result.put("userImage", filePathService.GetFriendlyURLString(userInfo.getUserImage()));
        } else {
            result.put("phoneNumber", "");
            result.put("userImage", "");
        }

        // Class ids and class names come from two separate queries over the same user's class
        // records.
        result.put("classIds",classInfoDao.getClassId(userId));
        result.put("classNames",classInfoDao.getClassName(userId));
        return result;
    }

    /**
     * @param ids
     */
    public List<UserInfoEntity> getInfos(List<Long> ids) {
        ExceptionUtil.checkEmpty(ids, "用户数组为空!");
        // The output follows the order of this framework list; user rows and schools are matched
        // to it by id through the maps below.
        List<UserDto> userList = userBaseService.list(ids);
        List<UserEntity> userEntityList = userDao.list(ids);
        List<SchoolEntity> schoolList = schoolBusinessService.listByIds(
                userEntityList.stream()
                        .map(user -> user.getSchoolId()).collect(Collectors.toList())
        );
        Map<Long, String> schoolMap = school2map(schoolList);
        Map<Long, UserEntity> userMap = user2map(userEntityList);
        return userList.stream().map(userDto -> {
            UserInfoEntity userInfo = new UserInfoEntity();
            userInfo.setUserId(userDto.getId());
            userInfo.setTrueName(userMap.get(userDto.getId()).getTrueName());
            // The image here comes from the framework avatar, not from the info table that getInfo
            // uses.
            if (!Util.isEmpty(userDto.getAvatar())) {
                userInfo.setUserImage(filePathService.GetFriendlyURLString(userDto.getAvatar()));
            } else {
                userInfo.setUserImage("");
            }
            userInfo.setMale(userMap.get(userDto.getId()).isMale());
            // A school id with no match in the batch gives a null name; for example, if school 7
            // is absent from schoolList, a user in school 7 gets a null schoolName.
            userInfo.setSchoolName(schoolMap.get(userMap.get(userDto.getId()).getSchoolId()));
            return userInfo;
        }).collect(Collectors.toList());
    }

    private Map<Long, String> school2map(List<SchoolEntity> schoolList) {
        Map<Long, String> map = MapUtil.map();
        // If two entries share an id, the later one overwrites the earlier.
        schoolList.stream().forEach(school -> map.put(school.getId(), school.getName()));
        return map;
    }

    private Map<Long, UserEntity> user2map(List<UserEntity> userList) {
        Map<Long, UserEntity> map = MapUtil.map();
        userList.stream().forEach(user -> map.put(user.getId(), user));
        return map;
    }

    /**
     * 根据登录名获取信息
     *
     * @param loginName
     */
    public Map<String, Object> getByLoginName(String loginName) {
        Map<String, Object> userMap = userDao.getByLoginName(loginName);
        if (Util.isEmpty(userMap)) {
            // Fallback for accounts that are registered but not yet in the user table: a user row
            // is added with the register "Id" and the login name, then the query is repeated. With
            // no register record, the second query's result is returned as it is.
            Map<String, Object> map = registerDao.isRegister(loginName);
            if (!Util.isEmpty(map)) {
                UserEntity user = new UserEntity();
                user.setId(Long.parseLong(map.get("Id").toString()));
                user.setName(loginName);
                userDao.add(user);
            }
            userMap = userDao.getByLoginName(loginName);
        }

        // The image path is converted only when both the map and its userImage value are
        // non-empty.
        if (!Util.isEmpty(userMap) && !Util.isEmpty(userMap.get("userImage"))) {
            userMap.put("userImage", filePathService.GetFriendlyURLString(userMap.get("userImage").toString()));
        }
        return userMap;
    }

    /**
     * 判断用户是否完善个人信息
     *
     * @param userId
     */
    public boolean isSet(long userId) {
        // True once an info row exists, which confirm in UserBusinessService adds.
        return !Util.isEmpty(userInfoDao.get(userId));
    }

    /**
     * 根据id获取userInfo
     *
     * @param id
     */
    public UserInfoEntity getUserInfo(long id) {
        // Goes through the full getInfo merge, so all of its queries run; male is rebuilt by
        // parsing the boolean's string form.
        Map<String, Object> userMap = getInfo(id);
        UserInfoEntity userInfo = new UserInfoEntity();
        userInfo.setUserId(Long.parseLong(userMap.get("userId").toString()));
        userInfo.setTrueName((String) userMap.get("trueName"));
        userInfo.setSchoolName(userMap.get("schoolName").toString());
        userInfo.setMale(Boolean.valueOf(userMap.get("male").toString()));
        return userInfo;
    }

    public UserInfoEntity findUserInfo(long userId) {
        UserInfoEntity userInfoEntity = userInfoDao.get(userId);
        if (Util.isEmpty(userInfoEntity)) {
            // With no info row, a bare entity holding only the user id is filled in and returned.
            userInfoEntity = new UserInfoEntity();
            userInfoEntity.setUserId(userId);
        }
        UserEntity userEntity = userDao.get(userId);
        userInfoEntity.setTrueName(userEntity.getTrueName());
        // The image path is passed to GetFriendlyURLString even when the info row was missing.
        userInfoEntity.setUserImage(filePathService.GetFriendlyURLString(userInfoEntity.getUserImage()));
        return userInfoEntity;
    }
}
