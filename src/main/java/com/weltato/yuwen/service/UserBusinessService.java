/*
 * Writes the user-side records in ds_user: the user row, its info row, its class link, and later
 * edits to them. Registration reuses the id already placed on the register form, so the user row
 * shares that id. confirm then fills in profile data in a fixed order. changePhoneNum takes an
 * explicit user id, while updateImage and updateMale act on the signed-in user.
 */
package com.weltato.yuwen.service;

import com.weltato.yuwen.dao.GradeUserDao;
import com.weltato.yuwen.dao.UserDao;
import com.weltato.yuwen.dao.UserInfoDao;
import com.weltato.yuwen.entity.GradeUserEntity;
import com.weltato.yuwen.entity.UserEntity;
import com.weltato.yuwen.entity.UserInfoEntity;
import com.weltato.yuwen.form.register.RegisterForm;
import com.weltato.yuwen.form.user.UserAddForm;
import com.weltato.yuwen.form.user.UserUpdateForm;
import com.we.business.user.service.IFetchUser;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.ds.DataSource;
import com.we.core.db.idgen.IIdGen;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@DataSource("ds_user")
@Transactional(readOnly = false, propagation = Propagation.NOT_SUPPORTED)
public class UserBusinessService {

    @Autowired
    private IIdGen idGen1;

    @Autowired
    private UserDao userDao;

    @Autowired
    private UserInfoDao userInfoDao;

    @Autowired
    private GradeUserDao gradeUserDao;

    @Autowired
    private IFetchUser fetchUser;

    /**
     * 确认角色信息
     *
     * @param userAddForm
     */
    public void confirm(UserAddForm userAddForm) {
        UserEntity user = userDao.get(userAddForm.getUserId());
        // The login name serves as the phone number and must be set before addUserInfo copies it.
        userAddForm.setPhoneNum(user.getName());
        addUserInfo(userAddForm);
        addGradeUser(userAddForm);
        UserUpdateForm userUpdateForm = new UserUpdateForm();
        BeanUtil.copyProperties(userAddForm, userUpdateForm);
        // Same-named properties are copied so the remaining form fields also reach the user row
        // through update.
        this.update(userUpdateForm);
    }


    public UserEntity add(RegisterForm registerForm) {
        UserEntity user = new UserEntity();
        // The id comes from the form, where RegisterBusinessService.add places it after reading
        // the new record back.
        user.setId(registerForm.getUserId());
        user.setName(registerForm.getPhoneNum());
        userDao.add(user);
        return user;
    }

    /**
     * 修改体验者属性
     *
     * @param userUpdateForm
     */
    public void update(UserUpdateForm userUpdateForm) {
        userDao.update(userUpdateForm.getUser());
    }


    /********************************  用户信息(UserInfo) **********************************/
    private void addUserInfo(UserAddForm userAddForm) {
        UserInfoEntity userInfo = new UserInfoEntity();
        userInfo.setPhoneNumber(userAddForm.getPhoneNum());
        userInfo.setUserId(userAddForm.getUserId());
        userInfo.setUserImage(userAddForm.getUserImage());
        userInfoDao.add(userInfo);
    }

    /************************************** 用户班级关系(User——Grade) *******************************************/

    private void addGradeUser(UserAddForm userAddForm) {
        GradeUserEntity gradeUser = new GradeUserEntity();
        gradeUser.setUserId(userAddForm.getUserId());
        // The form's class id is stored as the grade id.
        gradeUser.setGradeId(userAddForm.getClassId());
        gradeUserDao.add(gradeUser);
    }

    /***********************************************外部接口*****************************************************/
    public void changePhoneNum(long userId, String newPhoneNum) {
        // Any existing info row with this number blocks the change, including the user's own
        // current number.
        if (!Util.isEmpty(userInfoDao.getByPhoneNum(newPhoneNum))) {
            throw ExceptionUtil.bEx("此手机号已被绑定");
        }
        userInfoDao.updatePhoneNum(userId, newPhoneNum);
    }

    public void updateImage(UserUpdateForm userUpdateForm) {
        // The user id comes from the signed-in session, not from the form.
        userDao.updateImage(fetchUser.getCurrentUserIdWithEx(), userUpdateForm.getUserImage());
    }

    public void updateMale(UserUpdateForm userUpdateForm) {
        userDao.updateMale(userUpdateForm.isMale(), fetchUser.getCurrentUserIdWithEx());
    }
}
