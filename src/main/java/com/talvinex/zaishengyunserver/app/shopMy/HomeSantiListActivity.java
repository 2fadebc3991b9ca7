/*
 * Shows a list of consult entries handed over by the starting screen rather than fetched. onCreate
 * first runs intiIntent to read the "test" serializable extra and the "title" extra, then runs
 * initData, which uses both. initData sets the title text and makes the back container finish the
 * activity. It then shows the list through a HomePageRecycleContentAdapter in a vertical
 * LinearLayoutManager with an item decoration.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.HomePageRecycleContentAdapter;
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoratiionSy;
import com.talvinex.zaishengyunserver.vo.AppTabVo;

import java.util.ArrayList;
import java.util.List;

public class HomeSantiListActivity extends AppCompatActivity {

    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean> contentlist_one;
    private HomePageRecycleContentAdapter contentAdapter_one;
    private String title;

    private TextView tv_more_title;
    private RelativeLayout rl_back_container;
    private RecyclerView santi_rcy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_santitilist_activity);
        // intiIntent must run before initData, because initData reads contentlist_one and title.
        intiIntent();
        initData();

    }

    private void intiIntent() {
        // The extra is cast to ArrayList, so it must have been put as an ArrayList of
        // AppConsultListBean; if the extra is missing, contentlist_one is null.
        contentlist_one = (ArrayList<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean>) getIntent().getSerializableExtra("test");
        title = getIntent().getStringExtra("title");
    }

    private void initData() {
        tv_more_title = findViewById(R.id.tv_more_title);
        santi_rcy = findViewById(R.id.santi_rcy);
        tv_more_title.setText(title);

        rl_back_container = findViewById(R.id.rl_back_container);
        rl_back_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The adapter receives the row layout, the list taken from the intent and the value 3.
        contentAdapter_one = new HomePageRecycleContentAdapter(R.layout.home_santi_item_layout, contentlist_one,3);    //将list放进adapter
        santi_rcy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerDecoratiionSy dliver = new RecyclerDecoratiionSy(0, 30, 0, 0);
        santi_rcy.addItemDecoration(dliver);
        santi_rcy.setAdapter(contentAdapter_one);//设置适配器到列表显示

    }
}
