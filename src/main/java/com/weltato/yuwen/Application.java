package com.weltato.yuwen;

import com.weltato.yuwen.interfaces.RedisFetchUser;
import com.we.sso.config.SSoConfig;
import com.we.sso.interfaces.ILoginService;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication(scanBasePackages = {"com.weltato", "com.we"})
@MapperScan("com.weltato.yuwen.dao")
public class Application {

	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}

	/**
	 * The IFetchUser of the services; its sign-in config and login service are set here, since
	 * nothing autowires them.
	 */
	@Bean
	public RedisFetchUser fetchUser(SSoConfig ssoConfig, ILoginService loginService) {
		RedisFetchUser fetchUser = new RedisFetchUser();
		fetchUser.setSsoConfig(ssoConfig);
		fetchUser.setRedisLoginService(loginService);
		return fetchUser;
	}
}
