/*
 * Shows a strip of menu icons, each a quarter of the screen wide, with an icon and a name. Tapping
 * an icon routes on the item's jumpType: 1 and 5 open a web page built from menuUrl, 2 opens a
 * second home page, 3 a product detail, 4 a shop and 8 a service search, and any other value does
 * nothing. menuUrl is read as a page path, a container id, a product id or a shop id depending on
 * that type.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.SearchServiceActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity;
import com.talvinex.zaishengyunserver.vo.RubikscubeVo;

import java.util.List;

public class RubikscubeAdapter extends RecyclerView.Adapter<RubikscubeAdapter.RubikscubeViewHolde> {
    private Context context;
    private final List<RubikscubeVo> RubikscubeVo;
    private String secondPageFlag;
    public RubikscubeAdapter(Context context, List<RubikscubeVo> RubikscubeVo) {
        this.context = context;
        this.RubikscubeVo = RubikscubeVo;
    }

    @NonNull
    @Override
    public RubikscubeViewHolde onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_mofan, parent, false);
        // 设置item的宽度为屏幕的四分之一
        int itemWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
        // Integer division sets the width, so a 1080-pixel screen gives 270-pixel items and a
        // 1081-pixel screen also gives 270. Plain ViewGroup.LayoutParams replace the inflated
        // ones, so any margins declared on the item's root are not carried over.
        view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RubikscubeViewHolde(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RubikscubeAdapter.RubikscubeViewHolde holde, int position) {
        GlideLoader.loadImage(context,holde.image_app_mof,RubikscubeVo.get(position).getIconUrl());
        holde.mf_mc.setText(RubikscubeVo.get(position).getMenuName());
        // The handler keeps the position captured at bind time and reads the item's fields only
        // when tapped.
        holde.linear_mf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read once here for logging and for type 2; types 1 and 5 read menuUrl again in
                // their own branches.
                String homePageUrl = RubikscubeVo.get(position).getMenuUrl();
                int type = RubikscubeVo.get(position).getJumpType();
                Log.e("TAG", "555555555555555555homePageUrl=" + homePageUrl+";type="+RubikscubeVo.get(position).getJumpType()+";menuurl="+RubikscubeVo.get(position).getMenuUrl());
                // Types 6 and 7, and any type not listed, fall through the switch with no action.
                switch (type) {
                    case 1:
                        String homePageUrl1 = RubikscubeVo.get(position).getMenuUrl();
                        String url = "";
                        // A menuUrl that starts with "consult" is appended as a path; any other
                        // value becomes the query string of StaticHtmlView, so "id=7" gives the
                        // base followed by "StaticHtmlView?id=7". A null menuUrl throws
                        // NullPointerException at startsWith.
                        if (homePageUrl1.startsWith("consult")) {
                            url = Url.url_api_dlete_api + homePageUrl1;
                        } else {
                            url = Url.url_api_dlete_api + "StaticHtmlView?" + homePageUrl1;
                        }
                        // RubikscubeWebViewActivity receives the menu name as Title together with
                        // the built url.
                        Intent mfIntent = new Intent(context, RubikscubeWebViewActivity.class);
                        mfIntent.putExtra("Title",RubikscubeVo.get(position).getMenuName());
                        mfIntent.putExtra("url", url);
                        context.startActivity(mfIntent);
                        break;
                    case 2:
                        Intent intent2 = new Intent(context, HomeSecondPageActivity.class);
                        // For type 2, menuUrl is passed through unchanged as the container id of
                        // the second page.
                        intent2.putExtra("appHomeContainerId", homePageUrl);
                        intent2.putExtra("title", RubikscubeVo.get(position).getMenuName());
                        context.startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(context, GoodDetailsActivity.class);
                        // For type 3, menuUrl is passed as the product id string.
                        intent3.putExtra("productId", RubikscubeVo.get(position).getMenuUrl());
                        context.startActivity(intent3);
                        break;
                    case 4:
                        Intent intent4 = new Intent(context, ShopStoreActivity.class);
                        Log.d("zsb", "RubikscubeVo.get(position).getMenuUrl()=" + RubikscubeVo.get(position).getMenuUrl());
                        // For type 4, menuUrl is passed as the shop id string.
                        intent4.putExtra("shopId", RubikscubeVo.get(position).getMenuUrl());
                        context.startActivity(intent4);
                        break;
                    case 5:
                        String homePageUrl5 = RubikscubeVo.get(position).getMenuUrl();
                        String url5 = "";
                        // Follows the same "consult" rule as type 1 but uses Url.url_api as the
                        // base; AppWebViewActivity receives only AppUrl and no title.
                        if (homePageUrl5.startsWith("consult")) {
                            url5 = Url.url_api + homePageUrl5;
                        } else {
                            url5 = Url.url_api + "StaticHtmlView?" + homePageUrl5;
                        }
                        Intent intent5 = new Intent(context, AppWebViewActivity.class);
                        intent5.putExtra("AppUrl", url5);
                        context.startActivity(intent5);
                        break;
                    // Type 8 ignores menuUrl and opens the search screen with no extras.
                    case 8:
                        Intent intent8 = new Intent(context, SearchServiceActivity.class);
                        context.startActivity(intent8);
                        break;


                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return RubikscubeVo.size();
    }


    public class RubikscubeViewHolde extends RecyclerView.ViewHolder  {
        ImageView image_app_mof;
        TextView mf_mc;
        LinearLayout linear_mf;
        public RubikscubeViewHolde(@NonNull View itemView) {
            super(itemView);
            image_app_mof = itemView.findViewById(R.id.image_app_mof);
            mf_mc=itemView.findViewById(R.id.mf_mc);
            linear_mf=itemView.findViewById(R.id.linear_mf);
        }

    }
}
