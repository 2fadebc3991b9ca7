/*
 * Lists shop search results, each row showing a name, a star rating and a subscribe button.
 * Tapping a row opens ShopStoreActivity with that shop's data. Tapping the button calls
 * ToSubscribeApi to add or cancel the subscription. On success the callback changes collectionFlag
 * on the shared list entry and calls notifyItemChanged. That rebinds the row, so the label and the
 * captured flag follow the new state.
 */
package com.talvinex.zaishengyunserver.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.api.ToSubscribeApi
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity
import com.talvinex.zaishengyunserver.entity.ShoppingSearchResultBean

class ShoppingSearchStoreAdapter(
    context: Context,
    list: List<ShoppingSearchResultBean.DataBean.RowsBean.TblDataShopListBean>
) :
    RecyclerView.Adapter<ShoppingSearchStoreAdapter.ViewHolder>() {
    lateinit var context: Context//上下文
    lateinit var list: List<ShoppingSearchResultBean.DataBean.RowsBean.TblDataShopListBean>

    init {
        this.context = context
        this.list=list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_shopping_store,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.storeName!!.setText(list[position].shopName)
        // A null shopScore shows an empty bar (0 stars). Otherwise the Double is narrowed to
        // Float, so 4.5 becomes 4.5f.
        var score = 0.0f
        if (list[position].shopScore != null) {
            score = (list[position].shopScore as Double).toFloat()
        }
        holder.score!!.rating=score
        // The safe call means no click listener is set if the layout lacks rl_store_container.
        // shopId is sent as a String, and shopImage is sent under the key "productMainimage".
        holder.container?.setOnClickListener {
            context.startActivity(
                Intent(context, ShopStoreActivity::class.java)
                    .putExtra("shopId", list[position].shopId.toString())
                    .putExtra("shopName", list[position].shopName)
                    .putExtra("detail", list[position].detail)
                    .putExtra("productMainimage", list[position].shopImage)
            )
        }
        // The flag is read once at bind time and captured by the click handler. The button
        // therefore acts on the state as of the last bind, until a successful call rebinds the
        // row.
        val subscribeType = list[position].collectionFlag
        if (subscribeType == 1) {
            holder.subscribe!!.setText("已订阅")
        } else {
            holder.subscribe!!.setText("+订阅")
        }
        holder.subscribe!!.setOnClickListener {
            // 0 subscribes and 1 unsubscribes. Any other value does nothing on click, although the
            // label shows "+订阅".
            when (subscribeType) {
                0 -> ToSubscribeApi.AddToSubscribe(list[position].shopId,
                    object : ToSubscribeApi.GoodCallback {
                        override fun onSuccessful(data: String) {
                            // The bean is changed in place, so the new flag is there when
                            // onBindViewHolder runs again for this position.
                            list[position].collectionFlag = 1
                            notifyItemChanged(position)
                        }

                        // Failure leaves collectionFlag and the label unchanged, so the user can
                        // tap again to retry.
                        override fun onFailure(errorMsg: String) {

                        }
                    }
                )
                1 -> ToSubscribeApi.CancelToSubscribe(list[position].shopId,
                    object : ToSubscribeApi.GoodCallback {
                        override fun onSuccessful(data: String) {
                            // The unsubscribe path sets the flag back to 0 and rebinds the row,
                            // which restores the "+订阅" label and the subscribe action.
                            list[position].collectionFlag = 0
                            notifyItemChanged(position)
                        }

                        override fun onFailure(errorMsg: String) {

                        }
                    })
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * storeName, score and subscribe are dereferenced with !! during binding, so each must exist
     * in item_shopping_store. container is only accessed with a safe call.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var storeName: TextView? = itemView.findViewById(R.id.tv_store_name)
        var score: RatingBar? = itemView.findViewById(R.id.rb_score)
        var container: RelativeLayout? = itemView.findViewById(R.id.rl_store_container)
        var subscribe: Button? = itemView.findViewById(R.id.btn_subscribe)
    }
}
