/*
 * Stand-in for the maker's sign-in configuration com.we.sso.config.SSoConfig (no registry serves
 * it): the name of the cookie that carries the token, from the setting sso.cookie-key.
 */
package com.we.sso.config;

import lombok.Getter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Getter
@Component
public class SSoConfig {

	@Value("${sso.cookie-key}")
	private String cookieKey;
}
