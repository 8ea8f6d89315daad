/*
 * Serializable bean that carries paging state: page size, total record count, page count, current
 * page, current page size and record offset, plus the autoFix and count flags. Every getter and
 * setter reads or writes one field, with no checks or derivation. Nothing here keeps pageAmt,
 * recAmt or recOffset consistent with size and capacity, so the code that fills them must do so.
 */
package org.misatra.commons.query.criterion;

import java.io.Serializable;

public class Page implements Serializable {

	/**
	 * A fixed version id keeps serialized Page objects readable after recompiling, as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = -108714648958363801L;
	
	/**
	 * 默认自动矫正查询条件
	 */
	private boolean autoFix = true;
	/**
	 * 是否需要查询总数，默认不查询
	 */
	private boolean count = false;
	/**
	 * 每页大小
	 */
	private int size;
	/**
	 * 记录总数
	 */
	private int capacity;
	/**
	 * 总页数
	 */
	private int pageAmt;
	/**
	 * 当前页
	 */
	private int pageOffset;
	/**
	 * 当前页大小
	 */
	private int recAmt;
	/**
	 * 当前页记录的偏移量
	 */
	private int recOffset;
	
	
	
	public boolean isCount() {
		return count;
	}
	public void setCount(boolean count) {
		this.count = count;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getCapacity() {
		return capacity;
	}
	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}
	public int getPageAmt() {
		return pageAmt;
	}
	public void setPageAmt(int pageAmt) {
		this.pageAmt = pageAmt;
	}
	public int getPageOffset() {
		return pageOffset;
	}
	public void setPageOffset(int pageOffset) {
		this.pageOffset = pageOffset;
	}
	public int getRecAmt() {
		return recAmt;
	}
	public void setRecAmt(int recAmt) {
		this.recAmt = recAmt;
	}
	public int getRecOffset() {
		return recOffset;
	}
	public void setRecOffset(int recOffset) {
		this.recOffset = recOffset;
	}
	public boolean isAutoFix() {
		return autoFix;
	}
	public void setAutoFix(boolean autoFix) {
		this.autoFix = autoFix;
	}
	
}
