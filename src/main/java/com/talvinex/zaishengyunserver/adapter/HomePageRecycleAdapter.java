/*
 * Shows a vertical list of home-page rows. Each row holds three nested lists: a strip of tabs, a
 * strip of labels and a list of consult items. Rows 0, 1 and 2 each own a set of fields ending in
 * one, two or three: selected tab, label list, content list, adapters and a request counter.
 * onBindViewHolder picks the set by position. A tab click rebuilds labels and content from local
 * data. A label click either restores the tab's own items or fetches filtered items through
 * TabApi.AppTheLabel, and the row's counter drops replies that are no longer the latest.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.TabApi;
import com.talvinex.zaishengyunserver.vo.AppTabVo;
import com.talvinex.zaishengyunserver.vo.HomePageContentVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one DataBean per row in mBean. Each row's tabs come from that bean's
 * getTabAndConsultResponses list.
 */
public class HomePageRecycleAdapter extends RecyclerView.Adapter<HomePageRecycleAdapter.ViewHolder> {
    private static final String TAG = "HomePageRecycleAdapter";

    private List<AppTabVo.DataBean> mBean;
    private Context mContext;
    /**
     * Selected tab index for rows 0, 1 and 2. It survives rebinds, so a row that scrolls back into
     * view shows the tab last chosen. It is read through bean.get, so it must stay below that
     * row's tab count.
     */
    private int one_position = 0;
    private int two_position = 0;
    private int three_position = 0;
    private int image_position = 0;
    /**
     * Keeps the given list itself rather than a copy made here; getItemCount reads its size on
     * each call.
     */
    public HomePageRecycleAdapter( Context mContext,List<AppTabVo.DataBean> bean) {
        this.mBean = bean;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // still passed so the layout's params are resolved.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_recycle,parent,false));
    }

    /**
     * Container tab id and label id of the most recent label click in any row. All three rows
     * share them, and they are read at once into the AppTheLabel call. Both are -1 until the first
     * click.
     */
    private int titleID = -1;
    private int labelID = -1;
    /**
     * Per-row request counters. Each tab click and each label click increments the row's counter.
     * A network reply keeps the number it was sent with and is applied only if the counter has not
     * moved since. Example: label A is sent with 5 and label B with 6; when A's reply arrives it
     * sees 5 against 6 and is dropped.
     */
    private int labelRequest_one = 0;
    private int labelRequest_two = 0;
    private int labelRequest_three = 0;

    private boolean chose_one = true;
    private boolean chose_two = true;
    private boolean chose_three = true;
    private boolean chose_image = true;

    /**
     * Items shown by each row's content adapter. At bind time this is the tab's own list. After a
     * click on index 0 it is a copy of that list, and after a reply it is the reply's list or a
     * new empty list.
     */
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean> contentlist_one;
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean> contentlist_two;
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean> contentlist_three;

    /**
     * Label strip data for each row. Once a row is bound, index 0 holds the "全部" entry made by
     * this class, so label index 0 means no filter.
     */
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean> labelist_one = new ArrayList<>();
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean> labelist_two = new ArrayList<>();
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean> labelist_three = new ArrayList<>();

    /**
     * Rebuilt on every bind of their row, and for content also on every tab click. The shuaxin
     * methods refresh whichever instance is current.
     */
    private HomePageRecycleTitleAdapter titleAdapter_one;
    private HomePageRecycleTitleAdapter titleAdapter_two;
    private HomePageRecycleTitleAdapter titleAdapter_three;
    private HomePageRecycleContentAdapter contentAdapter_one;
    private HomePageRecycleContentAdapter contentAdapter_two;
    private HomePageRecycleContentAdapter contentAdapter_three;
    private HomePageRecycleLabelAdapter labelAdapter_one;
    private HomePageRecycleLabelAdapter labelAdapter_two;
    private HomePageRecycleLabelAdapter labelAdapter_three;

