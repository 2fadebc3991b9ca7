/*
 * Lets the user pick a place: it centres a Baidu map on the device location and lists the current
 * fix plus the results of a keyword search in the located city. setupMaps starts location updates.
 * Each fix sets mCity, puts a row for the fix at the head of mPoiInfoList and rebuilds the list
 * adapter. searchButtonProcess sends a city POI query, and onGetPoiResult rewrites mPoiInfoList
 * behind that head row. Tapping a row returns its name, address and coordinates as the activity
 * result and closes the screen.
 */
package com.talvinex.zaishengyunserver.app.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.PoiListAdapter
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration
import com.talvinex.zaishengyunserver.tab.ScreenUtil
import com.talvinex.zaishengyunserver.util.KeybordUtil
import com.talvinex.zaishengyunserver.util.LocationUtil
import com.tencent.mm.opensdk.utils.Log

/**
 * 选择所在城市搜索
 */
class CitySearch : BaseActivity(), OnGetPoiSearchResultListener, OnGetSuggestionResultListener,
    PoiListAdapter.OnGetChildrenLocationListener {
    val TAG = "CitySearch"
    lateinit var back : RelativeLayout
    lateinit var mCurrentLatLng: LatLng
    lateinit var mEditCitySearch: EditText // 搜索框
    lateinit var mMapView: MapView
    lateinit var mBaiduMap: BaiduMap
    lateinit var mPoiSearch: PoiSearch  //POI检索
    var mSearchIndex: Int = 0   //搜索分页
    lateinit var mCity: String // 当地城市名
    lateinit var mRvSearch: RecyclerView
    lateinit var mPoiListAdapter: PoiListAdapter
    /**
     * Shared by the location callback, onGetPoiResult and the adapter. Index 0 is always the
     * location row once a fix has arrived, and search results follow it.
     */
    var mPoiInfoList: ArrayList<PoiInfo> = ArrayList()
    var isFirstLocate = true
    override fun getLayoutId(): Int = R.layout.activity_city_search

    /**
     * setupViews must run first, because initListener uses back and the location callback in
     * setupMaps reaches mRvSearch through setupRecycler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.colorf6f6f6, true)
        setupViews()
        initListener()
        setupMaps()
    }

    fun setupViews() {
        back = findViewById(R.id.iv_search_back_container)
        mEditCitySearch = findViewById(R.id.et_keywords)
        mRvSearch = findViewById(R.id.rv_city_search_content)
    }

    fun initListener() {
        back.setOnClickListener { finish() }
    }

    fun setupMaps() {
        mMapView  = findViewById(R.id.bmapView)
        mBaiduMap = mMapView.map
        mPoiSearch = PoiSearch.newInstance()
        mPoiSearch.setOnGetPoiSearchResultListener(this)
        mMapView.showZoomControls(false)
        mBaiduMap.isMyLocationEnabled = true // 开启定位图层
        // Every location update repeats the body below. It recentres the map, inserts another row
        // at index 0 and builds a new adapter.
        LocationUtil._startLocation(this, object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                // A null location is ignored, so mCity and the list stay as they were.
                location?.run {
                    mCurrentLatLng = LatLng(location.latitude, location.longitude)
                    if (isFirstLocate) isFirstLocate = false
                    // 设置地图当前位置
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mCurrentLatLng))
                    // 构造定位数据
                    val locData = MyLocationData.Builder().accuracy(location.radius)
                        .direction(location.direction).latitude(mCurrentLatLng.latitude)
                        .longitude(mCurrentLatLng.longitude).build()
                    mBaiduMap.setMyLocationData(locData)
                    //设置我的位置图标
                    val locationIcon =
                        BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_new)
                    val locationConfiguration = MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL,
                        true,
                        locationIcon
                    )
                    mBaiduMap.setMyLocationConfiguration(locationConfiguration)
                    mBaiduMap.setMyLocationConfiguration(locationConfiguration)
                    // Sets the status at once, centred on the fix at zoom 14, instead of animating
                    // to it.
                    val updateBuilder: MapStatus.Builder = MapStatus.Builder()
                    updateBuilder.target(mCurrentLatLng)
                    updateBuilder.zoom(14f)
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(updateBuilder.build()))
                    // searchButtonProcess reads mCity, so a search before the first fix is
                    // skipped.
                    mCity = location.city
                    // 将当前定位信息展示在列表第一项
                    val curPoiInfo = PoiInfo()
                    // An empty or missing poiList leaves the name null.
                    curPoiInfo.name = location.poiList?.firstOrNull()?.name
                    // Inside location?.run, bare addrStr and locationDescribe are properties of
                    // this BDLocation.
                    curPoiInfo.address = addrStr
                    curPoiInfo.location = mCurrentLatLng
                    // Inserting at 0 keeps the fix first. onGetPoiResult depends on this when it
                    // saves index 0 before it replaces the rest.
                    mPoiInfoList.add(0, curPoiInfo)
                    setupRecycler(mPoiInfoList)
                    Log.d("zsb", "name=${addrStr};name1=${location.poiList?.firstOrNull()?.name};country=${locationDescribe}")
                }
            }
        })
    }

    override fun onResume() {
        // The MapView is given the activity's resume, pause and destroy events so the map follows
        // the activity lifecycle.
        mMapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        mMapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The search object is released before the map view is destroyed.
        mPoiSearch.destroy()
        mMapView.onDestroy()
        super.onDestroy()
    }

    // 周边以及城市检索结果
    override fun onGetPoiResult(result: PoiResult?) {
        // Searches run only after a fix has set mCity, and by then the list already holds the
        // location row at index 0.
        var curLocationPoi = mPoiInfoList[0]
        result?.run {
            // The list is rebuilt as the location row followed by the results. For example, 10
            // results give 11 rows.
            mPoiInfoList.clear()
            mPoiInfoList.add(curLocationPoi) // 将定位结果加到第一项
            // A null allPoi, as when nothing matched, leaves only the location row.
            allPoi?.run {
                mPoiInfoList.addAll(allPoi)
            }
            // The adapter is refreshed in place rather than recreated, as setupRecycler would do.
            mPoiListAdapter?.run {
                mPoiListAdapter.notifyDataSetChanged()
            }
        }?:run {
            Log.d(TAG, "[onGetPoiResult] PoiResult null")
        }
    }

    override fun onGetPoiDetailResult(p0: PoiDetailSearchResult?) {

    }

    override fun onGetPoiDetailResult(p0: PoiDetailResult?) {
    }


    override fun onGetPoiIndoorResult(p0: PoiIndoorResult?) {

    }
    
    // 联想输入结果
    override fun onGetSuggestionResult(p0: SuggestionResult?) {
        Log.d("zsb","-----------<onGetSuggestionResult")
    }

    fun searchButtonProcess(v: View) {
        // The query uses the search box text as the keyword and mSearchIndex as the page. Because
        // cityLimit is false, results are not limited to mCity. The keyboard is closed after the
        // request is sent, before any result arrives.
        if (!::mCity.isInitialized) return
        // 执行POI搜索
        mPoiSearch.searchInCity(PoiCitySearchOption()
            .city(mCity)
            .keyword(mEditCitySearch.getText().toString())
            .pageNum(mSearchIndex)
            .cityLimit(false).scope(2)
        )
        // 关闭键盘
        KeybordUtil.closeKeybord(this)
    }



    // 创建列表
    fun setupRecycler(list: List<PoiInfo>) {
        // Builds a new adapter over the given list, and this adapter is the listener for row taps
        // through getChildrenLocation.
        mPoiListAdapter = PoiListAdapter(this, list)
        mPoiListAdapter.setOnGetChildrenLocationListener(this)
        mRvSearch.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRvSearch.addItemDecoration(RecyclerDecoration(0, ScreenUtil.dp2px(this, 10f), 0, 0))
        mRvSearch.adapter = mPoiListAdapter
    }

    // 点击 Recycler Item
    override fun getChildrenLocation(info: PoiInfo?) {
        // A null info closes the screen without calling setResult, so the caller gets the default
        // cancelled result.
        info?.run {
            // The caller reads the extras "name", "address", "latitude" and "longitude". The
            // coordinates come from info.location and are null when it is missing.
            setResult(RESULT_OK, Intent().apply {
                putExtra("name", info.name)
                putExtra("address", info.address)
                putExtra("latitude", info.location?.latitude)
                putExtra("longitude", info.location?.longitude)
            })
            finish()
        }?:run { finish() }
    }

}
