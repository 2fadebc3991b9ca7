/*
 * Shows the products of one order as rows of a comment form and records each row's input into the
 * submit bean. The init step builds one evaluation request per product and makes that same list
 * the bean's request list, so getCommentSubBean returns whatever the rows have written so far.
 * Each bind points its holder at the request for its position, shows the stored text, flag and
 * score, attaches new listeners and copies the product fields. setupRecycler gives each row a
 * three-column image grid whose observer rebuilds imageUrls. takePhoto opens the gallery and
 * replaces that grid's images with the result.
 */
package com.talvinex.zaishengyunserver.adapter

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.api.FilePath
import com.talvinex.zaishengyunserver.entity.CommentSubmitBean
import com.talvinex.zaishengyunserver.entity.OrderInfo
import com.talvinex.zaishengyunserver.util.GlideEngine
import com.talvinex.zaishengyunserver.view.FullyGridLayoutManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.DensityUtil

import java.util.Objects

/**
 * The given list and bean are stored as passed; the bean's productEvaluationRequests is then
 * replaced by this adapter's own list.
 */
class CommentSkuItemAdapter(
    context: Context,
    list: ArrayList<OrderInfo.RecordsBean.SkuOrderResponseBean>,
    bean: CommentSubmitBean
) :
    RecyclerView.Adapter<CommentSkuItemAdapter.ViewHolder>() {
    lateinit var context: Context
    lateinit var list: ArrayList<OrderInfo.RecordsBean.SkuOrderResponseBean>
    lateinit var bean: CommentSubmitBean
    /**
     * Index i holds the request for list[i]; this object is also the bean's request list, so
     * writes made through holders show up in the bean.
     */
    var uploadInfoList = ArrayList<CommentSubmitBean.productEvaluationRequestBean>()
    /**
     * Every image adapter created in setupRecycler is constructed over this same list.
     */
    var selectImage: List<LocalMedia> = ArrayList()
    /**
     * Reassigned on every setupRecycler call, so it holds the image adapter of the most recently
     * bound row.
     */
    lateinit var mAdapter: SignUploadUserImgAdpter

    init {
        this.context = context
        this.list = list
        this.bean = bean
        // One request per list item, in list order. Each bind points its holder at the request of
        // its position, so a recycled holder never writes into another item's request.
        repeat(list.size) { uploadInfoList.add(CommentSubmitBean.productEvaluationRequestBean()) }
        // Any requests the bean already held are replaced here.
        this.bean.productEvaluationRequests = uploadInfoList
    }

    /**
     * A request whose row was never bound has none of the product fields (skuId, name, price,
     * order number) set, since only onBindViewHolder copies them.
     */
    fun getCommentSubBean(): CommentSubmitBean {
        return bean
    }

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgRecyclerView: RecyclerView
        var productImage: ImageView
        var productSkuNum: TextView
        var productNum: TextView
        var productPrice: TextView
        var productName: TextView
        var userCommentEdit: EditText
        var logisticsBehaiour: RatingBar // 物流评价
        var anonymousCheckBox: CheckBox
        /**
         * Replaced on every bind. The listeners read this property when they fire rather than
         * capturing a request, so after a rebind they write into the new position's request.
         */
        lateinit var productEvalutaionReqBean: CommentSubmitBean.productEvaluationRequestBean
        /**
         * Kept so the next bind can detach it; otherwise watchers from earlier binds would pile up
         * on a recycled EditText.
         */
        var commentWatcher: TextWatcher? = null

        init {
            imgRecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_comment_img)
            productImage = itemView.findViewById<ImageView>(R.id.iv_goods)
            productSkuNum = itemView.findViewById<TextView>(R.id.tv_good_text)
            productNum = itemView.findViewById<TextView>(R.id.tv_goods_num)
            productPrice = itemView.findViewById<TextView>(R.id.tv_goods_price)
            productName = itemView.findViewById<TextView>(R.id.tv_good_name)
            userCommentEdit = itemView.findViewById<EditText>(R.id.et_comment_sku)
            logisticsBehaiour = itemView.findViewById<RatingBar>(R.id.rb_logistics_behaviour)
            anonymousCheckBox = itemView.findViewById<CheckBox>(R.id.cb_anonymous)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_comment_sku, parent, false)
        val viewHolder = ViewHolder(view)
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // This must be set before anything below, because the restore steps and the listeners all
        // go through it.
        holder.productEvalutaionReqBean = uploadInfoList[position]
        holder.productName.text = list[position].productName
        holder.productPrice.text = "\uffe5" + list[position].productPrice
        holder.productSkuNum.text = "规格 :" + list[position].specsValueName
        holder.productNum.text = "数量" + list[position].productNumber
        // Scales and crops to fill the view, then rounds the corners with a radius of 10 pixels.
        Glide.with(context)
            .load(list[position].productMainimage)
            .apply(
                RequestOptions().transforms(
                    CenterCrop(),
                    RoundedCorners(10)
                )
            )
            .into(holder.productImage)
        //避免hint与drawableLeft重叠的代码
        val d =
            context.resources.getDrawable(R.drawable.icon_edit_drawable_prefix)
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first or
        // the icon would have empty bounds.
        d.setBounds(
            0,
            0,
            d.minimumWidth,
            d.minimumHeight
        )
        // The old watcher is removed before setText so restoring the stored text does not fire it.
        holder.commentWatcher?.let { holder.userCommentEdit.removeTextChangedListener(it) }
        // A recycled holder still shows the previous item's entries; show this item's instead.
        holder.userCommentEdit.setText(holder.productEvalutaionReqBean.evaluationContent)
        // The checked listener from an earlier bind is still attached at this point. It reads the
        // holder's current request, so it writes back the same flag.
        holder.anonymousCheckBox.isChecked = holder.productEvalutaionReqBean.anonymousFlag == 1
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                //这里的参数不要用错位置了
                if (count != 0) {
                    holder.userCommentEdit.setCompoundDrawables(null, null, null, null)
                }
                // An empty value clears evaluationContent to an empty string.
                if (!TextUtils.isEmpty(s)) {
                    //评论不为空时记录评论内容
                    holder.productEvalutaionReqBean.evaluationContent = s.toString()
                } else {
                    holder.productEvalutaionReqBean.evaluationContent = ""
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    // Puts back this bind's icon once the field is empty, which reverses the
                    // hiding done in onTextChanged.
                    holder.userCommentEdit.setCompoundDrawables(d, null, null, null) //4个参数按顺序分别是左上右下（这里只设置左边）
                }
            }
        }
        holder.commentWatcher = watcher
        holder.userCommentEdit.addTextChangedListener(watcher)
        holder.logisticsBehaiour.setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                // toInt truncates a partial rating, e.g. 3.5 stars is stored as 3.
                holder.productEvalutaionReqBean.score = rating.toInt()
            }
        })
        holder.anonymousCheckBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                holder.productEvalutaionReqBean.anonymousFlag = if (isChecked) 1 else 0
            }
        })

        // The rating listener fires only on later changes, so the score is seeded on the item's
        // first bind (no order line yet) from the bar's star count; later binds show it on the bar.
        if (holder.productEvalutaionReqBean.productOrderNo == null) {
            holder.productEvalutaionReqBean.score = holder.logisticsBehaiour.numStars // 设置初始评分
        }
        // Setting the rating after the listener is attached makes it fire if the value changes. It
        // writes back the same whole-number score.
        holder.logisticsBehaiour.rating = holder.productEvalutaionReqBean.score.toFloat()
        // These fields are copied on every bind. productOrderNo is set last, and the first-bind
        // check above relies on it still being null.
        holder.productEvalutaionReqBean.skuId = list[position].skuId.toInt()
        holder.productEvalutaionReqBean.productName = list[position].productName
        holder.productEvalutaionReqBean.skuValuesName = list[position].specsValueName
        holder.productEvalutaionReqBean.productNum = list[position].productNumber.toInt()
        holder.productEvalutaionReqBean.productPrice = list[position].productPrice.toFloat()
        holder.productEvalutaionReqBean.productOrderNo = list[position].orderProductNo

        // A new image adapter and observer are created for this row's grid on every bind.
        setupRecycler(holder.imgRecyclerView, holder.productEvalutaionReqBean)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun setupRecycler(rvImg: RecyclerView, productEvalutaionReqBean: CommentSubmitBean.productEvaluationRequestBean) {
        // Three images per row, laid out vertically.
        val layoutManager = FullyGridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        rvImg.layoutManager = layoutManager
        // 解决调用 notifyItemChanged 闪烁问题,取消默认动画
        (rvImg.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
        // 每张图片之间的间距
        val spacing: Int = DensityUtil.dip2px(context, 8f)
        // A recycled grid keeps its decoration, so adding another on each bind would stack the
        // spacing.
        if (rvImg.itemDecorationCount == 0) {
            rvImg.addItemDecoration(GridSpacingItemDecoration(3, spacing, false))
        }
        mAdapter = SignUploadUserImgAdpter(context, selectImage)
        mAdapter.setDefaultImageResource(R.drawable.comment_add_pic_default)
        // 最大图片选择数量
        val maxSelectNum = 3
        mAdapter.setSelectMax(maxSelectNum)
        rvImg.adapter = mAdapter
        // imageUrls is rebuilt from the image adapter when it reports a range change, an insertion
        // or a data-set change (the gallery's answer).
        Objects.requireNonNull(rvImg.adapter)?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(
                positionStart: Int,
                itemCount: Int,
                payload: Any?
            ) {
                super.onItemRangeChanged(positionStart, itemCount, payload)

                // This runs for payload range changes as well as plain ones.
                productEvalutaionReqBean.imageUrls = parsePhotoData((rvImg.adapter as SignUploadUserImgAdpter))
            }

            override fun onItemRangeInserted(
                positionStart: Int,
                itemCount: Int
            ) {
                super.onItemRangeInserted(positionStart, itemCount)
                productEvalutaionReqBean.imageUrls = parsePhotoData((rvImg.adapter as SignUploadUserImgAdpter))
            }

            override fun onChanged() {
                productEvalutaionReqBean.imageUrls = parsePhotoData((rvImg.adapter as SignUploadUserImgAdpter))
            }
        })

        // Only the add-picture cell does anything; a click on an existing image is ignored.
        mAdapter.setOnItemClickListener(object : SignUploadUserImgAdpter.OnItemClickListener {
            override fun onItemClick(
                v: View,
                position: Int
            ) {
            }

            override fun openPicture() {
                takePhoto(rvImg)
            }
        })
    }

    /**
     * 选择图片
     */
    fun takePhoto(recyclerView: RecyclerView) {
        // 进入相册
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .setMaxSelectNum(3) // 最大图片选择数量
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectedData((Objects.requireNonNull(recyclerView.adapter)as SignUploadUserImgAdpter).data)
            .forResult(object :
                OnResultCallbackListener<LocalMedia> {
                // The grid's current images are passed to the gallery as preselected data, and
                // this result replaces the grid's list as a whole rather than being appended to
                // it.
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // The context must be an Activity. If it is not, the cast throws, the
                    // exception is printed below and the grid is left unchanged.
                    try {
                        (context as Activity?)!!.runOnUiThread(Runnable {
                            // Compares the new result against the adapter's maximum; the item
                            // count below is measured from the old data, before it is cleared.
                            val isAddSameImp =
                                result.size == (Objects.requireNonNull(
                                    recyclerView.adapter
                                )as SignUploadUserImgAdpter).selectMax
                            // Example: with two images shown and three returned against a maximum
                            // of 3, isAddSameImp is true and itemSize is 2 + 1 = 3.
                            val itemSize: Int =
                                (Objects.requireNonNull(recyclerView.adapter) as SignUploadUserImgAdpter).data.size + (if (isAddSameImp) 1 else 0)
                            (Objects.requireNonNull(recyclerView.adapter) as SignUploadUserImgAdpter).notifyItemRangeRemoved(
                                0,
                                itemSize
                            )
                            (Objects.requireNonNull(recyclerView.adapter) as SignUploadUserImgAdpter).data.clear()
                            (Objects.requireNonNull(recyclerView.adapter) as SignUploadUserImgAdpter).data.addAll(result)
                            (Objects.requireNonNull(recyclerView.adapter) as SignUploadUserImgAdpter).notifyDataSetChanged()
                        })
                    } catch (e: Exception) {
                        // Failures are only printed; the row's imageUrls keeps its previous value.
                        e.printStackTrace()
                    }
                }

                // Cancelling leaves the grid and imageUrls as they were.
                override fun onCancel() {}
            })
    }

    /**
     * 解析图片集合
     */
    fun parsePhotoData(adaper: SignUploadUserImgAdpter): ArrayList<String> {
        // Paths come out in the grid's order: each item's availablePath is resolved through
        // FilePath.getRealPathFromUri. A null data list yields an empty list.
        val list: ArrayList<String> = ArrayList<String>()
        if (null != adaper.data) {
            for (i in adaper.data!!.indices) {
                val mediaItem = adaper.data!![i]
                val path: String =
                    mediaItem.availablePath
                list.add(FilePath.getRealPathFromUri(context, path))
            }
        }
        return list
    }
}
