/*
 * Generic page wrapper: subclasses such as MyCangkuBean and MyZiTiBean fix T to their row type,
 * and getRows and getTotal return the fields as they are.
 */
package com.calretor.allways.slns.dealer.model;

import java.util.List;

/**
 * 分页数据的Dto: repData of every paged list, one page of rows plus the total row count.
 */
public class PageDto<T> extends Dto {
    /**
     * The rows of the requested page; null when the answer held none.
     */
    List<T> rows;
    /**
     * Total rows over all pages, as text; callers parse it to count the pages.
     */
    String total;

    public List<T> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }
}
