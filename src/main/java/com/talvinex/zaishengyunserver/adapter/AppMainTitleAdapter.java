/*
 * Creates one item_app_zitmu row for each tab entry and reports the tab list's size as its count.
 * Binding only reads the entry's tab-and-consult responses and fills no view. A callback of type
 * ZjStaggerAdapter.CallBack can be set and is stored.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.AppTabVo;
import com.talvinex.zaishengyunserver.vo.ExpertDatabaseVO;

import java.util.List;

public class AppMainTitleAdapter extends RecyclerView.Adapter<AppMainTitleAdapter.AppMainViewHolder> {

    private Context context;
    private ZjStaggerAdapter.CallBack callBack;
    /**
     * Inside methods, the name AppTabVo refers to this list, because a variable in scope takes
     * precedence over a type of the same name. In the declaration itself it still names the vo
     * class.
     */
    private final List<AppTabVo.DataBean> AppTabVo;

    private final int limit = 4;

    public AppMainTitleAdapter(Context context, List<AppTabVo.DataBean> list) {
        this.context = context;
        this.AppTabVo = list;
    }

    /**
     * Replaces any earlier callback; null is accepted and stored.
     */
    public void setCallBack(ZjStaggerAdapter.CallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public AppMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_zitmu, parent, false);
        AppMainViewHolder mViewHolder = new AppMainViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(AppMainViewHolder holder, int position) {
        AppTabVo.get(position).getTabAndConsultResponses();
    }

    @Override
    public int getItemCount() {
        return AppTabVo.size();
    }

    /**
     * Nested callback taking an ExpertDatabaseVO; it is a separate type from the
     * ZjStaggerAdapter.CallBack held by the field.
     */
    public  interface CallBack{
        void call(ExpertDatabaseVO appTabAndConsultVO);
    }

    public class AppMainViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView recycler_zitm;

        public AppMainViewHolder(View itemView) {
            super(itemView);
            recycler_zitm = itemView.findViewById(R.id.recycler_zitmu1);
            recycler_zitm = itemView.findViewById(R.id.recycler_zitmu2);
            recycler_zitm = itemView.findViewById(R.id.recycler_zitmu3);

        }
    }
}
