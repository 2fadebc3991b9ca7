/*
 * Shows a list of nearby content of one resource type for the user's current position, filtered by
 * a label or by a keyword search. onCreate reads the title and type from the intent, builds the
 * views and listeners, and starts a location request. Each location fix loads the label row
 * through HotApi, then loads the first content page for that position. Tapping a label or
 * submitting a keyword resets paging and reloads the first page, while load more adds the next
 * page to the same list. mLabelId and mKeyWords record the filter of the shown list, so that
 * onLoadMore, which goes through the boolean overload of _fetchContent, asks for the same filter.
 */
package com.talvinex.zaishengyunserver.app.hot;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.HotContentAdapter;
import com.talvinex.zaishengyunserver.adapter.HotLabelAdapter;
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration;
import com.talvinex.zaishengyunserver.api.HotApi;
import com.talvinex.zaishengyunserver.entity.HotContentBean;
import com.talvinex.zaishengyunserver.entity.HotLabBean;
import com.talvinex.zaishengyunserver.tab.ScreenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnLoadMoreListener so that the pull-up gesture of the refresh layout, registered in
 * initLinstener, calls onLoadMore on this activity.
 */
public class HotActivity extends BaseActivity implements OnLoadMoreListener {

    private static final boolean DEBUG = false;
    /**
     * Position of the last fix, in bd09ll coordinates. It is null until the first fix, and every
     * list request sends its longitude and latitude as strings.
     */
    private LatLng mCurrentLatLong;
    private boolean isPermissionRequested;
    private TextView mHotCity, mTitle;
    private ImageView mBack;
    private RelativeLayout mBackContainer;
    private RecyclerView mRvLabel, mRvConetnt;
    private List<HotLabBean.DataBean> mLabelList = new ArrayList<>();
    private HotLabelAdapter mLabelAdapter;
    private LocationClient mLocationClient = null;
    private MyLocationListener myLocationListener;
    /**
     * Page size sent with every list request; each reset sets it back to 10.
     */
    private int PageSize = 10;
    /**
     * One-based page number. A label tap or a search resets it to 1, load more raises it, and a
     * failed further page lowers it again.
     */
    private int PageIndex = 1;
    private String Title;
    /**
     * Resource type from the intent. It is sent with the label request and with every content
     * request, and it is handed to the content adapter.
     */
    private int type;
    private SmartRefreshLayout mContentRefresh;
    private EditText mKeywordSearch;
    private HotContentAdapter mContentAdapter;
    /**
     * Records currently shown. Each first-page load replaces this list, and each further page is
     * appended to it.
     */
    private List<HotContentBean.DataBean.RecordsBean> mContentList;
    /**
     * Province, city and county names from the address picker, null until a pick is made. The
     * county is also null when the picker gives none. Content requests send them only with a
     * keyword.
     */
    private String mProvice;
    private String mCity;
    private String mCcountry;
    // The label or the search keyword of the list shown, which its next pages keep; null for
    // none.
    private Integer mLabelId;
    private String mKeyWords;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only asks for permissions; location starts below either way, and a grant restarts
        // it in onRequestPermissionsResult.
        requestPermission();
        transparentGreenStatusBar(R.color.white, true);
        // handleIntent must run before setupView, which puts Title into the title view.
        handleIntent();
        setupView();
        initLinstener();
        _startLocation();
    }

    private void setupView() {
        mHotCity = findViewById(R.id.tv_hot_city);
        mTitle = findViewById(R.id.tv_hot_title);
        mBack = findViewById(R.id.iv_hot_back);
        mRvConetnt = findViewById(R.id.rv_hot_content);
        mRvLabel = findViewById(R.id.rv_hot_label);
        // The gaps are 10 dp converted to pixels, passed in a different argument position for the
        // content list and for the label row.
        mRvConetnt.addItemDecoration(new RecyclerDecoration(0, ScreenUtil.dp2px(this, 10), 0, 0));///添加间隙
        mRvLabel.addItemDecoration(new RecyclerDecoration((int) (ScreenUtil.dp2px(this, 10)), 0, 0, 0));///添加间隙
        mTitle.setText(Title);
        mContentRefresh = findViewById(R.id.srl_content);
        mKeywordSearch = findViewById(R.id.et_keywords);
        mBackContainer = findViewById(R.id.rl_back_container);
    }


    /**
     * 初始化监听器
     */
    private void initLinstener() {

        // Picking a region only updates the header text and the region fields. Nothing is
        // reloaded, so the region takes effect with the next keyword search and its further pages.
        mHotCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressPicker picker = new AddressPicker(HotActivity.this);
                picker.setAddressMode(0); // 省市区三级
                picker.setTitle("请选择地址");
                LinkageWheelLayout wheelLayout = picker.getWheelLayout();
                wheelLayout.setSelectedTextColor(0xffff6628);
                wheelLayout.setTextColor(0xff999999);

                picker.setOnAddressPickedListener(new OnAddressPickedListener() {
                    @Override
                    public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                        mHotCity.setText(city.getName());
                        // The county is null-checked because it may be absent, while province and
                        // city are used directly.
                        String countyName = county != null ? county.getName() : null;
                        Log.d("zsb", "city.getName()=" + city.getName() + ";province.getName()=" + province.getName() + "county.getName=" + countyName);

                        mProvice = province.getName();
                        mCity = city.getName();
                        mCcountry = countyName;
                    }
                });
                picker.show();

            }
        });

        mBackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pull-down refresh is off, so only pull-up load more is active.
        mContentRefresh.setEnableRefresh(false);
        mContentRefresh.setOnLoadMoreListener(this);

        mKeywordSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action fires for the IME send action or for an Enter key. A hardware Enter
                // delivers both a down and an up event, so the search runs only on the up event,
                // or when there is no event. Returning true for both marks the down event as
                // handled too.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//点击了搜索
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        String keyWords = v.getText().toString();
                        if (keyWords == null || keyWords.equals("")) {
                            Toast.makeText(HotActivity.this, "搜索内容不能为空！", Toast.LENGTH_LONG).show();
                            return true;
                        }
                        // mCurrentLatLong is only set once the first location fix arrives, so
                        // the search waits for it, as the labels and the first page do.
                        if (mCurrentLatLong == null) {
                            Toast.makeText(HotActivity.this, "正在定位，请稍后再试！", Toast.LENGTH_LONG).show();
                            return true;
                        }
                        // A search starts a fresh list: paging resets and the label filter is
                        // dropped. Load more then continues the keyword query with mKeyWords and
                        // the picked region.
                        PageSize = 10;
                        PageIndex = 1;
                        mLabelId = null;
                        mKeyWords = keyWords;
                        _fetchContent(PageSize, PageIndex, type, String.valueOf(mCurrentLatLong.longitude), String.valueOf(mCurrentLatLong.latitude),
                                keyWords, mProvice, mCity, mCcountry);
                    }
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * The parameter shadows the field of the same name and holds the fix that triggered this load.
     */
    private void _startFetchData(LatLng mCurrentLatLong) {
        HotApi.fetchHotLabel(new HotApi.HotCallback() {
            @Override
            public void onSuccessful(String data) {
                try {
                    HotLabBean bean = GsonUtils.fromJson(data, HotLabBean.class);
                    // The returned list gets a "全部" entry, placed first and marked selected. Its
                    // id of -1 means no label filter in the click handler.
                    mLabelList = bean.getData();

                    HotLabBean.DataBean dataBean = new HotLabBean.DataBean();
                    dataBean.setResourcesLabId(-1);
                    dataBean.setLabName("全部");
                    dataBean.setSelected(true);
                    mLabelList.add(0, dataBean);

                    renderLabelRecycler();
                    // A new fix clears any label or keyword filter, so the first page is
                    // unfiltered, matching the selected "全部" entry. It uses the current PageSize
                    // and PageIndex field values.
                    mLabelId = null;
                    mKeyWords = null;
                    _fetchContent(PageSize, PageIndex, type, String.valueOf(mCurrentLatLong.longitude),
                            String.valueOf(mCurrentLatLong.latitude), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String eMsg) {

            }
        }, type);
    }

    private void renderLabelRecycler() {
        // A new adapter and layout manager are set on every label load, over the list that
        // includes the "全部" entry.
        mLabelAdapter = new HotLabelAdapter(HotActivity.this, R.layout.item_hot_label_layout, mLabelList);
        mRvLabel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvLabel.setAdapter(mLabelAdapter);

        mLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is single: every label is cleared first, then the tapped one is set,
                // and the whole row is redrawn.
                for (HotLabBean.DataBean bean : mLabelList) {
                    bean.setSelected(false);
                }
                HotLabBean.DataBean dataBean = mLabelList.get(position);
                Log.d("zsb", "------onItemClick >position =" + position + ";id=" + dataBean.getResourcesLabId());
                dataBean.setSelected(true);
                adapter.notifyDataSetChanged();

                PageSize = 10;
                PageIndex = 1;
                // For example, with the list [全部 (-1), a label with id 5], tapping position 1 sets
                // mLabelId to 5 and loads through the int overload. Tapping position 0 sets
                // mLabelId to null and loads through the boolean overload with false. In both
                // cases mKeyWords is null, so load more keeps that label or no filter.
                mLabelId = dataBean.getResourcesLabId() != -1 ? dataBean.getResourcesLabId() : null;
                mKeyWords = null;
                if (dataBean.getResourcesLabId() != -1) {
                    // mCurrentLatLong is set here, because labels are only loaded after a fix.
                    _fetchContent(PageSize, PageIndex, type, String.valueOf(mCurrentLatLong.longitude), String.valueOf(mCurrentLatLong.latitude), dataBean.getResourcesLabId());
                } else {
                    _fetchContent(PageSize, PageIndex, type, String.valueOf(mCurrentLatLong.longitude), String.valueOf(mCurrentLatLong.latitude), false);
                }
            }
        });

    }


    private void _startLocation() {
        try {
            // The privacy agreement flag is set before the client is created.
            LocationClient.setAgreePrivacy(true);
            mLocationClient = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // Fixes are requested in Baidu's bd09ll latitude and longitude coordinates.
            option.setCoorType("bd09ll");
            // A span under 1000 ms asks for one fix per start.
            option.setScanSpan(0);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);

            mLocationClient.setLocOption(option);
            myLocationListener = new MyLocationListener();
            // The listener is kept in a field so that onDestroy can unregister it.
            mLocationClient.registerLocationListener(myLocationListener);
            mLocationClient.start();
        } catch (Exception e) {
            // A failure during setup is only printed. No fix then arrives, so no labels or content
            // are loaded.
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //上拉加载
        Log.d("zsb", "onLoadMore");
        // Nothing is listed before the first location fix, so there is no next page yet.
        if (mCurrentLatLong == null) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        // PageIndex is raised before the request, and onFailure of the boolean overload lowers it
        // again. So after a failure at page 3, the next pull asks for page 3 again.
        PageIndex += 1;
        // The true flag makes the callback append to mContentList and notify the existing adapter.
        // A first-page load must already have set mContentList and mContentAdapter, and the next
        // page keeps its label, or its keyword and region.
        _fetchContent(PageSize, PageIndex, type, String.valueOf(mCurrentLatLong.longitude), String.valueOf(mCurrentLatLong.latitude), true);
    }


    /**
     * This is an inner, non-static class, so the callback can write mCurrentLatLong and start the
     * load on this activity.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Each fix stores the position and restarts the label and content load. The scan span
            // of 0 set in _startLocation gives one fix per start, so this runs once per start.
            mCurrentLatLong = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            Log.d("zsb", "#######onReceiveLocation");

            _startFetchData(mCurrentLatLong);

        }
    }

    @Override
    protected void onDestroy() {

        // The listener is unregistered before the client is stopped. Each step is skipped when
        // _startLocation failed before creating its object.
        if (myLocationListener != null)
            mLocationClient.unRegisterLocationListener(myLocationListener);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }


    /**
     * @param pageSize        当前页显示多少条
     * @param PageIndex       当前页码
     * @param rescourceType   资源类型ID
     * @param longitude       经度
     * @param latitude        纬度
     * @param resourcesLabsId 标签ID
     */
    private void _fetchContent(int pageSize, int PageIndex, Integer rescourceType, String longitude, String latitude, int resourcesLabsId) {
        // Loads the first page for one label. The label id is sent directly rather than read from
        // mLabelId; the click handler sets mLabelId to the same id, so load more keeps that label.
        // Each success replaces mContentList and builds a new adapter, and the refresh layout is
        // not touched.
        HotApi.fetchContent(new HotApi.HotCallback() {
            @Override
            public void onSuccessful(String data) {
                try {
                    HotContentBean bean = GsonUtils.fromJson(data, HotContentBean.class);
                    // Stored in mContentList, so that the next pages are appended to this list.
                    mContentList = bean.getData().getRecords();
                    _renderContentRecycler(mContentList);

                    Log.d("zsb", "---->pageSize=" + pageSize + ";pageIndex=" + PageIndex + ";rescourceType=" + rescourceType +
                            ";longitude=" + longitude + ";latitude=" + latitude + ";resourcesLabId=" + resourcesLabsId);

                    Log.d("zsb", "--------->data=" + data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String eMsg) {

            }
        }, pageSize, PageIndex, rescourceType, longitude, latitude, resourcesLabsId);

    }

    /**
     * Shared loader for first and further pages. With false, the records replace the list and a
     * new adapter is built; with true, they are appended to mContentList and mContentAdapter is
     * notified. The filter comes from mLabelId and mKeyWords as they stand when the request is
     * built. Province, city and county go out only with a keyword: after a search they are sent,
     * but after a label tap they are null even if a region was picked.
     */
    private void _fetchContent(int pageSize, int PageIndex, Integer rescourceType, String longitude, String latitude, boolean isRefresh) {
        HotApi.fetchContent(new HotApi.HotCallback() {
            @Override
            public void onSuccessful(String data) {
                try {
                    Log.d("zsb", "---->_fetchContent 爆款二级首页: data=" + data);
                    HotContentBean bean = GsonUtils.fromJson(data, HotContentBean.class);
                    if (!isRefresh) {
                        mContentList = bean.getData().getRecords();
                        _renderContentRecycler(mContentList);
                    } else {
                        // finishLoadMore ends the pull-up spinner before the new records are
                        // added.
                        mContentRefresh.finishLoadMore();
                        mContentList.addAll(bean.getData().getRecords());
                        Log.d("zsb", "mContentList.size=" + mContentList.size());
                        mContentAdapter.notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String eMsg) {
                if (isRefresh) {
                    // Only a further page rolls back. Inside this method PageIndex names the
                    // parameter, so the field is reached through HotActivity.this.
                    HotActivity.this.PageIndex -= 1;
                    mContentRefresh.finishLoadMore(false);
                }
            }
        }, pageSize, PageIndex, rescourceType, longitude, latitude, mLabelId, mKeyWords,
                mKeyWords == null ? null : mProvice, mKeyWords == null ? null : mCity, mKeyWords == null ? null : mCcountry);

    }

    /**
     * 模糊搜索
     *
     * @param pageSize       当前页显示多少条
     * @param PageIndex      当前页码
     * @param rescourceType  资源类型ID
     * @param longitude      经度
     * @param latitude       纬度
     * @param keywordSearch  搜索关键字
     * @param province       省份
     * @param city           城市
     * @param county         区县/县级市
     */
    private void _fetchContent(Integer pageSize, Integer PageIndex, Integer rescourceType, String longitude,
                               String latitude, String keywordSearch, String province, String city, String county) {
        // Keyword query with the label id sent as null. The region is read from the fields, which
        // hold the same values the search handler passes in. Each success replaces the list and
        // builds a new adapter.
        HotApi.fetchContent(new HotApi.HotCallback() {
            @Override
            public void onSuccessful(String data) {
                try {
                    Log.d("zsb", "_fetchContent 模糊搜索:" + data);
                    HotContentBean bean = GsonUtils.fromJson(data, HotContentBean.class);
                    mContentList = bean.getData().getRecords();
                    _renderContentRecycler(mContentList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String eMsg) {

            }
        }, pageSize, PageIndex, rescourceType, longitude, latitude, null, keywordSearch, this.mProvice, this.mCity, this.mCcountry);

    }

    private void _renderContentRecycler(List<HotContentBean.DataBean.RecordsBean> list) {

        // Every call site passes mContentList, so the new adapter is built over the same list that
        // the append path later extends.
        mContentAdapter = new HotContentAdapter(this, list, type);
        mRvConetnt.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvConetnt.setAdapter(mContentAdapter);


    }


    private void handleIntent() {
        Title = getIntent().getStringExtra("title");
        // type defaults to 1 when the extra is absent, and Title stays null when no title extra is
        // given.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first entry of grantResults is checked. When it is granted and the request code
        // is 250, location is stopped and started again; any other result shows a centered toast.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                // 250 is the request code used in requestPermission. When location is granted,
                // the client started in onCreate is stopped and location is started again.
                case 250: //手机定位服务
                    if (mLocationClient != null) mLocationClient.stop();
                    _startLocation();
                    break;
                default:
                    break;
            }
        } else {
            //提示用户到设置界面去授予相关权限
            Toast toast = Toast.makeText(this, "请到设置界面授予权限再启动", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }


    private void requestPermission() {
        //请求配置权限
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissionsList = new ArrayList<>();
            String[] permissions = {
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE,
            };

            for (String perm : permissions) {
                // Only permissions not yet granted are collected. They are asked for in one
                // request with code 250, which onRequestPermissionsResult matches. When all are
                // already granted, no request is made and no callback arrives.
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(perm)) {
                    permissionsList.add(perm);
                }
            }
            if (!permissionsList.isEmpty()) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 250);
            }
        }
    }


}
