/*
 * Lists device service entries, each row showing an address, a small non-interactive Baidu map and
 * a detail link. Binding a row starts a Baidu LocationClient that belongs to that holder. Once the
 * row's map loads, the adapter runs route searches between fixed points and draws the resulting
 * driving routes on that map. The holder keeps its LocationClient and listener, so stopLocation
 * can unregister and stop them before the next bind and when RecyclerView recycles the holder. The
 * detail link opens TransmetionDetailActivity with the row's order number.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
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
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.main.TransmetionDetailActivity;
import com.talvinex.zaishengyunserver.bean.SearchDiviceInfoListBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ViewHolder> {

    private Context context;
    private List<SearchDiviceInfoListBean.DataDTO> deviceInfoList;
    private int shopId;

    public ServiceListAdapter(Context context, List<SearchDiviceInfoListBean.DataDTO> deviceInfoList) {
        this.context = context;
        this.deviceInfoList = deviceInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_service_search_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // No setter is called on this builder, so the map status applied further down carries only
        // the builder's defaults.
        MapStatus.Builder builder = new MapStatus.Builder();
        holder.to_name.setText(deviceInfoList.get(position).getAddress());
        holder.map.showZoomControls(false); // 不显示缩放控件
        final BaiduMap map = holder.map.getMap();// 得到地图的信息
        map.getUiSettings().setAllGesturesEnabled(false);// 不允许手势
        holder.map.showZoomControls(false); // 不显示缩放控件
        map.setMyLocationEnabled(true);//设置可以定位

        try {
            //设置此方法时同意用户隐私协议
            LocationClient.setAgreePrivacy(true);

            // Stops any client that an earlier bind left on this holder before a new one is
            // created, so a reused holder does not keep an older client running beside the new
            // one.
            stopLocation(holder);
            //声明LocationClient类
            LocationClient locationClient = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            // Allows GPS as a location source for this client, alongside the coordinate type, 1000
            // ms scan span, address and description options set below.
            option.setOpenGps(true);

            // 设置返回经纬度类型
            // gcj02：国测局坐标；
            // bd09ll：百度经纬度坐标；
            // bd09：百度墨卡托坐标；
            option.setCoorType("bd09ll");

            // 设置发起定位请求的间隔，单位ms
            option.setScanSpan(1000);

            // 设置是否需要位置语义化结果
            option.setIsNeedAddress(true);

            // 设置是否需要返回位置描述
            option.setIsNeedLocationDescribe(true);

            //设置自定义LocationClientOption
            locationClient.setLocOption(option);

            // The listener instance is kept so that stopLocation can unregister the same object
            // that was registered here.
            MyLocationListener listener = new MyLocationListener();
            //注册监听
            locationClient.registerLocationListener(listener);

            //开始定位
            locationClient.start();
            // The client and listener are stored on the holder so that stopLocation can reach
            // them, either on the holder's next bind or when RecyclerView recycles it.
            holder.locationClient = locationClient;
            holder.locationListener = listener;

            SDKInitializer.setHttpsEnable(true);
            map.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // The route search waits for this callback so that it runs against a map that has
            // finished loading. Each bind registers a fresh callback on the holder's map.
            map.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {

                    SearchButtonProcess(map);

                }
            });
        } catch (Exception e) {
            // Any exception in the setup above is printed and the rest of the try block is
            // skipped. The detail click listener below is still set, because it sits outside the
            // try.
            e.printStackTrace();
        }

        holder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, TransmetionDetailActivity.class);
                // Passes the row's order number to the detail screen under the key orderNo.
                intent.putExtra("orderNo",deviceInfoList.get(position).getOrderNo());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return deviceInfoList.size();
    }

    /**
     * Ends the holder's location updates once RecyclerView recycles it, so rows that have left the
     * screen stop locating.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        stopLocation(holder);
    }

    /**
     * Unregisters the listener, stops the client and clears both holder fields. With no client
     * stored it does nothing, so calling it on a fresh holder or calling it twice has no effect.
     */
    private void stopLocation(ViewHolder holder) {
        if (holder.locationClient != null) {
            holder.locationClient.unRegisterLocationListener(holder.locationListener);
            holder.locationClient.stop();
            holder.locationClient = null;
            holder.locationListener = null;
        }
    }

    /**
     * Holds the row's views together with the LocationClient and listener started for the row;
     * these belong to this holder until stopLocation clears them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RatingBar to_image;
        private TextView to_name;
        private MapView map;
        private ImageView image_dytu;
        private TextView tv_detail;
        /**
         * Set only in onBindViewHolder and cleared only by stopLocation; null means no client is
         * running for this holder.
         */
        private LocationClient locationClient;
        private MyLocationListener locationListener;

        public ViewHolder(View itemView) {
            super(itemView);
            to_name = itemView.findViewById(R.id.tv_address_now);
            map = itemView.findViewById(R.id.map);
            tv_detail = itemView.findViewById(R.id.tv_detail);
        }
    }
    /**
     * Builds a new RoutePlanSearch on each call, with a fixed start, a fixed end and three fixed
     * pass-by points, so every row's map gets the same route whatever its device data. It sends
     * two driving searches and one mass transit search, and a shared counter lets the last counted
     * result destroy the search object.
     */
    private void SearchButtonProcess(BaiduMap mBaiduMap) {
        // 初始化搜索模块，注册路线检索监听者
        RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        // A one-element array is used so the anonymous listener can decrement it. It starts at 3,
        // one count per search request sent in this method, and the driving and mass transit
        // callbacks each subtract one.
        final int[] pending = {3};
        PlanNode stNode = PlanNode.withLocation(new LatLng(22.562743, 113.979363));
        PlanNode enNode = PlanNode.withLocation(new LatLng(24.562743, 115.979363));
        List<PlanNode> planNodes = new ArrayList<>();
        planNodes.add(PlanNode.withLocation(new LatLng(23.562743, 114.979363)));

        planNodes.add(PlanNode.withLocation(new LatLng(24.562743, 113.979363)));
        planNodes.add(PlanNode.withLocation(new LatLng(23.562743, 113.979363)));
        // First of the three requests: a driving route from stNode through planNodes to enNode
        // with the default policy.
        mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).passBy(planNodes).to(enNode));
        mSearch.setOnGetRoutePlanResultListener(
                new OnGetRoutePlanResultListener() {
                    @Override
                    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

                    }

                    @Override
                    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

                    }

                    @Override
                    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

                    }

                    @Override
                    public void onGetDrivingRouteResult(DrivingRouteResult result) {
                        // The result is counted before it is examined, so the search object is
                        // destroyed even when this callback returns early below.
                        if (--pending[0] == 0) {
                            mSearch.destroy();
                        }
                        // A null result or any error but an ambiguous address shows the "not
                        // found" toast; a null result then stops here.
                        if (result == null || (result.error != SearchResult.ERRORNO.NO_ERROR
                                && result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)){
                            Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                        }
                        if (result == null) {
                            return;
                        }
                        // Every failure ends with exactly one toast. A null result, or an error
                        // other than NO_ERROR and AMBIGUOUS_ROURE_ADDR, is toasted above. The
                        // ambiguous-address case is excluded there, so it is toasted here instead.
                        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
                            // 起终点或途经点地址有岐义
                            Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only a successful search draws. Any other error code has already been
                        // toasted above and reaches this point without changing the map.
                        if (result.error == SearchResult.ERRORNO.NO_ERROR){
                            DrivingRouteOverlay    overlay = new DrivingRouteOverlay(mBaiduMap);

                            // Only the first route line in the result is drawn; any other
                            // alternatives are ignored.
                            overlay.setData(result.getRouteLines().get(0));// 设置路线数据
                            overlay.addToMap();// 将所有的overlay添加到地图上
                            overlay.zoomToSpan();// 缩放地图，使所有Overlay都在合适的视野内
                        }
                    }

                    @Override
                    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
                        // Counting only. If results arrive in the order driving, driving, mass
                        // transit, the counter goes 3, 2, 1, 0 and this callback destroys mSearch.
                        if (--pending[0] == 0) {
                            mSearch.destroy();
                        }
                    }

                    @Override
                    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

                    }
                });

        // Second driving request over the same points, this time with the ECAR_TIME_FIRST policy.
        // Its result also goes to onGetDrivingRouteResult and, on NO_ERROR, adds another overlay
        // to the same map.
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode)
                .passBy(planNodes)
                .to(enNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST));
        // The mass transit result goes to onGetMassTransitRouteResult, which only counts it.
        mSearch.masstransitSearch((new MassTransitRoutePlanOption()).from(stNode).to(enNode)
                .tacticsIncity(MassTransitRoutePlanOption.TacticsIncity.ETRANS_LEAST_TIME)
                .tacticsIntercity(MassTransitRoutePlanOption.TacticsIntercity.ETRANS_LEAST_TIME)
                .transtypeintercity(MassTransitRoutePlanOption.TransTypeIntercity.ETRANS_TRAIN_FIRST));

    }
    /**
     * Receives fixes from the holder's LocationClient at the 1000 ms scan span set in
     * onBindViewHolder; a null fix is ignored.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }

            new LatLng(bdLocation.getLatitude(),
                    bdLocation.getLongitude());
            BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_location);
            //定义地图状态
            new MapStatus.Builder()
                    .zoom(14);

        }
    }
}
