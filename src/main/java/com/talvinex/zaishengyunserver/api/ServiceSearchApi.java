/*
 * Generic GET helpers call a path under Url.url_api. They return the raw body, a Result built from
 * the body, or the raw body for one order number. Every network method posts both outcomes onto a
 * main-looper Handler, so callbacks run on the main thread. The two getServiceData overloads are
 * told apart only by their callback type. parseData is a separate pure step. It turns home-page
 * container beans into CompositeItem rows, keeping their order and using each bean's container
 * type as the item type.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.entity.CompositeItem;
import com.talvinex.zaishengyunserver.entity.HTopicBean;
import com.talvinex.zaishengyunserver.entity.HomeSecondBean;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ServiceSearchApi {
    private static final String TAG = "HotApi";

    private static Handler handler = new Handler(Looper.getMainLooper());


    /**
     * 获取数据，返回原始字符串
     *
     * @param path          链接路径
     * @param serviceSearch 回调
     */
    public static void getServiceData(String path, String msg, String error, String sign, final ServiceSearchCallback serviceSearch) {
        // path is appended to the base URL as is, with no parameters added, so any query string
        // must already be part of path.
        OkHttpUtils.builder().url(Url.url_api + path).get().async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(Call call, final String data) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            serviceSearch.onSuccessful(data);
                        }
                    });
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call call, final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        serviceSearch.onFailure(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * 获取数据，解析为 Result
     *
     * @param myCallBack
     */
    public static void getServiceData(String path, String msg, String error, String sign, final MyCallBack myCallBack) {
        OkHttpUtils.builder().url(Url.url_api + path).get().async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(Call call, final String data) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception in this block is swallowed with no callback. That
                            // covers a body that is not a JSON object and a data value that cannot
                            // be read as an array.
                            try {
                            Result result = new Result();
                            JSONObject object = JSON.parseObject(data);
                            // Each key is copied only when present, so a missing code, message or
                            // data leaves that Result field at whatever Result starts with.
                            if (object.containsKey("code")){
                                result.setCode(object.getInteger("code"));
                            }
                            if (object.containsKey("message")){
                                result.setMessage(object.getString("message"));
                            }
                            if (object.containsKey("data")){
                                result.setData(object.getJSONArray("data"));
                            }
                            myCallBack.onSuccessful(result);
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call call, final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        myCallBack.onFailure(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * 按订单号获取详情
     *
     * @param path          链接路径
     * @param orderNo       订单号
     * @param serviceSearch 回调
     */
    public static void getServiceDataDetail(String path, String orderNo,  final ServiceSearchCallback serviceSearch) {
        // Same raw-string path as the first getServiceData, with orderNo added through addParam.
        OkHttpUtils.builder().url(Url.url_api + path)
                .addParam("orderNo",orderNo)
                .get().async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    serviceSearch.onSuccessful(data);
                                }
                            });
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                serviceSearch.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    public interface ServiceSearchCallback {
        public void onSuccessful(String data);

        public void onFailure(String msg);
    }

    /**
     * Builds the list in input order. A null list gives an empty one, and beans whose container
     * type is not 1 to 5 are skipped. For example, types [2, 4, 9] with an empty rolling list give
     * one item, of itemType 2.
     */
    public static ArrayList<CompositeItem> parseData(List<HomeSecondBean.DataBean.AppContainerArrBean> data) {
        ArrayList<CompositeItem> compositeItems = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                HomeSecondBean.DataBean.AppContainerArrBean dataBean = data.get(i);
                // A new CompositeItem is made for every bean but added only when a branch accepts
                // it.
                CompositeItem compositeItem = new CompositeItem();
                if (dataBean.getContainerType() == 2) {//轮播图
                    compositeItem.itemType = 2;
                    compositeItem.mBannerViewDataItem = dataBean.getTblBannerSysArr();
                    compositeItems.add(compositeItem);

                } else if (dataBean.getContainerType() == 1) {//顶部标签
                    compositeItem.itemType = 1;
                    compositeItem.mContentViewDataItem = dataBean.getContainerAndTabResponseArr();
                    compositeItems.add(compositeItem);
                } else if (dataBean.getContainerType() == 3) {//全部菜单类目
                    compositeItem.itemType = 3;
                    compositeItem.mMenuViewDataItem = dataBean.getAppMenuArr();
                    compositeItems.add(compositeItem);
                } else if (dataBean.getContainerType() == 4) {   //滚动资讯
                    List<HTopicBean.DataBean> rollingConsults = dataBean.getAppRollingConsultArr();
                    // Types 4 and 5 are added only when their list has entries. Types 1 to 3 are
                    // added whatever their list holds.
                    if (rollingConsults.size() > 0) {
                        compositeItem.itemType = 4;
                        compositeItem.mScrollerInformationItem = rollingConsults;
                        compositeItems.add(compositeItem);
                    }

                } else if (dataBean.getContainerType() == 5) {  //活动发布
                    if (dataBean.getActivityPublishArr().size() > 0) {
                        compositeItem.itemType = 5;
                        compositeItem.mActivePhotoViewDataItem = dataBean.getActivityPublishArr();
                        compositeItems.add(compositeItem);
                    }
                }
            }
        }

        return compositeItems;
    }
}
