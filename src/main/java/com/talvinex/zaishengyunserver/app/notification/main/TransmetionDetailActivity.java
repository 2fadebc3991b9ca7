/*
 * Shows a map screen for a device order: the user's live position as a custom marker, plus a
 * driving route between fixed coordinates drawn once the map has loaded. onCreate first sets the
 * destination in handleIntent. setupMaps then starts the location client, whose listener pans the
 * camera to that destination at the first fix. setupViews wires the bottom panels and drawer and
 * requests device details for the intent's order number, and setupListener adds the back and help
 * actions. onDestroy stops the location client and releases the route search.
 */
package com.talvinex.zaishengyunserver.app.notification.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.leaqi.drawer.OnDrawerState;
import cn.leaqi.drawer.SwipeDrawer;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.ServiceSearchApi;
import com.talvinex.zaishengyunserver.app.shopMy.ProblemActivity;
import com.talvinex.zaishengyunserver.bean.SearchDeviceInfoBean;
import com.talvinex.zaishengyunserver.util.StatusBar;

import java.util.ArrayList;
import java.util.List;

public class TransmetionDetailActivity extends BaseActivity {

    private static final boolean DEBUG = true;

    private RelativeLayout mBack;
    private RelativeLayout bottomLayout_one;
    private RelativeLayout bottomLayout_two;

    private RelativeLayout rl_equp_show;
    private RelativeLayout rl_equp_hide;
    private ImageView iv_show_or_hide_one;
    private ImageView iv_show_or_hide_two;
    private LinearLayout ll_normalquestions;
    private RelativeLayout rl_main;

    // 1) 地图组件
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private String dstLatitude;
    private String dstLongitude;
    /**
     * Latest device position, rewritten by the location listener on every fix.
     */
    private LatLng mCurrentLatLng;
    /**
     * Destination set by handleIntent before setupMaps runs, so the first location fix can pan to
     * it.
     */
    private LatLng mDstLatLng;
    private SwipeDrawer rootDrawer;

