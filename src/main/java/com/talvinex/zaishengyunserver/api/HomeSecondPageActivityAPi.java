/*
 * Loads one home container's layout for the user's coordinates and turns its sub-containers into
 * typed items. _fetchSecondPageData sends a GET with the container id, longitude and latitude
 * through OkHttpUtils. It then delivers the unparsed response string or the error text to the
 * callback on the main thread. parseData works separately on a HomeSecondBean container array and
 * converts each entry into a CompositeItem tagged with an itemType.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;

import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.entity.CompositeItem;
import com.talvinex.zaishengyunserver.entity.HTopicBean;
import com.talvinex.zaishengyunserver.entity.HomeSecondBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeSecondPageActivityAPi {


    private static final String TAG = "HotApi";
    /**
     * Assigned in the static initializer with the main looper, so Runnables posted from network
     * callbacks run on the UI thread.
     */
    private static Handler handler;


    static {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Success carries the raw response body and failure the error text from OkHttpUtils. Both are
     * invoked on the main thread through handler.
     */
    public interface HomeSecondPageCallback {
        public void onSuccessful(String data);

        public void onFailure(String errorMsg);
    }

    public static void _fetchSecondPageData(String latitude,String longitude,final HomeSecondPageCallback callback,Integer appHomeContainerId) {
        String url = Url.url_api+"consult/app/AppHomeContainer/getAppHomeContainerToApp";
            OkHttpUtils.builder()
                    .url(url)
                    .addParam("appHomeContainerId",appHomeContainerId)
                    .addParam("longitude",longitude)
                    .addParam("latitude",latitude)
                    .get()
                    .async(new OkHttpUtils.ICallBack() {
                        @Override
                        public void onSuccessful(Call call, final String data) {
                            try {
                                // Only the thread switch happens here. The body is not parsed, so
                                // malformed JSON shows up in the caller's onSuccessful code, not
                                // in onFailure.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccessful(data);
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
                                    callback.onFailure(errorMsg);
                                }
                            });
                        }
                    });
    }


    /**
     * Keeps the server's order and copies each entry's list reference into the field matching its
     * type: 2 banners, 1 container tabs, 3 menus, 4 rolling consult items, 5 activity publishes. A
     * null array yields an empty list, never null.
     */
    public static ArrayList<CompositeItem> parseData(List<HomeSecondBean.DataBean.AppContainerArrBean> appContainerArr){
        ArrayList<CompositeItem> mCompositeDatas = new ArrayList<>();
        if (appContainerArr != null) {
        for (int i = 0; i < appContainerArr.size(); i++) {
            HomeSecondBean.DataBean.AppContainerArrBean data = appContainerArr.get(i);
            // A fresh item is created for each entry, but only the field for its type is set and
            // the others keep their defaults.
            CompositeItem compositeItem = new CompositeItem();
            if (data.getContainerType() == 2) {
                compositeItem.itemType = 2;
                compositeItem.mBannerViewDataItem = data.getTblBannerSysArr();
                mCompositeDatas.add(compositeItem);
            } else if (data.getContainerType() == 1) {
                compositeItem.itemType = 1;
                compositeItem.mContentViewDataItem = data.getContainerAndTabResponseArr();
                mCompositeDatas.add(compositeItem);
            } else if (data.getContainerType() == 3) {
                compositeItem.itemType = 3;
                compositeItem.mMenuViewDataItem = data.getAppMenuArr();
                mCompositeDatas.add(compositeItem);
            }else if (data.getContainerType() == 4) {
                List<HTopicBean.DataBean> appRollingConsultArr = data.getAppRollingConsultArr();
                // Types 4 and 5 are dropped when their list is null or empty, and any type outside
                // 1 to 5 is skipped. The result can therefore be shorter than the input. For
                // entries of types 2, 4 with an empty list, and 7, only one item of type 2 is
                // returned.
                if(appRollingConsultArr != null && appRollingConsultArr.size()>0){
                    compositeItem.itemType = 4;
                    compositeItem.mScrollerInformationItem = appRollingConsultArr;
                    mCompositeDatas.add(compositeItem);
                }
            }else if (data.getContainerType() == 5) {
                List<HomeSecondBean.DataBean.AppContainerArrBean.ActivityPublishArrBean> activityPublishArr = data.getActivityPublishArr();
                if(activityPublishArr != null && activityPublishArr.size()>0){
                    compositeItem.itemType = 5;
                    compositeItem.mActivePhotoViewDataItem = activityPublishArr;
                    mCompositeDatas.add(compositeItem);
                }
            }

        }
        }
        return mCompositeDatas;
    }
}
