/*
 * Holds one relation between two user ids, with a type string and a deleted flag, and resolves
 * either id to an FkUser. Resolution looks up the sessionFactory bean in the web application
 * context that initWac stored, so initWac must run on the instance before getUser or
 * getRelationUser.
 */
package com.telrolia.framework.domain.model;

import java.io.Serializable;

import javax.servlet.ServletContext;

import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * A row of fk_relation_user: userId may act as relationUserId when type is PROXY.
 */
public class ExtFkRelationUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private Long userId;

	private Long relationUserId;

	private String type;

	/**
	 * Set to true by the persistence layer's delete, which keeps the row.
	 */
	private boolean deleted;

	/**
	 * Transient, so it is not serialized with the row and must be set again through initWac on a
	 * deserialized copy.
	 */
	private transient WebApplicationContext wac;

	public void initWac(ServletContext servletContext) {
		wac = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
	}

	public FkUser getUser() {
		return loadUser(userId);
	}

	public FkUser getRelationUser() {
		return loadUser(relationUserId);
	}

	/**
	 * Each call wraps the sessionFactory bean in a new HibernateTemplate. get gives null when no
	 * FkUser row has the id.
	 */
	private FkUser loadUser(Long id) {
		return (FkUser) new HibernateTemplate((SessionFactory) wac.getBean("sessionFactory")).get(FkUser.class, id);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getRelationUserId() {
		return relationUserId;
	}

	public void setRelationUserId(Long relationUserId) {
		this.relationUserId = relationUserId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
