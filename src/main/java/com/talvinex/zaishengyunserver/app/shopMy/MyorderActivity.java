/*
 * Shows the user's orders as six swipeable tabs and links to the comment list. onCreate styles the
 * status bar and inflates the layout. It then wires two close controls and the comment link.
 * Finally it fills a fragment adapter with one fragment per order state, from all orders through
 * pending payment, awaiting shipment, awaiting receipt and awaiting review to after-sales, and
 * binds the ViewPager and TabLayout to that adapter.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.BaseFragmentAdapter;
import com.talvinex.zaishengyunserver.app.order.AfterSalesFragment;
import com.talvinex.zaishengyunserver.app.order.GoodsTBEFragment;
import com.talvinex.zaishengyunserver.app.order.GoodsToReceivedFragment;
import com.talvinex.zaishengyunserver.app.order.MyCommentActivity;
import com.talvinex.zaishengyunserver.app.order.ObligationsFragment;
import com.talvinex.zaishengyunserver.app.order.ShippedFragment;
import com.talvinex.zaishengyunserver.app.order.WholeFragment;
import com.talvinex.zaishengyunserver.util.StatusBar;

import java.util.ArrayList;
import java.util.List;

public class MyorderActivity extends AppCompatActivity {

    private LayoutInflater mInflater;
    /**
     * Tab labels, kept in the same order as the fragments added to the adapter below.
     */
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private List<Fragment> mViewList = new ArrayList<>();//页卡试图集合
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private RelativeLayout fanhui;
    private ImageView image_myourd;
    private TextView myCommentTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_myorder);

        //实例化TabLayout的tab
        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mInflater = LayoutInflater.from(this);
        fanhui = (RelativeLayout)findViewById(R.id.fanhui);
        image_myourd =(ImageView)findViewById(R.id.image_myourd);

        // The icon and the surrounding header area both finish the activity, so either one returns
        // to whatever screen launched the order list.
        image_myourd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //我的评论     点击跳转到我的评论界面
        myCommentTx = (TextView) findViewById(R.id.tx_my_comment);
        // Opens the comment list on top of this screen. Unlike the back controls it does not call
        // finish, so pressing back there returns here.
        myCommentTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyorderActivity.this,MyCommentActivity.class));
            }
        });

        mTitleList.add("全部");
        mTitleList.add("待付款");
        mTitleList.add("待发货");
        mTitleList.add("待收货");
        mTitleList.add("待评价");
        mTitleList.add("售后");


        //初始化适配器并添加fragment
        BaseFragmentAdapter<Fragment> adapter = new BaseFragmentAdapter<Fragment>(getSupportFragmentManager());
        adapter.addFragment(WholeFragment.newInstance(), "全部");                                    //  全部
        adapter.addFragment(ObligationsFragment.newInstance(), "待付款");                      //  待付款
        adapter.addFragment(GoodsToReceivedFragment.newInstance(), "待发货");               //   待发货
        adapter.addFragment(ShippedFragment.newInstance(),"待收货");                                    //  待收货
        adapter.addFragment(GoodsTBEFragment.newInstance(),"待评价");                                    //  待评价
        adapter.addFragment(AfterSalesFragment.newInstance(),"售后");                                    //  售后


        // The adapter has to be set before setupWithViewPager, which builds the tabs from the
        // pager's current adapter and then keeps tab selection and page swipes in step.
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }

}
