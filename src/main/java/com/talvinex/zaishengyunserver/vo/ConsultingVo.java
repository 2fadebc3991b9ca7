/*
 * Wraps one shop's contact details in data, three Strings with plain accessors. If data is absent,
 * getData() returns null, so callers check it before reading any field.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * A shop's contact details: QR code, manager's phone and WeChat.
 */
public class ConsultingVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Each of the three fields stays null when not set; nothing here checks a phone number or
         * QR text for form.
         */
        private String contactQrCode;
        private String managerMobile;
        private String shopWx;

        public String getContactQrCode() {
            return contactQrCode;
        }

        public void setContactQrCode(String contactQrCode) {
            this.contactQrCode = contactQrCode;
        }

        public String getManagerMobile() {
            return managerMobile;
        }

        public void setManagerMobile(String managerMobile) {
            this.managerMobile = managerMobile;
        }

        public String getShopWx() {
            return shopWx;
        }

        public void setShopWx(String shopWx) {
            this.shopWx = shopWx;
        }
    }
}
