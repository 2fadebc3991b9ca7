/*
 * Three invoice request bodies held as plain getter and setter fields, and the field names are the
 * JSON keys. InvoiceVo2 adds the tax number to InvoiceVo1, and InvoiceVo3 adds the company
 * address, bank and account to InvoiceVo2, so the type a caller builds decides which keys can
 * appear. String fields that are never set stay null, and Gson leaves null fields out by default.
 * Int fields that are never set are sent as 0.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * Invoice requests, serialized with Gson as the body of addInvoiceRecord. Each form extends the
 * one before it, so Gson writes the inherited keys too.
 */
public class AddInvoiceVo {
    /**
     * 普通发票(个人)
     */
    public static class InvoiceVo1 {
        /**
         * By the codes in these comments, InvoiceVo1 goes with 1 and 1, InvoiceVo2 with 2 and 1,
         * and InvoiceVo3 with form type 2. Both numbers must be set by the caller, because nothing
         * here derives them from the class used.
         */
        private int invoiceType;//1个人,2单位
        private int invoiceFormType;//1普通发票,2增值税专用发票
        private int type;
        private String invoiceName;
        /**
         * The amount is a String, so it is sent exactly as the caller formats it, with no numeric
         * rounding.
         */
        private String invoiceMoney;
        private String mobile;
        private String email;
        private String remark;
        private String orderNo;

        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public int getInvoiceFormType() {
            return invoiceFormType;
        }

        public void setInvoiceFormType(int invoiceFormType) {
            this.invoiceFormType = invoiceFormType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    /**
     * 普通发票(单位): adds the tax number.
     */
    public static class InvoiceVo2 extends InvoiceVo1 {
        /**
         * Only InvoiceVo2 and InvoiceVo3 have this key; an InvoiceVo1 body never carries it, not
         * even as null.
         */
        private String dutyParagraph;//单位税号

        public String getDutyParagraph() {
            return dutyParagraph;
        }

        public void setDutyParagraph(String dutyParagraph) {
            this.dutyParagraph = dutyParagraph;
        }
    }

    /**
     * 增值税专用发票: adds the company's address and bank account.
     */
    public static class InvoiceVo3 extends InvoiceVo2 {
        /**
         * These three keys exist only on InvoiceVo3, so an InvoiceVo2 body cannot carry bank
         * details.
         */
        private String companyAddress;
        private String companyBank;
        private String companyBankCode;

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
    }
}
