/*
 * Base class for Struts actions that adds a lookup of the current user's id.
 */
package com.telrolia.framework.web.action.bas;

import com.opensymphony.xwork2.ActionSupport;
import com.telrolia.framework.facade.iface.ExtRelationUserFacadeIface;

import org.apache.struts2.ServletActionContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * action基类，添加权限通用方法
 */
public abstract class ExtBaseAction extends ActionSupport {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The id of the user that the security context holds.
	 */
	protected Long getUserId() {
		// Looks up the extRelationUserFacade bean from the web application context on each call,
		// then maps the authenticated name to an id. It relies on an authentication being present
		// in the security context.
		ExtRelationUserFacadeIface facade = (ExtRelationUserFacadeIface) WebApplicationContextUtils
				.getRequiredWebApplicationContext(ServletActionContext.getServletContext()).getBean("extRelationUserFacade");
		return facade.loadUserId(SecurityContextHolder.getContext().getAuthentication().getName());
	}
}
