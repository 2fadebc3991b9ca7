/*
 * Shows one expert's profile, identified by the "expertId" string extra and fetched with
 * InformationApi.ExpertDetails. onCreate starts loadExpertDetails. Its success callback fills the
 * name, company, major and title text views and loads the head image with Glide. It then replaces
 * the contents of datas with the expert's detail entries and tells expertDetailsAdapter to redraw.
 * A response is used only when its data is non-null and its code is 200; any other response
 * changes nothing, and a failed request shows a toast.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.talvinex.zaishengyunserver.OkHttp.ToastUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.ExpertDetailsAdapter;
import com.talvinex.zaishengyunserver.api.InformationApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.vo.ExpertDerailsVo;
import com.talvinex.zaishengyunserver.vo.ExpertDetailsVO;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.ArrayList;
import java.util.List;

public class ExpertDetailsActivity extends AppCompatActivity {
    private RecyclerView recycler_xq;//专家介绍的展示
    private JSONObject goodsdata;
    private String expertId;
    private TextView xq_xm;
    private TextView xq_dwwa;
    private TextView xq_zywa;
    private TextView xq_zcwa;
    private ImageView imag_xq;
    private List<String> imagess = new ArrayList<>();

    /**
     * Detail rows shown by expertDetailsAdapter; the list is refilled in place on each successful
     * load.
     */
    private List<ExpertDerailsVo> datas = new ArrayList<>();
    private ExpertDetailsAdapter expertDetailsAdapter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_details);
        xq_xm = findViewById(R.id.xq_xm);
        xq_dwwa = findViewById(R.id.xq_dwwa);
        xq_zywa = findViewById(R.id.xq_zywa);
        xq_zcwa = findViewById(R.id.xq_zcwa);
        imag_xq = findViewById(R.id.image_xq);
        recycler_xq = findViewById(R.id.recycler_xq);
        // A missing extra gives a null expertId, which is passed to the request unchanged.
        expertId = getIntent().getStringExtra("expertId");
        loadExpertDetails(expertId);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recycler_xq.setLayoutManager(manager);
        expertDetailsAdapter = new ExpertDetailsAdapter(this,datas);
        recycler_xq.setAdapter(expertDetailsAdapter);

    }

    /*
     * 获取专家详情介绍详情
     *
     * */
    private void loadExpertDetails(String id) {
        InformationApi.ExpertDetails(id, new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                if (result.getData() != null) {
                    if (result.getCode() == 200) {

                        // result.getData() is written back to JSON text and parsed again so that
                        // the untyped data becomes an ExpertDetailsVO.
                        ExpertDetailsVO expertVo = JSON.parseObject(JSON.toJSONString(result.getData()), ExpertDetailsVO.class);

                        xq_xm.setText(expertVo.getName() );
                        xq_dwwa.setText(expertVo.getCompany());
                        xq_zywa.setText(expertVo.getMajor());
                        xq_zcwa.setText(expertVo.getTitle());
                        Glide.with(imag_xq.getContext()).load(expertVo.getHandImage()).into(imag_xq);

                        // The "expertDetails" field of the same data is parsed separately as the
                        // list shown in the recycler. Without that field the list stays empty.
                        List<ExpertDerailsVo> data = JSON.parseArray(JSON.parseObject(result.getData()
                                .toString()).getString("expertDetails"), ExpertDerailsVo.class);


                        // Clearing first makes a repeated load replace the rows rather than add to
                        // them.
                        datas.clear();
                        if (data != null) {
                            datas.addAll(data);
                        }
                        expertDetailsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String var) {
                ToastUtils.showToast("请求失败");
            }
        });
    }
}
