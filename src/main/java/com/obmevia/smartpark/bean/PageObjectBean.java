package com.obmevia.smartpark.bean;

/**
 * The pageObject part of the paged replies; only the page count is read.
 */
public class PageObjectBean {

    // 总页数
    private int pageCount;

    /**
     * Stays 0 when the reply sets no page count.
     */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
