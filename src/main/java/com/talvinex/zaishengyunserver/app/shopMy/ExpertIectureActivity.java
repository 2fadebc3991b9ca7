/*
 * Shows the first page of lecture entries from InformationApi.Iecture in a single-column list.
 * onCreate finds the views and makes both the fui image and the real_fuile layout close the
 * screen. It then binds a JzStaggerAdapter to datas and sends one request for page 1 with page
 * size 10. On a response with code 200, the "records" array inside the data is parsed into
 * IectureVo objects. These replace the contents of datas before the adapter is notified; any other
 * code and any failure leave the list unchanged.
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
import com.talvinex.zaishengyunserver.adapter.JzStaggerAdapter;
import com.talvinex.zaishengyunserver.api.InformationApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.entity.InformationDTO;
import com.talvinex.zaishengyunserver.vo.IectureVo;
import com.talvinex.zaishengyunserver.vo.Result;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpertIectureActivity extends AppCompatActivity {
    private RecyclerView recycler_iecture;
    private RelativeLayout real_fuile;
    private ImageView fui;
    //刷新
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list for the adapter; it is cleared and refilled rather than reassigned, so the
     * adapter keeps working on the same list.
     */
    private List<IectureVo> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_iecture);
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
        // A StaggeredGridLayoutManager with a span count of 1 lays the items out as one vertical
        // column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recycler_iecture.setLayoutManager(manager);
        JzStaggerAdapter jzStaggerAdapter = new JzStaggerAdapter(this, datas);
        recycler_iecture.setAdapter(jzStaggerAdapter);

        InformationDTO informationDTO = new InformationDTO();
        informationDTO.setPageSize(10);
        informationDTO.setPageIndex(1);
        InformationApi.Iecture(informationDTO, new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                System.out.println("专家="+result);
                if(result.getCode()==200){
                    // The data object is turned into text and parsed as JSON so that its "records"
                    // field can be read and mapped to a typed list.
                    List<IectureVo> data = JSON.parseArray(JSON.parseObject(result.getData()
                            .toString()).getString("records"), IectureVo.class);
                    datas.clear();
                    datas.addAll(data);
                    jzStaggerAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onFailure(String var) {

            }
        });
    }
}
