/*
 * Builds a two-level FAQ list. Each row shows a group title from ProblemVo.DataBean and holds a
 * nested RecyclerView that lists that group's entries through ProblemNameAdapter. Every bind
 * creates a new child adapter and layout manager, so a recycled row always shows the current
 * group's entries rather than the previous ones. Nested scrolling is turned off so the inner lists
 * move with the outer list instead of scrolling on their own.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.ProblemVo;

import java.util.List;

public class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.ViewHodler> {

    private Context context;
    private List<ProblemVo.DataBean> titleList;


    public ProblemAdapter(Context context, List<ProblemVo.DataBean> titleList) {

        this.context = context;
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_problem, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler hodler, int position) {
        //第一级目录
        hodler.ProblemName.setText(titleList.get(position).getTitle() + "");
        // Logs the group title on every bind, so scrolling produces one log line per row shown.
        Log.d("数据组=======","1111111111111"+titleList.get(position).getTitle());
        //第二级目录
        ProblemNameAdapter problemNameAdapter = new ProblemNameAdapter(R.layout.item_prodele_text, titleList.get(position).getTblCommonProblemList());
        // A staggered grid with a single vertical span lays the entries out as a plain vertical
        // list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        hodler.recyclerView.setLayoutManager(layoutManager);
        hodler.recyclerView.setAdapter(problemNameAdapter);

        hodler.recyclerView.setNestedScrollingEnabled(false);
        // Tells the inner RecyclerView that changes to its adapter contents will not change its
        // own size.
        hodler.recyclerView.setHasFixedSize(true);
    }

    @Override
    public int getItemCount() {
        return titleList.size();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {

        private TextView ProblemName;
        private RecyclerView recyclerView;

        public ViewHodler(View view) {
            super(view);
            ProblemName = view.findViewById(R.id.problem_name);

            recyclerView = view.findViewById(R.id.problem_recycler);
        }
    }
}
