/*
 * Runs a search screen that shows the user's search history and hot searches as tag lists, fetches
 * live suggestions while the user types, and accepts the query by voice. onCreate reads the search
 * type from the intent, binds views, wires listeners and loads hot searches once, while onResume
 * reloads the history on every return to the screen. Tapping a tag or a suggestion starts
 * SearchActivity with the tapped text as "keyword" plus the current type. Voice input checks
 * RECORD_AUDIO, opens a bottom dialog and writes the recognized text into the input, which feeds
 * the same suggestion path as typing.
 */
package com.talvinex.zaishengyunserver.app.search

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.SearchRealTimeAdapter
import com.talvinex.zaishengyunserver.api.SearchApi
import com.talvinex.zaishengyunserver.entity.SearchRealTimeBean
import com.talvinex.zaishengyunserver.entity.UserHotHomeSearchBean
import com.talvinex.zaishengyunserver.entity.UserSearchHistoryBean
import com.talvinex.zaishengyunserver.util.LatUtil
import com.talvinex.zaishengyunserver.view.PopupDialog
import com.talvinex.zaishengyunserver.view.RecyclerLinearManager
import com.talvinex.zaishengyunserver.view.TagListView
import com.talvinex.zaishengyunserver.view.VoiceWaveView

/**
 * Implements the adapter's click interface so that suggestion rows report taps back through
 * onItemClick.
 */
class SearchActivityX : BaseActivity(), SearchRealTimeAdapter.onItemClickListener {

    override fun getLayoutId(): Int = R.layout.activity_search_x

    /**
     * The lateinit views are bound in setupViews, and reading any of them before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tUserHistoryList: TagListView
    lateinit var tUserHotSearchList: TagListView
    lateinit var userHistoryRemoveView: TextView
    lateinit var userSearchInput: EditText
    lateinit var userSearchContent: RecyclerView
    lateinit var mLatView: ImageView
    lateinit var mBackContainer: RelativeLayout

    /**
     * Replaced by a fresh copy on each suggestion response with rows, so the positions passed to
     * onItemClick always index the list currently shown.
     */
    lateinit var realTimeList: ArrayList<SearchRealTimeBean.DataBean.RowsBean>
    lateinit var searchRealTimeAdapter: SearchRealTimeAdapter


    /**
     * Defaults to 2 unless the intent carries a "type" extra; it is sent with every SearchApi
     * request and forwarded to SearchActivity.
     */
    var type = 2

    /**
     * Rebuilt on each openSpeechDialog call, so it refers to the most recently opened dialog.
     */
    lateinit var mSpeechDialog: PopupDialog
    lateinit var mLeftWave: VoiceWaveView
    lateinit var mRightWave: VoiceWaveView
    /**
     * Holds the latest recognizer text, partial results included, until the last result writes it
     * into the input.
     */
    var keyword: String? = null


    /**
     * The order matters: type must be read before any fetch uses it, and the views must be bound
     * before initListener attaches listeners to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.colorf6f6f6, true)
        handleIntent()
        setupViews()
        initListener()
        //fetch something from server
        _fetchUserHotHomeSearch()
    }

    /**
     * History is fetched here rather than in onCreate, so records created while away, for example
     * in SearchActivity, show up on return.
     */
    override fun onResume() {
        super.onResume()
        _fetchUserHistory()
    }

    fun setupViews() {
        tUserHistoryList = findViewById(R.id.search_history_container)
        tUserHotSearchList = findViewById(R.id.search_hot_container)
        userHistoryRemoveView = findViewById(R.id.tv_delete_all)
        userSearchInput = findViewById(R.id.et_keywords)
        userSearchContent = findViewById(R.id.rv_search_content)
        mLatView = findViewById(R.id.iv_speech)
        mBackContainer = findViewById(R.id.iv_search_back_container)
    }

    fun initListener() {
        // Clears the tags only after the server confirms the deletion; on failure the visible
        // history stays unchanged.
        userHistoryRemoveView.setOnClickListener {
            tUserHistoryList?.let {
                SearchApi.delHomeSearchRecord(object : SearchApi.SearchXCallBack {
                    override fun onSuccessful(data: String?) {
                        it.removeAllTags()
                    }

                    override fun onFailure(errorMsg: String?) {
                    }

                })
            }
        }
        userSearchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // An empty field hides the suggestion list, and every other change sends one request
            // with the full current text. Responses that arrive out of order are filtered in the
            // callback.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    userSearchContent.visibility = View.GONE
                } else {
                    _fetchUserHomeSearchInRealTime(s.toString(),type)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // From API 23 (M) on, the permission is checked at runtime. Below that, it is granted at
        // install and the dialog opens directly. When the permission is missing, the flow
        // continues in onRequestPermissionsResult.
        mLatView.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(ContextCompat.checkSelfPermission(this,Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED){
                    //init speech enviroment
                    LatUtil._init(this)
                    openSpeechDialog()
                }else{
                    requestPermission()
                }
            }else{
                //init speech enviroment
                LatUtil._init(this)
                openSpeechDialog()
            }

        }

