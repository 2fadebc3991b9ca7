/*
 * Fetches the list of service certificates from the server and shows each certificate image in a
 * single-column list. onCreate shows a progress dialog, binds the views and the back button, then
 * requests the data. The success callback hides the progress, collects each entry's fileUrl into
 * vos and, only if at least one URL arrived, attaches the layout manager, the spacing and the
 * nested adapter. The adapter reads that same URL list and loads each image with Glide, with a
 * local placeholder for blank entries. A failed request hides the progress and shows the error
 * text as a toast.
 */
package com.talvinex.zaishengyunserver.app.notification.main

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.api.ServiceSearchApi
import com.talvinex.zaishengyunserver.bean.CertificationListBean
import com.talvinex.zaishengyunserver.bean.ServiceCertificatelistBean
import com.talvinex.zaishengyunserver.tab.fragment_sy
import com.talvinex.zaishengyunserver.vo.RecommendedStoreVO
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.utils.DensityUtil

class ServiceCertificateListActivity : BaseActivity() {
    lateinit var  back: RelativeLayout
    lateinit var rvCertificate: RecyclerView
    lateinit var list: ArrayList<CertificationListBean.DataDTO>
    lateinit var myStoreAdapter: MyStoreAdapter
    /**
     * Image URLs in server order, filled only by the success callback; the adapter keeps a
     * reference to this same list rather than a copy.
     */
    private var vos: ArrayList<String> = ArrayList()


    override fun getLayoutId(): Int  = R.layout.activity_service_certificate_list
    fun handleIntent() {

    }
    fun setupViews() {
        rvCertificate = findViewById(R.id.rv_certificate)
        back = findViewById(R.id.rl_back_container)
    }
    /**
     * setupViews must run before initListener, because back is a lateinit field and reading it
     * before assignment throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.white, true)
        showProgressDialog()
        handleIntent()
        setupViews()
        initListener()
        _fetchData_new()
    }
    fun initListener() {
        back.setOnClickListener {
            this.finish()
        }
  }
    fun _fetchData_new() {
        ServiceSearchApi.getServiceData("order/app/device/getCertificate", "", "", "", object :
            ServiceSearchApi.ServiceSearchCallback {
            override fun onSuccessful(data: String) {
                // Progress is hidden before parsing, so it clears even if parsing or binding below
                // throws.
                dismissLoadingProgress()
                var bean = GsonUtils.fromJson(data,ServiceCertificatelistBean::class.java)
                 var certificates =bean.data.data
                for (i in  bean.data.data.indices) {
                    vos.add(certificates[i].fileUrl)
                }
                // With an empty result nothing is attached, so the RecyclerView stays blank and no
                // message is shown.
                if (vos.size > 0) {
                    myStoreAdapter =  MyStoreAdapter(this@ServiceCertificateListActivity, vos)
                    val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                    rvCertificate.layoutManager = layoutManager
                    // 8 dp is converted to pixels for the current screen, e.g. 24 px at density 3;
                    // the decoration gets one column to match the layout manager.
                    val spacing: Int = DensityUtil.dip2px(this@ServiceCertificateListActivity, 8f)
                    rvCertificate.addItemDecoration(GridSpacingItemDecoration(1, spacing, false))
                    rvCertificate.adapter = myStoreAdapter
                }
            }

    override fun onFailure(errorMsg: String) {
        dismissLoadingProgress()
        Log.e("TAG", "bbb==${errorMsg}")
        Toast.makeText(this@ServiceCertificateListActivity,errorMsg,Toast.LENGTH_SHORT).show()
    }
})}


    /*** * 证书图片 rv 适配器 */   class MyStoreAdapter(context: Context, vo: List<String> ) : RecyclerView.Adapter <MyStoreAdapter.MyStotreViewHolder>() {
            private val context: Context
            private var vo: List<String> = ArrayList()
            private var callBack: CallBack? = null

            fun setCallBack(callBack: fragment_sy.MyStaggerAdapter.CallBack?) {
                this.callBack = callBack as CallBack?
            }

            interface CallBack {
                fun call(goodsPageVO: RecommendedStoreVO?)
            }

            init {
                this.context = context
                this.vo = vo
            }


            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyStotreViewHolder {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.rv_service_certificate_list_layout, parent, false)
                return MyStotreViewHolder(view)
            }


            override fun onBindViewHolder(holder: MyStotreViewHolder, position: Int) {
                // Both an empty string and the literal text "null" count as missing, e.g.
                // ["…/a.jpg", "null"] shows the photo at 0 and the placeholder at 1; the else
                // branch also replaces a recycled holder's previous image.
                if (this.vo[position] != "" && this.vo[position] != "null") {
                // RoundedCorners(15) rounds the loaded bitmap's corners by 15 pixels before it is
                // shown.
                Glide.with(context).load(this.vo[position])
                    .apply(RequestOptions().transforms(RoundedCorners(15))).into(holder.piv)
                }else{
                    holder.piv.setImageResource(R.mipmap.dianpu04_image)
                }
            }


            override fun getItemCount(): Int {
                return vo.size
            }

            inner class MyStotreViewHolder(itemView: View) :
                    RecyclerView.ViewHolder(itemView) {
                var piv: ImageView

                /**
                 * The image view is looked up once per holder, so binding does not search the view
                 * tree each time.
                 */
                init {
                    piv = itemView.findViewById(R.id.pic)
                }
            }


        }

}
