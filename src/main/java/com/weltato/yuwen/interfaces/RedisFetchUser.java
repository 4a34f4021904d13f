/*
 * Finds the current user: reads a token from the request cookie named in the SSO config, resolves
 * it to an id through the login service, then loads that user's info.
 */
package com.weltato.yuwen.interfaces;

import com.weltato.yuwen.entity.UserInfoEntity;
import com.weltato.yuwen.service.UserInfoBusinessService;
import com.we.business.user.service.IFetchUser;
import com.we.core.common.exception.impl.TimeoutException;
import com.we.core.common.util.Util;
import com.we.sso.config.SSoConfig;
import com.we.sso.interfaces.ILoginService;
import com.we.sso.util.MvcUtil;
import com.we.sso.util.TokenUtil;

import lombok.Data;

import org.springframework.beans.factory.annotation.Autowired;

@Data
public class RedisFetchUser implements IFetchUser {

	/**
	 * Returned when no token is present; ids at or below it count as not logged in.
	 */
	private static final long NOT_FIND_ID = 0L;
	private SSoConfig ssoConfig;
	private ILoginService redisLoginService;
	@Autowired
	private UserInfoBusinessService userInfoBusinessService;
	
	public Long getCurrentUserId() {
		//从cookie中获取token
		String token = TokenUtil.getToken(MvcUtil.getRequest(), ssoConfig.getCookieKey());
		//空时，直接返回0
		if (Util.isEmpty(token)) {
			return NOT_FIND_ID;
		}
		//根据token获取id
		return redisLoginService.fetch(token);
	}
	
	@Override
	public Long getCurrentUserIdWithEx() {
		Long userId = getCurrentUserId();
		if (userId <= NOT_FIND_ID) {
			throw new TimeoutException("请重新登录");
		}
		return userId;
	}
	
	@Override
	public UserInfoEntity getCurrentUser() {
		// The lookup runs only after an id above zero is found, otherwise TimeoutException
		// propagates.
		return userInfoBusinessService.getUserInfo(getCurrentUserIdWithEx());
	}

}
