/*
 * Searches stores by typed or spoken keyword. onCreate initialises the speech helper LatUtil and
 * reads productType and shopId from the intent. It then builds the views and listeners, and
 * handleIntent runs a first search when a "keyword" extra is present. Each search resets paging to
 * 10 per page, page 1, and calls _fetchContent. A search can come from the keyboard action, the
 * intent or a finished speech result. _fetchContent sends shopId and the text to
 * HotApi.ShopContent and, on success, rebuilds the list's adapter and layout manager. The speech
 * dialog drives the recognizer by press-and-hold. mRecognizerListener animates the wave views and
 * hands the last result on as a new search.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration;
import com.talvinex.zaishengyunserver.adapter.TheStoreAdapter;
import com.talvinex.zaishengyunserver.api.HotApi;
import com.talvinex.zaishengyunserver.tab.ScreenUtil;
import com.talvinex.zaishengyunserver.util.JsonParser;
import com.talvinex.zaishengyunserver.util.LatUtil;
import com.talvinex.zaishengyunserver.view.PopupDialog;
import com.talvinex.zaishengyunserver.view.VoiceWaveView;
import com.talvinex.zaishengyunserver.vo.TheStoreVo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店相关
 */
public class TheStoreActivity extends AppCompatActivity {
    private static final boolean DEBUG = false;
    private ImageView mBack, mIvSearch;
    private RecyclerView mRvConetnt;
    private TheStoreAdapter mContentAdapter;
    private SmartRefreshLayout mContentRefresh;
    private PopupDialog mSpeechDialog;
    private EditText mKeywordSearch;
    private VoiceWaveView mLeftWave, mRightWave;
    /**
     * Reset to 10 and 1 before every search. They are handed to _fetchContent, whose request
     * carries only shopId and the text.
     */
    private int PageSize = 10, PageIndex = 1;
    private String Title;
    /**
     * Holds the most recent non-null data list from a successful response.
     */
    private List<TheStoreVo.DataBean> mContentList;
    /**
     * Gathers plain-text recognizer fragments for one session. It is emptied when the last
     * fragment is handed on, so the next session starts blank.
     */
    private StringBuffer latContent = new StringBuffer();
   private RelativeLayout iv_search_back1;
   private ImageView iv_search_back;

