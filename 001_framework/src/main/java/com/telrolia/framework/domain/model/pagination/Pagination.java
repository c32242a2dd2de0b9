/*
 * Derives page numbers, one-based row ranges and next/previous flags fresh on each call from three
 * set values: the page size, the total row count and the zero-based offset of the page's first row
 * (itemCount).
 */
package com.telrolia.framework.domain.model.pagination;

public class Pagination {

	public static final int PAGESIZE = 30;

	private int pageSize = PAGESIZE;

	private long totalCount;

	private int itemCount = 0;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	/**
	 * Goes through text parsing, so a value outside the int range throws NumberFormatException
	 * instead of wrapping.
	 */
	public void setItemCount(long itemCount) {
		this.itemCount = Integer.parseInt(itemCount + "");
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		if (totalCount > 0) {
			this.totalCount = totalCount;
		} else {
			this.totalCount = 0;
		}
	}

	/**
	 * Rounds up: 61 rows at 30 per page gives 2 remainder 1, so 3 pages; the size divides here and
	 * must not be zero.
	 */
	public long getTotalPage() {
		long totalPage = totalCount / pageSize;
		if ((totalCount % pageSize) > 0) {
			totalPage += 1;
		}
		return totalPage;
	}

	public int getCurrentPage() {
		if (getTotalPage() == 0) {
			return 0;
		}
		return getItemCount() / getPageSize() + 1;
	}

	public boolean hasNextPage() {
		if (getEndCount() < this.totalCount) {
			return true;
		}
		return false;
	}

	public boolean hasPreviousPage() {
		if (getStartCount() <= 1) {
			return false;
		}
		return true;
	}

	/**
	 * With itemCount 30 and size 30 the current page is 2, so the first row shown is 31.
	 */
	public long getStartCount() {
		if (getTotalPage() == 0) {
			return 0;
		}
		return (getCurrentPage() - 1) * pageSize + 1;

	}

	public long getEndCount() {
		long result = getCurrentPage() * pageSize;
		if (result > this.totalCount) {
			return this.totalCount;
		}
		return result;
	}

	public boolean isEmptyTotalCount() {
		return this.getTotalCount() == 0;
	}

	public String log() {
		StringBuilder log = new StringBuilder();
		log.append("{");
		log.append("pageSize=" + this.pageSize + ";");
		log.append("totalCount=" + this.totalCount + ";");
		log.append("itemCount=" + this.itemCount + ";");
		log.append("}");
		return log.toString();
	}

}
