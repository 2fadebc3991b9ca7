/*
 * Product search screen: a typed keyword or a spoken phrase is sent to HotApi.HomePage, and the
 * returned products are shown in a vertical list. Keywords come from three places: the "keyword"
 * intent extra on open, the keyboard action on the search field, and the speech dialog. Each of
 * these resets paging to 10 items on page 1 before calling _fetchContent. Speech goes through the
 * LatUtil singleton, which is initialised in onCreate and released in onDestroy. Pressing the
 * dialog's start text begins listening and releasing it stops. The last recognised text closes the
 * dialog, fills the field and runs the search.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.talvinex.zaishengyunserver.adapter.MallAdapter;
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration;
import com.talvinex.zaishengyunserver.api.HotApi;
import com.talvinex.zaishengyunserver.tab.ScreenUtil;
import com.talvinex.zaishengyunserver.util.JsonParser;
import com.talvinex.zaishengyunserver.util.LatUtil;
import com.talvinex.zaishengyunserver.view.PopupDialog;
import com.talvinex.zaishengyunserver.view.VoiceWaveView;
import com.talvinex.zaishengyunserver.vo.MallVo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MallActivity extends BaseActivity {
    private static final boolean DEBUG = false;
    /**
     * Page size and page index are passed to every search. Each search entry point resets them to
     * 10 and 1.
     */
    private int PageSize = 10;
    private int PageIndex = 1;
    /**
     * Collects the parts of a result when the recogniser delivers plain text. It is emptied after
     * the last part, so the next session starts from nothing.
     */
    private StringBuffer latContent = new StringBuffer();
    private RecyclerView mRvConetnt;
    private EditText mKeywordSearch;
    private String Title;
    private MallAdapter mContentAdapter;
    private SmartRefreshLayout mContentRefresh;
    private List<MallVo.DataBean.RowsBean.TblProductSpuListBean> mContentList;
    private VoiceWaveView mLeftWave, mRightWave;
    private ImageView mBack, mIvSearch,iv_search_back;
    private RelativeLayout iv_search_back1;
    private PopupDialog mSpeechDialog;
    private  HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private  String mSearchContent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recogniser must be initialised before the speech dialog can start listening.
        LatUtil.INSTANCE._init(this);
        transparentGreenStatusBar(R.color.colorf6f6f6, true);

        // Views must be found before listeners are attached and before handleIntent writes the
        // keyword into the search field.
        setupView();
        initLinstener();
        handleIntent();
    }

    private void setupView() {
        mBack = findViewById(R.id.iv_search_back);
        mIvSearch = findViewById(R.id.iv_speech);
        mRvConetnt = findViewById(R.id.rv_search_content);
        mRvConetnt.addItemDecoration(new RecyclerDecoration(0, ScreenUtil.dp2px(this, 10), 0, 0));

        mKeywordSearch =  findViewById(R.id.et_keywords);
        mContentRefresh =  findViewById(R.id.srl_content);
        //标题栏的返回键
        iv_search_back1= findViewById(R.id.iv_search_back1);
        // This is the same view id as mBack. initLinstener later sets another listener on it,
        // which replaces this one and also finishes the activity.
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
        mIvSearch.setOnClickListener(v -> openSpeechDialog());

        // Gives the refresh layout a classic pull header and footer.
        mContentRefresh.setRefreshHeader(new ClassicsHeader(this));
        mContentRefresh.setRefreshFooter(new ClassicsFooter(this));
    }

    private void initLinstener() {
        mBack.setOnClickListener(v -> finish());

        mKeywordSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The search runs on the send action or the Enter key. Both return true so the event
            // is consumed.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // IME search actions may deliver no key event
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                     // A hardware Enter press delivers both a down and an up event. Only the up
                     // event, or an action with no event, reaches here, so one press searches
                     // once.
                     String content = v.getText().toString();
                    // An empty field shows a toast instead of searching. The text is not trimmed,
                    // so a field of spaces still runs a search.
                    if (null != content && !content.equals("")) {
                        PageSize = 10;
                        PageIndex = 1;
                        _fetchContent(PageSize, PageIndex,content);
                    } else {
                        Toast.makeText(this, "搜索内容不能为空！", Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            }
            // Other editor actions fall through to the field's default handling.
            return false;
        });
    }



    @Override
    protected void onDestroy() {
        LatUtil.INSTANCE.onDestory();
        super.onDestroy();
    }

    /**
     * Requests one page of products matching the keyword and replaces the list with the reply. A
     * parse error is only logged and a failed request has no effect, so the previous results stay
     * on screen.
     */
    private void _fetchContent(Integer pageSize, Integer pageIndex,String keyword) {
        HotApi.HomePage(new HotApi.HotCallback() {
            @Override
            public void onSuccessful(String responseString) {
                try {
                    Log.d("zsb","_fetchContent 模糊搜索:" + responseString);
                    MallVo mallVo = GsonUtils.fromJson(responseString, MallVo.class);
                    // getData is stored directly as the product list that the adapter takes.
                    mContentList =mallVo.getData();
                    _renderContentRecycler(mContentList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        }, pageSize, pageIndex, keyword);
    }
    private void _renderContentRecycler(List<MallVo.DataBean.RowsBean.TblProductSpuListBean> homeCaseBean) {
        // A new adapter and layout manager are built for each result, so every search replaces the
        // list instead of appending to it. The 1 is passed through to MallAdapter as is.
        mContentAdapter = new MallAdapter(this, homeCaseBean,1);
        mRvConetnt.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mRvConetnt.setAdapter(mContentAdapter);
    }

    /**
     * Receives recogniser callbacks. The start and end of speech start and stop both wave views,
     * and results are gathered until the last part arrives.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener(){
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }

        @Override
        public void onBeginOfSpeech() {
            // The wave views are null until the speech dialog has been opened at least once.
            if (mLeftWave != null) {
                mLeftWave.start();
            }
            if (mRightWave != null) {
                mRightWave.start();
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (mLeftWave != null) {
                mLeftWave.stop();
            }
            if (mRightWave != null) {
                mRightWave.stop();
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // The result type held by LatUtil decides the path. For json, each result is read
            // through LatUtil.getContent and only the last one is used. For plain, results are
            // joined across callbacks.
            if (LatUtil.INSTANCE.getResultType().equals("json")) {
                String content = LatUtil.INSTANCE.getContent(recognizerResult);
                // Only the final part triggers the search, so intermediate results never close the
                // dialog.
                if (isLast) {
                    dismissDialogAndShowEditContent(content);
                }
            }
            else if (LatUtil.INSTANCE.getResultType().equals("plain")) {
                latContent.append(recognizerResult.getResultString());
                if (isLast) {
                    String  content =  latContent.toString();
                    // Clearing after the last part keeps one session's text out of the next.
                    latContent.setLength(0);
                    dismissDialogAndShowEditContent(content);
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };
    /**
     * A "keyword" extra starts a search at once; without it the screen waits for input. The
     * "title" extra is only stored.
     */
    private void handleIntent() {
        Title = getIntent().getStringExtra("title");
        mSearchContent = getIntent().getStringExtra("keyword");
        Log.d("zsb","mSearchContent--->"+mSearchContent);
        if(null!=mSearchContent){
            mKeywordSearch.setText("");
            mKeywordSearch.setText(mSearchContent);
            PageSize = 10;
            PageIndex = 1;
            _fetchContent(PageSize, PageIndex,mSearchContent);
        }
    }
    private void openSpeechDialog() {
        // A new dialog is built on each open and kept in a field, so the final recogniser result
        // can dismiss it.
        mSpeechDialog = new PopupDialog(this, R.layout.dl_search_iat_layout, true);
        // Full width, with the height taken from the dp260 dimension resource, anchored to the
        // bottom of the screen.
        mSpeechDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp260));
        mSpeechDialog.getWindow().setGravity(Gravity.BOTTOM);
        mLeftWave = mSpeechDialog.findViewById(R.id.left_wave);
        mRightWave = mSpeechDialog.findViewById(R.id.right_wave);
        TextView tvSpeechStart = mSpeechDialog.findViewById(R.id.tv_start_speech);
        mLeftWave.setup(mLeftWave);
        mRightWave.setup(mRightWave);
        mSpeechDialog.show();
        // Press-and-hold control. ACTION_DOWN applies the recogniser parameters and starts
        // listening with mRecognizerListener. ACTION_UP stops listening, so the recogniser can
        // deliver its final result. Returning true keeps the later move and up events coming to
        // this listener.
        tvSpeechStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LatUtil.INSTANCE.setParam(MallActivity.this);
                    LatUtil.INSTANCE.getRecognizerInstance().startListening(mRecognizerListener);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    LatUtil.INSTANCE.getRecognizerInstance().stopListening();
                }
                return true;
            }
        });
    }

    /**
     * Joins the text of every stored result in the order its sn key was first inserted into the
     * LinkedHashMap. A later result with the same sn overwrites the earlier text in place. If the
     * JSON fails to parse, the text is stored under a null key.
     */
    private  String getContent(RecognizerResult recognizerResult) {
        String text = JsonParser.parseIatResult(recognizerResult.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        return resultBuffer.toString();
    }
    /**
     * Dismisses the speech dialog if one exists. Then, for non-null text, it shows the text in the
     * field and searches from page 1.
     */
    private void dismissDialogAndShowEditContent(String content) {
        if (mSpeechDialog != null) {
            mSpeechDialog.dismiss();
        }
        if (content != null) {
            mKeywordSearch.setText("");
            mKeywordSearch.setText(content);
            PageSize = 10;
            PageIndex = 1;
            _fetchContent(PageSize, PageIndex,content);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall;
    }
}
