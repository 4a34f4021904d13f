/*
 * Stand-in for the maker's framework annotation com.we.core.db.ds.DataSource (no registry serves
 * it), which names the data source of a service. One database holds all tables here, so nothing
 * switches on it.
 */
package com.we.core.db.ds;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DataSource {

	String value();
}
