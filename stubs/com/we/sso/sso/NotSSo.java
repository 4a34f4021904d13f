/*
 * Stand-in for the maker's framework annotation com.we.sso.sso.NotSSo (no registry serves it),
 * which marks a controller that needs no sign-in; nothing here checks sign-in before a request.
 */
package com.we.sso.sso;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NotSSo {
}
