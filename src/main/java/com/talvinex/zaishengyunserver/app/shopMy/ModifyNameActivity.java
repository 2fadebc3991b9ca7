/*
 * Lets the user edit a name and saves it through UserInfoApi. The save button builds an
 * UpdateUserInfoDTO from the field text exactly as typed and sends it. A 200 reply shows a success
 * toast, sets a result code for the caller and closes the screen. Any other code shows a failure
 * toast and keeps the screen open. A request failure shows the error message.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.entity.UpdateUserInfoDTO;
import com.talvinex.zaishengyunserver.vo.Result;

public class ModifyNameActivity extends AppCompatActivity {
    private EditText name;
    private TextView fanhui;
    private Button save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        name=findViewById(R.id.name);
        save=findViewById(R.id.save);
        fanhui=findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateUserInfoDTO updateUserInfoDTO=new UpdateUserInfoDTO();
                // The name is sent untrimmed and may be empty, since nothing checks it before the
                // request.
                updateUserInfoDTO.setUserName(name.getText().toString());
                UserInfoApi.UpdateUserInfo(updateUserInfoDTO, new MyCallBack() {
                    String username=name.getText().toString().trim();
                    @Override
                    public void onSuccessful(Result result) {
                        if (result.getCode()==200){
                            Toast.makeText(ModifyNameActivity.this,"修改成功",Toast.LENGTH_LONG).show();
                            // Result code 2000 makes the profile reload the name.
                            setResult(2000);
                            finish();
                        }else {
                            Toast.makeText(ModifyNameActivity.this,"修改失败",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // The screen stays open after a failure, so the user can edit the name and
                        // save again.
                        Toast.makeText(ModifyNameActivity.this,errorMessage,Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
