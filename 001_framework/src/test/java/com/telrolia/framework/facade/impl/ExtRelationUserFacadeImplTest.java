/*
 * Integration tests that load applicationContext.xml once and call the extRelationUserFacade bean
 * against the sample users. Every expected count depends on that data. Tests that create relations
 * soft-delete them again at the end, and the counts rely on deleted rows being left out of the
 * loads.
 */
package com.telrolia.framework.facade.impl;

import static org.junit.Assert.*;

import com.telrolia.framework.domain.model.ExtFkRelationUser;
import com.telrolia.framework.domain.model.RelationEnum;
import com.telrolia.framework.domain.model.pagination.Pagination;
import com.telrolia.framework.facade.iface.ExtRelationUserFacadeIface;
import com.telrolia.framework.web.vo.PageVO;
import com.telrolia.framework.web.vo.UserVo;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Runs on the sample users of schema.sql (db.sh): 1 admin, 2 zhangsan, 3 lisi, 4 wangwu, and
 * zhangsan's PROXY relation to lisi. Relations made here are deleted again.
 */
public class ExtRelationUserFacadeImplTest {

	private static ExtRelationUserFacadeIface facade;

	@BeforeClass
	public static void loadContext() {
		facade = (ExtRelationUserFacadeIface) new ClassPathXmlApplicationContext("applicationContext.xml").getBean("extRelationUserFacade");
	}

	/**
	 * Saves a PROXY relation from userId to relationUserId and returns the same instance, whose id
	 * Hibernate's save fills in for later lookups.
	 */
	static ExtFkRelationUser proxy(long userId, long relationUserId) {
		ExtFkRelationUser relation = new ExtFkRelationUser();
		relation.setUserId(userId);
		relation.setRelationUserId(relationUserId);
		relation.setType(RelationEnum.PROXY.getKey());
		facade.createRelationUser(relation);
		return relation;
	}

	@Test
	public void getUserListFiltersAndPages() throws Exception {
		UserVo user = new UserVo();
		user.setUserCompany("Telrolia");
		user.setSecondArea(2L);
		PageVO page = new PageVO();
		// Start 1 with limit 1 is the second of the two matching users, so results is 2 but the
		// list holds one row.
		page.setStart(1);
		page.setLimit(1);
		facade.getUserList(user, page);
		assertEquals(2, page.getResults());
		assertEquals(1, page.getList().size());
		assertEquals("zhangsan", ((Map) page.getList().get(0)).get("userName"));

		user.setUserName("nobody");
		// No match gives a null list rather than an empty one.
		assertNull(facade.getUserList(user, new PageVO()).getList());
	}

	@Test
	public void getRelationUserListGivesTheProxiedUsers() throws Exception {
		UserVo user = new UserVo();
		user.setId(2L);
		PageVO page = facade.getRelationUserList(user, new PageVO());
		assertEquals(1, page.getResults());
		Map row = (Map) page.getList().get(0);
		assertEquals("3", row.get("id").toString());
		assertEquals("Li Si", row.get("factName"));
	}

	@Test
	public void createLoadUpdateAndDelete() throws Exception {
		ExtFkRelationUser relation = proxy(4, 1);
		assertEquals("PROXY", facade.loadRelationUser(relation.getId()).getType());
		// With one id, loadProxyUser lists active PROXY relations from that user. With two ids it
		// finds the relation from the first to the second, and the reverse direction gives null.
		assertEquals(1, facade.loadProxyUser(4L).size());
		assertEquals(relation.getId(), facade.loadProxyUser(4L, 1L).getId());
		assertNull(facade.loadProxyUser(1L, 4L));

		relation.setType(RelationEnum.LEADER.getKey());
		facade.updateRelationUser(relation);
		// Once the type is LEADER, the PROXY lookups no longer find the relation.
		assertNull(facade.loadProxyUser(4L, 1L));
		facade.deleteRelationUser(new Long[] { relation.getId() });
		assertTrue(facade.loadRelationUser(relation.getId()).isDeleted());

		relation = proxy(4, 1);
		// The entity overload deletes like the id array does: the row stays and is flagged
		// deleted.
		facade.deleteRelationUser(relation);
		assertTrue(facade.loadRelationUser(relation.getId()).isDeleted());
		assertTrue(facade.loadProxyUser(4L).isEmpty());
	}

	@Test
	public void loadRelationUsersByCriteriaAndBySql() {
		ExtFkRelationUser relation = proxy(4, 1);
		Pagination pagination = new Pagination();
		// The same user filter gives one row when the flag is false and two when it is true, and
		// each call overwrites the Pagination's total count.
		assertEquals(1, facade.loadRelationUsers(false, 4L, null, pagination).size());
		assertEquals(1, pagination.getTotalCount());
		assertEquals(2, facade.loadRelationUsers(true, 4L, "", pagination).size());
		assertEquals(2, pagination.getTotalCount());

		pagination.setPageSize(1);
		// With a page size of 1, the name filter narrows user 4's relations to the one just made,
		// while user 3 has none that match.
		assertEquals(relation.getId(), facade.loadRelationUsers(false, 4L, "wang", pagination).get(0).getId());
		assertEquals(1, pagination.getTotalCount());
		assertTrue(facade.loadRelationUsers(false, 3L, "wang", pagination).isEmpty());
		assertEquals(Long.valueOf(3), facade.loadRelationUsers(true, 4L, "li", pagination).get(0).getRelationUserId());
		facade.loadRelationUsers(true, 4L, "a", pagination);
		assertEquals(2, pagination.getTotalCount());
		facade.deleteRelationUser(new Long[] { relation.getId() });
	}

	@Test
	public void loadUserIdAndFindUserById() throws Exception {
		assertEquals(Long.valueOf(3), facade.loadUserId("lisi"));
		assertNull(facade.loadUserId("li"));
		UserVo user = facade.findUserById(2L);
		assertEquals("zhangsan", user.getUserName());
		assertEquals("Zhang San", user.getFactName());
	}
}
