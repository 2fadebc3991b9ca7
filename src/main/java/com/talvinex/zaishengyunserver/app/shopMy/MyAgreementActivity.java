/*
 * Loads the user's agreements once when the screen opens and shows them in a single-column list.
 * The reply string is parsed with Gson into MyAgreementVo, and its data list goes directly to a
 * new MyAgreementAdapter. The back image and the surrounding layout both close the screen.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.MyAgreementAdapter;
import com.talvinex.zaishengyunserver.api.MethodGreatlyapi;
import com.talvinex.zaishengyunserver.api.MyAgreementApi;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.MyAgreementVo;

import java.util.ArrayList;
import java.util.List;

public class MyAgreementActivity extends AppCompatActivity {
    private RelativeLayout MyRelFanhui;
    private ImageView MyImageFanhui;
    private RecyclerView MyRecycler;


    private List<MyAgreementVo.DataBean> MyList = new ArrayList<>();
   @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_my_agreement);
        MyImageFanhui = findViewById(R.id.image_fanhui);
        MyRelFanhui=findViewById(R.id.relative_fanhui);
        MyRecycler=findViewById(R.id.my_recycler);
        MyImageFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        MyRelFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });




        // The request starts at the end of onCreate, so the recycler has no layout manager or
        // adapter until a successful reply arrives.
        MyAgreementApi.MyAgree(new MethodGreatlyapi.SingAgreementCallback() {
            @Override
            public void onSuccessful(String responseString) {
                MyAgreementVo myAgreementVo= GsonUtils.fromJson(responseString,MyAgreementVo.class);

                // A staggered grid with one span lays items out like a plain vertical list.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                MyRecycler.setLayoutManager(staggeredGridLayoutManager);

                Log.d("zsb","999"+MyList);

                // The adapter is built on each successful reply and given the parsed data list
                // directly.
                MyAgreementAdapter myAgreementAdapter=new MyAgreementAdapter(MyAgreementActivity.this,myAgreementVo.getData());
               MyRecycler.setAdapter(myAgreementAdapter);
            }

            // On failure the list stays empty and the error message is shown.
            @Override
            public void onFailure(String errorMessage) {
                Toast.makeText(MyAgreementActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
