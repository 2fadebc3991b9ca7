/*
 * Lets the user pick one of the preset avatars passed in by AccountInfoActivity and saves the
 * choice. handleIntent must run first, because setupAdapter hands its list to the adapter.
 * initViews then attaches that adapter to a four-column grid and finds the buttons that
 * initListener needs. Save sends the chosen 1-based index as the head image through UserInfoApi.
 * On code 200 it stores the index locally under "imageUrl", returns RESULT_OK and closes. Back
 * also returns RESULT_OK.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.AvatarSeletorAdapter;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.SPUtils;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.entity.AvatarBean;
import com.talvinex.zaishengyunserver.entity.UpdateUserInfoDTO;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.List;

public class AvatarSelectorActivity extends Activity {
    private static final String TAG = "AvatarSelectorActivity";
    /**
     * 头像选择列表
     */
    private List<AvatarBean> mAvatarList;
    /**
     * 头像选择列表
     */
    private RecyclerView mType;
    /**
     * 保存按钮
     */
    private Button mSave;
    private TextView mTxBack;
    /**
     * 头像选择适配器
     */
    private AvatarSeletorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
        setContentView(R.layout.activity_avatar_selector);
        setupAdapter();
        initViews();
        initListener();
    }

    private void initViews() {
        // 头像选择
        mType = findViewById(R.id.rv_avatar);
        mType.setLayoutManager(new GridLayoutManager(this, 4));
        mType.setAdapter(adapter);
        mSave = findViewById(R.id.btn_save);
        mTxBack = findViewById(R.id.tx_back);
    }

    private void setupAdapter() {
        adapter = new AvatarSeletorAdapter(this);
        adapter.setList(mAvatarList);
    }

    private void handleIntent() {
        //接收从我的页面传来的数据
        mAvatarList = (List<AvatarBean>) getIntent().getExtras().getSerializable("list");
    }

    private void initListener() {
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存图片到用户的选项并且返回上一页面

                // 获取选择的图片
                int selectedPosition = adapter.getSelectedPosition();
                // -1 means nothing is selected, and Save then does nothing.
                if (selectedPosition != -1) {
                    AvatarBean avatarBean = mAvatarList.get(selectedPosition);
                    if (avatarBean != null) {
                        UpdateUserInfoDTO updateUserInfo = new UpdateUserInfoDTO();
                        // Sends the bean's 1-based index as a string. For example, the third
                        // avatar sends "3", which AccountInfoActivity maps back to list position
                        // 2.
                        updateUserInfo.setHeadImage(String.valueOf(avatarBean.getIndex()));
                        UserInfoApi.UpdateUserInfo(updateUserInfo, new MyCallBack() {
                            @Override
                            public void onSuccessful(Result result) {
                                // The local index, RESULT_OK and finish happen only on code 200;
                                // any other reply shows an error toast. On failure the
                                // screen stays open.
                                if (result.getCode() == 200) {
                                    // The index is stored as an int, matching the getInt read in
                                    // AccountInfoActivity.setupList, so the next selector opens
                                    // with this avatar checked.
                                    SPUtils.putInt("imageUrl", avatarBean.getIndex(), AvatarSelectorActivity.this);
                                    setResult(RESULT_OK);
                                    AvatarSelectorActivity.this.finish();
                                    Toast.makeText(AvatarSelectorActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(AvatarSelectorActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(String result) {
                            }
                        });
                    }
                }
            }
        });

        mTxBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back also reports RESULT_OK, and AccountInfoActivity reloads on request 1001
                // whatever the result code.
                setResult(RESULT_OK);
                AvatarSelectorActivity.this.finish();
            }
        });
    }
}
