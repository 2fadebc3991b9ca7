/*
 * Renders the entries of one FAQ group with BaseQuickAdapter. Each row shows a numbered subtitle
 * and a content text that a tap on the row shows or hides, swapping the arrow icon to match.
 * ProblemAdapter builds it with the two-argument constructor, passing both the row layout and the
 * group's entry list.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.ProblemVo;

import java.util.List;

//第二级目录
public class ProblemNameAdapter extends BaseQuickAdapter<ProblemVo.DataBean.TblCommonProblemListBean, BaseViewHolder> {
    private Context context;
    /**
     * Overwritten on every convert call; the click handler uses the local copy itemImageView so
     * that each row toggles its own icon.
     */
    private ImageView imageView;

    public ProblemNameAdapter(int layoutResId) {
        super(layoutResId);


    }

    public ProblemNameAdapter(List<ProblemVo.DataBean.TblCommonProblemListBean> data) {
        super(data);
    }

    public ProblemNameAdapter(int layoutResId, @Nullable List<ProblemVo.DataBean.TblCommonProblemListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ProblemVo.DataBean.TblCommonProblemListBean item) {
        // Numbering is the layout position plus one, so the first entry reads "1、" followed by its
        // subtitle.
        helper.setText(R.id.text_tilt, helper.getLayoutPosition() + 1 + "、" + item.getSubtitle());

        LinearLayout view = helper.getView(R.id.linear_prodele);


        // convert sets only the text here; the content's starting visibility comes from the row
        // layout.
        TextView tvContent = helper.getView(R.id.tvContent);
        imageView = helper.getView(R.id.imageView);
        final ImageView itemImageView = imageView;

        tvContent.setText(item.getContent());

        //点击展开或收起内容
        helper.getView(R.id.linear_prodele).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, whether INVISIBLE or GONE, expands the content;
                // collapsing uses GONE so the row gives back its height.
                if (tvContent.getVisibility() != View.VISIBLE) {
                    tvContent.setVisibility(View.VISIBLE);


                    // mContext is BaseQuickAdapter's own context, not the context field declared
                    // above.
                    itemImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vector_2));

                } else {
                    tvContent.setVisibility(View.GONE);
                    itemImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vector_1));
                }
            }
        });
    }

}