        mBackContainer.setOnClickListener { finish() }

    }

    fun handleIntent() {
        type = intent.getIntExtra("type", 2)
    }

    /**
     * Only the first grant result is checked, since requestPermission asks for RECORD_AUDIO alone.
     * A denial shows a centered long toast, and a grant under REQUEST_PERMISSION_ASK repeats the
     * same init and dialog steps as the mic click.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (!(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this,"请到设置界面授予权限再启动",Toast.LENGTH_LONG).apply {
                setGravity(Gravity.CENTER,0,0)
                show()
            }
        }else{
            when(requestCode){
                REQUEST_PERMISSION_ASK -> {
                    //init speech enviroment
                    LatUtil._init(this)
                    openSpeechDialog()

                }
                else -> {}
            }
        }

    }

    /**
     * Clears the tags before adding them, so repeated onResume calls do not duplicate entries. A
     * parse error is swallowed and leaves the previous tags on screen.
     */
    fun _fetchUserHistory() {
        Log.d("zsb","------_fetchUserHistory------>type=$type")
        SearchApi.getHomePageSearchRecord(
            type,
            object :SearchApi.SearchXCallBack{
                override fun onSuccessful(data: String?) {
                    try{
                        Log.d("zsb","--------->_fetchUserHistory(): data="+data)
                        val userHistoryBean = GsonUtils.fromJson(data,UserSearchHistoryBean::class.java)
                        val list = parseData(userHistoryBean.data)

                        tUserHistoryList.removeAllTags()
                        tUserHistoryList.addTags(list)

                        // The click listener is set again on each reload, so only the latest one
                        // is active.
                        tUserHistoryList.setOnTagClickListener(object :TagListView.OnTagClickListener{
                            override fun onTagClick(tag: String) {
                                startActivity(
                                    Intent(this@SearchActivityX,SearchActivity::class.java)
                                        .putExtra("keyword", tag)
                                        .putExtra("type", type)
                                )
                            }
                        })

                    }catch (e:Exception){}
                }

                override fun onFailure(errorMsg: String?) {

                }
            }
        )
    }

    /**
     * Adds tags without clearing first, which relies on this running once per activity from
     * onCreate.
     */
    fun _fetchUserHotHomeSearch() {
        SearchApi.getHotHomePageSearchRecord(type, object : SearchApi.SearchXCallBack {
            override fun onSuccessful(data: String?) {
                val userSearchBean =
                    GsonUtils.fromJson(data, UserHotHomeSearchBean::class.java)
                tUserHotSearchList.addTags(userSearchBean.data)
                tUserHotSearchList.setOnTagClickListener(object : TagListView.OnTagClickListener {
                    override fun onTagClick(tag: String) {
                        startActivity(
                            Intent(this@SearchActivityX, SearchActivity::class.java)
                                .putExtra("keyword", tag)
                                .putExtra("type", type)
                        )
                    }
                })
            }

            override fun onFailure(errorMsg: String?) {

            }
        })
    }

    /**
     * The keyword parameter shadows the keyword field inside this method.
     */
    fun _fetchUserHomeSearchInRealTime(keyword: String,type: Int) {
        SearchApi.getHomePageSearchRealTime(keyword,type, object : SearchApi.SearchXCallBack {
            override fun onSuccessful(data: String?) {
                // Responses for a keyword that no longer matches the input are ignored.
                if (keyword != userSearchInput.text.toString()) return
                val searchRealTimeBean = GsonUtils.fromJson(data, SearchRealTimeBean::class.java)
                // With a total of 0, nothing here changes, and the list keeps whatever it showed
                // before.
                if(searchRealTimeBean.data.total > 0){
                    userSearchContent.visibility = View.VISIBLE
                    // Each accepted response builds a new adapter and layout manager instead of
                    // updating the existing ones.
                    realTimeList = ArrayList(searchRealTimeBean.data.rows)
                    searchRealTimeAdapter =
                        SearchRealTimeAdapter(this@SearchActivityX,realTimeList)
                    //设置滚动方向
                    userSearchContent.layoutManager =
                        RecyclerLinearManager(this@SearchActivityX, LinearLayoutManager.VERTICAL,false)
                    //设置事件
                    searchRealTimeAdapter.listener = this@SearchActivityX
                    userSearchContent.adapter = searchRealTimeAdapter
                }
                Log.d("zsb","-----_fetchUserHomeSearchInRealTime--->data="+data)
            }

            override fun onFailure(errorMsg: String?) {

            }
        })
    }

    /**
     * Maps each history entry to its searchRecord text, keeping the server's order.
     */
    fun parseData(list: List<UserSearchHistoryBean.DataBean>): List<String> {
        val result = ArrayList<String>()
        for (data in list) {
            result.add(data.searchRecord)
        }
        return result
    }

    /**
     * Starts SearchActivity with the typeTitle of the tapped row as the keyword.
     */
    override fun onItemClick(position: Int) {
        realTimeList?.let {
            startActivity(
                Intent(this,SearchActivity::class.java)
                    .putExtra("keyword",it[position].typeTitle)
                    .putExtra("type",type)
            )
        }
    }

    fun openSpeechDialog() {
        mSpeechDialog = PopupDialog(this, R.layout.dl_search_iat_layout, true)
        // Full width with a fixed height taken from the dp260 dimension resource, anchored to the
        // bottom of the screen.
        mSpeechDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.dp260)
        )
        mSpeechDialog.window?.setGravity(Gravity.BOTTOM)
        //语音波纹
        mLeftWave = mSpeechDialog.findViewById(R.id.left_wave)
        mRightWave = mSpeechDialog.findViewById(R.id.right_wave)
        mLeftWave?.setup(mLeftWave)
        mRightWave?.setup(mRightWave)
        //show
        mSpeechDialog.show()
        // Press-and-hold control: ACTION_DOWN applies the recognizer parameters and starts
        // listening, and ACTION_UP stops listening. Returning true consumes every touch event on
        // the view.
        mSpeechDialog.findViewById<TextView>(R.id.tv_start_speech).setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                LatUtil.setParam(this)
                LatUtil.getRecognizerInstance().startListening(object :RecognizerListener{
                    override fun onVolumeChanged(p0: Int, p1: ByteArray?) {

                    }

                    // The wave views animate from the moment the recognizer detects speech.
                    override fun onBeginOfSpeech() {
                        if(mLeftWave != null) mLeftWave.start()
                        if(mRightWave != null) mRightWave.start()
                    }

                    override fun onEndOfSpeech() {

                    }

                    // The last result puts the recognized text into the input. Through the
                    // TextWatcher this triggers a suggestion fetch for the spoken keyword.
                    override fun onResult(results: RecognizerResult?, isLast: Boolean) {
                        // Each call overwrites keyword, and only the call with isLast set goes on
                        // to update the input. The non-null assertion throws if the recognizer
                        // passes null.
                        keyword = LatUtil.getContent(results!!)
                        if (!isLast) return
                        if(mLeftWave != null) mLeftWave.stop()
                        if(mRightWave != null) mRightWave.stop()
                        userSearchInput.setText(keyword)
                        dismissDialogAndShowResult()
                    }

                    override fun onError(p0: SpeechError?) {

                    }

                    override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {

                    }
                })
            } else if (event?.action == MotionEvent.ACTION_UP) {
                LatUtil.getRecognizerInstance().stopListening()
            }
            true
        }
    }

    /**
     * Closes the speech dialog after the final result has been written into the input.
     */
    fun dismissDialogAndShowResult() {
        if (mSpeechDialog != null) mSpeechDialog.dismiss()
    }

    /**
     * 录音权限的请求码
     */
    private val REQUEST_PERMISSION_ASK = 250

    /**
     * Collects the listed permissions that are not yet granted and requests them under
     * REQUEST_PERMISSION_ASK only if any remain. The answer arrives in onRequestPermissionsResult.
     */
    fun requestPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val list = ArrayList<String>()    // 用来存放没有通过的权限
            val checkPermissionArr = arrayOf(Manifest.permission.RECORD_AUDIO) // 想要进行检查的权限组
            for (permission in checkPermissionArr) {
                // 检查权限
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission)
                }
            }
            if (list.isNotEmpty()) {
                // 请求获取权限
                requestPermissions(list.toTypedArray(), REQUEST_PERMISSION_ASK)
            }
        }
    }
}
