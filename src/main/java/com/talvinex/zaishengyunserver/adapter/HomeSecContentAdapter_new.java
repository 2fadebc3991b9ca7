/*
 * Shows a home-page section as a single RecyclerView row that stacks three nested lists: a strip
 * of tabs built from the caller's list, a strip of labels for the selected tab headed by an "all"
 * entry with id -1, and the selected tab's content items laid out by its consult type.
 * onBindViewHolder picks the selected tab and fills the label list. It then builds the title,
 * content and label adapters through setContent and setLabelAll, and only after that attaches
 * click listeners to those adapters. A tab click rebuilds the content adapter and resets the
 * labels to "all". A label click either restores the tab's own items or fetches the label's items
 * through TabApi.AppTheLabel, then pushes them in with the shuaxin methods. Per-slot fields hold
 * each slot's selected index, lists and adapters, while titleID, labelID, appContainerTabId,
 * appTabTitle and TabType are shared and feed the reply guard and the "more" link.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.TabApi;
import com.talvinex.zaishengyunserver.app.shopMy.HomeSantiListActivity;
import com.talvinex.zaishengyunserver.app.shopMy.ResourcesActivityX_new;
import com.talvinex.zaishengyunserver.vo.AppTabVo;
import com.talvinex.zaishengyunserver.vo.HomePageContentVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 主页二级的适配
 */
public class HomeSecContentAdapter_new extends RecyclerView.Adapter<HomeSecContentAdapter_new.ViewHolder> {
    //实体数据信息
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean> mBean;

    //加载上下文
    private Context mContext;
    /**
     * One title adapter per row slot, rebuilt on every bind and kept in a field so the listener
     * registration further down in onBindViewHolder can reach the instance just built.
     */
    private HomePageRecycleTitleAdapter titleAdapter_one, titleAdapter_two, titleAdapter_three;
    /**
     * Label adapters are built by setLabelOne, setLabelTwo and setLabelThree and later given new
     * lists by the shuaxinLabel methods, so a tab click reuses the same adapter object and its
     * click listener rather than building another.
     */
    private HomePageRecycleLabelAdapter labelAdapter_one, labelAdapter_two, labelAdapter_three;
    /**
     * Content adapters are replaced by the setContent methods on every bind and every tab click;
     * the shuaxinContent methods only swap data into whichever one is current, and release walks
     * these three fields.
     */
    private HomePageRecycleContentAdapter contentAdapter_one, contentAdapter_two, contentAdapter_three;

    //标记点击了第几个
    private int one_position = 0, two_position = 0, three_position = 0;
    private static final String TAG = "HomePageRecycleAdapter";
    /**
     * Items each slot's content list is showing now: they start as the selected tab's own consult
     * list, then become a copy of it on "all" clicks or the server reply (or an empty list) on
     * other label clicks; null until the slot is bound.
     */
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean> contentlist_one, contentlist_two, contentlist_three;
    /**
     * titleID is set only by label clicks and sent as the tab id of the label request; labelID is
     * the chosen label, -1 meaning "all", reset by tab clicks and read by the more link and the
     * reply guard; appContainerTabId and appTabTitle name the tab the more link opens; TabType is
     * the consult type last passed to any setContent method.
     */
    private int titleID = -1, labelID = -1, appContainerTabId = -1, TabType = -1;
    private String appTabTitle;

    private boolean chose_one = true, chose_two = true, chose_three = true;
    /**
     * The instance that setContentOne removes from the content list before laying out types 1, 2
     * and 4.
     */
    private RecyclerView.ItemDecoration decoration = new HorizontalScrollBarDecoration();

    //传递数据
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean> labelist_one = new ArrayList<>();
    /**
     * Label lists feed the label strips: the "all" entry followed by the tab's labels. Bind
     * refills them and tab clicks assign new lists, while the label listeners read the field on
     * each click, so they index into the list currently shown.
     */
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean> labelist_two = new ArrayList<>();
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean> labelist_three = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so the selection flags that bind and tab clicks
     * set on its beans are seen by the caller and by every title adapter built on it. The list
     * must hold at least one tab, since bind reads entry 0 and the slot's selected index.
     */
    public HomeSecContentAdapter_new(Context context, List<AppTabVo.DataBean.TabAndConsultResponsesBean> data) {
        this.mBean = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public HomeSecContentAdapter_new.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row layout holding the title, label and content lists and the more link;
        // viewType is not consulted because every row uses the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_recycle_new, parent, false);
        return new HomeSecContentAdapter_new.ViewHolder(view);
    }

