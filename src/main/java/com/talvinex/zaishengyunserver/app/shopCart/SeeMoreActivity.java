/*
 * Shows a shop's goods. onCreate reads shopId and productType from the intent, sets up the status
 * bar and back buttons, and requests the shop's goods once through GoodsApi.ShopGoods. On success,
 * the JSON is parsed with Gson into SeeMoreVo and handed to renderContentRecycler. That method
 * builds a SeeMoreAdapter and picks a linear list or a two-column staggered grid according to
 * productType. On failure, the error text is shown as a toast.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration;
import com.talvinex.zaishengyunserver.adapter.SeeMoreAdapter;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.tab.ScreenUtil;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.SeeMoreVo;

import java.util.List;

public class SeeMoreActivity extends AppCompatActivity {

    private RelativeLayout relative_return;
    private ImageView image_return;
    private int shopId;
    /**
     * Chooses the layout in renderContentRecycler. Values other than 0 and 1 match no case, so no
     * adapter is set and the list stays empty.
     */
    int productType = 0;
    private RecyclerView recycler_shop_Gdo;
    private SeeMoreAdapter mContentAdapter;//浏览更多Adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is set up before setContentView inflates the layout.
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_see_more);
        relative_return = findViewById(R.id.relative_return);
        image_return = findViewById(R.id.image_return);
        recycler_shop_Gdo = findViewById(R.id.recycler_shop_Gdo);

        productType = getIntent().getIntExtra("productType", 0);

        // When the extra is absent this yields -1, and that value is copied into shopId and sent
        // with the request.
        Integer integer = getIntent().getIntExtra("shopId",-1);
        if (integer != null && !integer.equals("")) {
            shopId = Integer.valueOf(integer);
        }
        relative_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeMoreActivity.this.finish();
            }
        });
        image_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeMoreActivity.this.finish();
            }
        });
        // The request is issued once per onCreate; the list is filled only when it succeeds.
        GoodsApi.ShopGoods(shopId, new GoodsApi.GoodCallback() {
            @Override
            public void onSuccessful(String data) {
                SeeMoreVo seeMoreVo = GsonUtils.fromJson(data, SeeMoreVo.class);
                System.out.println("更多商品数据Api==========" + seeMoreVo.getData().size());
                // The decoration flag is always true at this call, so spacing is always added.
                renderContentRecycler(seeMoreVo.getData(), productType, true);
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(SeeMoreActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 内容RecyclerView渲染-调用此规则
     *
     * @param data       返回数据
     * @param type       布局类型：0 列表，1 两列瀑布流
     * @param decoration 是否需要间隔 true 需要间隔
     */
    private void renderContentRecycler(List<SeeMoreVo.DataBean> data, int type, boolean decoration) {


        switch (type) {
            case 0: {
                //默认， 设置recycler相关属性
                mContentAdapter = new SeeMoreAdapter(SeeMoreActivity.this, data, type);//浏览更多Adapter
                recycler_shop_Gdo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                if (decoration) {
                    //+++自定义间隔线配置
                    recycler_shop_Gdo.addItemDecoration(new RecyclerDecoration(0, ScreenUtil.dp2px(this, 10f), 0, 0));
                }
                //添加Adapter
                recycler_shop_Gdo.setAdapter(mContentAdapter);
                break;
            }
            case 1: {
                mContentAdapter = new SeeMoreAdapter(SeeMoreActivity.this, data, type);//浏览更多Adapter
                // Two vertical columns, with each item keeping its own height.
                recycler_shop_Gdo.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                if (decoration) {
                    //+++自定义间隔线配置
                    recycler_shop_Gdo.addItemDecoration(new RecyclerDecoration(0, ScreenUtil.dp2px(this, 5f), ScreenUtil.dp2px(this, 10f), 0));
                }
                //添加Adapter
                recycler_shop_Gdo.setAdapter(mContentAdapter);
                break;
            }
        }
    }
}