    // 2) 定位相关声明
    private LocationClient mLocationClient = null;
    /**
     * Cleared on the first fix so the camera pans to the destination only once.
     */
    private boolean isFirstLocate = true;
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * Created only when the map finishes loading, so it stays null if that never happens.
     */
    private RoutePlanSearch mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);

        setContentView(R.layout.activity_transmetion_detail);

        // 先处理 Intent，把目的地经纬度解析出来
        handleIntent();
        Intent intent = getIntent();
        // Order number passed on to setupViews for the device info request.
        String deviceOrderNo = intent.getStringExtra("orderNo");

        // The order matters: setupMaps assigns mMapView, which the listener checks, and setupViews
        // finds mBack and ll_normalquestions, which setupListener then uses.
        setupMaps();
        setupViews(deviceOrderNo);
        setupListener();


    }






    private void setupMaps() {

        MapStatus.Builder builder = new MapStatus.Builder();
        /* ① 初始化地图 */
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        /* ③ 隐藏缩放控件 */
        mMapView.showZoomControls(false);

        // Turns on the my-location layer so setMyLocationData in the listener draws a marker.
        mBaiduMap.setMyLocationEnabled(true);

        // Any exception here is printed and the rest of the block is skipped, leaving no location
        // updates and no route search.
        try {
            /* ④ 蓝点定位属性 */
            LocationClient.setAgreePrivacy(true);
            //定位初始化
            mLocationClient = new LocationClient(this);
            //通过LocationClientOption设置LocationClient相关参数
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // The scan span is in milliseconds: one fix per second, each delivered to
            // onReceiveLocation.
            option.setScanSpan(1000); //秒级定位
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);

            //设置locationClientOption
            mLocationClient.setLocOption(option);
            //注册LocationListener监听器
            MyLocationListener myLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myLocationListener);
            //开启定位
            mLocationClient.start();

            SDKInitializer.setHttpsEnable(true);
            // Applies an empty builder, so no target or zoom is set here; the first location fix
            // moves the camera instead.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            /* ⑤ 地图加载完后搜索路线 */
            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    SearchButtonProcess();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Plans routes between a hardcoded start, end and three waypoints, independent of both the
     * current location and mDstLatLng. The listener draws the first route of each driving result.
     * The mass-transit result goes to an empty handler, so nothing is drawn for it.
     */
    private void SearchButtonProcess() {
        // ========== 1. 创建检索实例 ==========
        mSearch = RoutePlanSearch.newInstance();

        // ========== 2. 创建起终点 ==========
        PlanNode stNode = PlanNode.withLocation(new LatLng(22.562743,113.979363)); // 深圳
        PlanNode enNode = PlanNode.withLocation(new LatLng(24.562743,115.979363));

        // ========== 3. 创建途经点 ==========
        List<PlanNode> waypoints = new ArrayList<>();

        // 驾车规划添加3个途经点
        waypoints.add(PlanNode.withLocation(new LatLng(23.562743,114.979363)));
        waypoints.add(PlanNode.withLocation(new LatLng(24.562743,113.979363)));
        waypoints.add(PlanNode.withLocation(new LatLng(23.562743,113.979363)));

        // 驾车路线规划（带途经点）
        mSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode)
                .passBy(waypoints)
                .to(enNode));

        // ========== 4. 注册结果监听（仅驾车需要监听，其他暂无） ==========
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // A null result or any error code other than NO_ERROR returns with a toast before
                // drawing.
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(TransmetionDetailActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                //起终点或途经点地址有岐义
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    Toast.makeText(TransmetionDetailActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {

                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mBaiduMap);
                    // Only the first route line is drawn; zoomToSpan then fits the camera to its
                    // bounds.
                    drivingRouteOverlay.setData(result.getRouteLines().get(0));
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult result) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult result) {

            }

        });

        // ========== 5. 发起不同类型的路线规划 ==========

        // 1. 驾车路线规划（时间优先）
        mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).passBy(waypoints).to(enNode).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST));


        // 2. 综合交通规划（最少时间策略）
        mSearch.masstransitSearch(new MassTransitRoutePlanOption()
                .from(stNode)
                .to(enNode)
                .tacticsIncity(MassTransitRoutePlanOption.TacticsIncity.ETRANS_LEAST_TIME)        // 市内最少用时
                .tacticsIntercity(MassTransitRoutePlanOption.TacticsIntercity.ETRANS_LEAST_TIME)  // 跨城轻轨时间最短
                .transtypeintercity(MassTransitRoutePlanOption.TransTypeIntercity.ETRANS_TRAIN_FIRST)); // 跨城优先选择火车+轻轨


    }

    /**
     * Same layout that onCreate passes to setContentView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_transmetion_detail;
    }

    @Override
    protected void onDestroy() {
        // Both null checks cover setupMaps failing or the map never loading, in which case these
        // fields were never assigned.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
    }



    private void setupViews(String orderNo) {
        mBack = (RelativeLayout) findViewById(R.id.rl_back_container);
        ll_normalquestions = (LinearLayout) findViewById(R.id.ll_normalquestions);
        bottomLayout_one = (RelativeLayout) findViewById(R.id.bottomLayout_one);
        bottomLayout_two = (RelativeLayout) findViewById(R.id.bottomLayout_two);

        rl_equp_show = (RelativeLayout) findViewById(R.id.rl_equp_show);
        rl_equp_hide = (RelativeLayout) findViewById(R.id.rl_equp_hide);
        iv_show_or_hide_one = (ImageView) findViewById(R.id.iv_show_or_hide_one);
        iv_show_or_hide_two = (ImageView) findViewById(R.id.iv_show_or_hide_two);

        rootDrawer = (SwipeDrawer) findViewById(R.id.rootDrawer);
        // Closing the drawer hides it and brings the first bottom panel back, undoing what the
        // touch handler below does.
        rootDrawer.setOnDrawerState(new OnDrawerState() {
            @Override
            public void onStart(int state) {
            }

            @Override
            public void onMove(int state, float percent) {
            }

            @Override
            public void onCancel(int id) {
            }

            @Override
            public void onClose(int id) {
                rootDrawer.setVisibility(View.GONE);
                bottomLayout_one.setVisibility(View.VISIBLE);
            }

            @Override
            public void onOpen(int id) {
            }
        });
        // The two arrow icons swap which of rl_equp_show and rl_equp_hide is visible.
        iv_show_or_hide_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_equp_show.setVisibility(View.GONE);
                rl_equp_hide.setVisibility(View.VISIBLE);
            }

        });

        iv_show_or_hide_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_equp_show.setVisibility(View.VISIBLE);
                rl_equp_hide.setVisibility(View.GONE);
            }
        });
        // Any touch makes the drawer replace both bottom panels; returning false leaves the event
        // unconsumed.
        bottomLayout_one.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rootDrawer.setVisibility(View.VISIBLE);
                bottomLayout_one.setVisibility(View.GONE);
                bottomLayout_two.setVisibility(View.GONE);
                return false;
            }
        });
        // Tapping the first panel shows the second one; tapping the second hides it again.
        bottomLayout_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomLayout_two.setVisibility(View.VISIBLE);
            }
        });
        bottomLayout_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomLayout_two.setVisibility(View.GONE);
            }
        });

        getdatafromNet(orderNo);
    }

    private void getdatafromNet(String orderNo) {
        // Requests device info for the order. A response is parsed only when its text contains
        // deviceGPSList, and failures are ignored.
        ServiceSearchApi.getServiceDataDetail("order/app/device/getDeviceInfo", orderNo, new ServiceSearchApi.ServiceSearchCallback() {
            @Override
            public void onSuccessful(String data) {
                if (data.contains("deviceGPSList")) {
                    SearchDeviceInfoBean bean = GsonUtils.fromJson(data, SearchDeviceInfoBean.class);


                }

            }

            @Override
            public void onFailure(String error) {


            }
        });
    }

    private void setupListener() {
        // Back closes this screen; the help row opens ProblemActivity on top of it.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_normalquestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TransmetionDetailActivity.this, ProblemActivity.class);
                startActivity(intent);
            }
        });
    }




    /**
     * 弹出提示Dialog
     */
    public void showDialog() {
        // Confirming dismisses the dialog and sends the user to get the latest Baidu Map app;
        // cancel only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        OpenClientUtil.getLatestBaiduMapApp(TransmetionDetailActivity.this);
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * 处理外部 Intent
     */
    private void handleIntent() {

        Intent intent = getIntent();

        // Fixed destination strings. With both non-null, the check below takes the first branch
        // and Double.valueOf gives latitude 22.562743 and longitude 113.979363.
        dstLatitude = "22.562743";
        dstLongitude = "113.979363";
        Log.d("zsb", "dstLatitude="+dstLatitude);



        if (dstLatitude != null && dstLongitude != null) {
            mDstLatLng = new LatLng(Double.valueOf(dstLatitude), Double.valueOf(dstLongitude));
        } else {
            mDstLatLng = new LatLng(39.916527, 116.397128);
        }
    }

    /**
     * 定位监听类
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes, or fixes arriving before the map view exists, are dropped.
            if (null == location || mMapView == null) {
                return;
            }
            mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (isFirstLocate) {
                isFirstLocate = false;
                // The camera pans to the destination, not to the device position just received.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mDstLatLng));
            }
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())                // 设置定位数据的精度信息，单位:米
                    .direction(location.getDirection())            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(location.getLatitude())                    // 设置定位数据的纬度
                    .longitude(location.getLongitude())                // 设置定位数据的经度
                    .build();
            // Each fix moves the my-location marker enabled in setupMaps.
            mBaiduMap.setMyLocationData(locationData);

            //自定义定位图标
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_location);

            locationMode =  MyLocationConfiguration.LocationMode.NORMAL;

            // Rebuilt on every fix with NORMAL mode, direction shown and the icon_location marker.
            MyLocationConfiguration config = new MyLocationConfiguration(locationMode,true,mCurrentMarker);
            mBaiduMap.setMyLocationConfiguration(config);
            mBaiduMap.setMyLocationConfiguration(config);

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(mDstLatLng);
            builder.zoom(14f);
        }
    }

}
