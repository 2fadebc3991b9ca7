/*
 * Search screen that takes a keyword and a search type from its Intent and loads paged results
 * into a list, using the shopping-mall search for type 1 and the home-page search for type 2.
 * Load-more raises PageIndex, fetches the next page with the keyword that was first loaded and
 * appends it, and lowers PageIndex again if the request fails. Voice input is push-to-talk in a
 * bottom dialog; the recognised text fills the keyword box and runs a real-time suggestion lookup.
 * Tapping a suggestion opens a new SearchActivity with that keyword and the same type. Home-page
 * results can play video inline by moving one shared VideoView into the tapped item, and that
 * player is released in onStop.
 */
package com.talvinex.zaishengyunserver.app.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.AppContentAdapter;
import com.talvinex.zaishengyunserver.adapter.HomeRealTimeSearchResultAdapter;
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration;
import com.talvinex.zaishengyunserver.adapter.SearchRealTimeAdapter;
import com.talvinex.zaishengyunserver.adapter.ShoppingMallSearchResultAdapter;
import com.talvinex.zaishengyunserver.api.SearchApi;
import com.talvinex.zaishengyunserver.entity.CompositeItem;
import com.talvinex.zaishengyunserver.entity.HomeRealTimeSearchResultBean;
import com.talvinex.zaishengyunserver.entity.SearchRealTimeBean;
import com.talvinex.zaishengyunserver.entity.ShoppingSearchResultBean;
import com.talvinex.zaishengyunserver.listener.OnItemChildClickListener;
import com.talvinex.zaishengyunserver.tab.ScreenUtil;
import com.talvinex.zaishengyunserver.util.JsonParser;
import com.talvinex.zaishengyunserver.util.LatUtil;
import com.talvinex.zaishengyunserver.util.VideoUtils;
import com.talvinex.zaishengyunserver.view.PopupDialog;
import com.talvinex.zaishengyunserver.view.RecyclerLinearManager;
import com.talvinex.zaishengyunserver.view.VoiceWaveView;
import com.talvinex.zaishengyunserver.vo.AppSearchVo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements OnItemChildClickListener , OnLoadMoreListener , SearchRealTimeAdapter.onItemClickListener {

    private static final boolean DEBUG = false;

    //语音输入弹窗显示
    private PopupDialog mSpeechDialog;
    /**
     * Null until openSpeechDialog first runs, so the recognizer callbacks check them before
     * starting or stopping the animation.
     */
    private VoiceWaveView mLeftWave, mRightWave;

    /**
     * mRvConetnt shows the paged search results; mRvSearchContent shows real-time suggestions from
     * voice input and is hidden whenever the keyword box becomes empty.
     */
    private RecyclerView mRvConetnt, mRvSearchContent;
    /**
     * Backing list of the home-page adapter: load-more appends into this same list object, and
     * startPlay reads the video URL and title from it by position, so it must remain the list the
     * adapter was built with.
     */
    private List<HomeRealTimeSearchResultBean.DataBean.RowsBean.AppConsultListBean> mHomeContentList;

    private AppContentAdapter mContentAdapter;
    private HomeRealTimeSearchResultAdapter homeRealTimeSearchResultAdapter;
    private List<AppSearchVo.DataBean.RecordsBean> mContentList;
    private SmartRefreshLayout mContentRefresh;
    /**
     * Replaced on each suggestion lookup that returns rows; onItemClick reads the tapped
     * suggestion from it by position.
     */
    private ArrayList<SearchRealTimeBean.DataBean.RowsBean> realTimeList ;

    /**
     * Kept so startPlay can look up the on-screen item view for an adapter position.
     */
    private LinearLayoutManager mHomeSearchLinearLayoutManager;
    /**
     * Paging state: PageIndex starts at 1, onLoadMore raises it before requesting, and a failed
     * load-more lowers it, so a failed request for page 2 leaves it at 1 and the next attempt asks
     * for page 2 again.
     */
    private int PageSize = 10;
    private int PageIndex = 1;

    /**
     * Collects plain-text recognizer fragments until the last one arrives, then is emptied for the
     * next session.
     */
    private StringBuffer latContent = new StringBuffer();
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * mSearchContent is the latest text put into the keyword box, from the Intent or from voice;
     * mLoadedKeyword is set only when handleIntent runs a paged search, and onLoadMore pages with
     * it, so voice input does not change what load-more fetches.
     */
    private String mSearchContent = null;
    private String mLoadedKeyword = null;

    private EditText mKeywordSearch;
    private ImageView mBack;
    private ImageView mIvSearch;


    private RelativeLayout iv_search_back1;
    private ImageView iv_search_back;

    private String Title;
    /**
     * 1 selects the shopping-mall search and 2 the home-page search; it also goes to the
     * suggestion lookup and to the new activity opened from a suggestion.
     */
    private int type=2;

    /**
     * Created once with no data and shared across all shopping pages; every successful page is
     * added to it with addData.
     */
    private ShoppingMallSearchResultAdapter shoppingMallSearchResultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Speech setup here is paired with LatUtil.onDestory in onDestroy.
        LatUtil.INSTANCE._init(this);
        transparentGreenStatusBar(R.color.colorf6f6f6,true);

        initVideoView();
        // Views must be found before handleIntent, which writes to the keyword box and starts a
        // request whose callbacks use these views.
        setupView();

        initLinstener();

        handleIntent();
    }

    private void setupView() {
        mBack = findViewById(R.id.iv_search_back);
        mIvSearch = findViewById(R.id.iv_speech);
        mRvConetnt = findViewById(R.id.rv_search_content);
        // Adds a 10dp top offset to each result item.
        mRvConetnt.addItemDecoration(new RecyclerDecoration(0, ScreenUtil.dp2px(this, 10), 0, 0));

        mKeywordSearch = findViewById(R.id.et_keywords);
        mContentRefresh = findViewById(R.id.srl_content);

        iv_search_back1 = findViewById(R.id.iv_search_back1);
        iv_search_back = findViewById(R.id.iv_search_back);
       mRvSearchContent = findViewById(R.id.rv_real_search);

        // Both back views finish the screen; iv_search_back is the same id as mBack, so the
        // listener set in initLinstener replaces this one.
        iv_search_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSpeechDialog();
            }
        });

        // Pull-to-refresh is off; only load-more is active, and it is handled by onLoadMore in
        // this class.
        mContentRefresh.setEnableRefresh(false); //关闭刷新动作
        mContentRefresh.setOnLoadMoreListener(this);

        shoppingMallSearchResultAdapter=new ShoppingMallSearchResultAdapter(this,null);
    }

    private void initLinstener(){

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The watcher only hides the suggestion list on empty text; typing does not start a
        // lookup, since suggestions come from voice results.
        mKeywordSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("zsb", "--------------->onTextChanged charSequence.toString()=" + charSequence.toString());
                if (TextUtils.isEmpty(charSequence)) {
                    mRvSearchContent.setVisibility(View.GONE);
                } else {

                    Log.d("zsb", "--------------->onTextChanged charSequence.toString()=1111111");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * Asks the server for suggestions for the text and type; when the total is above zero it
     * builds a new adapter and layout manager from the rows and shows the list, otherwise the list
     * stays as it was.
     */
    private void _fetchUserHomeSearchInRealTime(String inputText,int type) {

        SearchApi.INSTANCE.getHomePageSearchRealTime(inputText,type, new SearchApi.SearchXCallBack() {
            @Override
            public void onSuccessful(String data) {
                SearchRealTimeBean searchRealTimeBean = GsonUtils.fromJson(data, SearchRealTimeBean.class);
                if (searchRealTimeBean.getData().getTotal()>0){
                    mRvSearchContent.setVisibility(View.VISIBLE);
                    realTimeList=new ArrayList<>(searchRealTimeBean.getData().getRows());
                    final SearchRealTimeAdapter searchRealTimeAdapter =new SearchRealTimeAdapter(SearchActivity.this,realTimeList);
                    searchRealTimeAdapter.setOnItemClickListener(SearchActivity.this);
                    mRvSearchContent.setLayoutManager(new RecyclerLinearManager(SearchActivity.this,RecyclerLinearManager.VERTICAL,false));
                    mRvSearchContent.setAdapter(searchRealTimeAdapter);
                }

            }

            @Override
            public void onFailure(String code) {

            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void onDestroy() {
        LatUtil.INSTANCE.onDestory();
        super.onDestroy();

    }

    /**
     * With loadmore false the page is shown as a fresh result set; with loadmore true it is
     * appended to the current adapter.
     */
    private void _fetchContent(Integer pageSize, Integer pageIndex, final String title,boolean loadmore) {


        Log.d("zsb", "------>_fetchContent pageSize=" + pageSize + ";pageIndex=" + pageIndex + ";title=" + title+";type="+type+";loadmore="+loadmore);

        // type 1: 商城搜索; type 2: 首页搜索
        if (type == 1) {

                // The mall API takes the page index before the page size, the reverse of this
                // method's parameter order.
                SearchApi.INSTANCE.shoppingMallSearchByTitle(pageIndex, pageSize, title, new SearchApi.SearchXCallBack() {
                    @Override
                    public void onSuccessful(String data) {
                        Log.d("zsb", "CommonData.TYPE_SEARCH_SHOPPING_MALL data:"+data);

                        ShoppingSearchResultBean shoppingSearchResultBean=GsonUtils.fromJson(data,ShoppingSearchResultBean.class);

                        if (shoppingSearchResultBean.getData().getTotal()>0){
                          if (shoppingSearchResultBean.getData().getRows()!=null){
                              ArrayList<CompositeItem> shoppingdata = SearchApi.INSTANCE._parseShoppingSearchResult(shoppingSearchResultBean.getData().getRows());
                              // Shopping rows are converted to multi-type entities and always
                              // added to the shared adapter; the first page also attaches the
                              // adapter and a layout manager, later pages only notify it.
                              shoppingMallSearchResultAdapter.addData(shoppingMallSearchResultAdapter.convertMultipleEntityForLegacy(shoppingdata));
                              if (!loadmore){
                                  mRvConetnt.setLayoutManager(new LinearLayoutManager(SearchActivity.this,RecyclerView.VERTICAL,false));
                                  mRvConetnt.setAdapter(shoppingMallSearchResultAdapter);
                              }else{
                                  shoppingMallSearchResultAdapter.notifyDataSetChanged();
                              }
                          }
                        }
                        // Ends the load-more animation after every successful mall response,
                        // including an empty one.
                        mContentRefresh.finishLoadMore();


                    }

                    @Override
                    public void onFailure(String data) {
                        // Undoes the increment from onLoadMore so the same page is requested on
                        // the next attempt.
                        if (loadmore) {
                            PageIndex--;
                        }
                        mContentRefresh.finishLoadMore(false);
                    }
                });

        } else if (type == 2) {
            SearchApi.INSTANCE.homePageSearchByTitle(pageIndex, pageSize, title, new SearchApi.SearchXCallBack() {
                @Override
                public void onSuccessful(String response) {
                    Log.d("zsb", "------------_fetchContent data=" + response);
                    HomeRealTimeSearchResultBean homeRealTimeSearchResultBean = GsonUtils.fromJson(response, HomeRealTimeSearchResultBean.class);
                    // Only the appConsultList of the first row is shown; other rows are not read.
                    if (homeRealTimeSearchResultBean.getData() != null && homeRealTimeSearchResultBean.getData().getTotal() > 0) {
                        if (!loadmore){
                            List<HomeRealTimeSearchResultBean.DataBean.RowsBean> rows = homeRealTimeSearchResultBean.getData().getRows();

                            if (rows != null) {

                                // The first row's list becomes both mHomeContentList and the
                                // adapter's data, which later pages append into.
                                mHomeContentList = rows.get(0).getAppConsultList();
                                homeRealTimeSearchResultAdapter = new HomeRealTimeSearchResultAdapter(SearchActivity.this, mHomeContentList);

                                homeRealTimeSearchResultAdapter.setOnItemChildClickListener(SearchActivity.this);
                                mHomeSearchLinearLayoutManager = new LinearLayoutManager(SearchActivity.this,RecyclerView.VERTICAL,false);
                                mRvConetnt.setLayoutManager(mHomeSearchLinearLayoutManager);
                                mRvConetnt.setAdapter(homeRealTimeSearchResultAdapter);



                            }
                        }else {
                            mContentRefresh.finishLoadMore();
                            List<HomeRealTimeSearchResultBean.DataBean.RowsBean> rows = homeRealTimeSearchResultBean.getData().getRows();
                            if (rows != null && !rows.isEmpty()) {
                                // Appends into the list the adapter already holds, then redraws
                                // the whole list.
                                mHomeContentList.addAll(rows.get(0).getAppConsultList());
                                homeRealTimeSearchResultAdapter.notifyDataSetChanged();
                            }
                        }


                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    if (loadmore) {
                        PageIndex--;
                    }
                    mContentRefresh.finishLoadMore(false);
                    // The failure text from the API is shown directly to the user.
                    Toast.makeText(SearchActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void _renderContentRecycler(List<AppSearchVo.DataBean.RecordsBean> data) {
        mContentAdapter = new AppContentAdapter(this, data ,1);
        mRvConetnt.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvConetnt.setAdapter(mContentAdapter);
    }

    /**
     * Reads "title", "keyword" and "type" (default 2); a search runs only when a keyword is given,
     * and it resets paging to size 10, page 1 and records that keyword for load-more.
     */
    private void handleIntent() {

        Title = this.getIntent().getStringExtra("title");
        mSearchContent = this.getIntent().getStringExtra("keyword");

        type = this.getIntent().getIntExtra("type", 2);
        Log.d("zsb", "mSearchContent--->" + mSearchContent);
        //这里传进来的是搜索的字
        if (mSearchContent != null) {
            mKeywordSearch.setText("");
            mKeywordSearch.setText(mSearchContent);
            PageSize=10;
            PageIndex=1;
            mLoadedKeyword = mSearchContent;
            _fetchContent(PageSize, PageIndex, mSearchContent,false);
        }


    }

    /**
     * A new dialog is built on every open: 260dp high at the bottom, with two wave views and a
     * press-to-talk label.
     */
    private void openSpeechDialog() {
        mSpeechDialog = new PopupDialog(this, R.layout.dl_search_iat_layout, true);
        // The dialog spans the full width at a fixed 260dp height, anchored to the bottom.
        mSpeechDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.dp260));
        mSpeechDialog.getWindow().setGravity(Gravity.BOTTOM);
        mLeftWave = mSpeechDialog.findViewById(R.id.left_wave);
        mRightWave = mSpeechDialog.findViewById(R.id.right_wave);
        TextView tvSpeech = mSpeechDialog.findViewById(R.id.tv_start_speech);
        mLeftWave.setup(mLeftWave);
        mRightWave.setup(mRightWave);
        mSpeechDialog.show();

        tvSpeech.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press starts recognition with fresh parameters and mRecognizerListener; release
                // stops it, and the final result then arrives in onResult.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LatUtil.INSTANCE.setParam(SearchActivity.this);
                    LatUtil.INSTANCE.getRecognizerInstance().startListening(mRecognizerListener);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    LatUtil.INSTANCE.getRecognizerInstance().stopListening();
                }
                // Consuming the event keeps the following ACTION_UP coming to this listener.
                return true;
            }
        });
    }

    /**
     * Wave animations follow the begin and end of speech; only onResult acts on recognition
     * output.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            if (mLeftWave != null) mLeftWave.start();
            if (mRightWave != null) mRightWave.start();
        }

        @Override
        public void onEndOfSpeech() {
            if (mLeftWave != null) mLeftWave.stop();
            if (mRightWave != null) mRightWave.stop();
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // The last result callback closes the dialog and starts a real-time lookup with the
            // recognised text.
            if (LatUtil.INSTANCE.getResultType().equals("json")) {
                // In json mode LatUtil builds the text; results before the last one are not used.
                String content = LatUtil.INSTANCE.getContent(recognizerResult);
                if (isLast) {
                    dismissDialogAndShowEditContent(content);
                }
            } else if (LatUtil.INSTANCE.getResultType().equals("plain")) {
                // In plain mode fragments are joined in arrival order, for example "ab" then "c"
                // gives "abc", and the buffer is cleared once the last arrives.
                latContent.append(recognizerResult.getResultString());
                if (isLast) {
                    String content = latContent.toString();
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

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }
    };

    private String getContent(RecognizerResult recognizerResult) {
        String text = JsonParser.parseIatResult(recognizerResult.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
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
     * Always closes the dialog; a null result changes nothing else.
     */
    private void dismissDialogAndShowEditContent(String content) {
        if (mSpeechDialog != null) mSpeechDialog.dismiss();
        if (content != null) {
            mSearchContent = content;
            // Clearing first makes the watcher see empty text and hide the old suggestions before
            // the new text is set.
            mKeywordSearch.setText("");
            mKeywordSearch.setText(mSearchContent);
            // Runs only the suggestion lookup; the paged results and mLoadedKeyword are left
            // unchanged.
            _fetchUserHomeSearchInRealTime(mSearchContent,type);
        }
    }

    //点击某个item

    @Override
    public void onItemChildClick(int position) {
        //Videoview播放
        startPlay(position);

    }


    /**
     * A single player moved between items; only one item plays at a time.
     */
    private VideoView mVideoView;
    private StandardVideoController controller;
    private TitleView mTitleView;

    /**
     * The controller gets complete, error, playback-control and title components;
     * setCanChangePosition allows seeking.
     */
    private void initVideoView() {
        mVideoView = new VideoView(this);
        CompleteView completeView = new CompleteView(this);
        ErrorView errorView = new ErrorView(this);
        controller = new StandardVideoController(this);

        controller.addControlComponent(completeView, errorView, new VodControlView(this));
        mTitleView = new TitleView(this);
        controller.addControlComponent(mTitleView);

        controller.setCanChangePosition(true);
        mVideoView.setVideoController(controller);
    }

    /**
     * -1 means nothing is playing.
     */
    private int mCurPos = -1; //当前播放的位置

    private void startPlay(int position) {
        // Tapping the item that is already playing does nothing.
        if (mCurPos == position) return;
        // Releasing also sets mCurPos back to -1.
        if (mCurPos != -1) {
            releaseVideo();
        }

        // URL and title are set before the item view check; if the item has no view on screen the
        // method returns without starting and mCurPos stays -1.
        mVideoView.setUrl(mHomeContentList.get(position).getJumpUrl()); //设置视频地址
        mTitleView.setTitle(mHomeContentList.get(position).getConsultTitle());

        View itemView = mHomeSearchLinearLayoutManager.findViewByPosition(position);
        if (itemView == null) return;
        // The view holder comes from the item view's tag; its prepare view joins the controller so
        // it reacts to playback state.
        HomeRealTimeSearchResultAdapter.ViewHolder viewHolder = (HomeRealTimeSearchResultAdapter.ViewHolder) itemView.getTag();
        controller.addControlComponent(viewHolder.mPrepareView, true);
        // A view can have only one parent, so the player is detached from the previous item before
        // being placed first in the new container.
        VideoUtils.getInstance().removeViewFormParent(mVideoView);
        viewHolder.mPlayerContainer.addView(mVideoView, 0);
        mVideoView.start();
        // Recorded only after playback starts, so a repeat tap on this position is ignored.
        mCurPos = position;
    }

    /**
     * 释放当前播放的视频,并重置播放位置。
     */
    private void releaseVideo() {
        // Resetting mCurPos lets a later tap on the same position play again.
        if (mVideoView != null) {
            mVideoView.release();
            mCurPos = -1;
        }
    }




    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Skips paging when no keyword was loaded, or in home mode when no first page has built
        // the adapter; the load-more indicator is closed either way.
        if (mLoadedKeyword == null || (type == 2 && homeRealTimeSearchResultAdapter == null)) {
            refreshLayout.finishLoadMore();
            return;
        }
        // Example: after the first page (1) this requests page 2 and appends it.
        PageIndex++;
        _fetchContent(PageSize,PageIndex,mLoadedKeyword,true);


    }

    @Override
    public void onItemClick(int position) {
        // Opens a new search screen on top of this one with the suggestion's title as keyword and
        // the same type, which runs a fresh first-page search there.
        if (realTimeList!=null){
        startActivity(new Intent(this, SearchActivity.class)
                .putExtra("keyword", realTimeList.get(position).getTypeTitle())
                .putExtra("type",type));

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops and frees the player whenever the screen is no longer visible.
        releaseVideo();
    }
}
