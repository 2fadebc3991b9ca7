/*
 * Holds the data array with one DataDTO per business scope type. typeName is the only field kept
 * for each entry, and it gives the text of one label.
 */
package com.talvinex.zaishengyunserver.bean;

import java.util.List;

/**
 * Business scope types, the labels of the custom service page.
 */
public class CompanyLableListBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String typeName;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
