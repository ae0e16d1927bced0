package com.eldero.android.product.components.shandong.hometab.entity;

/**
 * Page numbers are 1-based: a new Page and setPageStart both begin at 1.
 */
public class Page {

	private int page ;
	
	public Page(){
		page = 1;
	}
	
	/** 重置page为第一页 */
	public void setPageStart() {
		page = 1;
	}

	public void setPage(int page){
		this.page = page;
	}
	/** 返回String类型的page */
	public String getCurrentPage() {
		return page + "";
	}

	/** page++ */
	public void addPage() {
		page++;
	}

	/** page--, when the page asked for by addPage brought no rows */
	public void backPage() {
		page--;
	}
	
}
