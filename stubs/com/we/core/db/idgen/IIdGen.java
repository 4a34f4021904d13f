/*
 * Stand-in for the maker's framework interface com.we.core.db.idgen.IIdGen (no registry serves
 * it): the project injects it but calls no member of it.
 */
package com.we.core.db.idgen;

public interface IIdGen {
}