    /**
     * Keyed by each result's "sn" field. LinkedHashMap keeps insertion order, so joining the
     * values yields fragments in arrival order. A repeated sn replaces the earlier text but keeps
     * its original position.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String mSearchContent = null;
    /**
     * From the "productType" extra, default 0. renderContentRecycler uses it to pick the list
     * layout.
     */
    int productType=0;
    /**
     * Defaults to -1 when the intent has no "shopId" extra. It is sent unchanged with every
     * search.
     */
    private int shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_store);
        // LatUtil must be initialised before the speech dialog asks it for a recognizer, and
        // onDestroy releases it again.
        LatUtil.INSTANCE._init(this);
        productType=getIntent().getIntExtra("productType",0);
        shopId=getIntent().getIntExtra("shopId",-1);
        System.out.println("7777777777777777777777====="+"77788"+shopId);

        // Order matters: handleIntent may start a search that writes to mKeywordSearch and the
        // RecyclerView, so the views must already be found.
        setupView();
        initLinstener();
        handleIntent();



    }

    private void setupView() {

        mBack = (ImageView) findViewById(R.id.iv_search_back);
        mIvSearch = (ImageView) findViewById(R.id.iv_speech);
        mRvConetnt = (RecyclerView) findViewById(R.id.rv_search_content);
        // This 10dp decoration sits at index 0. renderContentRecycler removes only decorations
        // above index 0, so this spacing survives every refresh.
        mRvConetnt.addItemDecoration(new RecyclerDecoration(0,
                ScreenUtil.dp2px(this, 10),
                0,
                0));
        mKeywordSearch = (EditText) findViewById(R.id.et_keywords);
        mContentRefresh = (SmartRefreshLayout) findViewById(R.id.srl_content);
        iv_search_back1 = (RelativeLayout) findViewById(R.id.iv_search_back1);
        // mBack and this field come from the same id, iv_search_back. A view holds one click
        // listener, so the one set on mBack in initLinstener replaces this one; both simply
        // finish.
        iv_search_back = (ImageView) findViewById(R.id.iv_search_back);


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

    private void initLinstener() {

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




        //enter
        mKeywordSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or an Enter key. A hardware Enter sends
                // both ACTION_DOWN and ACTION_UP. Only UP, or an IME action with no event, runs
                // the search, so one press searches once, while DOWN is still consumed by
                // returning true.
                if(actionId == EditorInfo.IME_ACTION_SEARCH
                        ||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ){
                    if(event == null || event.getAction() == KeyEvent.ACTION_UP){//ignore the action of pressing key
                        String content = v.getText().toString();
                        // An empty field shows a toast and consumes the action. Text is not
                        // trimmed, so a field holding only spaces is searched as is.
                        if(null == content || content.equals("")){
                            Toast.makeText(TheStoreActivity.this, "搜索内容不能为空！", Toast.LENGTH_LONG).show();
                            return true;
                        }


                        PageSize = 10;
                        PageIndex = 1;
                        _fetchContent(PageSize, PageIndex, "" + content);
                    }
                    return true;
                }

                // Returning false leaves other editor actions, such as done or next, to their
                // default handling.
                return false;
            }
        });
    }//Enter end

    @Override
    protected void onDestroy() {
        // The speech helper is released before the activity's own teardown.
        LatUtil.INSTANCE.onDestory();
        super.onDestroy();
    }


    /**
     * The shop's id and title are passed to HotApi.ShopContent.
     */
    private void _fetchContent(Integer pageSize, Integer pageIndex, String title) {

            /*
        模糊搜索门店接口
       */
        HotApi.ShopContent(new HotApi.HotCallback() {
            @Override
            public void onSuccessful(String result) {
                try {
                    Log.d("zsb", "_fetchContent " + "模糊搜索:" + result);
                    System.out.println("_fetchContent " + "模糊搜索:======" + result);


                    // A parse error lands in the catch. A null list leaves the previous results on
                    // screen; an empty one shows an empty list.
                    TheStoreVo theStoreVo = GsonUtils.fromJson(result, TheStoreVo.class);
                    // A parse error lands in the catch block, where it is only printed, so the
                    // screen keeps its previous results.
                    mContentList = theStoreVo.getData();
                    if(null != mContentList) {
                        // Both render calls run in sequence. The first sets a linear layout with
                        // adapter type 1. The second replaces adapter and layout manager for
                        // productType 0 or 1, so for those values it decides what is shown. For
                        // any other productType the first call's layout remains.
                        _renderContentRecycler(mContentList);
                     renderContentRecycler(mContentList,productType,true);
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request changes nothing: the previous results stay and no message appears.
            @Override
            public void onFailure(String errorMessage) {

            }
        },shopId,title);
    }


    /**
     * Always builds a vertical linear list with adapter type 1, whatever productType is.
     */
    private void _renderContentRecycler(List<TheStoreVo.DataBean> data) {
       mContentAdapter = new TheStoreAdapter(this, data,1);
        mRvConetnt.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
       mRvConetnt.setAdapter(mContentAdapter);

    }

    /**
     * Searches only when a "keyword" extra is present. Only null is checked, so an empty extra
     * still sends a search for the empty string.
     */
    private void handleIntent() {
        Title = getIntent().getStringExtra("title");
        mSearchContent = getIntent().getStringExtra("keyword");
        Log.d("zsb", "mSearchContent--->" + mSearchContent);
        if (mSearchContent != null) {
            mKeywordSearch.setText("");
            mKeywordSearch.setText(mSearchContent);
            PageSize = 10;
            PageIndex = 1;
            _fetchContent(PageSize, PageIndex, mSearchContent);
        }
    }

    /**
     * Each call builds a new dialog and replaces mSpeechDialog and both wave references, so the
     * listener animates the waves of the latest dialog. The window spans the full width, is dp260
     * tall and sits at the bottom.
     */
    private void openSpeechDialog() {
        mSpeechDialog = new PopupDialog(this, R.layout.dl_search_iat_layout, true);
        mSpeechDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp260));
        mSpeechDialog.getWindow().setGravity(Gravity.BOTTOM);
        mLeftWave = (VoiceWaveView) mSpeechDialog.findViewById(R.id.left_wave);
        mRightWave = (VoiceWaveView) mSpeechDialog.findViewById(R.id.right_wave);

        TextView tv_start = (TextView) mSpeechDialog.findViewById(R.id.tv_start_speech);

        mLeftWave.setup(mLeftWave);
        mRightWave.setup(mRightWave);
        mSpeechDialog.show();

        // Press-and-hold: ACTION_DOWN applies the recognizer parameters and starts listening, and
        // ACTION_UP stops it so the final results can arrive. Returning true consumes the whole
        // gesture, which is what lets UP reach this listener.
        tv_start.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    LatUtil.INSTANCE.setParam(TheStoreActivity.this);
                    LatUtil.INSTANCE.getRecognizerInstance().startListening(mRecognizerListener);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    LatUtil.INSTANCE.getRecognizerInstance().stopListening();
                }
                return true;
            }
        });
    }

    /**
     * Extracts the text with JsonParser and stores it under the result's sn, then returns every
     * stored fragment joined in insertion order. For example, sn 1 holding "north" and sn 2
     * holding "store" return "northstore". If the JSON cannot be read, sn stays null and the text
     * is stored under the null key. The map is not cleared here, so older fragments stay ahead of
     * new ones.
     */
    private String getContent(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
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
     * Closes the dialog if one was opened, then searches with the recognized text. Unlike the
     * keyboard path there is no empty check, so an empty string still triggers a search.
     */
    private void dismissDialogAndShowEditContent(String content) {
        if (null != mSpeechDialog) {
            mSpeechDialog.dismiss();
        }

        if (content != null) {
            mKeywordSearch.setText("");
            mKeywordSearch.setText(content);
            PageSize = 10;
            PageIndex = 1;
            _fetchContent(PageSize, PageIndex, content);
        }

    }
    /**
     * Attached to the recognizer each time a press starts listening.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        //开始录音
        @Override
        public void onBeginOfSpeech() {
            // The wave views are null until the dialog has been opened once, hence the checks.
            if (mLeftWave != null) {
                mLeftWave.start();
            }
            if (mRightWave != null) {
                mRightWave.start();
            }
        }

        //结束录音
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
        public void onResult(RecognizerResult results, boolean isLast) {
            // Fragments are gathered until isLast, then the dialog closes and a search starts.
            if (LatUtil.INSTANCE.getResultType().equals("json")) {
                String content = LatUtil.INSTANCE.getContent(results);
                if (isLast) {
                    dismissDialogAndShowEditContent(content);
                }

            } else if (LatUtil.INSTANCE.getResultType().equals("plain")) {

                latContent.append(results.getResultString());
                if (isLast) {
                    String content = latContent.toString();
                    // Emptied before the hand-off, so the next speech session does not repeat this
                    // text.
                    latContent.setLength(0);
                    dismissDialogAndShowEditContent(content);
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        // Errors are ignored: the dialog stays open and no search runs.
        @Override
        public void onError(SpeechError error) {

        }
    };

    /**
     * With isRefresh true, every decoration above index 0 is removed before one new decoration is
     * added, so repeated searches do not stack spacing. After any number of refreshes with type 1,
     * exactly two remain: the base one at index 0 and the type 1 one at index 1. With isRefresh
     * false, decorations are left untouched.
     */
    private void renderContentRecycler(List<TheStoreVo.DataBean> contentList, int type, boolean isRefresh) {
        if (isRefresh) {
            while (mRvConetnt.getItemDecorationCount() > 1) {
                mRvConetnt.removeItemDecorationAt(1);
            }
        }
        // Types other than 0 and 1 match no case and change nothing here.
        switch (type) {
            case 0:
                mContentAdapter = new TheStoreAdapter(this, contentList, type);
                mRvConetnt.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                if (isRefresh) {
                    mRvConetnt.addItemDecoration(new RecyclerDecoration(0,
                            ScreenUtil.dp2px(this, 10),
                            0,
                            0));
                }
                mRvConetnt.setAdapter(mContentAdapter);
                break;
            case 1:
                mContentAdapter = new TheStoreAdapter(this, contentList, type);
                // Two columns of staggered cells, with spacing that differs from the single-column
                // case.
                mRvConetnt.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                if (isRefresh) {
                    mRvConetnt.addItemDecoration(new RecyclerDecoration(0,
                            ScreenUtil.dp2px(this, 5),
                            ScreenUtil.dp2px(this, 10),
                            0));
                }
                mRvConetnt.setAdapter(mContentAdapter);
                break;
        }
    }


}
