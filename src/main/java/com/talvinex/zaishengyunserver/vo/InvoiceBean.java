/*
 * Holds the invoice record of one order inside a single data object. The nested bean keeps the
 * invoice codes as ints and every other value as a string, exactly as set, with no checks between
 * fields. A reader picks which fields matter from invoiceType and invoiceFormType. The record also
 * carries the invoice amount, the contact details and the creation and update times.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * The invoice record of one order (getUserInvoiceRecordByOrderNo).
 */
public class InvoiceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive int, so an unset status reads as 0. That 0 cannot be told apart from a
         * status the server really sent as 0.
         */
        private int invoiceStatus;
        /**
         * When the code is unset it reads as 0, which is neither listed value, so readers should
         * treat any value other than 1 or 2 as unknown.
         */
        private int invoiceFormType;//1普通发票,2增值税专用发票
        /**
         * This bean does not tie the company fields below to this value; they can be filled or
         * empty whatever the type is.
         */
        private int invoiceType;//1个人,2单位
        private String invoiceName;
        /**
         * The amount is kept as text, so it shows exactly as sent. Any sum or comparison needs a
         * parse first, best to a decimal type so that cents are not lost.
         */
        private String invoiceMoney;
        private String mobile;
        private String email;
        private String remark;
        /**
         * This field and the three after it are plain strings that are never validated here; null
         * means the value was not sent.
         */
        private String dutyParagraph;
        private String companyAddress;
        private String companyBank;
        private String companyBankCode;
        /**
         * Both times stay as strings and no date parsing happens in this class, so their format is
         * whatever the server sent.
         */
        private String createTime;
        private String updateTime;

        public int getInvoiceStatus() {
            return invoiceStatus;
        }

        public void setInvoiceStatus(int invoiceStatus) {
            this.invoiceStatus = invoiceStatus;
        }

        public int getInvoiceFormType() {
            return invoiceFormType;
        }

        public void setInvoiceFormType(int invoiceFormType) {
            this.invoiceFormType = invoiceFormType;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getInvoiceName() {
            return invoiceName;
        }

        public void setInvoiceName(String invoiceName) {
            this.invoiceName = invoiceName;
        }

        public String getInvoiceMoney() {
            return invoiceMoney;
        }

        public void setInvoiceMoney(String invoiceMoney) {
            this.invoiceMoney = invoiceMoney;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDutyParagraph() {
            return dutyParagraph;
        }

        public void setDutyParagraph(String dutyParagraph) {
            this.dutyParagraph = dutyParagraph;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getCompanyBank() {
            return companyBank;
        }

        public void setCompanyBank(String companyBank) {
            this.companyBank = companyBank;
        }

        public String getCompanyBankCode() {
            return companyBankCode;
        }

        public void setCompanyBankCode(String companyBankCode) {
            this.companyBankCode = companyBankCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
