package com.talvinex.zaishengyunserver.app.notification.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.ServiceSearchApi;
import com.talvinex.zaishengyunserver.app.Cells.MyCertificateActivity;
import com.talvinex.zaishengyunserver.bean.SearchDiviceInfoListBean;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.ArrayList;

/**
 * Account search screen with a "mine" tab and an "other" tab. Whether view_line_mine is visible is
 * the only record of which tab is selected, and getdatafromNet reads it.
 */
public class SearchServiceActivity extends BaseActivity {
    private static final String TAG = "HomeSecondPageActivity";
    private RelativeLayout mBackContainer;
    private RelativeLayout rl_electricity_catificate;
    private RelativeLayout rl_mine_acount;
    private RelativeLayout rl_other_acount;
    private RelativeLayout rl_third_catificate;
    private RelativeLayout rl_transmetion;
    private TextView tv_mine;
    private TextView tv_other;
    private TextView tv_tips;
    private View view_line_mine;
    private View view_line_other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentGreenStatusBar(R.color.white, true);
        handleIntent();
        setupViews();
    }

    private void setupViews() {
        this.mBackContainer = (RelativeLayout) findViewById(R.id.rl_back_container);
        this.rl_other_acount = (RelativeLayout) findViewById(R.id.rl_other_acount);
        this.rl_mine_acount = (RelativeLayout) findViewById(R.id.rl_mine_acount);
        this.view_line_mine = findViewById(R.id.view_line_mine);
        this.view_line_other = findViewById(R.id.view_line_other);
        this.tv_mine = (TextView) findViewById(R.id.tv_mine);
        this.tv_other = (TextView) findViewById(R.id.tv_other);
        this.tv_tips = (TextView) findViewById(R.id.tv_tips);
        this.rl_electricity_catificate = (RelativeLayout) findViewById(R.id.rl_electricity_catificate);
        this.rl_electricity_catificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchServiceActivity.this.startActivity(new Intent(SearchServiceActivity.this, MyCertificateActivity.class));
            }
        });
        this.rl_third_catificate = (RelativeLayout) findViewById(R.id.rl_third_catificate);
        this.rl_third_catificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchServiceActivity.this, ServiceCertificateListActivity.class);
                SearchServiceActivity.this.startActivity(intent);
            }
        });
        this.rl_transmetion = (RelativeLayout) findViewById(R.id.rl_transmetion);
        this.mBackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchServiceActivity.this.finish();
            }
        });
        this.rl_mine_acount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the "mine" tab: shows its underline, hides the other one, darkens its
                // label and hides the tips. This must stay the exact opposite of the "other"
                // handler.
                SearchServiceActivity.this.view_line_mine.setVisibility(View.VISIBLE);
                SearchServiceActivity.this.view_line_other.setVisibility(View.GONE);
                SearchServiceActivity.this.tv_mine.setTextColor(Color.parseColor("#FF000000"));
                SearchServiceActivity.this.tv_other.setTextColor(Color.parseColor("#999999"));
                SearchServiceActivity.this.tv_tips.setVisibility(View.GONE);
            }
        });
        this.rl_other_acount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the "other" tab, mirroring the handler above, and also shows the tips.
                SearchServiceActivity.this.view_line_mine.setVisibility(View.GONE);
                SearchServiceActivity.this.view_line_other.setVisibility(View.VISIBLE);
                SearchServiceActivity.this.tv_mine.setTextColor(Color.parseColor("#999999"));
                SearchServiceActivity.this.tv_other.setTextColor(Color.parseColor("#FF000000"));
                SearchServiceActivity.this.tv_tips.setVisibility(View.VISIBLE);
            }
        });
        this.rl_transmetion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchServiceActivity.this.getdatafromNet();
            }
        });
    }

    /**
     * Fetches the device info list, then chooses the next screen from the result size and the tab
     * selected at that moment.
     */
    private void getdatafromNet() {
        ServiceSearchApi.getServiceData("order/app/device/getDeviceInfoList", "", "", "", new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                // Serializes the untyped payload to JSON and parses it back, which turns getData()
                // into typed DataDTO items. The result can be null.
                ArrayList<SearchDiviceInfoListBean.DataDTO> parseArray = (ArrayList<SearchDiviceInfoListBean.DataDTO>) JSON.parseArray(JSON.toJSONString(result.getData()), SearchDiviceInfoListBean.DataDTO.class);
                Intent intent = null;
                // The tab is read when the response arrives, not when the request was sent.
                // Switching tabs while a request is running changes where the user lands.
                if (SearchServiceActivity.this.view_line_mine.getVisibility() == View.VISIBLE) {
                    // Two or more devices open the list screen with the whole list under "data". A
                    // null, empty or single-item result opens the detail screen with no extra.
                    if (parseArray != null && parseArray.size() > 1) {
                        intent = new Intent(SearchServiceActivity.this, ServiceListActivity.class);
                        intent.putExtra("data", parseArray);
                    } else {
                        intent = new Intent(SearchServiceActivity.this, TransmetionDetailActivity.class);
                    }
                } else {
                    // On the "other" tab the result is ignored and the verify screen always opens.
                    intent = new Intent(SearchServiceActivity.this, VerifyInformationActivity.class);
                }
                SearchServiceActivity.this.startActivity(intent);
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(SearchServiceActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void handleIntent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_service;
    }
}