    /**
     * Binds the row: resolves the selected tab for the slot, fills that slot's lists, builds the
     * three strips, then wires tab, label and more clicks. The listeners capture the holder and
     * the tab list and keep working on them after bind returns.
     */
    @Override
    public void onBindViewHolder(@NonNull final HomeSecContentAdapter_new.ViewHolder holder, final int position) {
        //当前需要展示的内容被选中
        final List<AppTabVo.DataBean.TabAndConsultResponsesBean> result = mBean;
        // Reads the first tab's title only for the log, so an empty tab list throws here before
        // anything is shown.
        Log.e("TAG", "22222222222222==" + result.get(0).getContainerTitle());
        // The row's current tab is marked selected on every bind so the title row highlights it.
        // The beans belong to the caller's list, so the flag stays on them.
        final int current = position == 1 ? two_position : position == 2 ? three_position : one_position;
        // Other tabs' flags are left as they are; only tab clicks clear them.
        mBean.get(current).setSelected(true);

        // Consult type of the selected tab; the branches below set it, and setContent uses it to
        // pick the content layout.
        int showType = 0;

        //找到当前选中的显示内容
        if (position == 0) {
            // Slot one shows the selected tab's own consult list, the same list object the bean
            // holds.
            contentlist_one = result.get(one_position).getAppConsultList();
            showType = result.get(one_position).getConsultType();
            // At bind time the labels come from the row's current tab, the one just marked
            // selected. The "all" entry with id -1 goes first and starts selected.
            if (result.get(one_position).getAppLabelList() != null && result.get(one_position).getAppLabelList().size() > 0) {
                holder.mLabel.setVisibility(View.VISIBLE);
                AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean all = new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                all.setLabelTitle("全部");
                all.setAppLabelId(-1);
                all.setSelected(true);

                // Clearing first keeps a rebind of slot one from appending a second "all" entry
                // and a second copy of the labels.
                labelist_one.clear();
                labelist_one.add(all);
                labelist_one.addAll(result.get(one_position).getAppLabelList());

            } else {
                // A null or empty label list hides the label strip and no "all" entry is added.
                holder.mLabel.setVisibility(View.GONE);
            }
        } else if (position == 1) {
            // Slot two does the same for the tab at two_position.
            contentlist_two = result.get(two_position).getAppConsultList();
            showType = result.get(two_position).getConsultType();
            if (result.get(two_position).getAppLabelList() != null && result.get(two_position).getAppLabelList().size() > 0) {
                holder.mLabel.setVisibility(View.VISIBLE);
                AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean all = new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                all.setLabelTitle("全部");
                all.setAppLabelId(-1);
                all.setSelected(true);
                labelist_two.add(all);
                labelist_two.addAll(result.get(two_position).getAppLabelList());
            } else {
                holder.mLabel.setVisibility(View.GONE);
            }
        } else if (position == 2) {
            // Slot three does the same for the tab at three_position.
            contentlist_three = result.get(three_position).getAppConsultList();
            showType = result.get(three_position).getConsultType();
            if (result.get(three_position).getAppLabelList() != null && result.get(three_position).getAppLabelList().size() > 0) {
                holder.mLabel.setVisibility(View.VISIBLE);
                AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean all = new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                all.setLabelTitle("全部");
                all.setAppLabelId(-1);
                all.setSelected(true);
                labelist_three.add(all);
                labelist_three.addAll(result.get(three_position).getAppLabelList());
            } else {
                holder.mLabel.setVisibility(View.GONE);
            }
        }
        // The more link starts on the row's current tab's id and title; title clicks overwrite them.
        appContainerTabId = result.get(current).getAppContainerTabId();
        appTabTitle = result.get(current).getContainerTitle();
        Log.e("zsb", "------------>99999titleID=" + appContainerTabId);
        //展示三级标题
        if (result.size() == 1) {
            holder.mTitle.setVisibility(View.GONE);
        } else {
            holder.mTitle.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            // Each bind builds a new title adapter over the whole tab list; the beans' selected
            // flags decide which title is highlighted.
            titleAdapter_one = new HomePageRecycleTitleAdapter(R.layout.item_home_page_recycler_title, result);
            holder.mTitle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The guard keeps rebinds from stacking another 20px-per-side spacing on the recycled
            // title strip.
            if (holder.mTitle.getItemDecorationCount() == 0) {
                holder.mTitle.addItemDecoration(new GridItemDecoration());
            }
            holder.mTitle.setAdapter(titleAdapter_one);
        } else if (position == 1) {
            titleAdapter_two = new HomePageRecycleTitleAdapter(R.layout.item_home_page_recycler_title, result);
            holder.mTitle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            holder.mTitle.addItemDecoration(new GridItemDecoration());
            holder.mTitle.setAdapter(titleAdapter_two);
        } else if (position == 2) {
            titleAdapter_three = new HomePageRecycleTitleAdapter(R.layout.item_home_page_recycler_title, result);
            holder.mTitle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            holder.mTitle.addItemDecoration(new GridItemDecoration());
            holder.mTitle.setAdapter(titleAdapter_three);
        }
        // setContent and setLabelAll must run here, before the listener blocks below, because
        // those blocks attach to the content and label adapters these calls create; on a first
        // bind the label adapter fields would otherwise still be null.
        setContent(position, showType, holder);
        setLabelAll(position, showType, holder);//设置数据

        //下面是监听方法

        //标题点击
        if (position == 0) {
            // Tab click for slot one; the listener's own position parameter is the clicked tab's
            // index in result and hides the row position.
            titleAdapter_one.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clearing every flag before setting one leaves one tab highlighted, and
                    // notifyDataSetChanged redraws the whole strip since both the old and new
                    // highlight change.
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean bean : result) {
                        bean.setSelected(false);
                    }
                    result.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();

                    // Storing the index makes later label clicks, the reply guard and the next
                    // bind all use the clicked tab.
                    one_position = position;
                    appContainerTabId = result.get(one_position).getAppContainerTabId();
                    appTabTitle = result.get(one_position).getContainerTitle();
                    contentlist_one = result.get(one_position).getAppConsultList();
                    int showType = result.get(one_position).getConsultType();
                    // Builds a new contentAdapter_one for this tab, so later shuaxinContentOne
                    // calls update the adapter now on screen.
                    setContentOne(showType, holder, false);
                    //标签部分
                    labelist_one = new ArrayList<>();
                    // The label list is rebuilt from scratch; the "all" entry gets its selected
                    // flag and id -1 only after the loop below, because that loop clears every
                    // flag in the list, the "all" entry's included.
                    AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean all = new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                    all.setLabelTitle("全部");
                    if (result.get(one_position).getAppLabelList() != null && result.get(one_position).getAppLabelList().size() > 0) {
                        holder.mLabel.setVisibility(View.VISIBLE);
                        labelist_one.add(all);
                        labelist_one.addAll(result.get(one_position).getAppLabelList());
                    } else {
                        holder.mLabel.setVisibility(View.GONE);
                    }
                    //筛选是否被选中
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean bean : labelist_one) {
                        bean.setSelected(false);
                    }
                    all.setSelected(true);
                    all.setAppLabelId(-1);
                    // Going back to -1 makes the more link and the reply guard treat the new tab
                    // as showing all items, and a reply still pending for the old label then fails
                    // the guard.
                    labelID = -1;
                    // Hands the new list to the existing label adapter instead of building
                    // another, so the label click listener set at bind stays attached.
                    shuaxinLabelOne();
                }
            });
        } else if (position == 1) {
            // Slot two's tab click follows the same steps as slot one's, rebuilding content
            // through setContentTwo and labels through shuaxinLabelTwo.
            titleAdapter_two.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean bean : result) {
                        bean.setSelected(false);
                    }
                    result.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();

                    two_position = position;
                    appContainerTabId = result.get(two_position).getAppContainerTabId();
                    appTabTitle = result.get(two_position).getContainerTitle();
                    contentlist_two = result.get(two_position).getAppConsultList();
                    int showType = result.get(two_position).getConsultType();
                    setContentTwo(showType, holder);
                    //标签部分
                    labelist_two = new ArrayList<>();
                    AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean all = new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                    all.setLabelTitle("全部");
                    if (result.get(two_position).getAppLabelList() != null && result.get(two_position).getAppLabelList().size() > 0) {
                        holder.mLabel.setVisibility(View.VISIBLE);
                        labelist_two.add(all);
                        labelist_two.addAll(result.get(two_position).getAppLabelList());
                    } else {
                        holder.mLabel.setVisibility(View.GONE);
                    }
                    //筛选是否被选中
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean bean : labelist_two) {
                        bean.setSelected(false);
                    }
                    all.setSelected(true);
                    all.setAppLabelId(-1);
                    labelID = -1;
                    shuaxinLabelTwo();
                }
            });
        } else if (position == 2) {
            // Slot three's tab click follows the same steps with setContentThree and
            // shuaxinLabelThree.
            titleAdapter_three.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean bean : result) {
                        bean.setSelected(false);
                    }
                    result.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();

                    three_position = position;
                    contentlist_three = result.get(three_position).getAppConsultList();
                    int showType = result.get(three_position).getConsultType();
                    setContentThree(showType, holder);
                    appContainerTabId = result.get(three_position).getAppContainerTabId();
                    appTabTitle = result.get(three_position).getContainerTitle();
                    //标签部分
                    labelist_three = new ArrayList<>();
                    AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean all = new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                    all.setLabelTitle("全部");
                    if (result.get(three_position).getAppLabelList() != null && result.get(three_position).getAppLabelList().size() > 0) {
                        holder.mLabel.setVisibility(View.VISIBLE);
                        labelist_three.add(all);
                        labelist_three.addAll(result.get(three_position).getAppLabelList());
                    } else {
                        holder.mLabel.setVisibility(View.GONE);
                    }
                    //筛选是否被选中
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean bean : labelist_three) {
                        bean.setSelected(false);
                    }
                    all.setSelected(true);
                    all.setAppLabelId(-1);
                    labelID = -1;
                    shuaxinLabelThree();

                }
            });
        }

        //标签三级分类
        if (position == 0) {
            // Label click for slot one; xd_position indexes labelist_one as it stands at click
            // time, where index 0 is the "all" entry.
            labelAdapter_one.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final BaseQuickAdapter adapter, View view, final int xd_position) {
                    Log.e("devtrace", "二级标签的位置：" + xd_position);
                    // Clears every label's flag, then marks the clicked one, so a single label is
                    // highlighted after the redraw.
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean bean : labelist_one) {
                        bean.setSelected(false);
                    }
                    labelist_one.get(xd_position).setSelected(true);
                    adapter.notifyDataSetChanged();
                    // titleID is taken from the tab selected at click time and becomes the tab id
                    // of the request below.
                    titleID = result.get(one_position).getAppContainerTabId();
                    labelID = labelist_one.get(xd_position).getAppLabelId();
                    Log.e("devtrace titleID", "" + titleID);
                    Log.e("devtrace labelID", "" + labelID);
                    //进行网络请求
                    if (xd_position == 0) {
                        contentlist_one = new ArrayList<>();
                        if (result.get(one_position).getAppConsultList() != null) {
                            contentlist_one.addAll(result.get(one_position).getAppConsultList());
                        }
                        // 第一个默认为全部
                        shuaxinContentOne();

                    } else {
                        // Snapshot of the ids this request is for. Example: a click on label 7 of
                        // tab 12 sends (12, 7); if tab 15 or the "all" entry is chosen before the
                        // reply, the current tab id 15 or labelID -1 no longer matches and the
                        // reply is ignored.
                        final int requestTitleID = titleID, requestLabelID = labelID;
                        // The callbacks overwrite contentlist_one and refresh through
                        // shuaxinContentOne, which uses whichever contentAdapter_one is current
                        // when they run.
                        TabApi.AppTheLabel(titleID, labelID, new TabApi.TabCallback() {
                            @Override
                            public void onSuccessful(String data) {
                                // A reply for a tab or label that is no longer chosen is dropped.
                                if (requestTitleID != result.get(one_position).getAppContainerTabId() || requestLabelID != labelID) {
                                    return;
                                }
                                try {
                                    Log.e("devtrace6666", "###########data=" + data);
                                    // Gson maps the reply into HomePageContentVO with the items
                                    // under data.appConsultList; a missing data object throws a
                                    // NullPointerException that the catch below turns into an
                                    // empty row.
                                    HomePageContentVO homePageContentVO = GsonUtils.fromJson(data, HomePageContentVO.class);
                                    contentlist_one = homePageContentVO.getData().getAppConsultList();
                                    // A null or empty item list becomes a new empty list, so
                                    // shuaxinContentOne never receives null from this path.
                                    if (contentlist_one != null && contentlist_one.size() > 0) {
                                        shuaxinContentOne();
                                    } else {
                                        contentlist_one = new ArrayList<>();
                                        shuaxinContentOne();
                                    }


                                } catch (Exception e) {
                                    // A response that fails to parse clears the row.
                                    e.printStackTrace();
                                    contentlist_one = new ArrayList<>();
                                    shuaxinContentOne();
                                }
                            }

                            // A failed request for the chosen tab and label clears the row.
                            @Override
                            public void onFailure(String err) {
                                if (requestTitleID != result.get(one_position).getAppContainerTabId() || requestLabelID != labelID) {
                                    return;
                                }
                                contentlist_one = new ArrayList<>();
                                shuaxinContentOne();
                            }
                        });
                    }

                }
            });
        } else if (position == 1) {
            // Slot two's label click: index 0 restores the tab's own items, any other index
            // requests the label's items for the tab selected at click time.
            labelAdapter_two.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int xd_position) {
                    Log.e("devtrace", "二级标签的位置：" + xd_position);
                    titleID = result.get(two_position).getAppContainerTabId();
                    labelID = labelist_two.get(xd_position).getAppLabelId();
                    Log.e("devtrace titleID", "" + titleID);
                    Log.e("devtrace labelID", "" + labelID);
                    //进行网络请求
                    if (xd_position == 0) {
                        contentlist_two = new ArrayList<>();
                        if (result.get(two_position).getAppConsultList() != null) {
                            contentlist_two.addAll(result.get(two_position).getAppConsultList());
                        }
                        // 第一个默认为全部
                        shuaxinContentTwo();

                    } else {
                        TabApi.AppTheLabel(titleID, labelID, new TabApi.TabCallback() {
                            @Override
                            public void onSuccessful(String data) {
                                try {
                                    Log.e("devtrace6666", "###########data=" + data);
                                    HomePageContentVO homePageContentVO = GsonUtils.fromJson(data, HomePageContentVO.class);

                                    // As in slot one, a null, empty or unparsable reply and a
                                    // failed request each leave an empty list shown.
                                    contentlist_two = homePageContentVO.getData().getAppConsultList();
                                    if (contentlist_two != null && contentlist_two.size() > 0) {
                                        shuaxinContentTwo();
                                    } else {
                                        contentlist_two = new ArrayList<>();
                                        shuaxinContentTwo();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    contentlist_two = new ArrayList<>();
                                    shuaxinContentTwo();
                                }
                            }

                            @Override
                            public void onFailure(String err) {
                                contentlist_two = new ArrayList<>();
                                shuaxinContentTwo();
                            }
                        });
                    }

                }
            });
        } else if (position == 2) {
            // Slot three's label click, with the same choice between the tab's own items and a
            // request for the label's items.
            labelAdapter_three.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int xd_position) {
                    Log.e("zsb", "labelAdapter_three" + xd_position);
                    titleID = result.get(three_position).getAppContainerTabId();
                    labelID = labelist_three.get(xd_position).getAppLabelId();
                    Log.e("devtrace titleID", "" + titleID);
                    Log.e("devtrace labelID", "" + labelID);
                    if (xd_position == 0) {
                        contentlist_three = new ArrayList<>();
                        if (result.get(three_position).getAppConsultList() != null) {
                            contentlist_three.addAll(result.get(three_position).getAppConsultList());
                        }
                        // 第一个默认为全部
                        shuaxinContentThree();

                    } else {
                        //进行网络请求
                        TabApi.AppTheLabel(titleID, labelID, new TabApi.TabCallback() {
                            @Override
                            public void onSuccessful(String data) {
                                try {
                                    Log.e("devtrace6666", "###########data=" + data);
                                    HomePageContentVO homePageContentVO = GsonUtils.fromJson(data, HomePageContentVO.class);
                                    // Same parsing as the other slots; any failure path ends with
                                    // an empty contentlist_three.
                                    contentlist_three = homePageContentVO.getData().getAppConsultList();
                                    if (contentlist_three != null && contentlist_three.size() > 0) {
                                        shuaxinContentThree();
                                    } else {
                                        contentlist_three = new ArrayList<>();
                                        shuaxinContentThree();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    contentlist_three = new ArrayList<>();
                                    shuaxinContentThree();
                                }
                            }

                            @Override
                            public void onFailure(String err) {
                                contentlist_three = new ArrayList<>();
                                shuaxinContentThree();
                            }
                        });

                    }
                }
            });
        }


        // The more link reads the shared fields when clicked, not when bound, so it follows the
        // latest tab and label choice.
        holder.mTxMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tab with this exact title opens the list screen with slot one's current items
                // passed as a Serializable extra; the cast needs contentlist_one to be an
                // ArrayList at that moment.
                if (appTabTitle.equals("细胞专家")) {
                    for (int i = 0; i < contentlist_one.size(); i++) {
                        Log.e("TAG", "aa==" + contentlist_one.get(i).getConsultTitle());
                    }
                    Intent intent = new Intent(mContext, HomeSantiListActivity.class);
                    intent.putExtra("test", (ArrayList<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean>) contentlist_one);
                    intent.putExtra("title", appTabTitle);
                    mContext.startActivity(intent);
                } else {
                    // Any other tab opens the resources screen with the tab id, the label id (-1
                    // for "all"), the last consult type and the title.
                    Intent intent = new Intent();
                    intent.putExtra("appContainerTabId", appContainerTabId);
                    intent.putExtra("labelId", labelID);
                    intent.putExtra("type", TabType);
                    intent.putExtra("title", appTabTitle);
                    intent.setClass(mContext, ResourcesActivityX_new.class);
                    mContext.startActivity(intent);
                }

            }
        });
    }

    //展示内容
    public void setContent(int position, int type, HomeSecContentAdapter_new.ViewHolder holder) {
        // Routes to the slot's builder by row position; only slot one's builder takes isFront,
        // which bind sets to true.
        if (position == 0) {
            setContentOne(type, holder, true);
        } else if (position == 1) {
            setContentTwo(type, holder);
        } else if (position == 2) {
            setContentThree(type, holder);
        }
    }

    //第一个内容的展示
    public void setContentOne(int type, HomeSecContentAdapter_new.ViewHolder holder, boolean isFront) {
        // Recorded first so shuaxinContentOne can later tell whether to cap the list at two items,
        // and so the more link sends it as the type extra.
        TabType = type;
        // Type 1 is a vertical list using item_zyjs_new with the more link shown.
        if (type == 1) {
            contentAdapter_one = new HomePageRecycleContentAdapter(R.layout.item_zyjs_new, contentlist_one, type);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            holder.mContent.removeItemDecoration(decoration);
            // Binds pass isFront as true. Each addItemDecoration call adds one more decoration,
            // so it is added only while none is present, and title clicks, which pass false,
            // don't widen the spacing.
            if (isFront && holder.mContent.getItemDecorationCount() == 0) {
                RecyclerDecoratiionSy recyclerDecoratiionSy = new RecyclerDecoratiionSy(0, 30, 0, 0);
                holder.mContent.addItemDecoration(recyclerDecoratiionSy);
            }
            holder.mContent.setAdapter(contentAdapter_one);
            holder.mTxMore.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            // Type 2 is a vertical list using item_zjjz with the more link shown and no added
            // spacing.
            contentAdapter_one = new HomePageRecycleContentAdapter(R.layout.item_zjjz, contentlist_one, type);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            holder.mContent.removeItemDecoration(decoration);
            holder.mContent.setAdapter(contentAdapter_one);
            holder.mTxMore.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            // The row shows an adapter holding the capped copy, and contentAdapter_one points at it.
            List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean> dataBeen = new ArrayList<>();
            // Caps the copy at two items: a null list gives 0, five items give 2, one item gives
            // 1.
            int len = contentlist_one == null ? 0 : contentlist_one.size() > 2 ? 2 : contentlist_one.size();
            for (int i = 0; i < len; i++) {
                dataBeen.add(contentlist_one.get(i));
            }
            //只显示前2个
            HomePageRecycleContentAdapter adapter_new = new HomePageRecycleContentAdapter(R.layout.item_home_page_recycler_content, dataBeen, type);
            // Type 3 neither removes the decoration field nor touches the more link's visibility,
            // so both stay as the previous layout left them.
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            if (isFront && holder.mContent.getItemDecorationCount() == 0) {
                RecyclerDecoratiionSy recyclerDecoratiionSy = new RecyclerDecoratiionSy(0, 30, 0, 0);
                holder.mContent.addItemDecoration(recyclerDecoratiionSy);
            }
            contentAdapter_one = adapter_new;
            holder.mContent.setAdapter(adapter_new);
        } else if (type == 4) {
            // Type 4 lays items out horizontally and hides the more link.
            contentAdapter_one = new HomePageRecycleContentAdapter(R.layout.item_xmjs, contentlist_one, type);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            holder.mContent.removeItemDecoration(decoration);
            holder.mContent.setAdapter(contentAdapter_one);
            holder.mTxMore.setVisibility(View.GONE);
        }
        // Notifies the adapter just built; a type outside 1 to 4 builds none and notifies the one
        // the field already holds.
        contentAdapter_one.notifyDataSetChanged();
    }

    //第二个内容的展示
    public void setContentTwo(int type, HomeSecContentAdapter_new.ViewHolder holder) {
        // TabType is shared with slot one, so whichever slot's builder ran last decides the cap
        // applied in shuaxinContentOne.
        TabType = type;
        if (type == 1) {
            // Slot two's type 1 uses item_zyjs in a vertical list with a zero-offset decoration.
            contentAdapter_two = new HomePageRecycleContentAdapter(R.layout.item_zyjs, contentlist_two, type);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            holder.mContent.addItemDecoration(new RecyclerDecoration(0, 0, 0, 0));
            holder.mContent.setAdapter(contentAdapter_two);
            holder.mTxMore.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            contentAdapter_two = new HomePageRecycleContentAdapter(R.layout.item_zjjz, contentlist_two, type);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            holder.mContent.addItemDecoration(new RecyclerDecoration(0, 0, 0, 0));
            holder.mContent.setAdapter(contentAdapter_two);
            holder.mTxMore.setVisibility(View.VISIBLE);
        } else if (type == 3) {

            contentAdapter_two = new HomePageRecycleContentAdapter(R.layout.item_home_page_recycler_content, contentlist_two, type);
            // Slot two's type 3 is a horizontal, uncapped list with a scroll bar decoration and no
            // more link, where slot one shows at most two items vertically.
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            holder.mContent.addItemDecoration(new HorizontalScrollBarDecoration());
            holder.mContent.setAdapter(contentAdapter_two);
            holder.mTxMore.setVisibility(View.GONE);
        } else if (type == 4) {
//项目显示为一种竖向的
            contentAdapter_two = new HomePageRecycleContentAdapter(R.layout.item_xmjs, contentlist_two, type);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            holder.mContent.addItemDecoration(new RecyclerDecoration(0, 0, 0, 0));
            holder.mContent.setAdapter(contentAdapter_two);
            holder.mTxMore.setVisibility(View.GONE);
        }
        contentAdapter_two.notifyDataSetChanged();
    }

    public void setContentThree(int type, HomeSecContentAdapter_new.ViewHolder holder) {
        TabType = type;
        if (type == 1) {

            // Slot three's type 1 uses the time_zyjs layout in a vertical list.
            contentAdapter_three = new HomePageRecycleContentAdapter(R.layout.time_zyjs, contentlist_three, type);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            holder.mContent.addItemDecoration(new RecyclerDecoration(0, 0, 0, 0));
            holder.mContent.setAdapter(contentAdapter_three);
            holder.mTxMore.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            contentAdapter_three = new HomePageRecycleContentAdapter(R.layout.item_zjjz, contentlist_three, type);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            holder.mContent.addItemDecoration(new RecyclerDecoration(0, 0, 0, 0));
            holder.mContent.setAdapter(contentAdapter_three);
            holder.mTxMore.setVisibility(View.VISIBLE);
        } else if (type == 3) {

            contentAdapter_three = new HomePageRecycleContentAdapter(R.layout.item_home_page_recycler_content, contentlist_three, type);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            holder.mContent.addItemDecoration(new HorizontalScrollBarDecoration());
            holder.mContent.setAdapter(contentAdapter_three);
            holder.mTxMore.setVisibility(View.GONE);
        } else if (type == 4) {
            contentAdapter_three = new HomePageRecycleContentAdapter(R.layout.item_xmjs, contentlist_three, type);
            // Slot three lays type 4 out horizontally, where slot two lays it out vertically.
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            holder.mContent.addItemDecoration(new RecyclerDecoration(0, 0, 0, 0));
            holder.mContent.setAdapter(contentAdapter_three);
            holder.mTxMore.setVisibility(View.GONE);
        }
        contentAdapter_three.notifyDataSetChanged();
    }


    //标签的展示

    public void setLabelAll(int position, int type, HomeSecContentAdapter_new.ViewHolder holder) {
        // type is not read; the label strip depends only on the slot's label list.
        if (position == 0) {
            setLabelOne(holder);
        } else if (position == 1) {
            setLabelTwo(holder);
        } else if (position == 2) {
            setLabelThree(holder);
        }
    }

    //标签的被选择设置
    public void setLabelOne(HomeSecContentAdapter_new.ViewHolder holder) {
        // Built over the field's current list object; after a tab click shuaxinLabelOne hands it
        // the replacement list.
        labelAdapter_one = new HomePageRecycleLabelAdapter(mContext, R.layout.item_home_page_recycler_label, labelist_one);
        holder.mLabel.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The guard keeps rebinds from adding another 20px-per-side spacing to the recycled label
        // strip.
        if (holder.mLabel.getItemDecorationCount() == 0) {
            holder.mLabel.addItemDecoration(new GridItemDecoration());
        }
        holder.mLabel.setAdapter(labelAdapter_one);
        labelAdapter_one.notifyDataSetChanged();
    }

    public void setLabelTwo(HomeSecContentAdapter_new.ViewHolder holder) {
        labelAdapter_two = new HomePageRecycleLabelAdapter(mContext, R.layout.item_home_page_recycler_label, labelist_two);

        holder.mLabel.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.mLabel.addItemDecoration(new GridItemDecoration());
        holder.mLabel.setAdapter(labelAdapter_two);
        labelAdapter_two.notifyDataSetChanged();
    }

    public void setLabelThree(HomeSecContentAdapter_new.ViewHolder holder) {
        labelAdapter_three = new HomePageRecycleLabelAdapter(mContext, R.layout.item_home_page_recycler_label, labelist_three);
        holder.mLabel.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.mLabel.addItemDecoration(new GridItemDecoration());
        holder.mLabel.setAdapter(labelAdapter_three);
        labelAdapter_three.notifyDataSetChanged();
    }


    //刷新数据标签部分
    public void shuaxinLabelOne() {
        // setNewData points the adapter at the field's current list, needed because tab clicks
        // assign a new list object instead of filling the old one.
        labelAdapter_one.setNewData(labelist_one);
        labelAdapter_one.notifyDataSetChanged();
    }

    public void shuaxinLabelTwo() {
        labelAdapter_two.setNewData(labelist_two);
        labelAdapter_two.notifyDataSetChanged();
    }

    public void shuaxinLabelThree() {
        labelAdapter_three.setNewData(labelist_three);
        labelAdapter_three.notifyDataSetChanged();
    }

    //刷新内容部分
    public void shuaxinContentOne() {
        // Pushes the current contentlist_one into the adapter built by setContentOne; type 3 keeps
        // its cap of two items.
        if (TabType == 3 && contentlist_one.size() > 2) {
            // The two-item sublist is copied into a new list, so the adapter holds its own list
            // rather than a view over contentlist_one. Example: five items give items 0 and 1.
            contentAdapter_one.setNewData(new ArrayList<>(contentlist_one.subList(0, 2)));
        } else {
            // Other types, and type 3 with two or fewer items, get the list itself.
            contentAdapter_one.setNewData(contentlist_one);
        }
        contentAdapter_one.notifyDataSetChanged();
    }

    public void shuaxinContentTwo() {
        // Slot two hands over its whole list whatever TabType is.
        contentAdapter_two.setNewData(contentlist_two);
        contentAdapter_two.notifyDataSetChanged();
    }

    public void shuaxinContentThree() {
        contentAdapter_three.setNewData(contentlist_three);
        contentAdapter_three.notifyDataSetChanged();
    }

    /**
     * 释放资源
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Runs when the outer RecyclerView lets go of this adapter, passing cleanup on to the
        // content adapters.
        release();
    }

    public void release() {
        // Null checks skip any slot whose content adapter was never built.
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

    @Override
    public int getItemCount() {
        // The whole section is one row, bound at position 0.
        return 1;
    }

    /**
     * Holds the row's title, label and content lists and the more link; bind reconfigures each on
     * every call because the same holder can be rebound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mTitle;
        RecyclerView mLabel;
        RecyclerView mContent;
        TextView mTxMore;

        public ViewHolder(View view) {
            super(view);
            mTitle = (RecyclerView) view.findViewById(R.id.rv_title);
            mLabel = (RecyclerView) view.findViewById(R.id.rv_label);
            mContent = (RecyclerView) view.findViewById(R.id.rv_content);
            mTxMore = (TextView) view.findViewById(R.id.tx_action_more);
        }

    }

    /**
     * Gives each item 20px on its left and right and none above or below, so two neighbouring
     * items sit 40px apart.
     */
    private static class GridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // set replaces whatever the super call left in outRect.
            outRect.set(20, 0, 20, 0);
        }
    }
}
