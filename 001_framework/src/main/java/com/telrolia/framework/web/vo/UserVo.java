/*
 * Plain user bean used both as a search filter and as a single-user result. In the facade tests,
 * setting the company, second area or user name narrows getUserList. Setting the id picks whose
 * relations getRelationUserList returns, and findUserById fills in the user name and real name.
 */
package com.telrolia.framework.web.vo;

/**
 * A user with his fk_user_info fields, as the user search and findUserById carry them.
 */
public class UserVo {

	private Long id;

	private String userName;

	private String factName;

	private String userCompany;

	private Long firstArea;

	private Long secondArea;

	private Long thirdArea;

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

	public String getFactName() {
		return factName;
	}

	public void setFactName(String factName) {
		this.factName = factName;
	}

	public String getUserCompany() {
		return userCompany;
	}

	public void setUserCompany(String userCompany) {
		this.userCompany = userCompany;
	}

	public Long getFirstArea() {
		return firstArea;
	}

	public void setFirstArea(Long firstArea) {
		this.firstArea = firstArea;
	}

	public Long getSecondArea() {
		return secondArea;
	}

	public void setSecondArea(Long secondArea) {
		this.secondArea = secondArea;
	}

	public Long getThirdArea() {
		return thirdArea;
	}

	public void setThirdArea(Long thirdArea) {
		this.thirdArea = thirdArea;
	}
}
