/*
 * Shows all reviews of one product, filtered by a row of grade labels. onCreate reads productId
 * from the launching intent, binds the views, wires the back button, builds the label list and
 * loads the unfiltered reviews. Tapping a label makes it the only selected one and calls
 * _fetchContent with the grade tied to its position. Each response is parsed into
 * EvalutaionContentBean and shown through a new EvaluationMoreAdapter. requestSeq lets only the
 * newest request's callback touch the list.
 */
package com.talvinex.zaishengyunserver.app.evaluation

import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.CommonLinearLayoutManager
import com.talvinex.zaishengyunserver.adapter.EvaluationAllLabelAdapter
import com.talvinex.zaishengyunserver.adapter.EvaluationMoreAdapter
import com.talvinex.zaishengyunserver.api.ProductEvaluationApi
import com.talvinex.zaishengyunserver.entity.EvalutaionContentBean
import com.talvinex.zaishengyunserver.entity.EvluationLabelBean
import com.talvinex.zaishengyunserver.tab.ScreenUtil
import com.talvinex.zaishengyunserver.util.LogUtil

class EvaluationAllActivity  : BaseActivity() {
    lateinit var back: RelativeLayout
    lateinit var mRvLabel : RecyclerView
    lateinit var mRvContent : RecyclerView
    lateinit var mLabelAdapter : EvaluationAllLabelAdapter
    lateinit var mRvContentAdapter : EvaluationMoreAdapter
    lateinit var productId : String

    /**
     * Each request asks for page pageIndex holding pageSize records.
     */
    var pageSize = 10
    var pageIndex = 1
    /**
     * Counts the requests issued so far. A callback whose captured number no longer matches came
     * from an older request and is ignored.
     */
    private var requestSeq = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_all_evaluation
    }
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        transparentGreenStatusBar(R.color.white,true)
        // Order matters here: productId and the views are lateinit, so handleIntent and setupViews
        // must run before anything reads them.
        handleIntent()
        setupViews()
        initListener()
        setupLabelRecycler()
        // toInt throws if productId is not a decimal integer.
        _fetchContent(productId.toInt(),null)
    }

    fun handleIntent(){
        // The !! throws if the launching intent carries no productId extra.
        productId = intent.getStringExtra("productId")!!
    }


    fun _fetchContent(product :Int,grade: Int?){
        // For example, tapping label 1 and then label 2 issues seq 2 and then seq 3. If the reply
        // for seq 2 arrives after seq 3 was issued, it is dropped, so an older filter cannot
        // overwrite the newer one.
        val seq = ++requestSeq
        ProductEvaluationApi.getProductEvaluationListByProductId(pageSize,pageIndex,product,grade,object : ProductEvaluationApi.EvaluationCallBack{
            override fun onSuccessful(data : String?) {
                if (seq != requestSeq) return
                LogUtil.LogAll(data)
                val bean = GsonUtils.fromJson(data,EvalutaionContentBean::class.java)
                Log.d("zsb","-----------------------ADA"+bean.data.data.records.size)
                setupEvluationContentRecycler(bean)
            }

            override fun onFailure(errorMsg: String?) {
                if (seq != requestSeq) return
                // Clearing the adapter stops the previous filter's reviews from being shown as if
                // they matched this request.
                mRvContent.adapter = null
                Toast.makeText(this@EvaluationAllActivity, errorMsg ?: "", Toast.LENGTH_SHORT).show()
            }
        })

    }

    fun setupLabelRecycler() {
        val array = this.resources.getStringArray(R.array.evluation_label)
        // Only the label whose text equals 全部 starts selected, which matches the unfiltered load
        // from onCreate.
        val dataList = array.map{EvluationLabelBean(it,it.equals("全部"))  }
        val decoration = CommonLinearLayoutManager(ScreenUtil.dp2px(this, 18f))
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.justifyContent = JustifyContent.CENTER
        layoutManager.alignItems = AlignItems.CENTER
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        mLabelAdapter = EvaluationAllLabelAdapter(this, R.layout.item_evluation_label, dataList)
        mRvLabel.addItemDecoration(decoration)
        mRvLabel.layoutManager = layoutManager
        mRvLabel.adapter = mLabelAdapter
        mLabelAdapter.setOnItemClickListener { adapter, view, position ->
            for(a in dataList){
                a.selected = false
            }
            dataList[position].selected = true
            adapter!!.notifyDataSetChanged()

            // label position -> grade filter
            when(position) {
                0 -> _fetchContent(productId.toInt(), null)
                1 -> _fetchContent(productId.toInt(), 3)
                2 -> _fetchContent(productId.toInt(), 2)
                3 -> _fetchContent(productId.toInt(), 1)
            }
        }
    }
    fun setupEvluationContentRecycler(evaluationBean: EvalutaionContentBean){
        val beanRecords = evaluationBean.data.data.records
        // A new adapter is built for each response, so the list is replaced rather than appended
        // to.
        mRvContentAdapter = EvaluationMoreAdapter(this,beanRecords)
        val layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        mRvContent.layoutManager = layoutManager
        mRvContent.adapter = mRvContentAdapter
    }

    fun setupViews(){
        back = findViewById(R.id.rl_back_container)
        mRvLabel = findViewById(R.id.rv_evluation_label)
        mRvContent = findViewById(R.id.rv_evaluation_content_all)
    }
    fun initListener(){
        back.setOnClickListener { finish() }
    }





}
