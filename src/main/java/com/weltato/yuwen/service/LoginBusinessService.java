/*
 * Handles sign-in, sign-out and current-user lookup through ILoginService. The password login
 * first lets RegisterBusinessService check the credentials, which throws on any failure, then the
 * name-only login builds the user map from UserInfoBusinessService and asks ILoginService for a
 * token. logout and user() both read the token from the current request, using the cookie key from
 * SSoConfig, then either end that session or turn it into a user id and the merged profile.
 */
package com.weltato.yuwen.service;

import com.weltato.yuwen.entity.UserInfoEntity;
import com.weltato.yuwen.form.LoginForm;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;
import com.we.sso.config.SSoConfig;
import com.we.sso.interfaces.ILoginService;
import com.we.sso.util.MvcUtil;
import com.we.sso.util.TokenUtil;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 登录Service
 */

@Service
@Transactional(readOnly = true)
public class LoginBusinessService {

    @Autowired
    private SSoConfig ssoConfig;

    @Autowired
    private ILoginService loginService;

    @Autowired
    private UserInfoBusinessService userInfoBusinessService;

    @Autowired
    private RegisterBusinessService registerBusinessService;

    /**
     * 校验账号密码后登录
     *
     * @param loginForm 登录名和密码
     * @return token和user
     */
    public Map<String, Object> login(LoginForm loginForm) {
        // Throws when the name is unknown or the password does not match, so a token is issued
        // only after this returns.
        registerBusinessService.isAllowLogin(loginForm.getLoginName(), loginForm.getPassword());
        return login(loginForm.getLoginName());

    }

    /**
     * 根据登录名登录
     *
     * @param loginName
     * @return token和user
     */
    public Map<String, Object> login(String loginName) {
        Map<String, Object> userMap = MapUtil.map();
        // This call may insert a user row when the name exists only in the register store; the
        // "id" in this map then drives both the school lookup and the token below.
        Map<String, Object> userInfo = userInfoBusinessService.getByLoginName(loginName);

        UserInfoEntity userInfoEntity = userInfoBusinessService.getUserInfo(ConvertUtil.obj2long(userInfo.get("id")));
        userInfo.put("schoolName", userInfoEntity.getSchoolName());
        userMap.put("user", userInfo);
        userMap.put("token", loginService.login(ConvertUtil.obj2long(userInfo.get("id")), false));
        return userMap;
    }

    /**
     * 注销
     */
    public void logout() {
        String token = TokenUtil.getToken(MvcUtil.getRequest(), ssoConfig.getCookieKey());
        loginService.logout(token);
    }

    /**
     * 查询用户
     */
    public Map<String, Object> user() {
        // 获取token
        String token = TokenUtil.getToken(MvcUtil.getRequest(), ssoConfig.getCookieKey());
        if (Util.isEmpty(token)) {
            throw ExceptionUtil.pEx("token不能为空！");
        }

        // 根据token获取userId
        Long userId = loginService.fetch(token);
        // Both an empty token and a token that resolves to no user id stop here with an exception,
        // before any profile query runs.
        if (Util.isEmpty(userId)) {
            throw ExceptionUtil.pEx("用户不存在！");
        }

        return userInfoBusinessService.getInfo(userId);
    }
}
