/*
 * Shows a second-level home page whose sections come from the server for one container id.
 * onCreate reads the id and title from the intent, creates the adapter, wires the views, then
 * makes the first fetch. Each fetch sends the id to HomeSecondPageActivityAPi._fetchSecondPageData
 * and parses the JSON into HomeSecondBean. It turns the container array into CompositeItem entries
 * and attaches them to the RecyclerView through the adapter. Pull-to-refresh swaps in a new empty
 * adapter before fetching again. The shared VideoUtils instance is resumed in onResume and
 * released in onStop and onDestroy.
 */
package com.talvinex.zaishengyunserver.app.notification.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.HomScaondPageAdapter_new;
import com.talvinex.zaishengyunserver.api.HomeSecondPageActivityAPi;
import com.talvinex.zaishengyunserver.entity.CompositeItem;
import com.talvinex.zaishengyunserver.entity.HomeSecondBean;
import com.talvinex.zaishengyunserver.util.VideoUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class HomeSecondPageActivity extends BaseActivity implements OnRefreshListener {

    private static final String TAG = "HomeSecondPageActivity";
    private RecyclerView mRvSecondPage;
    /**
     * Stays 0 when the intent value is missing or not numeric, and 0 is then sent as the container
     * id.
     */
    private int appHomeContainerId;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RelativeLayout mBackContainer;
    private TextView mTitle;
    /**
     * Replaced on every refresh; the fetch callback fills whichever adapter is current at the
     * time.
     */
    private HomScaondPageAdapter_new mAdapter;
    private String strTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //改变状态栏字体颜色,并设置状态栏颜色为透明
        transparentGreenStatusBar(R.color.white,true);
        handleIntent();
        // The adapter has to exist before the first fetch, because setupRecycler adds data to it.
        mAdapter = new HomScaondPageAdapter_new(this, null);
        setupViews();
        _fetchData(false);
    }
    /**
     * 接收activity传来的值
     */

    private void handleIntent() {
        Intent i = getIntent();
        try {
            // The extra is a string parsed to int; null or "abc" throws NumberFormatException.
            // Because the title is read after the parse, a bad id also leaves strTitle null.
            appHomeContainerId = Integer.valueOf(i.getStringExtra("appHomeContainerId"));
            strTitle = i.getStringExtra("title");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any exception while parsing, for example a missing data object, is caught and printed, so
     * the list simply keeps its previous contents.
     */
    private void setupData(HomeSecondBean homeSecondBean) {
        try {
            ArrayList<CompositeItem> secondPageEntities = HomeSecondPageActivityAPi.parseData(homeSecondBean.getData().getAppContainerArr());
            setupRecycler(secondPageEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置recyclerview布局
     *
     */
    private void setupRecycler(ArrayList<CompositeItem> secondPageEntities) {
        // addData appends, which is why refresh first creates a new adapter; otherwise the new
        // sections would follow the old ones. The layout manager and adapter are set again on
        // every load.
        mAdapter.addData(mAdapter.convertMultipleEntityForLegacy(secondPageEntities));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        mRvSecondPage.setLayoutManager(linearLayoutManager);
        mRvSecondPage.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.d("zsb","onRefresh");
        // The new adapter is attached only when the fetch succeeds, so after a failed refresh the
        // old list stays on screen.
        mAdapter = new HomScaondPageAdapter_new(this, null);
        _fetchData(true);
    }

    private void setupViews() {
        mRvSecondPage = findViewById(R.id.rv_second_page);
        mSmartRefreshLayout = findViewById(R.id.srl_home_container);
        mBackContainer = (RelativeLayout) findViewById(R.id.rl_back_container);
        mTitle = (TextView) findViewById(R.id.tv_hot_title);
        //返回
        mBackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //下拉刷新监听
        mSmartRefreshLayout.setOnRefreshListener(this);
        //设置标题
        mTitle.setText(strTitle);

    }


    /**
     * The refresh flag only decides whether the pull-to-refresh indicator is closed; the first
     * load passes false because no refresh is in progress. The two empty strings are passed
     * unchanged on every call.
     */
    private void _fetchData(boolean refresh) {
        HomeSecondPageActivityAPi._fetchSecondPageData("", "", new HomeSecondPageActivityAPi.HomeSecondPageCallback() {
            @Override
            public void onSuccessful(String s) {
                HomeSecondBean homeSecondBean = GsonUtils.fromJson(s, HomeSecondBean.class);
                setupData(homeSecondBean);
                if(refresh) {
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(String e) {
                Log.e(TAG, "fetch second page data failed: " + e);
                if(refresh) {
                    // finishRefresh(false) closes the indicator as a failed refresh; a success
                    // closes it normally.
                    mSmartRefreshLayout.finishRefresh(false);
                }
            }
        }, appHomeContainerId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_second_page;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Video playback is released both on stop and on destroy, so leaving the screen stops it.
        VideoUtils.getInstance().release();
    }

    @Override
    protected void onResume() {
        // Resumed before super.onResume, matching the release in onStop when the user comes back.
        VideoUtils.getInstance().resume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        VideoUtils.getInstance().release();
    }
}