    /**
     * Binding runs in a fixed order. It marks the remembered tab, fills the row's content and
     * label fields, builds the tab adapter, then builds the content and label adapters from those
     * fields. Listeners come last because the label listener is attached to the adapter
     * setLabelAll has just created; attached earlier, it would go to the previous bind's adapter
     * or to null.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // bean must hold at least one tab, because the row's remembered tab index, 0 by default,
        // is read here and again when the labels are filled.
        final List<AppTabVo.DataBean.TabAndConsultResponsesBean> bean = mBean.get(position).getTabAndConsultResponses();
        // Marks the remembered tab of rows 0 to 2 as selected; rows from position 3 on use tab 0.
        // Other tabs keep whatever selected flag they already carry.
        bean.get(position == 0 ? one_position : position == 1 ? two_position : position == 2 ? three_position : 0).setSelected(true);
        int viewtype = 0;
        // A new "全部" entry is made on each bind and put first, already selected, while the tab's
        // own labels keep their flags.
        AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean l_all = new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
        l_all.setLabelTitle("全部");
        l_all.setSelected(true);
        if (position == 0) {
            // The row field points at the tab's own consult list. viewtype comes from the tab's
            // consult type and picks the content layout in setContentOne.
            contentlist_one = bean.get(one_position).getAppConsultList();
            viewtype = bean.get(one_position).getConsultType();
            // The same list object is cleared and refilled, so setLabelOne later wraps a list that
            // already holds "全部" plus the tab's labels. A null label list leaves just "全部".
            labelist_one.clear();
            labelist_one.add(l_all);
            if (bean.get(one_position).getAppLabelList() != null) {
                labelist_one.addAll(bean.get(one_position).getAppLabelList());
            }
        } else if (position == 1) {
            contentlist_two = bean.get(two_position).getAppConsultList();
            viewtype = bean.get(two_position).getConsultType();
            labelist_two.clear();
            labelist_two.add(l_all);
            if (bean.get(two_position).getAppLabelList() != null) {
                labelist_two.addAll(bean.get(two_position).getAppLabelList());
            }
        } else if (position == 2) {
            contentlist_three = bean.get(three_position).getAppConsultList();
            viewtype = bean.get(three_position).getConsultType();
            labelist_three.clear();
            labelist_three.add(l_all);
            if (bean.get(three_position).getAppLabelList() != null) {
                labelist_three.addAll(bean.get(three_position).getAppLabelList());
            }
        }
        if (position == 0) {
            // A new tab adapter is built over the row's tab list on each bind and shown as a
            // horizontal strip.
            titleAdapter_one = new HomePageRecycleTitleAdapter(R.layout.item_home_page_recycler_title,bean);
            holder.mTitle.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            // Row views are reused across binds. Adding the decoration only when none exists keeps
            // 20 px per side instead of stacking another 20 on each rebind.
            if (holder.mTitle.getItemDecorationCount() == 0) {
                holder.mTitle.addItemDecoration(new GridItemDecoration());
            }
            holder.mTitle.setAdapter(titleAdapter_one);
        } else if (position == 1) {
            titleAdapter_two = new HomePageRecycleTitleAdapter(R.layout.item_home_page_recycler_title,bean);
            holder.mTitle.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            if (holder.mTitle.getItemDecorationCount() == 0) {
                holder.mTitle.addItemDecoration(new GridItemDecoration());
            }
            holder.mTitle.setAdapter(titleAdapter_two);
        } else if (position == 2) {
            titleAdapter_three = new HomePageRecycleTitleAdapter(R.layout.item_home_page_recycler_title,bean);
            holder.mTitle.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            if (holder.mTitle.getItemDecorationCount() == 0) {
                holder.mTitle.addItemDecoration(new GridItemDecoration());
            }
            holder.mTitle.setAdapter(titleAdapter_three);
        }

        // Must follow the filling above, since both calls build adapters from contentlist_* and
        // labelist_*.
        setContent(position,viewtype,holder);
        setLabelAll(position,viewtype,holder);

        if (position == 0) {
            // Tab click in row 0. It moves the selected flag to tab i, remembers i in one_position
            // and increments labelRequest_one. The increment drops any label reply still pending
            // for the previous tab. The listener keeps the bean and holder of the bind that set
            // it.
            titleAdapter_one.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    Log.e("devuser","one标题位置："+i);
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean l :bean) {
                        l.setSelected(false);
                    }
                    bean.get(i).setSelected(true);
                    baseQuickAdapter.notifyDataSetChanged();
                    one_position = i;
                    labelRequest_one++;
                    // The content adapter is rebuilt rather than refreshed because the new tab's
                    // consult type may need another item layout and orientation.
                    contentlist_one = bean.get(one_position).getAppConsultList();
                    int viewtype = bean.get(one_position).getConsultType();
                    setContentOne(viewtype,holder);
                    // A new list replaces labelist_one instead of clearing it. shuaxinLabelOne
                    // hands it to the current label adapter, and the label listener reads the
                    // field at click time, so it indexes the new list.
                    labelist_one = new ArrayList<>();
                    AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean l_all = new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                    l_all.setLabelTitle("全部");
                    labelist_one.add(l_all);
                    if (bean.get(one_position).getAppLabelList() != null) {
                        labelist_one.addAll(bean.get(one_position).getAppLabelList());
                    }

                    // Clears the flag on every label, including the tab's own beans that may still
                    // be marked from an earlier choice, so that only "全部" ends up selected.
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean l : labelist_one) {
                        l.setSelected(false);
                    }
                    l_all.setSelected(true);
                    shuaxinLabelOne();

                }
            });
        } else if (position == 1) {
            // Tab click in row 1; same steps as row 0, on two_position, labelRequest_two and the
            // _two lists and adapters.
            titleAdapter_two.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean l :bean) {
                        l.setSelected(false);
                    }
                    bean.get(i).setSelected(true);
                    baseQuickAdapter.notifyDataSetChanged();
                    two_position = i;
                    labelRequest_two++;
                    contentlist_two = bean.get(two_position).getAppConsultList();
                    int viewtype = bean.get(two_position).getConsultType();
                    setContentTwo(viewtype,holder);
                    labelist_two = new ArrayList<>();
                    AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean l_all = new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                    l_all.setLabelTitle("全部");
                    labelist_two.add(l_all);
                    if (bean.get(two_position).getAppLabelList() != null) {
                        labelist_two.addAll(bean.get(two_position).getAppLabelList());
                    }
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean l : labelist_two) {
                        l.setSelected(false);
                    }
                    l_all.setSelected(true);
                    shuaxinLabelTwo();
                }
            });
        } else if (position == 2) {
            // Tab click in row 2; same steps as row 0, on the _three fields.
            titleAdapter_three.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean l :bean) {
                        l.setSelected(false);
                    }
                    bean.get(i).setSelected(true);
                    baseQuickAdapter.notifyDataSetChanged();
                    three_position = i;
                    labelRequest_three++;
                    contentlist_three = bean.get(three_position).getAppConsultList();

                    int viewtype = bean.get(three_position).getConsultType();
                    setContentThree(viewtype,holder);

                    labelist_three = new ArrayList<>();
                    AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean l_all = new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                    l_all.setLabelTitle("全部");
                    labelist_three.add(l_all);
                    if (bean.get(three_position).getAppLabelList() != null) {
                        labelist_three.addAll(bean.get(three_position).getAppLabelList());
                    }
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean l : labelist_three) {
                        l.setSelected(false);
                    }
                    l_all.setSelected(true);
                    shuaxinLabelThree();

                }
            });
        }


        if (position == 0) {
            // Label click in row 0. It selects label i and records the current tab's container id
            // and the label's id. It then takes a new request number for this click.
            labelAdapter_one.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    Log.e("devuser","二级标签的位置："+i);
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean l : labelist_one) {
                        l.setSelected(false);
                    }
                    labelist_one.get(i).setSelected(true);
                    baseQuickAdapter.notifyDataSetChanged();
                    titleID = bean.get(one_position).getAppContainerTabId();
                    labelID = labelist_one.get(i).getAppLabelId();
                    // Pre-increment: this click owns the new value, so a later check matches only
                    // while no newer tab or label click has occurred in this row.
                    final int request = ++labelRequest_one;
                    Log.e("devuser titleID",""+titleID);
                    Log.e("devuser labelID",""+labelID);
                    // Index 0 is "全部". No request is sent; the row shows a new copy of the tab's
                    // consult list, or an empty list if the tab has none. The counter was still
                    // incremented, so an earlier reply that arrives later is dropped.
                    if (i == 0) {
                        //点击了全部
                        contentlist_one = new ArrayList<>();
                        if (bean.get(one_position).getAppConsultList() != null) {
                            contentlist_one.addAll(bean.get(one_position).getAppConsultList());
                        }
                        shuaxinContentOne();
                    }else {
                        // Any other label asks for that label's items under the current tab; the
                        // result comes back through TabApi.TabCallback.
                        TabApi.AppTheLabel(titleID, labelID, new TabApi.TabCallback() {
                            @Override
                            public void onSuccessful(String data) {

                                try {
                                    Log.e("devuser6666", "###########data=" + data);
                                    // Parsing runs before the staleness check. A stale reply that
                                    // fails to parse therefore lands in the catch block, whose own
                                    // check keeps it from changing the row.
                                    HomePageContentVO conten = GsonUtils.fromJson(data, HomePageContentVO.class);
                                    if (request != labelRequest_one) {
                                        return;
                                    }
                                    // If getData() is null, the exception goes to the catch block,
                                    // which shows an empty list for the latest request. A null or
                                    // empty list is swapped for a new empty list, so the adapter
                                    // never gets null from this path.
                                    contentlist_one = conten.getData().getAppConsultList();

                                    if (contentlist_one != null && contentlist_one.size() > 0) {

                                        shuaxinContentOne();
                                    }else {
                                        contentlist_one = new ArrayList<>();
                                        shuaxinContentOne();
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (request == labelRequest_one) {
                                        contentlist_one = new ArrayList<>();
                                        shuaxinContentOne();
                                    }
                                }

                            }

                            // A failure for the latest request clears the content, as an empty
                            // reply does.
                            @Override
                            public void onFailure(String data) {
                                if (request == labelRequest_one) {
                                    contentlist_one = new ArrayList<>();
                                    shuaxinContentOne();
                                }
                            }
                        });
                    }


                }
            });
        } else if (position == 1) {
            // Label click in row 1; same flow as row 0, with labelist_two, two_position and
            // labelRequest_two deciding which reply may update contentlist_two.
            labelAdapter_two.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    Log.e("devuser","二级标签的位置："+i);
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean l : labelist_two) {
                        l.setSelected(false);
                    }
                    labelist_two.get(i).setSelected(true);
                    baseQuickAdapter.notifyDataSetChanged();
                    titleID = bean.get(two_position).getAppContainerTabId();
                    labelID = labelist_two.get(i).getAppLabelId();
                    final int request = ++labelRequest_two;
                    Log.e("devuser titleID",""+titleID);
                    Log.e("devuser labelID",""+labelID);
                    if (i == 0) {
                        //点击了全部
                        contentlist_two = new ArrayList<>();
                        if (bean.get(two_position).getAppConsultList() != null) {
                            contentlist_two.addAll(bean.get(two_position).getAppConsultList());
                        }
                        shuaxinContentTwo();
                    }else {
                        TabApi.AppTheLabel(titleID, labelID, new TabApi.TabCallback() {
                            @Override
                            public void onSuccessful(String data) {

                                try {
                                    Log.e("devuser6666", "###########data=" + data);
                                    HomePageContentVO conten = GsonUtils.fromJson(data, HomePageContentVO.class);
                                    if (request != labelRequest_two) {
                                        return;
                                    }
                                    contentlist_two = conten.getData().getAppConsultList();

                                    if (contentlist_two != null && contentlist_two.size() > 0) {
                                        shuaxinContentTwo();
                                    }else {
                                        contentlist_two = new ArrayList<>();
                                        shuaxinContentTwo();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (request == labelRequest_two) {
                                        contentlist_two = new ArrayList<>();
                                        shuaxinContentTwo();
                                    }
                                }

                            }

                            @Override
                            public void onFailure(String data) {
                                if (request == labelRequest_two) {
                                    contentlist_two = new ArrayList<>();
                                    shuaxinContentTwo();
                                }
                            }
                        });
                    }

                }
            });
        } else if (position == 2) {
            // Label click in row 2; same flow as row 0, on the _three fields and
            // labelRequest_three.
            labelAdapter_three.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    Log.e("devuser","二级标签的位置："+i);
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean l : labelist_three) {
                        l.setSelected(false);
                    }
                    labelist_three.get(i).setSelected(true);
                    baseQuickAdapter.notifyDataSetChanged();
                    titleID = bean.get(three_position).getAppContainerTabId();
                    labelID = labelist_three.get(i).getAppLabelId();
                    final int request = ++labelRequest_three;
                    Log.e("devuser titleID",""+titleID);
                    Log.e("devuser labelID",""+labelID);
                    if (i == 0) {
                        //点击了全部
                        contentlist_three = new ArrayList<>();
                        if (bean.get(three_position).getAppConsultList() != null) {
                            contentlist_three.addAll(bean.get(three_position).getAppConsultList());
                        }
                        shuaxinContentThree();
                    }else {
                        TabApi.AppTheLabel(titleID, labelID, new TabApi.TabCallback() {
                            @Override
                            public void onSuccessful(String data) {

                                try {
                                    Log.e("devuser6666", "###########data=" + data);
                                    HomePageContentVO conten = GsonUtils.fromJson(data, HomePageContentVO.class);
                                    if (request != labelRequest_three) {
                                        return;
                                    }
                                    contentlist_three = conten.getData().getAppConsultList();

                                    if (contentlist_three != null && contentlist_three.size() > 0) {

                                        shuaxinContentThree();
                                    }else {
                                        contentlist_three = new ArrayList<>();
                                        shuaxinContentThree();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (request == labelRequest_three) {
                                        contentlist_three = new ArrayList<>();
                                        shuaxinContentThree();
                                    }
                                }

                            }

                            @Override
                            public void onFailure(String data) {
                                if (request == labelRequest_three) {
                                    contentlist_three = new ArrayList<>();
                                    shuaxinContentThree();
                                }
                            }
                        });
                    }

                }
            });
        }


    }

    /**
     * One row per DataBean. Rows past index 2 are counted and bound, but binding only marks their
     * first tab as selected.
     */
    @Override
    public int getItemCount() {
        return mBean.size();
    }

