/*
 * Screen for rating a delivered order: it reads the order from the launching intent, shows one
 * adapter row per SKU and collects a store score and a logistics score from two rating bars. On
 * submit, a pool thread uploads each product entry's local images in batches and waits on a
 * CountDownLatch until every entry has reported. It then posts the filled CommentSubmitBean, or
 * shows an error if any batch failed. The latch and the uploadFailed flag are shared between the
 * submit worker and the upload callbacks.
 */
package com.talvinex.zaishengyunserver.app.order

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.CommentSkuItemAdapter
import com.talvinex.zaishengyunserver.adapter.CommonLinearLayoutManager
import com.talvinex.zaishengyunserver.api.CommentApi
import com.talvinex.zaishengyunserver.api.CommentApi.CommentCallBack
import com.talvinex.zaishengyunserver.api.FilePath
import com.talvinex.zaishengyunserver.api.FilePath.FileCallBack
import com.talvinex.zaishengyunserver.entity.CommentSubmitBean
import com.talvinex.zaishengyunserver.entity.OrderInfo
import com.talvinex.zaishengyunserver.entity.UploadImageBean
import com.talvinex.zaishengyunserver.util.ExecutorUtil
import java.io.File
import java.util.concurrent.CountDownLatch

class CommentActivityX : BaseActivity() {
    lateinit var shopName: TextView
    lateinit var stroreTextView: TextView
    lateinit var logisticsTextView: TextView
    lateinit var backContaienr: RelativeLayout
    lateinit var skuRecyclerview: RecyclerView
    lateinit var recordsBean: OrderInfo.RecordsBean
    lateinit var commentSkuItemAdapter: CommentSkuItemAdapter
    lateinit var submit: TextView
    lateinit var storeRatingBar: RatingBar
    lateinit var logisticsRatingBar: RatingBar
    lateinit var storeBehaviour: TextView
    lateinit var logisticsBehavior: TextView
    /**
     * This instance is handed to the adapter during setup, and initListener later replaces it with
     * whatever the adapter returns.
     */
    var commentSubmitBean: CommentSubmitBean = CommentSubmitBean()
    lateinit var latch: CountDownLatch
    /**
     * Set only by a failed upload callback and cleared at the start of each submit. Any write made
     * before countDown is visible to the worker once await returns.
     */
    private var uploadFailed = false


