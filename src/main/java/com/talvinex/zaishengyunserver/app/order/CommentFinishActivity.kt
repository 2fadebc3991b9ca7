/*
 * Shows the evaluated items of one order once commenting is finished, and links to the user's own
 * comment list. onCreate reads the order from the intent before building anything, because
 * setupRecycler reads recordsBean. setupViews must run before setupRecycler and initListener,
 * since both use the lateinit views it assigns.
 */
package com.talvinex.zaishengyunserver.app.order

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.CommentFinishAdapter
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration
import com.talvinex.zaishengyunserver.entity.OrderInfo
import com.talvinex.zaishengyunserver.tab.ScreenUtil

class CommentFinishActivity : BaseActivity() {
    lateinit var mBackContainer: RelativeLayout
    lateinit var rvEvaluationContainer: RecyclerView
    /**
     * Set only by handleIntent from the "data" extra; reading it before then throws, because it is
     * lateinit.
     */
    lateinit var recordsBean: OrderInfo.RecordsBean
    /**
     * Stays unassigned when the order's skuOrderResponse is null.
     */
    lateinit var adapter: CommentFinishAdapter
    lateinit var seeMyComment: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first: setupRecycler below reads recordsBean.
        handleIntent()

        transparentGreenStatusBar(R.color.white, true)

        setupViews()
        setupRecycler()
        initListener()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_comment_finish
    }

    fun setupViews() {
        mBackContainer = findViewById(R.id.rl_back_container)
        rvEvaluationContainer = findViewById(R.id.rv_evalutaion_container)
        seeMyComment = findViewById(R.id.tx_see_my_comment)
    }

    fun initListener() {
        mBackContainer.setOnClickListener {
            finish()
        }
        seeMyComment.setOnClickListener {
            startActivity(Intent(this, MyCommentActivity::class.java))
        }
    }

    fun handleIntent() {
        // The non-null cast throws if the "data" extra is missing or is not a RecordsBean, so
        // every caller must supply one.
        recordsBean = intent.getSerializableExtra("data") as OrderInfo.RecordsBean
    }

    fun setupRecycler() {
        // Logs the list itself (or null), not its size as the label suggests.
        Log.d("zsb", "recordsBean.skuOrderResponse.size=" + recordsBean.skuOrderResponse)
        // With a null list no adapter or layout manager is set, and the list view stays empty.
        if (recordsBean.skuOrderResponse != null) {
            // The adapter gets its own ArrayList built from the items, plus the whole order.
            adapter =
                CommentFinishAdapter(this,
                                     ArrayList(
                                         recordsBean.skuOrderResponse),
                                     recordsBean)
            rvEvaluationContainer.layoutManager = LinearLayoutManager(this,
                                                                      RecyclerView.VERTICAL,
                                                                      false)
            // 10 dp, converted to pixels, is passed as the second argument; the other three are 0.
            rvEvaluationContainer.addItemDecoration(
                    RecyclerDecoration(0,
                                       ScreenUtil.dp2px(this, 10f),
                                       0,
                                       0))
            rvEvaluationContainer.adapter = adapter
        }
    }
}
