/*
 * Stand-in for the maker's file server client com.weltato.fileserver.service.FilePathService (no
 * registry serves it): a file's URL is the setting fileserver.url followed by its path.
 */
package com.weltato.fileserver.service;

import com.we.core.common.util.Util;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class FilePathService {

	@Value("${fileserver.url}")
	private String baseUrl;

	/**
	 * "" for an empty path.
	 */
	public String GetFriendlyURLString(String path) {
		return Util.isEmpty(path) ? "" : baseUrl + path;
	}
}
