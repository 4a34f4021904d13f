/*
 * Stand-in bean for the maker's id generator (no registry serves it): the project injects an
 * IIdGen as idGen1 but calls no member of it.
 */
package com.we.core.db.idgen;

import org.springframework.stereotype.Component;

@Component("idGen1")
public class IdGen implements IIdGen {
}
