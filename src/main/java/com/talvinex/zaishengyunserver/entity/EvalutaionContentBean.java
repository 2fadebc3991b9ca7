/*
 * Holds the parsed reply of a product's review list. Gson fills code and message at the top level.
 * data holds a second wrapper, whose own data carries the page's records. Each record reuses
 * GooDetailsVo's nested review type, so changing a field there changes how both responses parse.
 */
package com.talvinex.zaishengyunserver.entity;

import com.talvinex.zaishengyunserver.vo.GooDetailsVo;
import java.util.List;

/**
 * Reviews of a product (product/app/productEvaluation/getPageListByProductId). The page is nested
 * twice: data.data.records, one record per review thread.
 */
public class EvalutaionContentBean {

    private int code;
    private String message;
    /**
     * data, the inner data and records can each be null when the reply omits them, so readers need
     * a null check at every level of the chain.
     */
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            public void setRecords(List<RecordsBean> records) {
                this.records = records;
            }

            /**
             * One thread: the main review, its follow-ups and the shop's reply.
             */
            public static class RecordsBean {

                /**
                 * The element type is shared with GooDetailsVo, and Gson fills it by the same
                 * field names in both responses.
                 */
                private List<GooDetailsVo.DataBeanX.DataBean.ProductEvaluaResponesBean.OneEvaluationsListBean.ProductEvaluationsBean> productEvaluations;

                public List<GooDetailsVo.DataBeanX.DataBean.ProductEvaluaResponesBean.OneEvaluationsListBean.ProductEvaluationsBean> getProductEvaluations() {
                    return productEvaluations;
                }

                public void setProductEvaluations(List<GooDetailsVo.DataBeanX.DataBean.ProductEvaluaResponesBean.OneEvaluationsListBean.ProductEvaluationsBean> productEvaluations) {
                    this.productEvaluations = productEvaluations;
                }
            }
        }
    }
}
