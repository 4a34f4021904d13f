/*
 * Keeps login credentials in the ds_register data source: registration, password checks, password
 * changes and resets. Every stored password goes through PWDEncrypt.doEncrypt, and both checks
 * compare the raw input against the stored value with PWDEncrypt.matches. Registration writes the
 * account and then reads it back, so the new id lands on the form for later steps. isRegister and
 * isAllowLogin report failure only by throwing.
 */
package com.weltato.yuwen.service;

import com.weltato.yuwen.dao.RegisterDao;
import com.weltato.yuwen.entity.RegisterEntity;
import com.weltato.yuwen.form.register.ForgetPasswordForm;
import com.weltato.yuwen.form.register.RegisterForm;
import com.weltato.yuwen.form.register.UpdatePasswordForm;
import com.weltato.yuwen.form.user.UserResetForm;
import com.weltato.yuwen.util.PWDEncrypt;
import com.we.business.user.service.IFetchUser;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.ds.DataSource;
import com.we.core.db.idgen.IIdGen;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@DataSource("ds_register")
@Transactional(readOnly = false, propagation = Propagation.NOT_SUPPORTED)
public class RegisterBusinessService {

    /**
     * Plain value that the reset methods encrypt and store for each chosen user.
     */
    private static final String PASSWORD="000000";

    @Autowired
    private RegisterDao registerDao;

    @Autowired
    private IIdGen idGen1;

    @Autowired
    private IFetchUser fetchUser;

    /**
     * 判断是否已注册，已注册则抛出异常
     *
     * @param phoneNum
     */
    public boolean isRegister(String phoneNum) {
        // Returns false when the name is free and throws otherwise, so callers never see true.
        if (!Util.isEmpty(registerDao.isRegister(phoneNum))) {
            throw ExceptionUtil.bEx("该用户名已被注册");
        }
        return false;
    }

    /**
     * 注册
     *
     * @param registerForm
     */
    public void add(RegisterForm registerForm) {
        isRegister(registerForm.getPhoneNum());
        RegisterEntity register = new RegisterEntity();
        register.setName(registerForm.getPhoneNum());
        // Each single quote in the encrypted text is replaced with a backslash and quote before
        // storing; forgetPassword and updatePassword do the same.
        register.setPwd(PWDEncrypt.doEncrypt(registerForm.getPassword()).replaceAll("'","\\\\\'"));
        register.setRegisterTime(new Date());
        registerDao.add(register);
        // Reads the row back through the DAO rather than isRegister(), which would now throw, and
        // copies its "Id" onto the form for the caller's later steps.
        Map<String, Object> map = registerDao.isRegister(registerForm.getPhoneNum());
        if (!Util.isEmpty(map)) {
            registerForm.setUserId(Long.parseLong(map.get("Id").toString()));
        }
    }

    /**
     * 忘记密码
     *
     * @param forgetPasswordForm
     */
    public void forgetPassword(ForgetPasswordForm forgetPasswordForm) {
        // No old-password check here; the record is identified by the phone number placed in the
        // name.
        RegisterEntity register = new RegisterEntity();
        register.setPwd(PWDEncrypt.doEncrypt(forgetPasswordForm.getPassword()).replaceAll("'","\\\\\'"));
        register.setName(forgetPasswordForm.getPhoneNum());
        registerDao.forgetPassword(register);
    }

    /**
     * 更改用户密码
     * @param updatePasswordForm
     */
    public void updatePassword(UpdatePasswordForm updatePasswordForm){
        RegisterEntity register = registerDao.getById(fetchUser.getCurrentUserIdWithEx());
        // Must run before setPwd, since it checks the old password against the hash still held on
        // the loaded entity.
        isAllowUpdate(updatePasswordForm,register);
        register.setPwd(PWDEncrypt.doEncrypt(updatePasswordForm.getPassword()).replaceAll("'","\\\\\'"));
        registerDao.updatePassword(register);
    }

    /**
     * 判断用户能否更新密码
     * @param updatePasswordForm
     * @param register
     */
    public void isAllowUpdate(UpdatePasswordForm updatePasswordForm,RegisterEntity register){
        if(!PWDEncrypt.matches(updatePasswordForm.getOldPassword(), register.getPwd())){
            throw ExceptionUtil.pEx("密码错误,请重新输入密码");
        }
        // Compares the plain inputs, so a new password equal to the old one is rejected before any
        // hashing.
        if(updatePasswordForm.getPassword().equals(updatePasswordForm.getOldPassword())){
            throw ExceptionUtil.pEx("修改密码失败,新密码不能与原密码相同");
        }
    }

    /******************************************** 外部接口 ******************************************/
    public void isAllowLogin(String loginName,String inputPwd){
        RegisterEntity register = registerDao.get(loginName);
        if(Util.isEmpty(register)){
            throw ExceptionUtil.bEx("该用户名不存在");
        }
        if(!PWDEncrypt.matches(inputPwd, register.getPwd())){
            throw ExceptionUtil.pEx("账号或密码错误");
        }
    }

    public void reSet(UserResetForm userResetForm) {
        List<Long> userIds = userResetForm.getUserIds();
        // The constant is encrypted once and that one value is written for every id in the list.
        registerDao.reSet(PWDEncrypt.doEncrypt(PASSWORD), userIds);
    }

    public void reSetPwd(long userId){
        // Single-user form of reSet, wrapping the id in a one-element list.
        registerDao.reSet(PWDEncrypt.doEncrypt(PASSWORD),Arrays.asList(userId));
    }
}