    /**
     * The call order matters: setupViews reads recordsBean, so handleIntent must run first.
     * initListener uses commentSkuItemAdapter, so the recycler must be built before it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.white, true)
        handleIntent()
        setupViews()
        setupCommentSkuItemRecycler()
        initListener()


    }

    fun setupViews() {
        backContaienr = findViewById<RelativeLayout>(R.id.rl_back_container)
        skuRecyclerview = findViewById(R.id.rv_sku_item)
        shopName = findViewById(R.id.tv_commit_shop_name)
        storeRatingBar = findViewById(R.id.rb_store_behaviour)
        logisticsRatingBar = findViewById(R.id.rb_logistics_behaviour)
        stroreTextView = findViewById(R.id.tx_store_behaviour)
        logisticsTextView = findViewById(R.id.tx_logistics_behaviour)
        submit = findViewById(R.id.tx_comment_submit)
        // These use the same ids as stroreTextView and logisticsTextView, so each pair refers to
        // the same view.
        storeBehaviour = findViewById(R.id.tx_store_behaviour)
        logisticsBehavior = findViewById(R.id.tx_logistics_behaviour)

        shopName.text = recordsBean.shopName
    }


    fun initListener() {
        backContaienr.setOnClickListener {
            finish()
        }

        // From here on the listeners and the submit path work on the adapter's bean, so product
        // entries filled in through the rows are the ones that get sent.
        commentSubmitBean = commentSkuItemAdapter.getCommentSubBean()
        // Both scores start at each bar's numStars value and keep it until the user moves that
        // bar, when the listeners below overwrite it.
        commentSubmitBean.logisticsEvaluation = logisticsRatingBar.numStars
        commentSubmitBean.serviceEvaluation = storeRatingBar.numStars

        //点击提交后，开始上传图片，图片上传结束，拿到图片路径加commentSubmitBean传给接口，有一个没执行上传，则不传后面部分。


        submit.setOnClickListener {

            // The fallbacks are an empty name and "1" for the head image when nothing is stored.
            commentSubmitBean.userName =
                SharedPreferencesUtils.getString(this@CommentActivityX, "personName", "")
            commentSubmitBean.headImage =
                SharedPreferencesUtils.getString(this@CommentActivityX, "headerImg", "1")
            commentSubmitBean.shopId = recordsBean.shopId.toInt()
            commentSubmitBean.shopName = recordsBean.shopName
            commentSubmitBean.orderNo = recordsBean.orderNo

            // One count per product entry. Each entry counts down exactly once, either right away
            // when it has no images or when its batch upload succeeds or fails. With zero entries, await
            // returns at once.
            uploadFailed = false
            latch = CountDownLatch(commentSubmitBean.productEvaluationRequests.size)
            Log.d(
                "zsb",
                "----------- commentSubmitBean.userName=" + commentSubmitBean.userName + ";commentSubmitBean.headImage=" + commentSubmitBean.headImage + ";commentSubmitBean.shopId=" + commentSubmitBean.shopId + ";commentSubmitBean.logisticsEvaluation=" + commentSubmitBean.logisticsEvaluation + ";; commentSubmitBean.serviceEvaluation=" + commentSubmitBean.serviceEvaluation + ";commentSubmitBean.productEvaluationRequests.size=" + commentSubmitBean.productEvaluationRequests.size
            )
            showProgressDialog("正在提交中")
            ExecutorUtil.THREAD_POOL_FOREGROUND.submit {
                Log.d(
                    "zsb",
                    "----------->commentSubmitBean.productEvaluationRequests.size=" + commentSubmitBean.productEvaluationRequests.size
                )
                // Entries with no image list are settled at once. Every other entry, even one with
                // an empty list, is settled only when its upload callback fires.
                for (value in commentSubmitBean.productEvaluationRequests) {
                    Log.d("zsb", "------------->value=" + value.imageUrls)
                    if (value.imageUrls == null) {
                        // The null list becomes an empty list so the request body carries a list
                        // rather than null.
                        value.imageUrls = arrayListOf()
                        Log.d("zsb", "--------------contiune")
                        latch.countDown()
                        continue
                    }
                    val imageUrl = value.imageUrls

                    uploadImage(imageUrl, value)
                }

                // This blocks the pool thread, not the UI thread, until every entry has counted
                // down.
                latch.await()
                if (uploadFailed) {
                    runOnUiThread {
                        dismissLoadingProgress()
                        Toast.makeText(this@CommentActivityX, "图片上传失败", Toast.LENGTH_SHORT).show()
                    }
                    return@submit
                }

                // This is reached only when no batch failed, so each entry with images now holds
                // server storage paths in place of local file paths.
                CommentApi.addEvaluation(commentSubmitBean, object : CommentCallBack {
                    override fun onSuccessful(data: String?) {

                        dismissLoadingProgress()

                        val mIntent =
                            Intent(this@CommentActivityX, CommentFinishActivity::class.java)
                        val bundle = Bundle()
                        // The same order is passed on under the "data" key, and finish() removes
                        // this screen from the back stack.
                        bundle.putSerializable("data", recordsBean)
                        mIntent.putExtras(bundle)
                        startActivity(mIntent)
                        finish()
                    }

                    override fun onFailure(errorMsg: String?) {
                        dismissLoadingProgress()
                        Toast.makeText(this@CommentActivityX, errorMsg ?: "提交失败", Toast.LENGTH_SHORT).show()
                    }

                })

            }
            Log.d("zsb", "------------------>fucker!")
        }




        storeRatingBar.setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {

                // The float rating is truncated, so 3.5 stores 3 and shows "一般". A rating of 0
                // stores 0 but leaves the previous label in place.
                commentSubmitBean.serviceEvaluation = rating.toInt()
                Log.d("zsb", "------------>p1!!.toInt()=" + rating.toInt())
                when (rating.toInt()) {
                    0 -> {

                    }
                    1 -> {
                        storeBehaviour.text = "非常差"

                    }
                    2 -> {
                        storeBehaviour.text = "差"

                    }
                    3 -> {
                        storeBehaviour.text = "一般"


                    }
                    4 -> {
                        storeBehaviour.text = "好"

                    }
                    5 -> {
                        storeBehaviour.text = "非常好"

                    }
                }
            }

        })

        logisticsRatingBar.setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                // Mirrors the store listener: the truncated value goes into logisticsEvaluation
                // and the label follows the same 1–5 wording.
                commentSubmitBean.logisticsEvaluation = rating.toInt()
                when (rating.toInt()) {
                    0 -> {

                    }
                    1 -> {
                        logisticsBehavior.text = "非常差"

                    }
                    2 -> {
                        logisticsBehavior.text = "差"

                    }
                    3 -> {
                        logisticsBehavior.text = "一般"


                    }
                    4 -> {
                        logisticsBehavior.text = "好"

                    }
                    5 -> {
                        logisticsBehavior.text = "非常好"
                    }
                }
            }

        })


    }

    /**
     * Each call counts the latch down exactly once, on success or on failure, so the latch must be
     * created before this runs.
     */
    fun uploadImage(
        list: List<String>,
        bean: CommentSubmitBean.productEvaluationRequestBean
    ) {

        // Every string is treated as a local file path. Paths are not checked for existence before
        // the batch upload.
        val imageFile = list.map { eachUrl ->
            File(eachUrl)
        }

        FilePath.uploadBatchImage(imageFile, object : FileCallBack<Any> {
            override fun onSuccessful(data: String) {
                val fromJson = GsonUtils.fromJson(data, UploadImageBean::class.java)

                // Local paths are replaced with the storagePath of each returned item, in the
                // order the response lists them.
                bean.imageUrls = fromJson.data.map { it.storagePath }
                latch.countDown()
            }

            override fun onFailure(errorMsg: String) {
                // The flag is set before countDown so the worker sees it after await.
                uploadFailed = true
                latch.countDown()
            }

        })

    }

    /**
     * 设置商品下的 sku 项。
     */
    fun setupCommentSkuItemRecycler() {
        // The SKU list is copied into a new ArrayList. The adapter receives the bean that
        // initListener then reads back through getCommentSubBean.
        commentSkuItemAdapter = CommentSkuItemAdapter(
            this,
            ArrayList(recordsBean.skuOrderResponse),
            commentSubmitBean
        )
        // The decoration adds a dp16 top gap to the rows.
        skuRecyclerview.addItemDecoration(
            CommonLinearLayoutManager(
                top = resources.getDimensionPixelSize(R.dimen.dp16)
            )
        )
        skuRecyclerview.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        skuRecyclerview.adapter = commentSkuItemAdapter
    }

    fun handleIntent() {
        // This cast fails if the intent has no "data" extra of type OrderInfo.RecordsBean.
        recordsBean = intent.getSerializableExtra("data") as OrderInfo.RecordsBean
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_comment_layout_x
    }

}
