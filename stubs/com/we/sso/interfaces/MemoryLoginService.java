/*
 * Stand-in for the maker's sign-in server (not rebuilt here): a plain in-memory map from random
 * tokens to user ids, lost when the service stops.
 */
package com.we.sso.interfaces;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.springframework.stereotype.Service;

@Service
public class MemoryLoginService implements ILoginService {

	private final Map<String, Long> tokens = Collections.synchronizedMap(new HashMap<>());

	@Override
	public String login(long userId, boolean remember) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, userId);
		return token;
	}

	@Override
	public long fetch(String token) {
		return tokens.getOrDefault(token, 0L);
	}

	@Override
	public void logout(String token) {
		tokens.remove(token);
	}
}
