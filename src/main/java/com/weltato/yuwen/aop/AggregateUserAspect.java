/*
 * Around advice runs each method annotated with AggregateUser and then merges user details into
 * whatever it returned. aggregate decides by the return value. Null, strings and numbers pass
 * through unchanged. A collection goes to fillUserInfor4List, which fetches all its users in one
 * getInfos call through constructionUserMap. Any other object goes to fillUserInfor, which fetches
 * a single user. Enriched results come back as maps rather than as the original beans.
 */
package com.weltato.yuwen.aop;

import com.weltato.yuwen.annotation.AggregateUser;
import com.weltato.yuwen.entity.UserInfoEntity;
import com.weltato.yuwen.service.UserInfoBusinessService;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;
import com.we.core.web.util.AspectUtil;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class AggregateUserAspect {

	@Autowired
	private UserInfoBusinessService userInfoBusinessService;
	
	@Around("@annotation(com.weltato.yuwen.annotation.AggregateUser)")
	public Object userInforAggregate(ProceedingJoinPoint pjp) throws Throwable {
		
		Method method = AspectUtil.getMethod(pjp);
		
		// The target runs first and its exceptions propagate untouched; the annotation read here
		// supplies the DTO class and the id field name.
		return aggregate(pjp.proceed(), method.getAnnotation(AggregateUser.class));
	}
	
	@SuppressWarnings("unchecked")
	private Object aggregate(Object obj, AggregateUser aggregate) throws Exception {
		
		// Strings and numbers have no fields to read an id from, so they are returned as they are,
		// like null.
		if(null != obj && !(obj instanceof String) && !(obj instanceof Number)) {
			
			Class<?> userDto = aggregate.value();
			String fieldName = aggregate.fieldName();
			
			if(obj instanceof Collection) {
				
				// Each element becomes a map, so the id can be read by key and the user fields can
				// be added beside the element's own.
				List<Map<String, Object>> list = CollectionUtil.list();
				((Collection<?>)obj).stream()
					.forEach(item -> list.add(BeanUtil.obj2Map(item)));
				
				return fillUserInfor4List(list, userDto, fieldName);
			}
			
			return fillUserInfor(obj, userDto, fieldName);
		}
		
		return obj;
	}
	
	@SuppressWarnings("unchecked")
	private Object fillUserInfor4List(List<Map<String, Object>> list, Class<?> userDto, String fieldName) throws Exception{
		
		// ids are passed on as read from the maps, without conversion
		List<Long> userIds = (List<Long>) (List<?>) list.stream()
				.filter(item -> !Util.isEmpty(item.get(fieldName)))
				.map(item -> item.get(fieldName))
				.collect(Collectors.toList());
		
		// When no element carries an id, the converted maps are returned without any user lookup.
		if(Util.isEmpty(userIds)) {
			return list;
		}
		
		Map<Object, UserInfoEntity> userMap = constructionUserMap(userIds);
		
		for(Map<String, Object> item : list) {
			
			// A fresh DTO is made for each element, so an element with no matching user still gets
			// the empty DTO's values merged in.
			Object user = userDto.newInstance();
			
			Object userId = item.get(fieldName);
			// The id goes through its string form to a Long, so it matches the boxed userId keys;
			// for example, an Integer 7 becomes 7L and finds the user stored under 7L.
			UserInfoEntity userInfo = Util.isEmpty(userId) ? null : userMap.get(Long.valueOf(userId.toString()));
			
			if(!Util.isEmpty(userInfo)) {
				BeanUtil.copyProperties(userInfo, user);
			}
			
			// putAll overwrites any key of the same name, so a DTO property whose key matches one
			// of the element's keys replaces the element's value.
			item.putAll(ConvertUtil.obj2Map(user));
		}
		
		return list;
	}
	
	@SuppressWarnings("unchecked")
	private Object fillUserInfor(Object obj, Class<?> userDto, String fieldName) throws Exception{

		Map<String, Object> result = BeanUtil.obj2Map(obj);
		
		Object userId = result.get(fieldName);
		if(Util.isEmpty(userId)) {
			// Without an id, the original object is returned, not its map form.
			return obj;
		}
		
		// The batch lookup is reused with a one-id list, and only the first entity returned is
		// used.
		List<UserInfoEntity> userList = userInfoBusinessService.getInfos(CollectionUtil.list(Long.valueOf(userId.toString())));
		
		Object user = userDto.newInstance();
		
		// If no user is found, the object's field map is returned without DTO fields.
		if(!Util.isEmpty(userList)) {

			BeanUtil.copyProperties(userList.get(0), user);
			
			result.putAll(ConvertUtil.obj2Map(user));
		}
		
		return result;
	}
	
	private Map<Object, UserInfoEntity> constructionUserMap(List<Long> userIds) {
		
		List<UserInfoEntity> userList = userInfoBusinessService.getInfos(userIds);
		
		Map<Object, UserInfoEntity> userMap = MapUtil.map();
		
		for(UserInfoEntity userInfo : userList) {
			// Keys are the boxed userId, not the row id; if several entities share a userId, the
			// last one wins.
			userMap.put(userInfo.getUserId(), userInfo);
		}
		
		return userMap;
	}
}
