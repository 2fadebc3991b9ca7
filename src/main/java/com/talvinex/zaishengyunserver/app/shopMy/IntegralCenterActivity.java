/*
 * Shows the user's points and a row of seven sign-in day cells, and sends a sign-in request when
 * any day cell is tapped. onCreate collects the seven cells in order into rlList and loads the
 * sign-in data once with no popup. A tap on a cell calls sign(), and a 200 reply reloads the same
 * data with isdate true. That reload recolours the cells and shows a success dialog for today's
 * entry. Cells and the server's sign-in entries line up by position: entry 0 colours the first
 * cell, and so on up to entry 6.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.IntegralCenterApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.bean.IntegralCenterBean;
import com.talvinex.zaishengyunserver.simulation.MyGoods;
import com.talvinex.zaishengyunserver.view.SignSucDialog;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.ArrayList;
import java.util.List;

public class IntegralCenterActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout fanhui;
    private TextView text_jif1;
    private List<MyGoods> listData = null;
    private RecyclerView rv_stagger;
    /**
     * Day cells in display order. The index into this list is the index into the server's sign-in
     * list, so the add order in onCreate decides which entry colours which cell.
     */
    private List<RelativeLayout> rlList;
    private RelativeLayout rl_sign_mon;
    private RelativeLayout rl_sign_tus;
    private RelativeLayout rl_sign_thir;
    private RelativeLayout rl_sign_fir;
    private RelativeLayout rl_sign_fri;
    private RelativeLayout rl_sign_san;
    private RelativeLayout rl_sign_sun;
    /**
     * Assigned only on a reload with isdate true that finds an entry marked as today, and replaced
     * on each such reload.
     */
    SignSucDialog signSucDialog;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentGreenStatusBar(R.color.white,true);
        fanhui = findViewById(R.id.fanhui);
        text_jif1=findViewById(R.id.text_jif1);
        rlList=new ArrayList<>();
        rl_sign_mon=findViewById(R.id.rl_sign_mon);
        rl_sign_tus=findViewById(R.id.rl_sign_tus);
        rl_sign_thir=findViewById(R.id.rl_sign_thir);
        rl_sign_fir=findViewById(R.id.rl_sign_fir);
        rl_sign_fri=findViewById(R.id.rl_sign_fri);
        rl_sign_san=findViewById(R.id.rl_sign_san);
        rl_sign_sun=findViewById(R.id.rl_sign_sun);
        // This add order must match the order of the server's sign-in entries, because
        // IntegralCenterData colours rlList.get(i) from entry i.
        rlList.add(rl_sign_mon);
        rlList.add(rl_sign_tus);
        rlList.add(rl_sign_thir);
        rlList.add(rl_sign_fir);
        rlList.add(rl_sign_fri);
        rlList.add(rl_sign_san);
        rlList.add(rl_sign_sun);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Every day cell shares this activity's onClick, so tapping any day, not only today's,
        // sends the same sign-in request.
        rl_sign_mon.setOnClickListener(this);
        rl_sign_tus.setOnClickListener(this);
        rl_sign_thir.setOnClickListener(this);
        rl_sign_fir.setOnClickListener(this);
        rl_sign_fri.setOnClickListener(this);
        rl_sign_san.setOnClickListener(this);
        rl_sign_sun.setOnClickListener(this);
        // The first load passes false, so no success dialog appears when the screen opens.
        IntegralCenterData(false);
    }
    /**
     * Fetches points and sign-in entries and repaints the screen. isdate is true only after a
     * successful sign-in, which adds the popup for today's entry. A reply code other than 200, or
     * a request failure, leaves the views as they are.
     */
    private void IntegralCenterData(boolean isdate) {
        IntegralCenterApi.IntegralCenterData(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                if (result.getCode() == 200) {
                    IntegralCenterBean integralCenterBean = null;
                    try {
                        // The reply data is turned back into JSON with fastjson and then parsed
                        // into the bean with Gson, so the bean's field names must match the
                        // server's keys.
                        integralCenterBean = GsonUtils.fromJson(JSON.toJSONString(result.getData()), IntegralCenterBean.class);
                    } catch (Exception e) {//报错：数据出错!finish
                        Toast.makeText(IntegralCenterActivity.this, "数据出错!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    if (integralCenterBean != null) {
                        // A points value of -1 leaves the label with whatever text it already has.
                        if (integralCenterBean.getUserPoints() != -1) {
                            text_jif1.setText("我的积分" + String.valueOf(integralCenterBean.getUserPoints()));
                        }
                        for (int i = 0; i < integralCenterBean.getSignInList().size(); i++) {
                            int status = integralCenterBean.getSignInList().get(i).getSignInStatus();
                            // Entries past the seventh have no cell and are skipped. A list
                            // shorter than seven leaves the remaining cells at their layout
                            // colour.
                            if (i < 7) {
                                // Status 1 paints the cell orange; any other status paints it
                                // light grey.
                                if (status == 1) {//已签到
                                    rlList.get(i).setBackgroundColor(Color.parseColor("#FFAA00"));
                                } else {//未签到
                                    rlList.get(i).setBackgroundColor(Color.parseColor("#F8F8FA"));
                                }
                            }
                        }
                        if (isdate) {
                            for (int i = 0; i < integralCenterBean.getSignInList().size(); i++) {
                                if (integralCenterBean.getSignInList().get(i).getIsToday() == 1) {
                                    // The dialog gets today's points and a second figure. That
                                    // figure is today's points plus 100 when the value is under
                                    // 1200, and the same value otherwise. For example, 300 gives
                                    // 300 and 400, while 1200 gives 1200 and 1200.
                                    if (integralCenterBean.getSignInList().get(i).getSignInPoints() < 1200) {
                                        Log.e("TAG", "aaa==" + integralCenterBean.getSignInList().get(i).getSignInPoints());
                                        signSucDialog = new SignSucDialog(IntegralCenterActivity.this, integralCenterBean.getSignInList().get(i).getSignInPoints(),
                                                integralCenterBean.getSignInList().get(i).getSignInPoints() + 100);
                                    } else {
                                        Log.e("TAG", "aaa==" + integralCenterBean.getSignInList().get(i).getSignInPoints());
                                        signSucDialog = new SignSucDialog(IntegralCenterActivity.this, integralCenterBean.getSignInList().get(i).getSignInPoints(),
                                                integralCenterBean.getSignInList().get(i).getSignInPoints());
                                    }
                                    signSucDialog.show();
                                    // Only the first entry marked as today shows a dialog.
                                    break;
                                }
                            }

                        }
                    } else {//报错：数据出错!finish
                        Toast.makeText(IntegralCenterActivity.this, "数据出错!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }
    @Override
    public void onClick(View view) {
        sign();
    }
    /**
     * Sends the sign-in request. A 200 reply reloads the data with the popup; any other code shows
     * the server's message as a toast, and a failed request does nothing.
     */
    private void sign() {
        IntegralCenterApi.IntegralCenterSign(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                if (result.getCode() == 200) {
                    IntegralCenterData(true);
                } else {
                    Toast.makeText(IntegralCenterActivity.this, result.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(String errorMessage) {

            }
        });

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }
}
