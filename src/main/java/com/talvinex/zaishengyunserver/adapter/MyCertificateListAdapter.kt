/*
 * Shows certification records in a RecyclerView, one inflated card per entry of list, paired with
 * the bitmap at the same index in imagelist. Binding copies each present field of a record into
 * the card's text views and wires a button that opens MyServiceDetailActivity for that record.
 * Both lists are shared by every bind, and imagelist must hold at least as many bitmaps as list
 * has records, since positions run up to list.size - 1.
 */
package com.talvinex.zaishengyunserver.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.app.Cells.MyServiceDetailActivity
import com.talvinex.zaishengyunserver.bean.CertificationListBean

/**
 * The constructor values are stored in the lateinit fields by the init block, so they are set
 * before any adapter callback runs.
 */
class MyCertificateListAdapter(
    context: Context,
    list: List<CertificationListBean.DataDTO>,
    imagelist: List<Bitmap>
) :
    RecyclerView.Adapter<MyCertificateListAdapter.ViewHolder>() {
    lateinit var context: Context
    lateinit var list: List<CertificationListBean.DataDTO>
    lateinit var imagelist: List<Bitmap>

    lateinit var childAdapter: EvaluationChildAdapter
    var top = 0

    init {
        this.context = context
        this.list = list
        this.imagelist = imagelist
    }

    /**
     * The item view is inflated with attachToRoot false, because the RecyclerView attaches it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view: View = LayoutInflater.from(context).inflate(
            R.layout.item_my_certificate_list,
            parent, false
        )
        return ViewHolder(view)
    }

    /**
     * Each field is written only when present, so a null text field or a -1 number leaves that
     * view's current text unchanged.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.iv_id.setImageBitmap(imagelist.get(position))
        if (list.get(position).certCode!=null)
            holder.tv_id_card.setText(
                list.get(position).certCode
            )
        if (list.get(position).name!=null)
            holder.tv_person_name.setText(list.get(position).name)
        if (list.get(position).idCard!=null)
            holder.tv_person_id.setText(list.get(position).idCard)
        if (list.get(position).sampleNo!=null)
            holder.example_id.setText(list.get(position).sampleNo)
        // cellType fills two views, the sample type and the certification name.
        if (list.get(position).cellType!=null)
            holder.example_type.setText(list.get(position).cellType)
        if (list.get(position).cellType!=null)
            holder.tv_certification_name.setText(list.get(position).cellType)
        // Time values are shown only up to the first two ":"-separated parts
        if (list.get(position).storageDate!=null)
            // The stored time is cut to its first two ":"-separated parts, e.g. "10:30:15" splits
            // into ["10","30","15"] and shows "10:30"; the value needs at least one ":" or get(1)
            // throws, and dropLastWhile drops trailing empty parts, so "10:30:" also gives
            // "10:30".
            holder.save_date.setText(
                list.get(position).storageDate!!.split(":".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray().get(0) + ":" + list.get(position).storageDate!!.split(
                    ":".toRegex()
                ).dropLastWhile { it.isEmpty() }.toTypedArray().get(1)
            )
        // This condition guards the setText below the blank line; -1 means no storage life and
        // skips it.
        if (list.get(position).storageLife!=-1)

        // The number is shown with the suffix 年 appended, e.g. 5 shows as "5年".
        holder.save_time.setText(list.get(position).storageLife.toString()+"年")
        if (list.get(position).entrustCompany!=null)
            holder.busnis_company.setText(list.get(position).entrustCompany)
        if (list.get(position).samplingTime!=null)
            holder.getcell_time.setText(list.get(position).samplingTime)
        if (list.get(position).preparationTime!=null)
            // preparationTime is trimmed the same way as storageDate and needs at least one ":".
            holder.makecell_time.setText(
                list.get(position).preparationTime!!.split(":".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray().get(0) + ":" + list.get(
                    position
                ).preparationTime!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray().get(1)
            )
        if (list.get(position).storageDate!=null)
            // storageDate is written a second time, with the same trimming, into the in-storage
            // time view.
            holder.incase_time.setText(
                list.get(position).storageDate!!.split(":".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray().get(0) + ":" + list.get(position).storageDate!!.split(
                    ":".toRegex()
                ).dropLastWhile { it.isEmpty() }.toTypedArray().get(1)
            )
        // -1 marks a missing count here too, and the value is shown as plain digits.
        if (list.get(position).singleNumber!=-1)
            holder.save_cells.setText(list.get(position).singleNumber.toString())
        if (list.get(position).cellsNum!=-1)
            holder.save_cell.setText(list.get(position).cellsNum.toString())
        if (list.get(position).cellsStoreHouseAddress!=null)
            holder.cell_address.setText(list.get(position).cellsStoreHouseAddress)
        // The listener captures the position from this bind and reads the record from list only
        // when clicked.
        holder.btn_detail.setOnClickListener {
           var businessProcessId1=list.get(position).businessProcessId
            // The detail screen gets the record's businessId and businessProcessId as extras under
            // those key names.
            context.startActivity(
                Intent(
                    context, MyServiceDetailActivity::class.java
                )
                    .putExtra(
                        "businessId", list[position]
                            .businessId
                    )
                    .putExtra(
                        "businessProcessId",
                        businessProcessId1
                    )
            )
        }


    }

    /**
     * The count comes from list alone, so extra bitmaps in imagelist are never shown.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up every child view once when the holder is created, so each bind only sets values on
     * the cached references.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var iv_id: ImageView
        lateinit var tv_id_card: TextView
        lateinit var tv_person_name: TextView
        lateinit var tv_person_id: TextView
        lateinit var example_id: TextView
        lateinit var example_type: TextView
        lateinit var save_date: TextView
        lateinit var save_time: TextView
        lateinit var busnis_company: TextView
        lateinit var getcell_time: TextView
        lateinit var makecell_time: TextView
        lateinit var incase_time: TextView
        lateinit var save_cells: TextView
        lateinit var save_cell: TextView
        lateinit var cell_address: TextView
        lateinit var btn_detail: Button
        lateinit var tv_certification_name: TextView

        init {
            iv_id = itemView.findViewById(R.id.iv_id)
            tv_id_card = itemView.findViewById(R.id.tv_id_card)
            tv_person_name = itemView.findViewById(R.id.tv_person_name)
            tv_person_id = itemView.findViewById(R.id.tv_person_id)
            example_id = itemView.findViewById(R.id.example_id)
            example_type = itemView.findViewById(R.id.example_type)
            save_date = itemView.findViewById(R.id.save_date)
            save_time = itemView.findViewById(R.id.save_time)
            busnis_company = itemView.findViewById(R.id.busnis_company)
            getcell_time = itemView.findViewById(R.id.getcell_time)
            makecell_time = itemView.findViewById(R.id.makecell_time)
            incase_time = itemView.findViewById(R.id.incase_time)
            save_cells = itemView.findViewById(R.id.save_cells)
            save_cell = itemView.findViewById(R.id.save_cell)
            cell_address = itemView.findViewById(R.id.cell_address)
            btn_detail = itemView.findViewById(R.id.btn_detail)
            tv_certification_name = itemView.findViewById(R.id.tv_certification_name)
        }

    }
}
