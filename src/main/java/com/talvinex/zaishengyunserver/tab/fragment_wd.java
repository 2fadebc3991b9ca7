/*
 * Builds the "Me" tab: onViewCreated binds the views and wires every entry, and onResume refreshes
 * the header each time the tab shows. Every entry except FAQ, contact and settings checks the
 * "login" flag in SpUtils at click time and opens the login screen when it is false. When logged
 * in, onResume asks UserInfoApi for the profile and fills the nickname, masked mobile, avatar and
 * the unpaid-order and unfinished-service badges from the reply. When logged out, it resets them
 * to a sign-in prompt. The unread dot comes from a count kept in SharedPreferencesUtils.
 */
package com.talvinex.zaishengyunserver.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.app.Cells.MyserviceActivityX;
import com.talvinex.zaishengyunserver.app.login.MainActivity;
import com.talvinex.zaishengyunserver.app.notification.main.NotificationCenterActivity;
import com.talvinex.zaishengyunserver.app.order.MyCommentActivity;
import com.talvinex.zaishengyunserver.app.shopCart.CouponForPointsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ListViewActivity1;
import com.talvinex.zaishengyunserver.app.shopMy.AccountInfoActivity;
import com.talvinex.zaishengyunserver.app.shopMy.CollectionGoodsActivity;
import com.talvinex.zaishengyunserver.app.shopMy.ContactUsActivity;
import com.talvinex.zaishengyunserver.app.shopMy.MyAgreementActivity;
import com.talvinex.zaishengyunserver.app.shopMy.MyorderActivity;
import com.talvinex.zaishengyunserver.app.shopMy.ProblemActivity;
import com.talvinex.zaishengyunserver.app.shopMy.SettingActivity;
import com.talvinex.zaishengyunserver.app.shopMy.ToSubscribeActivity;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.UserInfoVO;

/**
 * “我的”页：显示当前登录用户（头像、昵称、手机号），未读消息提示，
 * 以及订单、服务、优惠券积分、收藏、订阅、地址、评价、协议、常见问题、联系我们、设置的入口。
 * 未登录时，点击需要登录的入口打开登录页。
 */
public class fragment_wd extends Fragment {

    /**
     * Bound in onViewCreated and read again in onResume and in async callbacks, so they are null
     * before the view exists.
     */
    private RelativeLayout rl_to_edit;//个人信息
    private ImageView iv_photo;//头像
    private TextView name2;//昵称
    private TextView tv_nowaccount;//手机号
    private ImageView iv_notification;//消息中心
    private ImageView iv_notification_dots;//未读提示
    private RelativeLayout order;//我的订单
    private TextView tv_message_normal_oder;//未付款订单数
    private RelativeLayout service;//我的服务
    private TextView tv_message_service_oder;//未完成服务数
    private TextView yhj1;//优惠券/积分
    private TextView shopcollection;//商品收藏
    private TextView tosubscribe;//店铺订阅
    private TextView dizhi;//地址管理
    private LinearLayout line_pj;//我的评价
    private TextView agreement;//我的协议
    private TextView changjian;//常见问题
    private TextView dianhua;//联系我们
    private TextView shezhi;//设置

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_wd, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        rl_to_edit = rootView.findViewById(R.id.rl_to_edit);
        iv_photo = rootView.findViewById(R.id.iv_photo);
        name2 = rootView.findViewById(R.id.name2);
        tv_nowaccount = rootView.findViewById(R.id.tv_nowaccount);
        iv_notification = rootView.findViewById(R.id.iv_notification);
        iv_notification_dots = rootView.findViewById(R.id.iv_notification_dots);
        order = rootView.findViewById(R.id.order);
        tv_message_normal_oder = rootView.findViewById(R.id.tv_message_normal_oder);
        service = rootView.findViewById(R.id.service);
        tv_message_service_oder = rootView.findViewById(R.id.tv_message_service_oder);
        yhj1 = rootView.findViewById(R.id.yhj1);
        shopcollection = rootView.findViewById(R.id.shopcollection);
        tosubscribe = rootView.findViewById(R.id.tosubscribe);
        dizhi = rootView.findViewById(R.id.dizhi);
        line_pj = rootView.findViewById(R.id.line_pj);
        agreement = rootView.findViewById(R.id.agreement);
        changjian = rootView.findViewById(R.id.changjian);
        dianhua = rootView.findViewById(R.id.dianhua);
        shezhi = rootView.findViewById(R.id.shezhi);

