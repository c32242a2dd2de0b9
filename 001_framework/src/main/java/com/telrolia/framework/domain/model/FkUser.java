/*
 * A plain persistent user bean with an id, a user name and a password field. ExtFkRelationUser
 * loads it by id to resolve both ends of a relation.
 */
package com.telrolia.framework.domain.model;

import java.io.Serializable;

/**
 * A row of fk_user.
 */
public class FkUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String userName;

	private String userPass;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPass() {
		return userPass;
	}

	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}
}
