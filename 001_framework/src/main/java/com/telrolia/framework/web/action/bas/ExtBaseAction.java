package com.telrolia.framework.web.action.bas;

import com.opensymphony.xwork2.ActionSupport;

/**
 * action基类，添加权限通用方法
 */
public abstract class ExtBaseAction extends ActionSupport {
	
	private static final long serialVersionUID = 1L;
	
	protected Long getUserId() {
		return null;
	}
}
