/*
 * The certificates sit two levels deep, so getData().getData() returns the list, and each entry
 * carries only the fileUrl of its image. Either level is null when left unset, so callers check
 * both before iterating.
 */
package com.talvinex.zaishengyunserver.bean;

import java.util.List;

/**
 * Certificate images of the user's service orders; the list sits under data.data.
 */
public class ServiceCertificatelistBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private List<CertificateDTO> data;

        public List<CertificateDTO> getData() {
            return data;
        }

        public void setData(List<CertificateDTO> data) {
            this.data = data;
        }

        public static class CertificateDTO {
            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }
    }
}
