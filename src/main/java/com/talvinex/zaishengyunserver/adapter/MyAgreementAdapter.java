/*
 * Lists signed agreements with their title and completion time. Tapping a row opens the
 * agreement's view-PDF address in ResourceWebViewActivity, titled with the document name. Rows are
 * inflated with the constructor's context and bound straight from the list by index.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.main.ResourceWebViewActivity;
import com.talvinex.zaishengyunserver.vo.MyAgreementVo;

import java.util.List;

public class MyAgreementAdapter extends RecyclerView.Adapter<MyAgreementAdapter.ViewHolder> {
    private List<MyAgreementVo.DataBean> mMylist;
    private Context context;

    public MyAgreementAdapter(Context context, List<MyAgreementVo.DataBean> mMylist) {
        this.context = context;
        this.mMylist = mMylist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_agreementen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.my_signed.setText(mMylist.get(position).getDocTitle());
        holder.my_completeTime.setText(mMylist.get(position).getCompleteTime());
        // position is captured at bind time, so the tap reads whatever entry sits at that index in
        // mMylist when clicked.
        holder.my_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ResourceWebViewActivity.class);
                // The download address is only logged; the web view receives the view-PDF address.
                Log.d("签署","7777"+mMylist.get(position).getDownloadUrl());
                intent.putExtra("url",mMylist.get(position).getViewpdfUrl());
                intent.putExtra("Title",mMylist.get(position).getDocTitle());
                context.startActivity(intent);
            }
        });


    }
    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must be non-null.
        return mMylist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView my_completeTime,my_signed;
        private LinearLayout my_linear;

        public ViewHolder(View itemView) {
            super(itemView);
            my_completeTime = (TextView) itemView.findViewById(R.id.my_completeTime);
            my_signed = (TextView) itemView.findViewById(R.id.my_signed);
            my_linear = (LinearLayout) itemView.findViewById(R.id.my_linear);
        }
    }
}
