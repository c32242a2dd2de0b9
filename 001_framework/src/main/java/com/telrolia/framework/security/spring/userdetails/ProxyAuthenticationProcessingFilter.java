/*
 * Turns login requests that the parent filter would handle into a proxy login, so that one user
 * can sign in as a related account. It reads the original login user id from the session key that
 * ExtRelationUserAction.proxyChangeInit writes, and the target id from the j_proxy_id parameter.
 * It resolves the target account through the facade and reads its user name and password by
 * reflection. It puts them in request attributes, which the overridden obtainUsername and
 * obtainPassword return to the parent's authentication. Requests that need no authentication pass
 * straight down the chain.
 */
package com.telrolia.framework.security.spring.userdetails;

import com.telrolia.framework.domain.model.ExtFkRelationUser;
import com.telrolia.framework.facade.iface.ExtRelationUserFacadeIface;
import com.telrolia.framework.web.action.ExtRelationUserAction;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.ui.webapp.AuthenticationProcessingFilter;
import org.springframework.util.ReflectionUtils;

/**
 * 代理登陆过滤器
 */
public class ProxyAuthenticationProcessingFilter extends AuthenticationProcessingFilter{

	private ExtRelationUserFacadeIface extRelationUserFacade;
	/**
	 * Redirect target used when no account or credentials can be resolved for the requested proxy
	 * id.
	 */
	private String checknumberFailureUrl;
	public ProxyAuthenticationProcessingFilter() {
		super();
	}
	
	public void doFilterHttp(HttpServletRequest request,
			HttpServletResponse response, FilterChain chain) throws IOException, ServletException {
		if(requiresAuthentication(request, response)){
			Object loginUserId = request.getSession().getAttribute(ExtRelationUserAction._PROXY_LOGIN_USER_KEY);
			// A non-null relation links the session's original login user to the account named by
			// j_proxy_id, meaning a switch to that related account.
			ExtFkRelationUser relation = extRelationUserFacade.loadProxyUser((Long)loginUserId, Long.valueOf(request.getParameter("j_proxy_id")));
			Object user = null;
			if(relation !=null){
				relation.initWac(request.getSession().getServletContext());
				user = relation.getRelationUser();
			}else if(loginUserId != null && ((Long)loginUserId).longValue() == Long.valueOf(request.getParameter("j_proxy_id")).longValue()){
				List<ExtFkRelationUser> relations = extRelationUserFacade.loadProxyUser((Long)loginUserId);
				if(!relations.isEmpty()){
					relations.get(0).initWac(request.getSession().getServletContext());
					user = relations.get(0).getUser();
				}
			}
			Object userName = null;
			Object userPass = null;
			if (user != null) {
				try {
					// The getters are looked up on FkUser by name, so user must be an FkUser
					// instance. A missing class is only printed, which leaves both values null and
					// leads to the redirect below.
					Method userNameMethod = ReflectionUtils.findMethod(Class.forName("com.telrolia.framework.domain.model.FkUser"), "getUserName");
					userName = ReflectionUtils.invokeMethod(userNameMethod, user);
					Method userPassMethod = ReflectionUtils.findMethod(Class.forName("com.telrolia.framework.domain.model.FkUser"), "getUserPass");
					userPass = ReflectionUtils.invokeMethod(userPassMethod, user);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			// A null user, name or password ends in a redirect without any authentication attempt.
			if(userName == null || userPass == null){
				sendRedirect(request, response, checknumberFailureUrl);
			}else{
				// Attributes rather than parameters are used because obtainUsername and
				// obtainPassword below read attributes. The parent then authenticates the proxied
				// account.
				request.setAttribute("j_username", userName);
				request.setAttribute("j_password", userPass);
				super.doFilterHttp(request, response, chain);
			}
		}else{
			chain.doFilter(request, response);
		}
	}
	
	public void setExtRelationUserFacade(ExtRelationUserFacadeIface extRelationUserFacade) {
		this.extRelationUserFacade = extRelationUserFacade;
	}

	public void setChecknumberFailureUrl(String checknumberFailureUrl) {
		this.checknumberFailureUrl = checknumberFailureUrl;
	}

	/**
	 * 从request中取之user密码，此密码经由过滤器赋值
	 * @return String
	 */
	protected String obtainPassword(HttpServletRequest request) {
		return (String) request.getAttribute("j_password");
	}

	/**
	 * 从request中取之user名称，此名称经由过滤器赋值
	 * @return String
	 */
	protected String obtainUsername(HttpServletRequest request) {
		return (String) request.getAttribute("j_username");
	}
	
}
