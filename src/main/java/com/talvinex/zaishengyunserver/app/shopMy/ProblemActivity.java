/*
 * Lists common questions fetched from the server. onCreate styles the status bar, sets up a
 * single-column vertical list and wires two close controls. It then requests the question data.
 * The list gets its adapter only when the request succeeds: the JSON response is parsed into
 * ProblemVo, and its data entries are handed to ProblemAdapter.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.ProblemAdapter;
import com.talvinex.zaishengyunserver.api.ProblemApi;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.ProblemVo;

import java.util.ArrayList;
import java.util.List;

public class ProblemActivity extends AppCompatActivity {
    private RelativeLayout problem_relative;
    private ImageView problem_image;
    private RecyclerView PoRecycler;
    private List<ProblemVo.DataBean> titleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(true);
        setContentView(R.layout.activity_problem);
        problem_relative=(RelativeLayout)findViewById(R.id.problem_relative);
        problem_image =(ImageView)findViewById(R.id.problem_image);
        PoRecycler=(RecyclerView)findViewById(R.id.po_recycler);
        // A staggered grid with a span count of one lays items out like a plain vertical list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL );
        PoRecycler.setLayoutManager(manager);
        // The header area and its icon both finish the activity and return to the previous screen.
        problem_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        problem_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The RecyclerView has no adapter until onSuccessful runs, so it shows nothing while the
        // request is pending.
        ProblemApi.MyProblem(new ProblemApi.Callback() {
            @Override
            public void onSuccessful(String respones) {
                Log.d("常见数据bean: ", "11111111111111111"+respones);
                // GsonUtils maps the raw JSON text onto ProblemVo. The adapter then receives the
                // entries from getData(), with this activity as its context.
                ProblemVo problemVo = GsonUtils.fromJson(respones, ProblemVo.class);
                Log.d("常见数据bean: ", "777777777777"+problemVo);
                ProblemAdapter problemAdapter = new ProblemAdapter(ProblemActivity.this,problemVo.getData());
                Log.d("常见数据bean: ", "777777777777"+problemAdapter);
                PoRecycler.setAdapter(problemAdapter);
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

}
