/*
 * Shows a second-level menu page. The menu id and background image URL arrive through the
 * launching Intent, and the background is loaded with Glide. The menu id is sent to
 * InformationApi.AppRubikscube, and a code-200 reply is converted into ThesecondaryVo items. Those
 * items are copied into the list the adapter already holds, and the adapter is told to redraw.
 * Both the back image and the fui layout close the screen.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.ThesecondaryAdapter;
import com.talvinex.zaishengyunserver.api.InformationApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.ThesecondaryVo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

//二级分页
public class ThesecondaryActivity extends AppCompatActivity {
    private RecyclerView recycler_erji;
    private ImageView imageView, ImageEr;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared with ThesecondaryAdapter by reference: the callback refills this same instance in
     * place, so the adapter sees new items without being replaced.
     */
    private List<ThesecondaryVo> thesecondaryVos = new ArrayList<>();
    private RelativeLayout fui;
    private String appMenuId,backGroundUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thesecondary);

        recycler_erji = findViewById(R.id.recycler_erji);
        imageView = findViewById(R.id.image_erjitu);
        fui = findViewById(R.id.fui);
        ImageEr = findViewById(R.id.image_erji);
        //获取数据
        appMenuId = getIntent().getStringExtra("appMenuId");
        // Both extras are read once in onCreate; appMenuId is passed unchanged to the request
        // below and backGroundUrl only feeds the Glide load.
        backGroundUrl = getIntent().getStringExtra("backGroundUrl");
        Glide.with(imageView.getContext()).load(backGroundUrl).into(imageView);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //        创建布局管理器 创建为瀑布流样式
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        //        给布局管理器设置布局
        recycler_erji.setLayoutManager(manager);
        //        创建适配器
        final ThesecondaryAdapter thesecondaryAdapter = new ThesecondaryAdapter(this, thesecondaryVos);
        //        给列表设置适配器
        recycler_erji.setAdapter(thesecondaryAdapter);
        ImageEr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        InformationApi.AppRubikscube(appMenuId, new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                // A non-200 reply, like the empty onFailure below, leaves the list as it was,
                // which is empty on first load.
                if (result.getCode() == 200) {
                    // getData() is serialized to a JSON string and parsed back, so that whatever
                    // generic structure it holds becomes a typed list of ThesecondaryVo.
                    List<ThesecondaryVo> data = JSON.parseArray(JSON.toJSONString(result.getData()), ThesecondaryVo.class);
                    // Clearing first makes each reply replace the list rather than add to it, e.g.
                    // a second reply of 3 items leaves 3 rows, not 6.
                    thesecondaryVos.clear();
                    thesecondaryVos.addAll(data);
                    thesecondaryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }
}
