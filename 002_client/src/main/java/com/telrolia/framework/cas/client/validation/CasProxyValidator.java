/*
 * Validates the request's ticket by sending a GET to casServerUrlPrefix plus /securityValidate and
 * returns the user name from the XML reply, or null on any failure. A missing ticket is sent as
 * the literal text "null".
 */
package com.telrolia.framework.cas.client.validation;

import com.telrolia.framework.cas.client.util.HttpUtil;
import com.telrolia.framework.cas.client.xmlobject.User;

import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

public class CasProxyValidator {

	public static String validate(HttpServletRequest request, String casServerUrlPrefix,String encode)
			throws Exception {
		String targetURL = casServerUrlPrefix + "/securityValidate?ticket="
				+ URLEncoder.encode(String.valueOf(request.getParameter("ticket")), "UTF-8");
		User user=(User)HttpUtil.post(User.class, targetURL,encode);
		return user != null ? user.getUserName() : null;
	}

	

}
