/*
 * Generic page of results; its fields are filled from outside the class.
 */
package com.lantevan.bug.bugcloudandroid.data.remote.dataStructure;

import java.util.ArrayList;

/**
 * 分页列表：本页内容和总页数
 */
public class ListResponse<T> {

    private ArrayList<T> list;
    /**
     * Total number of pages, against which a caller can decide whether to load more.
     */
    private int pageCount;

    public ArrayList<T> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
