/*
 * Shows the contents of one photo activity: onCreate reads the id, title and layout type from the
 * launching intent, binds the header views, wires the back button and then requests the content
 * once. The JSON response is parsed into ActivePhotoContentBean, and on the UI thread the
 * RecyclerView gets an ActivePhotoContentAdapter with either a vertical list or a two-column
 * staggered grid, chosen by type. The order in onCreate matters, because setupView needs title
 * from handleIntent and the fetch needs id.
 */
package com.talvinex.zaishengyunserver.app.notification.main

import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.ActivePhotoContentAdapter
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration
import com.talvinex.zaishengyunserver.api.ActivePhotoApi
import com.talvinex.zaishengyunserver.entity.ActivePhotoContentBean
import com.talvinex.zaishengyunserver.tab.ScreenUtil

class ActivePhotoActivity : BaseActivity() {

    lateinit var backView: RelativeLayout
    lateinit var titleView: TextView
    lateinit var mContent: RecyclerView
    lateinit var mAdapter: ActivePhotoContentAdapter

    /**
     * handleIntent fills these fields. id and type fall back to -1 when the extra is missing, so
     * neither is null after it runs.
     */
    var id: Int? = null
    var title: String? = null
    var type: Int? = null

    override fun getLayoutId(): Int = R.layout.activity_active_photo_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.white, true)
        handleIntent()
        setupView()
        initListener()
        _fetchData()
    }

    fun handleIntent() {
        val i = intent
        id = i.getIntExtra("id", -1)
        title = i.getStringExtra("title")
        type = i.getIntExtra("type", -1) //1列表，2九宫格
    }
    fun setupView() {
        backView = findViewById(R.id.rl_back_container)
        titleView = findViewById(R.id.tv_active_title)
        mContent = findViewById(R.id.rv_content)
        titleView.text = title
    }

    fun initListener() {
        backView.setOnClickListener { finish() }
    }

    fun _fetchData() {
        val callback: ActivePhotoApi.Callback = object : ActivePhotoApi.Callback {
            override fun onSuccessful(data: String?) {
                // Parsing runs on the callback's own thread. Only the view changes below are
                // posted with runOnUiThread, since the RecyclerView must be changed on the UI
                // thread.
                val bean = GsonUtils.fromJson(data!!, ActivePhotoContentBean::class.java)
                Log.d("zsb", "--->size=${bean.data.size}")
                runOnUiThread {
                    // Type 1 gives a vertical list and type 2 a two-column staggered grid, and
                    // each branch also passes its type to the adapter. Any other value, including
                    // the -1 default, sets no adapter, so the list stays empty.
                    when(type) {
                        1 -> {
                            mAdapter = ActivePhotoContentAdapter(this@ActivePhotoActivity, bean.data, 1)
                            // This spacing decoration is built from three 10dp values converted to
                            // pixels and a 0. addItemDecoration stacks decorations, and this runs
                            // once per fetch.
                            mContent.addItemDecoration(RecyclerDecoration(ScreenUtil.dp2px(this@ActivePhotoActivity, 10F), ScreenUtil.dp2px(this@ActivePhotoActivity, 10F),ScreenUtil.dp2px(this@ActivePhotoActivity, 10F), 0))
                            mContent.layoutManager = LinearLayoutManager(this@ActivePhotoActivity, LinearLayoutManager.VERTICAL, false)
                            mContent.adapter = mAdapter
                        }
                        2 -> {
                            mAdapter = ActivePhotoContentAdapter(this@ActivePhotoActivity, bean.data, 2)
                            mContent.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
                            mContent.addItemDecoration(RecyclerDecoration(ScreenUtil.dp2px(this@ActivePhotoActivity, 10F), ScreenUtil.dp2px(this@ActivePhotoActivity, 10F),ScreenUtil.dp2px(this@ActivePhotoActivity, 10F), 0))
                            mContent.adapter = mAdapter
                        }
                    }
                }
            }

            override fun onFailure(errorMsg: String?) {
            }

        }
        ActivePhotoApi.fetchActivePhotoContent(callback, id!!)
    }
}
