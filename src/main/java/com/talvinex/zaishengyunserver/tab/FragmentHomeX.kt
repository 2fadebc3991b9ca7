/*
 * Shows the home tab: a list of second-page activity blocks loaded for the current coordinates, a
 * short list of nearby service points, a search entry, a city label and a push-to-talk voice
 * search dialog. Data flows from `_fetchData` to `setupData` and then to `setupRecycler`, which
 * fills the `HomeSecondPageAdapter` and then asks `GoodsApi` for the first four service points.
 * Latitude and longitude are shared by every request and every "more" click. They start from the
 * constructor or fixed defaults and are replaced whenever a "city" broadcast arrives. The inner
 * receiver then reloads the services and, after that, the activity blocks.
 */
package com.talvinex.zaishengyunserver.tab

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.HomeSecondPageAdapter
import com.talvinex.zaishengyunserver.adapter.MadeServiceAdapter
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoratiionSy
import com.talvinex.zaishengyunserver.api.GoodsApi
import com.talvinex.zaishengyunserver.api.HomeSecondPageActivityAPi
import com.talvinex.zaishengyunserver.api.SPUtils
import com.talvinex.zaishengyunserver.app.search.SearchActivity
import com.talvinex.zaishengyunserver.app.search.SearchActivityX
import com.talvinex.zaishengyunserver.app.shopMy.ResourcesMadeServiceActivityX
import com.talvinex.zaishengyunserver.bean.MadeServiceBean
import com.talvinex.zaishengyunserver.entity.CompositeItem
import com.talvinex.zaishengyunserver.entity.HomeSecondBean
import com.talvinex.zaishengyunserver.util.LatUtil
import com.talvinex.zaishengyunserver.view.PopupDialog
import com.talvinex.zaishengyunserver.view.VoiceWaveView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Implements the pull-to-refresh listener and the service adapter's callback, so a service item
 * can ask for location access through `requestPomessionFromAdapter`. Values passed to the
 * secondary constructor are held only in fields, so an instance built through the no-argument
 * constructor starts at 0.0 coordinates, which `setupViews` then replaces with fixed ones.
 */
class FragmentHomeX() : Fragment(), OnRefreshListener, MadeServiceAdapter.Callback {
    var TAG = "FragmentHomeX"
    lateinit var mRvPage: RecyclerView
    lateinit var mSmartRefreshLayout: SmartRefreshLayout
    lateinit var tv_made_service: TextView
    lateinit var tv_more: TextView
    lateinit var rl_made_service: LinearLayout
    lateinit var rv_made_service: RecyclerView
    lateinit var madeServiceAdapter: MadeServiceAdapter

    lateinit var mSearchContainer: RelativeLayout
    lateinit var mLatView: Button
    lateinit var mSpeechDialog: PopupDialog
    lateinit var mLeftWave: VoiceWaveView
    lateinit var mRightWave: VoiceWaveView
    var keyword: String? = null
    lateinit var sc_actionbar_change: NestedScrollView
    /**
     * A single Intent is reused for every scroll event; each send overwrites its "actionbar" extra
     * before broadcasting it.
     */
    val intentShowactionbar = Intent("actionbar")

    lateinit var tv_city: TextView//城市
    /**
     * 0.0 acts as "no position yet": `setupViews` swaps it for fixed coordinates, and the "city"
     * receiver may later set it to whatever the broadcast carries.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private lateinit var city: String
    private lateinit var district: String
    lateinit var ll_location: LinearLayout
    /**
     * Registered in `onViewCreated` and unregistered in `onDestroyView`, so it lives exactly as
     * long as the view.
     */
    lateinit var receiver: RefrashUiBrocastRecciver

