/*
 * Shows a promoted product page. onCreate styles the status bar, inflates the layout and asks
 * GoodsApi for the page data. The success callback parses the JSON into SpecialPageVO, fills a
 * one-column picture list through LongfigureAdapter and stores the product id. Three text buttons
 * open HotActivity with a type number and a title, and two views close the screen. The buy button
 * opens GoodDetailsActivity with the stored id. The id arrives asynchronously, so a tap on buy
 * before a successful response finds it null and only shows a toast. In both cases the screen then
 * finishes.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.LongfigureAdapter;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.app.hot.HotActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.SpecialPageVO;

import java.util.ArrayList;
import java.util.List;

public class SpecialpageActivity extends AppCompatActivity {

    private ImageView imag_resfh;
    private RecyclerView recycler_ctu;
    private Button BuyNow;
    private LinearLayout Tom;
   private TextView but_xbaogs,but_gzyy,btu_wdcaix;
   private RelativeLayout recycler_baok_resfh;
   /**
    * Receives the URL of each picture from a successful response, appended in the order the server
    * lists them.
    */
   private List<String> Speicalist=new ArrayList<>();
    /**
     * Stays null until the success callback sets it. BuyNow treats null as meaning the product
     * data has not arrived.
     */
    private String productId;
    private List<SpecialPageVO> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling is applied before setContentView inflates the layout.
        StatusBar statusBar_welcome = new StatusBar(this);//状态栏
        statusBar_welcome.setColor(R.color.transparent);
        statusBar_welcome.setTextColor(false);
        setContentView(R.layout.activity_specialpage);

        imag_resfh=findViewById(R.id.image_resfh);
        BuyNow=findViewById(R.id.BuyNow);
        Tom=findViewById(R.id.recycler_tom);
        but_xbaogs=findViewById(R.id.but_xbaogs);
        but_gzyy=findViewById(R.id.but_gzyy);
        btu_wdcaix=findViewById(R.id.btu_wdcaix);


        recycler_ctu=findViewById(R.id.recycler_ctu);
        // With one span and vertical orientation, the staggered grid acts as a single vertical
        // list: each picture spans the full width, one below the other.
        StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        recycler_ctu.setLayoutManager(staggeredGridLayoutManager);

        // The request starts at once, before any click listener is attached. The callback fills
        // the list and productId later, so the buttons can be tapped before it runs.
        GoodsApi.GoodsTo(new GoodsApi.GoodCallback() {
            @Override
            public void onSuccessful(String result) {
                System.out.println("爆款主页"+result);
                // getData() and its picture list are used without a check, so a successful body
                // must contain both.
                SpecialPageVO specialPageVO= GsonUtils.fromJson(result,SpecialPageVO.class);
                System.out.println("啥的骄傲的那大"+specialPageVO.getData().getProductPopularPictures().size());
                LongfigureAdapter specialpageAdaPter=new LongfigureAdapter(SpecialpageActivity.this,specialPageVO.getData().getProductPopularPictures());
                recycler_ctu.setAdapter(specialpageAdaPter);
                // The numeric id is kept as text, so an id of 42 is sent on as "42".
                productId= String.valueOf(specialPageVO.getData().getProductId());
                // Copies each picture's URL into Speicalist in the same order the adapter shows
                // them.
                for(int i=0;i<specialPageVO.getData().getProductPopularPictures().size();i++){
                    Speicalist.add(specialPageVO.getData().getProductPopularPictures().get(i).getPictureUrl());
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });





        //这里是跳转到各个详情页面，点击操作
        but_xbaogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three detail buttons differ only in the type extra (1, 3 or 2) and the title
                // extra that HotActivity receives.
                Intent intent =new Intent();
                intent.putExtra("type",1);
                intent.putExtra("title","细胞公司");
                intent.setClass(SpecialpageActivity.this, HotActivity.class);
                startActivity(intent);
            }
        });

        but_gzyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent();
                intent.putExtra("type",3);
                intent.putExtra("title","合作医院");
                intent.setClass(SpecialpageActivity.this, HotActivity.class);
                startActivity(intent);
            }
        });
        btu_wdcaix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent();
                intent.putExtra("type",2);
                intent.putExtra("title","网点查询");
                intent.setClass(SpecialpageActivity.this, HotActivity.class);
                startActivity(intent);
            }
        });







        //这里完成了一个页面跳转到前一个界面
        recycler_baok_resfh=findViewById(R.id.recycler_baok_resfh);
        // Both this layout and the image close the screen and return to whatever screen lies below
        // it.
        recycler_baok_resfh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                finish();
            }
        });
        imag_resfh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        BuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // productId is null when the GoodsApi success callback has not yet run or the
                // request failed.
                if (productId==null){
                    Log.d("zsb","########productId==null");
                    Toast.makeText(SpecialpageActivity.this,"商品不存在!",Toast.LENGTH_LONG).show();
                }else {
                    JumpGoodDetailsActivity();
                }
                // finish runs in both branches. The page closes even after the toast, and when the
                // details screen was started, it takes this one's place.
                finish();
            }
        });



    }

    /**
     * Only reached with a non-null productId, which travels as the String extra "productId".
     */
    private void JumpGoodDetailsActivity(){
        Intent intent = new Intent(SpecialpageActivity.this, GoodDetailsActivity.class);//商品详情
        intent.putExtra("productId", productId);//传一个值过去
        startActivity(intent);
    }

}
