/*
 * Lists the user's own product evaluations fetched through CommentApi. Each successful fetch
 * parses the JSON reply into MyCommentBean and replaces the adapter and layout manager with new
 * ones built from its records. _fetchData runs in onCreate and again in every onResume. Because
 * onResume follows onCreate, opening the screen sends two requests, and returning to it fetches
 * again.
 */
package com.talvinex.zaishengyunserver.app.order

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.MyCommentParentAdapter
import com.talvinex.zaishengyunserver.api.CommentApi
import com.talvinex.zaishengyunserver.entity.MyCommentBean

class MyCommentActivity : BaseActivity() {
    lateinit var rvMyComment: RecyclerView
    lateinit var mBackContainer: RelativeLayout
    /**
     * pageSize and pageIndex are never changed here, so every request asks for page 1 with 10
     * records.
     */
    var pageSize: Int = 10
    var pageIndex: Int = 1
    lateinit var adapter: MyCommentParentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.white, true)
        setupViews()
        _fetchData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_comment
    }

    fun setupViews() {
        rvMyComment = findViewById(R.id.rv_my_comment)
        mBackContainer = findViewById(R.id.rl_back_container)
        mBackContainer.setOnClickListener {
            finish()
        }
    }

    /**
     * The request is asynchronous: the adapter is assigned only inside onSuccessful, so the list
     * stays empty until a reply arrives.
     */
    fun _fetchData() {
        CommentApi.myProductEvluation(pageSize,
                                      pageIndex.toString(),
                                      object : CommentApi.CommentCallBack {
                                          override fun onSuccessful(data: String?) {
                                              // Prints the raw reply to standard output.
                                              println("我的评价" + data)
                                              val myCommentBean: MyCommentBean =
                                                  GsonUtils.fromJson(data,
                                                                     MyCommentBean::class.java)
                                              // A new adapter on each reply discards the earlier
                                              // one, so the list shows only the latest page rather
                                              // than appending to it.
                                              adapter = MyCommentParentAdapter(this@MyCommentActivity,
                                                                               myCommentBean.data.records)
                                              rvMyComment.layoutManager =
                                                  LinearLayoutManager(this@MyCommentActivity,
                                                                      RecyclerView.VERTICAL,
                                                                      false)
                                              rvMyComment.adapter = adapter
                                          }

                                          override fun onFailure(errorMsg: String?) {
                                              // A null message shows no toast, and the current
                                              // list is left as it is.
                                              errorMsg?.let { ToastUtils.showShort(it) }
                                          }
                                      })
    }

    override fun onResume() {
        super.onResume()
        // Refetches each time the screen becomes visible, so returning from another screen reloads
        // the list.
        _fetchData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Redraws the current adapter. Nothing is redrawn until a fetch has succeeded, because
        // adapter is lateinit and unassigned before then.
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
    }
}
