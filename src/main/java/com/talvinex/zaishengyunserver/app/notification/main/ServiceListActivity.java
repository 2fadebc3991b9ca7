package com.talvinex.zaishengyunserver.app.notification.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.ServiceListAdapter;
import com.talvinex.zaishengyunserver.bean.SearchDiviceInfoListBean;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the devices passed under the "data" extra as a single-column list. Back and the title icon
 * both close the screen.
 */
public class ServiceListActivity extends BaseActivity {
    private ImageView FuiTo;
    private List<SearchDiviceInfoListBean.DataDTO> dataList;
    private RelativeLayout RealTo;
    private RecyclerView RealViewTo;
    private LinearLayout subscribe_zwshuju;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明化顶部状态栏
        transparentGreenStatusBar(R.color.white, true);
        RealTo = findViewById(R.id.real_to);
        FuiTo = findViewById(R.id.fuile_to);
        RealViewTo = findViewById(R.id.realview_to);
        subscribe_zwshuju = findViewById(R.id.subscribe_zwshuju);
        RealTo.setOnClickListener(v -> {
            finish();
        });
        FuiTo.setOnClickListener(v -> {
            finish();
        });
        // dataList is assigned only when the "data" extra is present. Otherwise it stays null when
        // it is handed to the adapter.
        ArrayList<?> data = getIntent().getParcelableArrayListExtra("data");
        if (data != null) {
            dataList = (List<SearchDiviceInfoListBean.DataDTO>) getIntent().getSerializableExtra("data");
        }
        // One span gives a single vertical column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        RealViewTo.setLayoutManager(staggeredGridLayoutManager);
        // Puts an 8dp gap between items, converted to pixels for the screen density. false leaves
        // the outer edges without spacing.
        RealViewTo.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtil.dip2px(this, 8), false));
        ServiceListAdapter adapter = new ServiceListAdapter(this, dataList);
        RealViewTo.setAdapter(adapter);
    }

}
