package com.telrolia.framework.web.vo;

import java.util.List;

/**
 * The paging object of an ExtJS store: start is the row offset and limit the page size, as
 * page.start and page.limit bind them; results is the total and list the rows.
 */
public class PageVO {

	private int start = 0;

	private int limit = 20;

	private long results;

	private List list;

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public long getResults() {
		return results;
	}

	public void setResults(long results) {
		this.results = results;
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}
}
