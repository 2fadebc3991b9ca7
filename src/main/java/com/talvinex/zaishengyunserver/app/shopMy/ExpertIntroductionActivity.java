/*
 * Shows the first page of experts from InformationApi.ExpertDatabase as a one-column list.
 * onCreate binds the views and lets both the fui icon and the real_fuile bar finish the activity.
 * It attaches a ZjStaggerAdapter over datas and finally issues a single request for page 1 with 10
 * items. When the response code is 200, the "records" array in its data is parsed into
 * ExpertDatabaseVO objects that replace the list contents, and the adapter is then notified. Other
 * codes and failures change nothing.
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
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.ZjStaggerAdapter;
import com.talvinex.zaishengyunserver.api.InformationApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.entity.InformationDTO;
import com.talvinex.zaishengyunserver.vo.ExpertDatabaseVO;
import com.talvinex.zaishengyunserver.vo.Result;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpertIntroductionActivity extends AppCompatActivity {
    private RecyclerView recycler_iecture;
    private RelativeLayout real_fuile;
    private ImageView fui;
    /**
     * The adapter is built over this exact list, so updates go through clear and addAll and the
     * field is final.
     */
    private final List<ExpertDatabaseVO> datas = new ArrayList<>();
    //刷新
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_introduction);
        recycler_iecture = findViewById(R.id.recycler_iecture);
        real_fuile = findViewById(R.id.real_fuile);
        fui = findViewById(R.id.fui);
        // 实现刷新懒加载
        refreshLayout = findViewById(R.id.refreshLayout);
        // 设置头和脚
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        fui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        real_fuile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recycler_iecture.setLayoutManager(manager);
        // The adapter is a local variable that the request callback below reaches by capture, so
        // it has to be created before that callback.
        ZjStaggerAdapter zjStaggerAdapter = new ZjStaggerAdapter(this, datas);
        recycler_iecture.setAdapter(zjStaggerAdapter);

        // Page 1 with page size 10 is the only request this screen makes.
        InformationDTO informationDTO = new InformationDTO();
        informationDTO.setPageSize(10);
        informationDTO.setPageIndex(1);
        InformationApi.ExpertDatabase(informationDTO, new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                System.out.println("专家="+result);
                if(result.getCode()==200){
                    // Going through toString and parseObject lets the "records" field be read from
                    // an untyped data object and mapped into ExpertDatabaseVO.
                    List<ExpertDatabaseVO> data = JSON.parseArray(JSON.parseObject(result.getData()
                            .toString()).getString("records"), ExpertDatabaseVO.class);
                    // Clear followed by addAll replaces the rows while keeping the same list
                    // instance the adapter was given.
                    datas.clear();
                    datas.addAll(data);
                    zjStaggerAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onFailure(String var) {

            }
        });
    }
}