    /**
     * Replaced by a fresh adapter before every refresh fetch; `setupRecycler` then clears it,
     * fills it and attaches it to `mRvPage`.
     */
    lateinit var mAdapter: HomeSecondPageAdapter



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState:
    Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_appx,
            container, false
        )
    }


    /**
     * `setupViews` must run before `initListener`, because the listeners use the lateinit views it
     * assigns. `mAdapter` must exist before `_fetchData`, whose callback fills it. The first fetch
     * passes false, so spacing decorations are added once and no refresh spinner is finished.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        mAdapter = HomeSecondPageAdapter(activity, null)
        initListener()
        //首页第二页活动接口
        _fetchData(false)
        //注册广播
        val intentFilter = IntentFilter()
        // Only this action is matched, and `RefrashUiBrocastRecciver` reads its "city",
        // "district", "latitude" and "longitude" extras.
        intentFilter.addAction("city")
        receiver = RefrashUiBrocastRecciver()
        // Not exported from API 33 (API 26 to 32 take the flag but ignore it, older platforms take
        // none): only broadcasts sent from within this app with action "city" reach the receiver.
        context?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            else it.registerReceiver(receiver, intentFilter)
        }
    }



    /**
     * A new adapter is created, then the fetch is run with refresh=true. That finishes the spinner
     * and skips adding another item decoration.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mAdapter = HomeSecondPageAdapter(activity, null)
        _fetchData(true)
    }


    /**
     * Binds every view, styles the service title and sets default coordinates when none were
     * supplied, so later requests never send 0.0 from a fragment built without coordinates.
     */
    fun setupViews(view: View) {
        mRvPage = view.findViewById<RecyclerView>(R.id.rv_second_page)
        mSearchContainer = view.findViewById(R.id.recycler_souk)
        mLatView = view.findViewById(R.id.iv_start_lat)
        mSmartRefreshLayout = view.findViewById(R.id.srl_home_container)
        mSmartRefreshLayout.setOnRefreshListener(this)
        tv_made_service = view.findViewById(R.id.tv_made_service)
        tv_made_service.setTextSize(20f)
        tv_made_service.setTypeface(Typeface.DEFAULT_BOLD)
        tv_made_service.setTextColor(Color.parseColor("#175CA1"))
        tv_more = view.findViewById<TextView>(R.id.tv_more)
        rl_made_service = view.findViewById<LinearLayout>(R.id.rl_made_service)
        rv_made_service = view.findViewById<RecyclerView>(R.id.rv_made_service)

        tv_city = view.findViewById<TextView>(R.id.tv_city)
        ll_location = view.findViewById<LinearLayout>(R.id.ll_location)

        //ll_location点击事件
        ll_location.setOnClickListener{
            // The tap only acts when either the coarse or the fine location permission is missing;
            // if both are granted, it does nothing.
            if (ContextCompat.checkSelfPermission(
                    this@FragmentHomeX.requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                    this@FragmentHomeX.requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                requestPomessionFromAdapter()
            }
        }
        // Only the exact value 0.0 counts as unset; any other latitude, including one set by the
        // constructor, is kept along with its longitude.
        if (latitude == 0.0) {

            latitude = 22.562743
            longitude = 113.979363
        }

        sc_actionbar_change = view.findViewById(R.id.sc_actionbar_change)


    }

    /**
     * The search container and the voice button both open `SearchActivityX` with type 2. "More"
     * opens the service-point list with the current coordinates as strings. `LatUtil._init` runs
     * only while the fragment is attached to an activity.
     */
    fun initListener() {
        mSearchContainer.setOnClickListener {
          startActivity(Intent(requireActivity(), SearchActivityX::class.java).putExtra("type",2))
        }
        mLatView.setOnClickListener {
            startActivity(Intent(requireActivity(), SearchActivityX::class.java).putExtra("type",2))
        }

        tv_more.setOnClickListener(){
            val intent = Intent(context, ResourcesMadeServiceActivityX::class.java)
            intent.putExtra("title", "服务网点")
            intent.putExtra("latitude", latitude.toString())
            intent.putExtra("longitude", longitude.toString())
            startActivity(intent)
        }

        // The old and new vertical offsets go to `changeAphla`; the horizontal ones are dropped.
        sc_actionbar_change.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            changeAphla(oldScrollY, scrollY)
        })

        activity?.let { LatUtil._init(it) }
    }
    /**
     * Broadcasts 255 × scrollY / status-bar height. For example, with a 72 px status bar, scrollY
     * 36 gives 127.5 and scrollY 144 gives 510; nothing here clamps the value to 255. If the
     * platform dimen cannot be found, the height stays -1 and every value becomes negative.
     */
    private fun changeAphla(oldScrollY: Int, scrollY: Int) {
        val identifier = resources.getIdentifier("status_bar_height", "dimen",
            "android")
        var statusBarHeight = -1//获取status_bar_height资源的ID
        if (identifier > 0) {
            statusBarHeight = resources.getDimensionPixelSize(identifier) //根据资源ID获取响应的尺寸值
        }

        intentShowactionbar.putExtra("actionbar", 255.0 * (scrollY.toDouble() / statusBarHeight.toDouble()))
        requireContext().sendBroadcast(intentShowactionbar)
    }
    /**
     * The refresh flag decides two things: whether the spinner is finished, and (as `noUp`)
     * whether decorations are added again. On failure the spinner is stopped and the error message
     * is toasted, but only while an activity is attached.
     */
    fun _fetchData(refresh: Boolean) {
        HomeSecondPageActivityAPi._fetchSecondPageData(latitude.toString(), longitude.toString(),
            object : HomeSecondPageActivityAPi.HomeSecondPageCallback {

                override fun onSuccessful(data: String?) {
                    // A null body skips parsing, `setupData` and `finishRefresh` alike.
                    if (data != null) {
                        val bean = GsonUtils.fromJson(data, HomeSecondBean::class.java)
                        // Below API 24 the parsed bean is dropped and the list is left unchanged,
                        // though a refresh spinner is still finished.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            setupData(bean, refresh)
                        }
                        if (refresh) {
                            mSmartRefreshLayout.finishRefresh()
                        }
                    }
                }

                override fun onFailure(errorMsg: String?) {
                    if (refresh) {
                        mSmartRefreshLayout.finishRefresh()
                    }
                    activity?.let {
                        Toast.makeText(
                            it,
                            errorMsg,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }, null
        )
    }

    /**
     * `noUp` is the refresh flag from `_fetchData`. Any exception from parsing `appContainerArr`
     * or from building the list is printed and swallowed, so the previous list content stays on
     * screen.
     */
    fun setupData(bean: HomeSecondBean, noUp: Boolean) {
        try {
            val list = HomeSecondPageActivityAPi.parseData(bean.data.appContainerArr)
            setupRecycler(list, noUp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Clears the adapter, refills it from the converted items and attaches it. It then shows the
     * service section and asks for page 1 with 4 records. Note that the coordinates go to
     * `GoodsApi` as longitude first and latitude second.
     */
    fun setupRecycler(list: ArrayList<CompositeItem>, noUp: Boolean) {
        if (mAdapter.getData().size > 0) {
            mAdapter.getData().clear()
        }
        mAdapter.addData(mAdapter.convertMultipleEntityForLegacy(list))


        mRvPage.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
        mRvPage.setAdapter(mAdapter)
        mRvPage.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))


        // Decorations add up on a RecyclerView, so one is added only on the first, non-refresh
        // load; refresh passes reuse the existing one.
        if (!noUp) {

            mRvPage.addItemDecoration(RecyclerDecoratiionSy(0, ScreenUtil.dp2px(activity, 0f), 0, 0));
        }

        rl_made_service.setVisibility(View.VISIBLE)
        GoodsApi.getMadeServiceData(
            1,
            4,
            "",
            "",
            longitude.toString(),
            latitude.toString(),
            object : GoodsApi.HotShopCallback {
                // Builds a new service adapter from the returned records and makes this fragment
                // its callback, so permission requests from items reach
                // `requestPomessionFromAdapter`.
                override fun onSuccessful(data: String?) {
                    Log.e("TAG", "2222==" + longitude + "==+" + latitude)
                    val bean = GsonUtils.fromJson(data, MadeServiceBean::class.java)
                    madeServiceAdapter = MadeServiceAdapter(context, R.layout.service_layout, bean.data.records, 0)
                    madeServiceAdapter.setCallback(this@FragmentHomeX)
                    rv_made_service.layoutManager =
                        LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    rv_made_service.adapter = madeServiceAdapter
                    rv_made_service.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
                    // As with the page list, spacing is added only on the first load so that
                    // repeated refreshes don't stack offsets.
                    if (!noUp) {

                        rv_made_service.addItemDecoration(RecyclerDecoratiionSy(0, ScreenUtil.dp2px(activity
                                                                                                ,5f),0,0));
                    }

                }

                // A failed service request is ignored, and the section keeps whatever adapter it
                // already had.
                override fun onFailure(errorMsg: String?) {

                }

            })
    }


    /**
     * The adapter is released only when the tab is hidden; showing the tab again does not reload
     * it here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            mAdapter.release()
        }
    }

    /**
     * Releases both the list adapter and `LatUtil` each time the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        mAdapter.release()
        LatUtil.onDestory()//释放资源
    }

    /**
     * Mirrors the registration in `onViewCreated`; the receiver was registered on the context, so
     * it is unregistered there too.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        context?.unregisterReceiver(receiver)
    }

    /**
     * Needs `mSpeechDialog` from `openSpeechDialog`, and passes the latest recognised `keyword`
     * (possibly null) to `SearchActivity`.
     */
    fun dismissDialogAndShowResult() {
        mSpeechDialog.dismiss()
        startActivity(Intent(requireActivity(), SearchActivity::class.java).putExtra("keyword", keyword))
    }

    /**
     * Builds a full-width dialog, `dp260` tall and pinned to the bottom, with two wave views.
     * Pressing the start label sets the recogniser parameters and starts listening; releasing it
     * stops listening. The waves animate from the start of speech until the last result arrives.
     */
    fun openSpeechDialog() {
        mSpeechDialog = PopupDialog(activity, R.layout.dl_search_iat_layout, true)
        mSpeechDialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.dp260))
        mSpeechDialog.window?.setGravity(Gravity.BOTTOM)
        mLeftWave = mSpeechDialog.findViewById(R.id.left_wave)
        mRightWave = mSpeechDialog.findViewById(R.id.right_wave)
        mLeftWave.setup(mLeftWave)
        mRightWave.setup(mRightWave)
        mSpeechDialog.show()
        val startSpeechView = mSpeechDialog.findViewById<TextView>(R.id.tv_start_speech)

        startSpeechView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    activity?.let { LatUtil.setParam(it) }
                    LatUtil.getRecognizerInstance()
                        .startListening(object : RecognizerListener {
                            override fun onVolumeChanged(p0: Int, p1: ByteArray?) {

                            }

                            override fun onBeginOfSpeech() {
                                // `mLeftWave` and `mRightWave` are lateinit non-null properties,
                                // so these checks always pass once the dialog has assigned them.
                                if (mLeftWave != null) {
                                    mLeftWave.start()
                                }
                                if (mRightWave != null) {
                                    mRightWave.start()
                                }
                            }

                            override fun onEndOfSpeech() {

                            }

                            // LatUtil.getContent returns all text gathered so far, and only the last
                            // result closes the dialog and opens the search with the full text.
                            override fun onResult(results: RecognizerResult, isLast: Boolean) {
                                keyword = LatUtil.getContent(results)//这里是转换结果text
                                if (!isLast) return
                                mLeftWave.stop()
                                mRightWave.stop()
                                dismissDialogAndShowResult()
                                Log.d("zsb", "------>keyword=$keyword")
                            }

                            override fun onError(p0: SpeechError?) {

                            }

                            override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {

                            }

                        })
                } else if (event?.action == MotionEvent.ACTION_UP) {
                    LatUtil.getRecognizerInstance().stopListening()
                }
                // Returning true consumes every event, so the view keeps receiving the touch
                // stream, including the ACTION_UP that stops listening.
                return true
            }
        })
    }
    /**
     * Sends an app-wide "service" broadcast instead of requesting the permissions itself; whatever
     * receives that action handles the request.
     */
    override fun requestPomessionFromAdapter() {
        val intent1 = Intent("service")
        requireContext().sendBroadcast(intent1)
    }


    /**
     * Sets the coordinates and place names directly on this instance; `setupViews` keeps these
     * coordinates because they are not 0.0.
     */
    constructor(
        latitude: Double,
        longitude: Double,
        city: String,
        district: String,
    ) : this() {
        this.latitude = latitude
        this.longitude = longitude
        this.city = city
        this.district = district
    }

    /**
     * Updates the label, stores the new coordinates, reloads the service list and then reloads the
     * activity blocks for the new position.
     */
    inner class RefrashUiBrocastRecciver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {

            //更新UI操作
            val handler = Handler(Looper.getMainLooper())
            // The label update is posted to the main looper. The text falls back from a non-blank
            // city to a non-blank district to "深圳市". Both extras are read with `!!`, so a missing
            // "city" extra, or a blank city with no "district", throws.
            handler.post {
                if (intent.getStringExtra("city")!!.trim()
                        .toString() != ""
                ) {
                    tv_city.text = intent.getStringExtra("city")
                } else if (intent.getStringExtra("district")!!.trim()
                        .toString() != ""
                ) {
                    tv_city.text = intent.getStringExtra("district")
                } else {
                    tv_city.text = "深圳市"
                }
            }
            // These assignments run right away, not in the posted block, so the request below
            // already uses them; a missing extra becomes 0.0. Both values are also saved as
            // strings through `SPUtils`.
            latitude = intent.getDoubleExtra("latitude", 0.0)
            longitude = intent.getDoubleExtra("longitude", 0.0)
            SPUtils.putString("latitude", latitude.toString(), context)
            SPUtils.putString("longitude", longitude.toString(), context)
            GoodsApi.getMadeServiceData(
                1,
                4,
                "",
                "",
                longitude.toString(),
                latitude.toString(),
                object : GoodsApi.HotShopCallback {
                    override fun onSuccessful(data: String?) {
                        val bean = GsonUtils.fromJson(data, MadeServiceBean::class.java)
                        madeServiceAdapter = MadeServiceAdapter(context, R.layout.service_layout, bean.data.records, 0)
                        madeServiceAdapter.setCallback(this@FragmentHomeX)
                        rv_made_service.layoutManager =
                            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                        rv_made_service.adapter = madeServiceAdapter
                        rv_made_service.layoutManager =
                            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

                        // The decoration is added only if the list has none yet, so repeated
                        // broadcasts don't stack spacing.
                        if (rv_made_service.itemDecorationCount == 0) rv_made_service.addItemDecoration(RecyclerDecoratiionSy(0, ScreenUtil.dp2px(activity, 5f), 0, 0));


                        // The activity blocks are reloaded only after the service request
                        // succeeds, using a fresh adapter and refresh=true so that no extra
                        // decoration is added; a failed service request leaves both lists
                        // unchanged.
                        mAdapter = HomeSecondPageAdapter(activity, null)

                        _fetchData(true)


                    }

                    override fun onFailure(errorMsg: String?) {

                    }

                })

        }
    }
}
