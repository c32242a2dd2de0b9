/*
 * Starts a web application context from every applicationContext*.xml on the classpath inside a
 * MockServletContext. Before each test it installs a fresh Struts ActionContext and request and
 * authenticates user 2 in Spring Security's context. Each step fetches its action bean anew from
 * the context. The proxy test shares the session field between its requests, so that field's
 * lifetime decides whether a switch is remembered.
 */
package com.telrolia.framework.web.action;

import static org.junit.Assert.*;

import com.opensymphony.xwork2.ActionContext;
import com.telrolia.framework.domain.model.ExtFkRelationUser;
import com.telrolia.framework.domain.model.RelationEnum;
import com.telrolia.framework.web.vo.UserVo;

import java.util.HashMap;

import javax.servlet.Filter;

import org.apache.struts2.ServletActionContext;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

/**
 * The actions and the proxy filter as web.xml's Spring XML wires them, on schema.sql's sample
 * users (db.sh), logged in as zhangsan, who may act as lisi.
 */
public class ExtRelationUserActionTest {

	private static WebApplicationContext wac;

	private MockHttpSession session;

	@BeforeClass
	public static void startContext() {
		MockServletContext servletContext = new MockServletContext();
		servletContext.addInitParameter("contextConfigLocation", "classpath*:applicationContext*.xml");
		wac = new ContextLoader().initWebApplicationContext(servletContext);
	}

	@Before
	public void login() {
		session = new MockHttpSession(wac.getServletContext());
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setSession(session);
		// ServletActionContext stores the request and servlet context in the thread-local
		// ActionContext, so that context has to exist before the two setters run.
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		ServletActionContext.setServletContext(wac.getServletContext());
		ServletActionContext.setRequest(request);
		// The proxy test replaces this authentication, so resetting it here makes every test start
		// as user 2.
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("zhangsan", "zhangsan"));
	}

	private ExtRelationUserAction action() {
		return (ExtRelationUserAction) wac.getBean("extRelationUserAction");
	}

	@Test
	public void allUserListAnswersTheMatchingUsers() throws Exception {
		ExtRelationUserAction action = action();
		UserVo user = new UserVo();
		user.setFactName("an");
		action.setUser(user);
		assertEquals("success", action.allUserList());
		assertEquals(2, action.getPage().getResults());
	}

	@Test
	public void addListAndDeleteARelation() throws Exception {
		ExtFkRelationUser relation = new ExtFkRelationUser();
		relation.setUserId(3L);
		relation.setType(RelationEnum.PROXY.getKey());
		ExtRelationUserAction action = action();
		action.setRelationUser(relation);
		// Without relationUserId the add fails and the message names the missing field. The count
		// of 1 after the next add shows the failed add saved nothing.
		action.addRelationUser();
		assertFalse(action.getMsg().isSuccess());
		assertTrue(action.getMsg().getMsg().contains("relationUserId"));

		relation.setRelationUserId(4L);
		action = action();
		action.setRelationUser(relation);
		action.addRelationUser();
		assertTrue(action.getMsg().isSuccess());
		assertEquals(1, relationCount(3L));

		action = action();
		action.setRelationUser(relation);
		// The delete reuses the object the add saved, whose id is now set, and user 3's active
		// count drops back to 0.
		action.deleteRelationUser();
		assertTrue(action.getMsg().isSuccess());
		assertEquals(0, relationCount(3L));
	}

	/**
	 * Counts a user's active relations through allRelationUserList's page total.
	 */
	private long relationCount(Long userId) throws Exception {
		UserVo user = new UserVo();
		user.setId(userId);
		ExtRelationUserAction action = action();
		action.setUser(user);
		action.allRelationUserList();
		return action.getPage().getResults();
	}

	@Test
	public void proxyChangeInitAndTheProxyFilterSwitchAndBack() throws Exception {
		ExtRelationUserAction action = action();
		action.proxyChangeInit();
		// User 2's relations list user 3. The action's user stays null until the session has
		// switched identity, and afterwards it holds the original user 2.
		assertEquals(Long.valueOf(3), action.getRelationUsers().get(0).getRelationUserId());
		assertNull(action.getUser());

		assertEquals("lisi", actAs(3));
		action = action();
		action.proxyChangeInit();
		assertEquals("zhangsan", action.getUser().getUserName());
		// From the switched identity, id 2 switches back. Id 4, to which user 2 has no PROXY
		// relation, leaves the name at user 2.
		assertEquals("zhangsan", actAs(2));
		assertEquals("zhangsan", actAs(4));
		// In a fresh session the same request for id 3 no longer switches, so the filter's
		// decision depends on state it keeps in the HTTP session.
		session = new MockHttpSession(wac.getServletContext());
		assertEquals("zhangsan", actAs(3));
	}

	/**
	 * Sends j_proxy_id straight to the proxyAuthenticationProcessingFilter bean with a null chain.
	 * It expects a redirect to /proxyChangeInit.action whether or not the switch happened, then
	 * returns the name now in the security context.
	 */
	private String actAs(long id) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/j_spring_security_proxy");
		request.setSession(session);
		request.addParameter("j_proxy_id", String.valueOf(id));
		MockHttpServletResponse response = new MockHttpServletResponse();
		((Filter) wac.getBean("proxyAuthenticationProcessingFilter")).doFilter(request, response, null);
		assertEquals("/proxyChangeInit.action", response.getRedirectedUrl());
		return SecurityContextHolder.getContext().getAuthentication().getName();
	}
}
