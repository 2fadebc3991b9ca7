/*
 * Holds the reply of the order-creation call as three levels: code and message, then a DataDTO
 * with the checkout number, then one ListDTO per created line with its SKU id and product number.
 * Reading the lines means getData().getList(). No field has an initializer, so any level the reply
 * leaves out stays null and must be checked before use.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * Reply of order/app/order/addOneOrder: the checkout number and the created lines.
 */
public class OrderListDTO {

    private int code;
    private String message;
    /**
     * Null when the reply carries no data object, so orderNo and list cannot be reached without a
     * check.
     */
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private String orderNo;
        private List<ListDTO> list;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public static class ListDTO {

            /**
             * Boxed Integer, so a line sent without a SKU id reads null rather than 0.
             */
            private Integer skuId;
            private String productNo;

            public Integer getSkuId() {
                return skuId;
            }

            public void setSkuId(Integer skuId) {
                this.skuId = skuId;
            }

            public String getProductNo() {
                return productNo;
            }

            public void setProductNo(String productNo) {
                this.productNo = productNo;
            }
        }
    }
}
