/*
 * Shows the user's collected goods in a single-column list fetched from CollectionApi. Each
 * successful response builds a fresh CollectionAdapter and puts the screen back out of edit mode.
 * Two paths call initData to reload: pull-to-refresh and the adapter's refreshData callback. The
 * edit toggle shows the bottom bar. On that bar, the select-all icon and text flip isAllselect and
 * pass it to the adapter through setAllchecked, and the settlement text calls the adapter's
 * cancleall. The flags showType and isAllselect hold the screen's state, and every change to them
 * is mirrored into the adapter and followed by notifyDataSetChanged.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.CollectionAdapter;
import com.talvinex.zaishengyunserver.api.CollectionApi;
import com.talvinex.zaishengyunserver.api.CouponApi;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.entity.GoodsPageDto;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.CollectionVO;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionGoodsActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout CollGoods;
    private ImageView CollImage;
    private RecyclerView CollViewContent;
    private RelativeLayout emptyView;//默认页面
    private TextView coll_bji;
    private SmartRefreshLayout refreshLayout;
    private CollectionAdapter collectionAdapter;
    private List<CollectionVO.DataBean.RecordsBean> coll;
    /**
     * True while edit mode is on and the bottom bar is visible. Every successful load and every
     * refreshData call sets it back to false.
     */
    private boolean showType = false;
    private RelativeLayout lay_bottom;
    private ImageView iv_checked_all;
    private TextView tv_checked_all;
    private TextView tv_settlement;
    /**
     * Tracks which select-all icon is shown. Entering edit mode resets it to false, and leaving
     * edit mode leaves it as it is.
     */
    private boolean isAllselect = false;
    /**
     * Sent with every request. With these values, each load asks for page 1 with 10 records.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    private int pos = 0;

    public CollectionGoodsActivity() {
        this.coll = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        // The layout must be set before the findViewById calls below, otherwise they find no
        // views.
        setContentView(R.layout.activity_collection_goods);
        CollGoods = findViewById(R.id.real_goods);
        CollImage = findViewById(R.id.image_collection);
        CollViewContent = findViewById(R.id.view_content);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.emptyView);
        coll_bji = findViewById(R.id.coll_bji);
        lay_bottom = findViewById(R.id.lay_bottom);
        tv_checked_all = findViewById(R.id.tv_checked_all);
        iv_checked_all = findViewById(R.id.iv_checked_all);
        tv_settlement = findViewById(R.id.tv_settlement);
        // These three views share the activity's onClick(View), which dispatches on the view id.
        tv_settlement.setOnClickListener(this);
        tv_checked_all.setOnClickListener(this);
        iv_checked_all.setOnClickListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        coll_bji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only after the first successful load, so before that the edit
                // button does nothing.
                if (collectionAdapter == null) return;
                // Entering edit mode shows the bar and resets select-all to the unchecked icon.
                // setAll(true) tells the adapter to show its per-item selection, and the list is
                // redrawn.
                if (!showType) {
                    lay_bottom.setVisibility(View.VISIBLE);
                    showType = true;
                    isAllselect = false;
                    iv_checked_all.setBackground(getDrawable(R.drawable.ic_check2));
                    collectionAdapter.setAll(true);
                    collectionAdapter.notifyDataSetChanged();
                    coll_bji.setText("完成");
                } else {
                    // Leaving edit mode hides the bar and restores the edit label. setAll(false)
                    // hides the adapter's selection state.
                    lay_bottom.setVisibility(View.GONE);
                    coll_bji.setText("编辑");
                    showType = false;
                    collectionAdapter.setAll(showType);
                    collectionAdapter.notifyDataSetChanged();
                }
            }
        });
        CollGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CollImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A span count of 1 lays the items out as a single vertical column.
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        /**
         * 设置布局管理器
         */
        CollViewContent.setLayoutManager(layout);
        // Passes true so that either callback closes the refresh header the user pulled.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData(true);
            }
        });
        // The first load passes false because no refresh header is showing yet.
        initData(false);
    }

    /**
     * Requests one page of collected goods. On success the adapter is replaced and the empty view
     * and edit state are set again. isRefrashUI only decides whether the refresh header gets
     * finished, with success or failure.
     */
    private void initData(boolean isRefrashUI) {

        GoodsPageDto goodsDto = new GoodsPageDto();
        goodsDto.setPageIndex(PageIndex);
        goodsDto.setPageSize(PageSize);

        CollectionApi.Collection(goodsDto, new CouponApi.GoodCallback() {
            @Override
            public void onSuccessful(String goodData) {
                //刷新
                if (isRefrashUI)
                    refreshLayout.finishRefresh();
                Log.e("TAG", "222222==" + goodData);
                // The whole response is parsed into CollectionVO, whose getData() may be null, so
                // the next lines check it.
                CollectionVO collectionVO = GsonUtils.fromJson(goodData,
                        CollectionVO.class
                );
                // A null data block becomes an empty list, so the adapter always receives a list
                // object.
                collectionAdapter = new CollectionAdapter(CollectionGoodsActivity.this, collectionVO.getData() == null
                        ? new ArrayList<CollectionVO.DataBean.RecordsBean>() : collectionVO.getData().getRecords());
                // The new adapter has not been told to show selection, so the edit flag, bar and
                // label are reset to match it.
                showType = false;
                lay_bottom.setVisibility(View.GONE);
                coll_bji.setText("编辑");
                // The empty view is shown when data is null or holds zero records. For example, a
                // response with 3 records hides it, and one with 0 records shows it.
                if (collectionVO.getData() == null || collectionVO.getData().getRecords().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                collectionAdapter.setCallBack(new CollectionAdapter.CallBack() {

                    @Override
                    public void toGoodsDitails(int position) {
                        Intent intent = new Intent(CollectionGoodsActivity.this, GoodDetailsActivity.class);
                        intent.putExtra("productId", String.valueOf(position));
                        startActivity(intent);
                    }

                    @Override
                    public void refreshData() {
                        initData(false);
                        lay_bottom.setVisibility(View.GONE);
                        coll_bji.setText("编辑");
                        showType = false;
                        collectionAdapter.setAll(showType);
                        collectionAdapter.notifyDataSetChanged();
                    }
                });
                // Attaching the new adapter replaces whatever list was shown before.
                CollViewContent.setAdapter(collectionAdapter);
                collectionAdapter.notifyDataSetChanged();
            }

            // On failure the previous list stays on screen; the refresh header is finished and the
            // error is shown.
            @Override
            public void onFailure(String message) {
                if (isRefrashUI)
                    refreshLayout.finishRefresh(false);
                // Shows the message string that CollectionApi passes to onFailure.
                Toast.makeText(CollectionGoodsActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_checked_all:
            case R.id.tv_checked_all:
                // Select-all does nothing until a load has created the adapter.
                if (collectionAdapter == null) break;
                // Each tap flips isAllselect, swaps the icon to match, and pushes the new value to
                // every item through setAllchecked.
                if (!isAllselect) {
                    iv_checked_all.setBackground(getDrawable(R.drawable.ic_checked3));
                    isAllselect = true;
                    collectionAdapter.setAllchecked(true);
                    collectionAdapter.notifyDataSetChanged();
                } else {
                    iv_checked_all.setBackground(getDrawable(R.drawable.ic_check2));
                    isAllselect = false;
                    collectionAdapter.setAllchecked(false);
                    collectionAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_settlement:
                // Hands the action to the adapter's cancleall, which works on the adapter's own
                // selection state.
                collectionAdapter.cancleall();
                break;
        }
    }
}
