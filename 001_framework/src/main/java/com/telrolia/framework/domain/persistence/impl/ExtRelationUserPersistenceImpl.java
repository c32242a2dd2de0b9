/*
 * Hibernate data access for relation rows, through the template that HibernateDaoSupport holds.
 * Each paged load first counts the matching rows and writes the total into the Pagination. It then
 * fetches the window given by that Pagination's item count and page size. The criteria overload
 * reuses one Criteria for the count and the rows, while the SQL overload wraps the caller's query
 * in a count subselect. Deletion sets deleted=true instead of removing rows. The remaining methods
 * run native SQL with positional parameters that bind attaches.
 */
package com.telrolia.framework.domain.persistence.impl;

import com.telrolia.framework.domain.model.ExtFkRelationUser;
import com.telrolia.framework.domain.model.pagination.Pagination;
import com.telrolia.framework.domain.persistence.iface.ExtRelationUserPersistenceIface;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class ExtRelationUserPersistenceImpl extends HibernateDaoSupport implements ExtRelationUserPersistenceIface {

	public List<ExtFkRelationUser> loadRelationUsers(final DetachedCriteria criteria, final Pagination pagination) {
		return (List<ExtFkRelationUser>) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				Criteria c = criteria.getExecutableCriteria(session);
				pagination.setTotalCount(((Number) c.setProjection(Projections.rowCount()).uniqueResult()).longValue());
				// Clearing the projection and restoring ROOT_ENTITY turns the counted criteria
				// back into an entity query; without it list would return the count again.
				c.setProjection(null).setResultTransformer(Criteria.ROOT_ENTITY);
				// The item count is the row offset, so an item count of 60 with a page size of 30
				// fetches rows 61 to 90.
				return c.setFirstResult(pagination.getItemCount()).setMaxResults(pagination.getPageSize()).list();
			}
		});
	}

	/**
	 * sql is native SQL selecting fk_relation_user rows.
	 */
	public List<ExtFkRelationUser> loadRelationUsers(final String sql, final Pagination pagination, final Object[] obj) {
		return (List<ExtFkRelationUser>) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				// The caller's SQL becomes a derived table aliased t, so the count applies the
				// same filter, and the same parameters are bound to both queries.
				Query count = bind(session.createSQLQuery("select count(*) from (" + sql + ") t"), obj);
				pagination.setTotalCount(((Number) count.uniqueResult()).longValue());
				Query query = bind(session.createSQLQuery(sql).addEntity(ExtFkRelationUser.class), obj);
				return query.setFirstResult(pagination.getItemCount()).setMaxResults(pagination.getPageSize()).list();
			}
		});
	}

	public List<ExtFkRelationUser> loadRelationUsers(String hql, Object[] obj) {
		return getHibernateTemplate().find(hql, obj);
	}

	public ExtFkRelationUser loadRelationUser(Long id) {
		return (ExtFkRelationUser) getHibernateTemplate().get(ExtFkRelationUser.class, id);
	}

	public void createRelationUser(ExtFkRelationUser relationUser) {
		getHibernateTemplate().save(relationUser);
	}

	public void deleteRelationUsers(final Long[] ids) {
		// Runs one bulk update per id, so an empty array changes nothing.
		for (Long id : ids) {
			getHibernateTemplate().bulkUpdate("update ExtFkRelationUser set deleted=true where id=?", id);
		}
	}

	public void updateRelationUser(ExtFkRelationUser relationUser) {
		getHibernateTemplate().update(relationUser);
	}

	public Object loadOneBySql(final String sql, final Object[] params) {
		return getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				return bind(session.createSQLQuery(sql), params).uniqueResult();
			}
		});
	}

	public List<Object> loadListBySql(String sql, Object[] params) {
		return executeSQLQuery(sql, params, 0, 0);
	}

	/**
	 * A limit of zero returns every row from start on.
	 */
	public List executeSQLQuery(final String sql, final Object[] params, final int start, final int limit) {
		return (List) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				Query query = bind(session.createSQLQuery(sql), params).setFirstResult(start);
				// A limit of zero or below leaves max results unset.
				return (limit > 0 ? query.setMaxResults(limit) : query).list();
			}
		});
	}

	public int executeSQLUpdate(final String sql, final Object[] params) {
		return ((Integer) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				return bind(session.createSQLQuery(sql), params).executeUpdate();
			}
		})).intValue();
	}

	private static Query bind(Query query, Object[] params) {
		// Binds by zero-based position in array order; a null array binds nothing.
		for (int i = 0; params != null && i < params.length; i++) {
			query.setParameter(i, params[i]);
		}
		return query;
	}
}