    /**
     * Looks up the row's tab strip, label strip, content list and linear_sye once per inflated
     * row, so binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mTitle;
        RecyclerView mLabel;
        RecyclerView mContent;
        LinearLayout linear_sye;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.rv_title);
            mLabel = itemView.findViewById(R.id.rv_label);
            mContent = itemView.findViewById(R.id.rv_content);
            linear_sye = itemView.findViewById(R.id.linear_sye);



        }
    }

    /**
     * Puts 20 px on the left and right of every item and none above or below. Both the tab strip
     * and the label strip use it.
     */
    private static class GridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(20, 0, 20, 0);
        }
    }

    /**
     * Picks the content builder for rows 0 to 2; other positions do nothing.
     */
    public void setContent(int position, int viewtype, final HomePageRecycleAdapter.ViewHolder holder) {
        if (position == 0) {
            setContentOne(viewtype,holder);
        } else if (position ==  1) {
            setContentTwo(viewtype,holder);
        } else if (position == 2) {
            setContentThree(viewtype,holder);
        }
    }



    /**
     * Builds a new content adapter over contentlist_one, choosing layout and orientation by
     * consult type. Types 1 and 2 scroll vertically with item_zyjs and item_zjjz; types 3 and 4
     * scroll horizontally with item_home_page_recycler_content and item_xmjs. The adapter also
     * receives the type. Example: a tab of consult type 3 gets a horizontal strip of
     * item_home_page_recycler_content cells.
     */
    public void setContentOne(int viewtype, final HomePageRecycleAdapter.ViewHolder holder) {
        if (viewtype == 1) {
            contentAdapter_one = new HomePageRecycleContentAdapter(R.layout.item_zyjs,contentlist_one,viewtype);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            holder.mContent.setAdapter(contentAdapter_one);
        } else if (viewtype == 2) {
            contentAdapter_one = new HomePageRecycleContentAdapter(R.layout.item_zjjz,contentlist_one,viewtype);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            holder.mContent.setAdapter(contentAdapter_one);

        }else if (viewtype == 3) {
            contentAdapter_one = new HomePageRecycleContentAdapter(R.layout.item_home_page_recycler_content,contentlist_one,viewtype);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            holder.mContent.setAdapter(contentAdapter_one);

        } else if(viewtype == 4){
            contentAdapter_one = new HomePageRecycleContentAdapter(R.layout.item_xmjs,contentlist_one,viewtype);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            holder.mContent.setAdapter(contentAdapter_one);

        }
        contentAdapter_one.notifyDataSetChanged();
    }

    /**
     * Row 1 version of setContentOne, with the same type-to-layout mapping over contentlist_two.
     */
    public void setContentTwo(int viewtype, final HomePageRecycleAdapter.ViewHolder holder) {
        if (viewtype == 1) {
            contentAdapter_two = new HomePageRecycleContentAdapter(R.layout.item_zyjs,contentlist_two,viewtype);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            holder.mContent.setAdapter(contentAdapter_two);
        } else if (viewtype == 2) {
            contentAdapter_two = new HomePageRecycleContentAdapter(R.layout.item_zjjz,contentlist_two,viewtype);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            holder.mContent.setAdapter(contentAdapter_two);

        }else if (viewtype == 3) {
            contentAdapter_two = new HomePageRecycleContentAdapter(R.layout.item_home_page_recycler_content,contentlist_two,viewtype);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            holder.mContent.setAdapter(contentAdapter_two);

        } else if(viewtype == 4){
            contentAdapter_two = new HomePageRecycleContentAdapter(R.layout.item_xmjs,contentlist_two,viewtype);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            holder.mContent.setAdapter(contentAdapter_two);

        }
        contentAdapter_two.notifyDataSetChanged();
    }

    /**
     * Row 2 version of setContentOne, with the same type-to-layout mapping over contentlist_three.
     */
    public void setContentThree(int viewtype, final HomePageRecycleAdapter.ViewHolder holder) {
        if (viewtype == 1) {
            contentAdapter_three = new HomePageRecycleContentAdapter(R.layout.item_zyjs,contentlist_three,viewtype);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            holder.mContent.setAdapter(contentAdapter_three);
        } else if (viewtype == 2) {
            contentAdapter_three = new HomePageRecycleContentAdapter(R.layout.item_zjjz,contentlist_three,viewtype);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            holder.mContent.setAdapter(contentAdapter_three);

        }else if (viewtype == 3) {
            contentAdapter_three = new HomePageRecycleContentAdapter(R.layout.item_home_page_recycler_content,contentlist_three,viewtype);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            holder.mContent.setAdapter(contentAdapter_three);

        }else if(viewtype == 4){
            contentAdapter_three = new HomePageRecycleContentAdapter(R.layout.item_xmjs,contentlist_three,viewtype);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            holder.mContent.setAdapter(contentAdapter_three);

        }
        contentAdapter_three.notifyDataSetChanged();
    }

    /**
     * Picks the label builder for rows 0 to 2; the viewType argument plays no part in the choice.
     */
    public void setLabelAll(int position, int viewType, final ViewHolder holder) {
        if (position == 0) {
            setLabelOne(holder);
        } else if (position == 1) {
            setLabelTwo(holder);
        } else if (position == 2) {
            setLabelThree(holder);
        }
    }

    /**
     * Builds a new horizontal label adapter over labelist_one and attaches it to the row's label
     * strip. The decoration guard works as it does for the tab strip.
     */
    public void setLabelOne(final ViewHolder holder) {
        //标签内容

        labelAdapter_one = new HomePageRecycleLabelAdapter(mContext,R.layout.item_home_page_recycler_label,labelist_one);
        holder.mLabel.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        if (holder.mLabel.getItemDecorationCount() == 0) {
            holder.mLabel.addItemDecoration(new GridItemDecoration());
        }
        holder.mLabel.setAdapter(labelAdapter_one);

        labelAdapter_one.notifyDataSetChanged();
    }
    /**
     * Row 1 version of setLabelOne, over labelist_two.
     */
    public void setLabelTwo(final ViewHolder holder) {
        //标签内容

        labelAdapter_two = new HomePageRecycleLabelAdapter(mContext,R.layout.item_home_page_recycler_label,labelist_two);
        holder.mLabel.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        if (holder.mLabel.getItemDecorationCount() == 0) {
            holder.mLabel.addItemDecoration(new GridItemDecoration());
        }
        holder.mLabel.setAdapter(labelAdapter_two);

        labelAdapter_two.notifyDataSetChanged();
    }
    /**
     * Row 2 version of setLabelOne, over labelist_three.
     */
    public void setLabelThree(final ViewHolder holder) {
        //标签内容

        labelAdapter_three = new HomePageRecycleLabelAdapter(mContext,R.layout.item_home_page_recycler_label,labelist_three);
        holder.mLabel.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        if (holder.mLabel.getItemDecorationCount() == 0) {
            holder.mLabel.addItemDecoration(new GridItemDecoration());
        }
        holder.mLabel.setAdapter(labelAdapter_three);

        labelAdapter_three.notifyDataSetChanged();
    }


    /**
     * Hands the current labelist_one to the existing label adapter. labelAdapter_one must exist,
     * which holds when the tab listener calls it, because setLabelOne ran earlier in the same
     * bind.
     */
    public void shuaxinLabelOne() {
        labelAdapter_one.setNewData(labelist_one);
        labelAdapter_one.notifyDataSetChanged();
    }

    /**
     * Row 1 label refresh; same precondition, on labelAdapter_two.
     */
    public void shuaxinLabelTwo() {
        labelAdapter_two.setNewData(labelist_two);
        labelAdapter_two.notifyDataSetChanged();
    }

    /**
     * Row 2 label refresh; same precondition, on labelAdapter_three.
     */
    public void shuaxinLabelThree() {
        labelAdapter_three.setNewData(labelist_three);
        labelAdapter_three.notifyDataSetChanged();
    }

    /**
     * Hands contentlist_one to the current content adapter. The tab and label handlers call it
     * after bind has built that adapter, and reply handlers only after their staleness check.
     */
    public void shuaxinContentOne() {
        contentAdapter_one.setNewData(contentlist_one);
        contentAdapter_one.notifyDataSetChanged();
    }

    /**
     * Row 1 content refresh, on contentAdapter_two.
     */
    public void shuaxinContentTwo() {
        contentAdapter_two.setNewData(contentlist_two);
        contentAdapter_two.notifyDataSetChanged();
    }

    /**
     * Row 2 content refresh, on contentAdapter_three.
     */
    public void shuaxinContentThree() {
        contentAdapter_three.setNewData(contentlist_three);
        contentAdapter_three.notifyDataSetChanged();
    }

    /**
     * Passes release on to each content adapter that exists. The null checks cover rows that were
     * never bound with a known consult type. The tab and label adapters get no such call here.
     */
    public void release() {
        if (contentAdapter_one != null) {
            contentAdapter_one.release();
        }
        if (contentAdapter_two != null) {
            contentAdapter_two.release();
        }
        if (contentAdapter_three != null) {
            contentAdapter_three.release();
        }
    }
}
