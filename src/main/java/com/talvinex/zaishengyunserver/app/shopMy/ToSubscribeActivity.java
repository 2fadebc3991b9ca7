/*
 * Lists the user's subscriptions. ToSubscribeApi.ToSubscribe returns raw JSON, which GsonUtils
 * parses into ToSubscribleVo, and a SpecialpageAdapter over its data is attached to a one-column
 * vertical list. The layout comes from getLayoutId rather than from a setContentView call in this
 * class. Either the real_to layout or the fuile_to image closes the screen.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.SpecialpageAdapter;
import com.talvinex.zaishengyunserver.api.ToSubscribeApi;
import com.talvinex.zaishengyunserver.vo.ToSubscribleVo;

import java.util.ArrayList;
import java.util.List;

//定阅
public class ToSubscribeActivity extends BaseActivity {
    private RelativeLayout RealTo;
    private ImageView FuiTo;


    private RecyclerView RealViewTo;

    private LinearLayout subscribe_zwshuju;
    private List<ToSubscribleVo.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        transparentGreenStatusBar(R.color.white, true);
        RealTo = findViewById(R.id.real_to);
        FuiTo = findViewById(R.id.fuile_to);

        RealViewTo = findViewById(R.id.realview_to);
        subscribe_zwshuju = findViewById(R.id.subscribe_zwshuju);


        RealTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FuiTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One span gives a single vertical column, so the staggered manager lays items out like a
        // plain list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        RealViewTo.setLayoutManager(manager);
        ToSubscribeApi.ToSubscribe(new ToSubscribeApi.GoodCallback() {
            public void onSuccessful(String result) {
                ToSubscribleVo toSubscribeVo = GsonUtils.fromJson(result, ToSubscribleVo.class);
                // The adapter is attached only when parsing produced an object whose data list has
                // at least one item. An empty or unparsable reply leaves the RecyclerView with no
                // adapter, and a failed request does nothing.
                if (toSubscribeVo != null && toSubscribeVo.getData() != null &&toSubscribeVo.getData().size() > 0){
                    // Each successful reply builds a new adapter around the freshly parsed data
                    // list.
                    SpecialpageAdapter adapter = new SpecialpageAdapter(ToSubscribeActivity.this, toSubscribeVo.getData());
                    RealViewTo.setAdapter(adapter);;

                }
            }

            public void onFailure(String result) {


            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_subscribe;
    }
}
