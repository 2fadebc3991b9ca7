/*
 * Runs a paged content search from three sources: a keyword passed in the launching Intent, the
 * soft keyboard's send or Enter action, and push-to-talk speech recognition in a bottom dialog.
 * Each source resets paging to page 1 of 10 and calls _fetchContent. Its success callback parses
 * the JSON into AppSearchVo and rebuilds the RecyclerView adapter with the returned records.
 * Speech results arrive through mRecognizerListener: recognition is configured and started on
 * finger down and stopped on finger up, and the wave views animate between begin and end of
 * speech. LatUtil's onDestory is called when the activity is destroyed.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.AppContentAdapter;
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration;
import com.talvinex.zaishengyunserver.api.HotApi;
import com.talvinex.zaishengyunserver.tab.ScreenUtil;
import com.talvinex.zaishengyunserver.util.JsonParser;
import com.talvinex.zaishengyunserver.util.LatUtil;
import com.talvinex.zaishengyunserver.view.PopupDialog;
import com.talvinex.zaishengyunserver.view.VoiceWaveView;
import com.talvinex.zaishengyunserver.vo.AppSearchVo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 搜索实体页面
 */
public class SearchActivity extends BaseActivity {
    private static final boolean DEBUG = false;
    private EditText mKeywordSearch;
    private SmartRefreshLayout mContentRefresh;
    private RecyclerView mRvConetnt;
    private ImageView mBack,mIvSearch;
    private List<AppSearchVo.DataBean.RecordsBean>  mContentList;
    private AppContentAdapter mContentAdapter;
    /**
     * Every search path in this class resets these to 10 and 1 before calling _fetchContent.
     */
    private int PageSize = 10, PageIndex = 1;// 模糊查询分页请求参数
    private PopupDialog mSpeechDialog;
    private VoiceWaveView mLeftWave,mRightWave;
    private String mSearchContent = null;// 从tab中传来的内容值
    /**
     * Collects the chunks of a "plain" recognition session until the last one arrives, then is
     * emptied so the next session starts fresh.
     */
    private StringBuffer latContent = new StringBuffer();// 存储语音转文字结果
    /**
     * Keyed by the "sn" field of each JSON result. Insertion order decides the order of
     * concatenation in getContent, and a repeated sn replaces the earlier text while keeping its
     * position.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();// 用HashMap存储听写结果，解析部分参照Demo中JSONParser
    private String Title;
    private RelativeLayout iv_search_back1;
    private ImageView iv_search_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentGreenStatusBar(R.color.colorf6f6f6,true);
        // setupView must run first: initLinstener and handleIntent both use views it looks up, and
        // a null view would throw.
        setupView();
        initLinstener();
        handleIntent();
    }

    /**
     * 初始化视图
     */
    private void setupView() {
        mBack = findViewById(R.id.iv_search_back);
        mIvSearch=findViewById(R.id.iv_speech);
        mRvConetnt=findViewById(R.id.rv_search_content);
        mRvConetnt.addItemDecoration(new RecyclerDecoration(0, ScreenUtil.dp2px(this,10), 0, 0));
        mKeywordSearch=findViewById(R.id.et_keywords);
        mContentRefresh = findViewById(R.id.srl_content);
        iv_search_back1=findViewById(R.id.iv_search_back1);
        iv_search_back=findViewById(R.id.iv_search_back);
        iv_search_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSpeechDialog();
            }
        });

        mContentRefresh.setRefreshHeader(new ClassicsHeader(this));
        mContentRefresh.setRefreshFooter(new ClassicsFooter(this));
    }

    private void initLinstener(){
        // mBack is the same view as iv_search_back, so this listener replaces the one set in
        // setupView, with the same effect.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mKeywordSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            /**
             * @param v  当前EditText
             * @param actionId 点击id: 描述了此EditText右下角的功能键
             * @param event KeyEvent.KEYCODE_ENTER此时是回车键的点击事件 ，回车键的KeyCode键为66 KEYCODE_ENTER=66 ;
             * @return
             */
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or an Enter key event; soft keyboards often
                // deliver the action with a null event.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 软键盘动作可能不带 KeyEvent
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        String  keywords = v.getText().toString();
                        // toString never returns null, so only the empty check matters here. A
                        // blank field shows a toast instead of searching.
                        if (keywords != null && !keywords.equals("")) {
                            // A new query always starts from the first page.
                            PageSize = 10;
                            PageIndex = 1;
                            _fetchContent(PageSize, PageIndex, keywords);
                        }else{
                            Toast.makeText(SearchActivity.this, "搜索内容不能为空！", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Consuming both key down and key up while searching only on up keeps a
                    // hardware Enter press from running the search twice.
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void onDestroy() {
        LatUtil.INSTANCE.onDestory();
        super.onDestroy();
    }

    /**
     * 模糊搜索接口
     * @param PageSize 页尺寸
     * @param PageIndex 当前页
     * @param SearchContent 模糊搜索的内容
     */
    private void _fetchContent(Integer PageSize, Integer PageIndex, String SearchContent){

        // The callback is passed first, then size, index and search text. Results are handled
        // asynchronously in onSuccessful.
        HotApi.AppContent(new HotApi.HotCallback() {
            @Override
            public void onSuccessful(String result) {
                try{
                    Log.d("zsb","_fetchContent 模糊搜索:" + result);
                    // Any exception here, such as malformed JSON or a missing data object, is
                    // caught and printed, and the list on screen stays as it was.
                    AppSearchVo mContentSearchVo = GsonUtils.fromJson(result, AppSearchVo.class);
                    mContentList = mContentSearchVo.getData().getRecords();
                    //将店铺填充到布局中
                    _renderContentRecycler(mContentList);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // A failed request does nothing, so the previous results remain visible.
            @Override
            public void onFailure(String errorMsg) {

            }
        }, PageSize, PageIndex, SearchContent);
    }

    /**
     * @info 填充店铺列表
     * @param contentList
     */
    private void _renderContentRecycler(List<AppSearchVo.DataBean.RecordsBean> contentList) {
        // A fresh adapter and layout manager are installed on each call, so results replace the
        // old list rather than being appended.
        mContentAdapter = new AppContentAdapter(this, contentList, 1 );
        mRvConetnt.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvConetnt.setAdapter(mContentAdapter);
    }

    /**
     * @Info 获取传递的 Intent 值
     */
    private void handleIntent(){
        Title = getIntent().getStringExtra("title");
        // Only the "keyword" extra triggers a search. When it is present, the field shows it and
        // page 1 is fetched immediately.
        mSearchContent = getIntent().getStringExtra("keyword");
        Log.d("zsb","mSearchContent--->" + mSearchContent);
        // 携带的参数如果不为 null，则根据参数 keyword 填充店铺列表
        if(mSearchContent != null){
            //布局中展示搜索的标题
            mKeywordSearch.setText("");
            mKeywordSearch.setText(mSearchContent);
            //fetch content
            PageSize = 10;
            PageIndex = 1;
            _fetchContent(PageSize, PageIndex, mSearchContent);
        }
    }

    /**
     * @info 打开语音弹窗
     */
    private void openSpeechDialog() {
        // A new dialog is built on every tap, and the wave fields are pointed at its views, so the
        // recognizer callbacks animate the dialog currently shown.
        mSpeechDialog = new PopupDialog(this, R.layout.dl_search_iat_layout,true);
        // Full width, with a fixed height from the dp260 dimension, and anchored to the bottom of
        // the screen below.
        mSpeechDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.dp260));
        Window dialogWindow = mSpeechDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        mLeftWave = mSpeechDialog.findViewById(R.id.left_wave);
        mRightWave = mSpeechDialog.findViewById(R.id.right_wave);
        TextView tv_start_speech = mSpeechDialog.findViewById(R.id.tv_start_speech);
        //配置 wave 本体
        mLeftWave.setup(mLeftWave);
        mRightWave.setup(mRightWave);
        mSpeechDialog.show();

        // Returning true consumes ACTION_DOWN, which Android requires for the matching ACTION_UP
        // to reach this listener and stop recording.
        tv_start_speech.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Parameters are applied again before every start, so each press begins a
                    // freshly configured session.
                    LatUtil.INSTANCE.setParam(SearchActivity.this);
                    LatUtil.INSTANCE.getRecognizerInstance().startListening(mRecognizerListener);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 停止录音
                    LatUtil.INSTANCE.getRecognizerInstance().stopListening();
                }
                return true;
            }

        });


    }

    /**
     * @info 语音转文字识别回调结果
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
            // The waves exist only after the dialog has been opened once, hence the null checks.
            if(mLeftWave != null){
                mLeftWave.start();
            }

            if(mRightWave != null){
                mRightWave.start();
            }

        }

        @Override
        public void onEndOfSpeech() {
            if(mLeftWave != null){
                mLeftWave.stop();
            }

            if(mRightWave != null){
                mRightWave.stop();
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // The configured result type decides how chunks are assembled: "json" is handled by
            // LatUtil, and "plain" is concatenated here.
            if (LatUtil.INSTANCE.getResultType().equals("json")) {
                // This local shadows the latContent buffer field, so the json branch never touches
                // that buffer.
                String latContent = LatUtil.INSTANCE.getContent(results);
                // The dialog closes and a search is sent only on the last result callback.
                if (isLast) {
                    dismissDialogAndShowEditContent(latContent);
                }
            } else if (LatUtil.INSTANCE.getResultType().equals("plain")) {
                // For example, chunks "ab" then "cd" with isLast on the second yield "abcd", and
                // the buffer is then reset to length 0.
                latContent.append(results.getResultString());
                if (isLast) {
                    String msg = latContent.toString();
                    latContent.setLength(0);
                    dismissDialogAndShowEditContent(msg);
                }
            }
        }

        // Recognition errors are ignored. The dialog stays open and the waves keep whatever state
        // they were in.
        @Override
        public void onError(SpeechError error) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * @info json 字符转换
     * @param results
     * @return
     */
    private String getContent(RecognizerResult results){
        // Extracts the recognized text from the JSON result; the sn lookup below parses the same
        // string a second time.
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If parsing fails, sn stays null and the text is stored under a null key, which
            // LinkedHashMap permits.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // All stored fragments are joined in insertion order. For example, sn "1" to "hello" and
        // sn "2" to " there" give "hello there".
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        return resultBuffer.toString();
    }

    /**
     * @info 关闭dialog，填充标题内容
     * @param latContent
     */
    private void dismissDialogAndShowEditContent(String latContent){
        // The dialog may be null if no speech dialog was ever opened.
        if (mSpeechDialog != null) {
            mSpeechDialog.dismiss();
        }
        // A null result skips the search. An empty string is not filtered here, unlike in the
        // keyboard path.
        if (latContent != null) {
            // 转译内容填充
            mKeywordSearch.setText("");
            mKeywordSearch.setText(latContent);
            // fetch content
            PageSize = 10;
            PageIndex = 1;
            _fetchContent(PageSize, PageIndex, latContent);
        }

    }
}
