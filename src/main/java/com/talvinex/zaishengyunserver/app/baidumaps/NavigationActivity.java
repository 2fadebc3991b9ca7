/*
 * Shows one destination on a Baidu map and draws a driving route to it from the user's position.
 * onCreate reads the launch extras and parses the coordinates, then setupMaps centres the map and
 * starts a single location request. The first fix that reaches MyLocationListener makes the
 * listener unregister itself, place the user on the map and call SearchButtonProcess. Its result
 * listener draws the first driving route and zooms to fit it. If the coordinates cannot be parsed,
 * only a toast appears and no location or route work starts, but the MapView lifecycle calls still
 * run.
 */
package com.talvinex.zaishengyunserver.app.baidumaps;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.talvinex.zaishengyunserver.R;

/**
 * Map navigation to a place (extras latitude, longitude as text, customer, address): shows the
 * place, locates the user once and draws the driving route from there to the place.
 */
public class NavigationActivity extends AppCompatActivity {

    private ImageView mBack;
    private TextView mCustomer, mAddress;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient = null;
    private MyLocationListener myLocationListener;
    private RoutePlanSearch mSearch;

    /**
     * 目的地坐标
     */
    private LatLng mDstLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        mBack = (ImageView) findViewById(R.id.iv_map_back);
        mCustomer = (TextView) findViewById(R.id.tv_map_customer);
        mAddress = (TextView) findViewById(R.id.tv_map_address);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCustomer.setText(getIntent().getStringExtra("customer"));
        mAddress.setText(getIntent().getStringExtra("address"));
        try {
            // A missing extra makes parseDouble throw NullPointerException, and text such as "" or
            // "abc" throws NumberFormatException. Both are caught and leave mDstLatLng null, which
            // setupMaps checks.
            double latitude = Double.parseDouble(getIntent().getStringExtra("latitude"));
            double longitude = Double.parseDouble(getIntent().getStringExtra("longitude"));
            mDstLatLng = new LatLng(latitude, longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupMaps();
    }

    private void setupMaps() {
        // The map view is found before the null check because onResume, onPause and onDestroy use
        // mMapView whatever the destination.
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        if (mDstLatLng == null) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // Turns on the my-location layer that setMyLocationData fills after the first fix.
        mBaiduMap.setMyLocationEnabled(true);
        SDKInitializer.setHttpsEnable(true);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(mDstLatLng);
        builder.zoom(16f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        try {
            // The whole client setup is in a try, so if it throws the map still shows the
            // destination, just without a route.
            LocationClient.setAgreePrivacy(true);
            //定位初始化，只定位一次作为路线起点
            mLocationClient = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            // Fixes arrive in Baidu's own lat/long system, the one the map draws in, so they can
            // go straight into MyLocationData and the route search.
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setScanSpan(0);
            mLocationClient.setLocOption(option);
            myLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myLocationListener);
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Null when the destination could not be parsed or the client setup threw.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // Exists only once a location fix has started a route search.
        if (mSearch != null) {
            mSearch.destroy();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 从当前位置到目的地的驾车路线
     */
    private void SearchButtonProcess(LatLng start) {
        // Created here rather than in setupMaps, because the route needs the start point from the
        // first fix.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // No result, a search error or an empty route list all end in the same toast, with
                // nothing drawn.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                        || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                    Toast.makeText(NavigationActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                    return;
                }
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                // Only the first route is drawn; any others the search returns are ignored.
                overlay.setData(result.getRouteLines().get(0));// 设置路线数据
                overlay.addToMap();// 将所有的overlay添加到地图上
                overlay.zoomToSpan();// 缩放地图，使所有Overlay都在合适的视野内
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
        mSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(PlanNode.withLocation(start))
                .to(PlanNode.withLocation(mDstLatLng)));
    }

    /**
     * 定位监听类：第一次定位后显示当前位置并规划路线
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null == location || mMapView == null) {
                return;
            }
            // Unregistering at the first fix means the route is planned from that one position
            // only.
            mLocationClient.unRegisterLocationListener(myLocationListener);
            // The radius and direction drive the accuracy circle and heading arrow of the
            // my-location layer.
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locationData);
            SearchButtonProcess(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }
}
