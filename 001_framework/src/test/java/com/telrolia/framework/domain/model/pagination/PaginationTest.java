/*
 * Checks Pagination's page arithmetic and limits. A new instance reports zero pages, current page
 * and start. A negative total counts as empty, an item count beyond int range throws
 * NumberFormatException, and a page size of zero makes getTotalPage throw ArithmeticException.
 */
package com.telrolia.framework.domain.model.pagination;

import static org.junit.Assert.*;

import org.junit.Test;

public class PaginationTest {

	@Test
	public void pageArithmetic() {
		Pagination p = new Pagination();
		assertEquals(0, p.getTotalPage());
		assertEquals(0, p.getCurrentPage());
		assertEquals(0, p.getStartCount());
		p.setTotalCount(61);
		p.setItemCount(60L);
		// With 61 items and 30 per page there are 3 pages, and offset 60 is page 3, holding only
		// item 61.
		assertEquals(3, p.getTotalPage());
		assertEquals(3, p.getCurrentPage());
		assertEquals(61, p.getStartCount());
		assertEquals(61, p.getEndCount());
		assertFalse(p.hasNextPage());
		assertTrue(p.hasPreviousPage());
		p.setItemCount(0);
		assertTrue(p.hasNextPage());
		assertFalse(p.hasPreviousPage());
		assertEquals(30, p.getEndCount());
	}

	@Test
	public void boundsAndErrors() {
		Pagination p = new Pagination();
		p.setTotalCount(-5);
		assertTrue(p.isEmptyTotalCount());
		try {
			p.setItemCount(Integer.MAX_VALUE + 1L);
			fail();
		} catch (NumberFormatException expected) {
		}
		p.setPageSize(0);
		try {
			p.getTotalPage();
			fail();
		} catch (ArithmeticException expected) {
		}
	}
}
