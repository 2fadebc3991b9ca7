/*
 * Only the nested DataDTO has fields. It implements Serializable, so one record with its order
 * number and address can travel as a single Intent or Bundle extra.
 */
package com.talvinex.zaishengyunserver.bean;

import java.io.Serializable;

/**
 * Tracked devices of the user's service orders (getDeviceInfoList).
 */
public class SearchDiviceInfoListBean {
    public static class DataDTO implements Serializable {
        private String orderNo;
        private String address;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
