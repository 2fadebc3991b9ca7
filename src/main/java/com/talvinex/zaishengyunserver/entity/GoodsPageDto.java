package com.talvinex.zaishengyunserver.entity;

/**
 * Paging request: pageIndex counts from 1. InformationDTO and StoreShopDTO are the same request under
 * other names and reuse these fields.
 */
public class GoodsPageDto {

    private int pageIndex;
    private int pageSize;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
