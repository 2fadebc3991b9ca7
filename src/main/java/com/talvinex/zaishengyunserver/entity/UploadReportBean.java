/*
 * Groups a medical id with a list of process reports, each report giving an id, a name and a
 * business process id. Fields are public as well as exposed through accessors, so direct writes
 * and setters change the same state.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

public class UploadReportBean {

    public int medicalId;
    public List<DataBean> processReportList;

    public int getMedicalId() {
        return medicalId;
    }

    public void setMedicalId(int medicalId) {
        this.medicalId = medicalId;
    }

    public List<DataBean> getProcessReportList() {
        return processReportList;
    }

    public void setProcessReportList(List<DataBean> processReportList) {
        this.processReportList = processReportList;
    }

    /**
     * Static nested entry; its int fields default to 0 and its name to null when unset, with no
     * validation.
     */
    public static class DataBean {

        public int reportId;
        public String reportName;
        public int businessProcessId;

        public int getBusinessProcessId() {
            return businessProcessId;
        }

        public void setBusinessProcessId(int businessProcessId) {
            this.businessProcessId = businessProcessId;
        }

        public int getReportId() {
            return reportId;
        }

        public void setReportId(int reportId) {
            this.reportId = reportId;
        }

        public String getReportName() {
            return reportName;
        }

        public void setReportName(String reportName) {
            this.reportName = reportName;
        }
    }
}
