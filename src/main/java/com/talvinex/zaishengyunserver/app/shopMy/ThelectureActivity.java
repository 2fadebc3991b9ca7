/*
 * Plays a lecture video and shows its description. onCreate shows a progress dialog and starts the
 * VideoView on a fixed address; the dialog closes when the player is prepared or reports an error.
 * Meanwhile it requests page 1 with 10 items from InformationApi.Iecture. A response with code 200
 * and data is converted to an IectureVo, whose description fills the title text. onDestroy closes
 * the dialog if it is still showing.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.talvinex.zaishengyunserver.OkHttp.ToastUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.InformationApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.entity.InformationDTO;
import com.talvinex.zaishengyunserver.vo.IectureVo;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 讲堂
 */
public class ThelectureActivity extends AppCompatActivity {
    private VideoView bofq;
    private TextView jz_bti;
    private ProgressDialog pd;
    /**
     * Holds at most the single lecture from the latest successful response; it is cleared before
     * each fill.
     */
    private List<IectureVo> iectureVos= new ArrayList<>();
    //播放地址
    private String video_url = "https://media.example/shop/2022-07-27/c0b4fea6b5895b95779e0b1a84641ec7.mp4";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thelecture);

        jz_bti=findViewById(R.id.jz_bti);
        bofq=findViewById(R.id.bofq);

        /*
       视频
       */
        //预加载的进度条
        pd = new ProgressDialog(this);
        pd.setMessage("加载中.....");
        pd.show();

        //连接视频播放地址
        Uri uri = Uri.parse(video_url);
        bofq.setVideoURI(uri);
        bofq.start();

        // Dismissing on both prepared and error keeps the dialog from staying up after loading
        // ends either way.
        bofq.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pd.dismiss();
            }
        });
        bofq.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                pd.dismiss();
                // Returning false tells VideoView the error was not handled here, so its own error
                // handling still runs.
                return false;
            }
        });




        //这是对上面一个文本的真实数据做的一个填充 ，请求后台数据 jz_bti
        InformationDTO informationDTO = new InformationDTO();
        informationDTO.setPageSize(10);//一页长度
        informationDTO.setPageIndex(1);//页数
        InformationApi.Iecture(informationDTO, new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                // Responses with any other code, or with no data, are dropped silently and the
                // text stays as the layout set it.
                if (result.getData() != null && result.getCode() == 200) {
                    // Serialising data back to JSON and parsing it again converts whatever object
                    // the result holds into IectureVo by field name.
                    IectureVo iectureVo = JSON.parseObject(JSON.toJSONString(result.getData()), IectureVo.class);
                    jz_bti.setText(iectureVo.getLectureDescribe());
                    iectureVos.clear();
                    // Wrapping the object in a singleton adds exactly one entry after the clear.
                    iectureVos.addAll(Collections.singleton(iectureVo));

                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Only a toast is shown; video playback and its dialog are unaffected.
                ToastUtils.showToast("请求失败");

            }
        });

    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would outlive its window, so it is
        // dismissed before the teardown.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }
}