        // Each LoginClick repeats the same login check and opens one fixed activity class.
        rl_to_edit.setOnClickListener(new LoginClick(AccountInfoActivity.class));
        iv_notification.setOnClickListener(new LoginClick(NotificationCenterActivity.class));
        order.setOnClickListener(new LoginClick(MyorderActivity.class));
        service.setOnClickListener(new LoginClick(MyserviceActivityX.class));
        yhj1.setOnClickListener(new LoginClick(CouponForPointsActivity.class));
        shopcollection.setOnClickListener(new LoginClick(CollectionGoodsActivity.class));
        tosubscribe.setOnClickListener(new LoginClick(ToSubscribeActivity.class));
        line_pj.setOnClickListener(new LoginClick(MyCommentActivity.class));
        agreement.setOnClickListener(new LoginClick(MyAgreementActivity.class));
        //地址管理
        dizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Address management needs an Intent extra, so it cannot use LoginClick and
                // repeats its login check inline.
                if (!isLogin()) {
                    toLogin();
                    return;
                }
                Intent intent = new Intent(getActivity(), ListViewActivity1.class);
                intent.putExtra("table", 0);
                startActivity(intent);
            }
        });
        changjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FAQ, contact and settings open without any login check.
                startActivity(new Intent(getActivity(), ProblemActivity.class));
            }
        });
        dianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
            }
        });
        shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次显示时刷新：登录、退出登录、修改资料后回到本页都会更新
        showNotificationDots();
        if (isLogin()) {
            getUserInfo();
        } else {
            // Clears what a previous user left on screen, for example after the login flag is
            // cleared elsewhere; "1" makes setAvatar pick the first preset avatar.
            name2.setText("登录/注册");
            tv_nowaccount.setText("");
            setAvatar("1");
            tv_message_normal_oder.setVisibility(View.GONE);
            tv_message_service_oder.setVisibility(View.GONE);
        }
    }

    /**
     * 未读提示：显示时读已存的未读数，首页取到新的未读数后再调用，与首页角标一致
     */
    public void showNotificationDots() {
        // The key "notification" is read as a string with "0" as the default, so no stored count
        // means no dot.
        String notification = SharedPreferencesUtils.getString(getActivity(), "notification", "0");
        // Only the stored values "0" and "" hide the dot; any other string, such as "3", shows it.
        iv_notification_dots.setVisibility(notification.equals("0") || notification.equals("") ? View.GONE : View.VISIBLE);
    }

    private void getUserInfo() {
        // The reply arrives asynchronously and fills the views only then; on failure nothing
        // changes, so the earlier state stays.
        UserInfoApi.UserInfo(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                // The fragment may be detached by the time the reply arrives; returning then
                // avoids touching views and Glide.with(this), which needs an attached fragment.
                if (!isAdded() || result.getCode() != 200) {
                    return;
                }
                // Result is serialized back to JSON and its "data" field is read as text, so it
                // can be parsed into UserInfoVO whatever type Result holds it as.
                String data = JSON.parseObject(JSON.toJSONString(result)).getString("data");
                UserInfoVO userInfoVO = JSON.parseObject(data, UserInfoVO.class);
                // Keeps the first three and last four digits of an eleven-digit run: "13812345678"
                // becomes "138****5678". A number with fewer digits stays as it is, and a null
                // mobile becomes "".
                String mobile = userInfoVO.getUserMobile() == null ? "" : userInfoVO.getUserMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                // An empty or missing nickname falls back to the masked mobile, so the same text
                // then appears twice.
                if (userInfoVO.getUserName() == null || userInfoVO.getUserName().equals("")) {
                    name2.setText(mobile);
                } else {
                    name2.setText(userInfoVO.getUserName());
                }
                tv_nowaccount.setText(mobile);
                setAvatar(userInfoVO.getHeadImage());
                showCount(tv_message_normal_oder, userInfoVO.getUnpaidOrderNumber());
                showCount(tv_message_service_oder, userInfoVO.getUnfinishedServiceNumber());
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void showCount(TextView textView, int count) {
        // Zero or negative counts hide the badge instead of showing "0".
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(count));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * headImage 为 "1"~"4" 时显示对应的预设头像；网址或其他值显示第一个预设头像
     */
    private void setAvatar(String headImage) {
        // Calling equals on the literal lets a null headImage fall through to avatar_one without a
        // null check.
        int headImg = R.drawable.avatar_one;
        if ("2".equals(headImage)) {
            headImg = R.drawable.avatar_two;
        } else if ("3".equals(headImage)) {
            headImg = R.drawable.avatar_three;
        } else if ("4".equals(headImage)) {
            headImg = R.drawable.avatar_four;
        }
        // Glide.with(this) ties the load to the fragment's lifecycle, and CircleCrop draws the
        // preset as a circle.
        Glide.with(this).load(headImg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_photo);
    }

    private boolean isLogin() {
        // tab_Login writes true under this key after a successful login; a missing key counts as
        // logged out.
        return SpUtils.getBoolean(getActivity(), "login", false);
    }

    /**
     * 未登录时打开登录页（与首页“我的”标签相同）
     */
    private void toLogin() {
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    /**
     * 需要登录的入口：已登录打开目标页，未登录打开登录页
     */
    private class LoginClick implements View.OnClickListener {
        private final Class<?> target;

        LoginClick(Class<?> target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            // The flag is read on each click, not when the listener is created, so a login done
            // after onViewCreated takes effect without rebinding.
            if (!isLogin()) {
                toLogin();
                return;
            }
            startActivity(new Intent(getActivity(), target));
        }
    }
}
