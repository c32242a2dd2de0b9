/*
 * Data access for relation records and raw queries: reads by Hibernate criteria, by native SQL or
 * by HQL with positional parameters, plus create, load, update and batch delete of single records;
 * the facade shown here builds the query text and hands it to these methods.
 */
package com.telrolia.framework.domain.persistence.iface;

import com.telrolia.framework.domain.model.ExtFkRelationUser;
import com.telrolia.framework.domain.model.pagination.Pagination;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;

public interface ExtRelationUserPersistenceIface {
	
	public List<ExtFkRelationUser> loadRelationUsers(DetachedCriteria criteria, Pagination pagination) ;
	
	public List<ExtFkRelationUser> loadRelationUsers(String sql, Pagination pagination, Object[] obj);
	
	public List<ExtFkRelationUser> loadRelationUsers(String hql, Object[] obj);
	
	public ExtFkRelationUser loadRelationUser(Long id);
	
	public void createRelationUser(ExtFkRelationUser relationUser);
	
	public void deleteRelationUsers(final Long[] ids);
	
	public void updateRelationUser(ExtFkRelationUser relationUser);

	/**
	 * Returns one scalar or one row; the facade casts an id column to BigDecimal and reads a
	 * multi-column row through java.lang.reflect.Array.
	 */
	public abstract Object loadOneBySql(String sql, Object[] params);

	public abstract List<Object> loadListBySql(String sql, Object[] params);

	/**
	 * The facade passes the first row offset as start and the page size as limit.
	 */
	public List executeSQLQuery(String sql, Object[] params, int start, int limit);
	
	public int executeSQLUpdate(String sql, Object[] params);
	
}
