/*
 * JAXB bean for one role. Because each getter carries @XmlElement, roleCode and roleName map to
 * child elements of the same names, and the class is Serializable.
 */
package com.telrolia.framework.cas.client.xmlobject;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

public class Role implements Serializable {
	private static final long serialVersionUID = -6124190773473802255L;

	private String roleName;

	private String roleCode;

	@XmlElement
	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	@XmlElement
	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	
}
