/*
 * Shows one home-page section built from three nested lists: a horizontal strip of tabs taken from
 * mBean, a strip of labels for the chosen tab that starts with a 「全部」 entry, and a content list
 * whose layout and direction depend on that tab's consultType. onBindViewHolder picks the row's
 * current tab, fills the label and content lists, builds the tab, label and content adapters, and
 * then attaches click listeners. A tab click rebuilds the content and resets the labels to 「全部」. A
 * label click either restores the tab's own rows or fetches that label's rows through TabApi, and
 * the shuaxin methods push the field lists into the adapters. Fields such as the selected tab
 * indexes, labelID, appContainerTabId, appTabTitle and TabType carry state between bind, clicks
 * and the "more" button, while the location header opens a city picker, geocodes the chosen name
 * off the main thread and broadcasts the coordinates.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.TabApi;
import com.talvinex.zaishengyunserver.app.shopMy.HomeSantiListActivity;
import com.talvinex.zaishengyunserver.app.shopMy.ResourcesActivityX;
import com.talvinex.zaishengyunserver.jsonforcity.JsonBean;
import com.talvinex.zaishengyunserver.jsonforcity.LevelsListDate;
import com.talvinex.zaishengyunserver.view.ShebaoDialog;
import com.talvinex.zaishengyunserver.vo.AppTabVo;
import com.talvinex.zaishengyunserver.vo.HomePageContentVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeSecContentAdapter extends RecyclerView.Adapter<HomeSecContentAdapter.ViewHolder> {
    private static final String TAG = "HomePageRecycleAdapter";

    /**
     * Tab strip adapters for rows 0, 1 and 2. Each one is rebuilt over the whole mBean list on
     * every bind, and its click listener is attached again right after, because the old listener
     * belongs to the discarded adapter.
     */
    private HomePageRecycleTitleAdapter titleAdapter_one;
    private HomePageRecycleTitleAdapter titleAdapter_two;
    private HomePageRecycleTitleAdapter titleAdapter_three;
    /**
     * Second city data set read from citys_data.json. It is loaded together with jsonBeans on the
     * first location click that has both permissions, cached, and passed to the city dialog on
     * every later click.
     */
    private ArrayList<ArrayList<String>> arrayLists;

    /**
     * Tab beans handed in by the caller and never replaced. Each row's tab strip, current tab,
     * fallback content and label list come from this list, and the row 0 label fetch reads it
     * again to decide whether a reply is still wanted.
     */
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean> mBean;
    /**
     * Content adapters for rows 0 to 2. setContentOne, setContentTwo and setContentThree replace
     * them, the shuaxinContent methods push new data into whichever instance is current, and
     * release() frees each non-null one when the adapter is detached.
     */
    private HomePageRecycleContentAdapter contentAdapter_one;
    private HomePageRecycleContentAdapter contentAdapter_two;
    private HomePageRecycleContentAdapter contentAdapter_three;
    /**
     * Label adapters for rows 0 to 2, created by setLabelOne, setLabelTwo and setLabelThree during
     * bind. The label click listeners and the shuaxinLabel methods call these directly, so they
     * must exist before those listeners are attached.
     */
    private HomePageRecycleLabelAdapter labelAdapter_one;
    private HomePageRecycleLabelAdapter labelAdapter_two;
    private HomePageRecycleLabelAdapter labelAdapter_three;
    private Context mContext;
    /**
     * Index into mBean of the current tab for rows 0, 1 and 2. Each starts at 0, so the first bind
     * shows the first tab. A tab click stores the clicked index here, so later binds, label clicks
     * and the stale-reply check use the new tab.
     */
    private int one_position = 0, two_position = 0, three_position = 0;
    /**
     * Tab id captured on the last label click and sent with labelID to TabApi.AppTheLabel. It
     * stays -1 until a label is clicked.
     */
    private int titleID = -1;
    /**
     * Id of the chosen label, where -1 stands for 「全部」 or no label. Tab clicks reset it to -1,
     * label clicks set it, the more button sends it as the labelId extra, and the row 0 fetch
     * compares it with the id it sent.
     */
    private int labelID = -1;
    /**
     * Id of the tab shown most recently, whichever row set it. Bind and every tab click write it,
     * and the more button sends it as the appContainerTabId extra.
     */
    private int appContainerTabId = -1;
    /**
     * consultType stored by the last setContent call, shared by all rows. shuaxinContentOne checks
     * it for the four-row cap, and the more button sends it as the type extra.
     */
    private int TabType = -1;
    /**
     * Title of the most recent tab, used by the more button to choose the next screen. The three
     * content lists declared next hold the rows each content adapter was last given; bind, tab
     * clicks and label clicks reassign them, and the shuaxinContent methods push them into the
     * adapters.
     */
    private String appTabTitle;
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean>
            contentlist_one, contentlist_two, contentlist_three;

    private boolean chose_one = true;
    private boolean chose_two = true;
    private boolean chose_three = true;

    //点击标题栏时，改变其标签的集合
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean> labelist_one = new ArrayList<>();
    /**
     * Label lists for rows 1 and 2 use the same layout as labelist_one: the 「全部」 entry first, then
     * the tab's own labels. A label click looks up its own position in this list, so position 0 is
     * the 「全部」 entry.
     */
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean> labelist_two = new ArrayList<>();
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean> labelist_three =
            new ArrayList<>();
    //关于城市下级联
    private LevelsListDate levelsListDate;
    //城市选择dialog
    private ShebaoDialog shebaoDialog;
    /**
     * Parsed city data. It is null until the first location click with both permissions, and later
     * clicks reuse the cached lists instead of reading the file again.
     */
    private ArrayList<JsonBean> jsonBeans;
    /**
     * Broadcast intents created on first use and reused afterwards. intentShowFragmnet carries the
     * "service" action, and intentShowFragmnet1 carries the "city" action with fresh coordinate
     * and city extras on each choice.
     */
    private Intent intentShowFragmnet,intentShowFragmnet1;
    /**
     * Replaced by a new Geocoder on each city choice, then used from the worker thread that the
     * choice starts.
     */
    private Geocoder geocoder;
    private long timeMillis;


    /**
     * Keeps the context and the tab list exactly as given. The location click later casts the
     * context to Activity for runOnUiThread, so the city picker opens only when the context is an
     * Activity.
     */
    public HomeSecContentAdapter(Context context, List<AppTabVo.DataBean.TabAndConsultResponsesBean> mBean) {
        this.mBean = mBean;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same item_homepage_recycle layout. Only the row position decides
        // how onBindViewHolder fills it.
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.item_homepage_recycle, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binds a row in four steps: choose the current tab, fill the row's label and content fields,
     * build the tab, content and label adapters, and then attach the tab, label, more and location
     * listeners that read those adapters and fields.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The city label first shows the city held by MyApplication. For a type 1 tab,
        // setContentOne may then replace it with the city saved under "refrash".
        TextView tvcity = holder.ll_location.findViewById(R.id.tv_city);
        if(null!= MyApplication.getTvcity()){
            tvcity.setText(MyApplication.getTvcity());
        }
        List<AppTabVo.DataBean.TabAndConsultResponsesBean> result = mBean;
        // mBean must not be empty, or this throws IndexOutOfBoundsException. result is the same
        // list object as mBean, so the selection flags set here and in the click handlers change
        // the caller's beans. The row's current tab is the one marked selected.
        final int current = position == 1 ? two_position : position == 2 ? three_position : one_position;
        // Only the current tab is flagged here. Flags left on other tabs are not cleared on bind;
        // a tab click is where all of them are cleared.
        result.get(current).setSelected(true);
        // Remains 0 for a position outside 0 to 2. In that case setContent and setLabelAll match
        // none of their branches and build nothing.
        int consultType = 0;
        //提前获取对应的数据资源，该资源是指某一模块下面的消息展示列表,所有的标签一级添加
        if(position == 0) {
            //相应的模块里面的所有标签的集合，一级标签设置进去
            //给内容赋值
            contentlist_one = result.get(one_position).getAppConsultList();
            //得到具体的consultType类型
            consultType = result.get(one_position).getConsultType();
            //给标签赋值
            if(result.get(one_position).getAppLabelList() != null && result.get(one_position).getAppLabelList().size() >0)
            {
                //标签赋值
                holder.mLabel.setVisibility(View.VISIBLE);
                // The 「全部」 entry uses id -1, the same value labelID takes for "no label", and
                // starts selected. On bind, the labels after it come from the row's current tab,
                // result.get(one_position).
                AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean appLabelListBean =
                        new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                appLabelListBean.setLabelTitle("全部");
                appLabelListBean.setAppLabelId(-1);
                appLabelListBean.setSelected(true);
                // Clearing before refilling keeps a rebind of row 0 from adding a second 「全部」
                // entry and duplicate labels to the strip.
                labelist_one.clear();
                labelist_one.add(appLabelListBean);
                labelist_one.addAll(result.get(one_position).getAppLabelList());
            }else {
                // A tab with no labels hides the strip. setLabelOne still runs later, so
                // labelAdapter_one exists for the listener attached below.
                holder.mLabel.setVisibility(View.GONE);
            }
        }else if(position == 1){
            //需要动态更新标题位置
            contentlist_two = result.get(two_position).getAppConsultList();
            consultType = result.get(two_position).getConsultType();
            //设置标签的集合,这里加上【全部】这个子标签
            if(result.get(two_position).getAppLabelList() != null && result.get(two_position).getAppLabelList().size() >0)
            {
                holder.mLabel.setVisibility(View.VISIBLE);
                //给标签赋值
                AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean appLabelListBean =
                        new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                appLabelListBean.setLabelTitle("全部");
                appLabelListBean.setAppLabelId(-1);
                appLabelListBean.setSelected(true);
                labelist_two.add(appLabelListBean);
                labelist_two.addAll(result.get(two_position).getAppLabelList());
            }else {
                holder.mLabel.setVisibility(View.GONE);
            }
        }else if(position == 2){
            contentlist_three = result.get(three_position).getAppConsultList();
            consultType = result.get(three_position).getConsultType();
            //设置标签的集合,这里加上【全部】这个子标签
            if(result.get(three_position).getAppLabelList() != null && result.get(three_position).getAppLabelList().size() >0){
                holder.mLabel.setVisibility(View.VISIBLE);
                AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean appLabelListBean =
                        new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                appLabelListBean.setLabelTitle("全部");
                appLabelListBean.setAppLabelId(-1);
                appLabelListBean.setSelected(true);
                labelist_three.add(appLabelListBean);
                labelist_three.addAll(result.get(three_position).getAppLabelList());
            }else {
                holder.mLabel.setVisibility(View.GONE);
            }

        }

        //给每个模块更多赋值
        appContainerTabId = result.get(current).getAppContainerTabId();
        appTabTitle = result.get(current).getContainerTitle();
        //（内容、标签、不太被影响到的一级标题）初始话数据并添加数据
        if(position == 0){

                // A new tab adapter over the full mBean list on each bind. Its selected state
                // comes from the flags set on the beans above and in the tab click handler.
                titleAdapter_one = new HomePageRecycleTitleAdapter
                        (R.layout.item_home_page_recycler_title, result);
                holder.mTitle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // The count check keeps each rebind from stacking another 20px side inset on every
                // tab.
                if (holder.mTitle.getItemDecorationCount() == 0) {
                    holder.mTitle.addItemDecoration(new GridItemDecoration());
                }
                holder.mTitle.setAdapter(titleAdapter_one);
        }else if(position == 1){


                //创建一级标题
                titleAdapter_two = new HomePageRecycleTitleAdapter
                        (R.layout.item_home_page_recycler_title, result);
                holder.mTitle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                holder.mTitle.addItemDecoration(new GridItemDecoration());
                holder.mTitle.setAdapter(titleAdapter_two);
        }
        else if(position == 2){

                //创建一级标题
                titleAdapter_three = new HomePageRecycleTitleAdapter
                        (R.layout.item_home_page_recycler_title, result);
                holder.mTitle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                holder.mTitle.addItemDecoration(new GridItemDecoration());
                holder.mTitle.setAdapter(titleAdapter_three);
        }

        //初始化内容
        setContent(position, consultType, holder);
        //初始化标签
        setLabelAll(position, consultType, holder);

        //对一级标题的数据进行监听操作
        if(position == 0){
            // setContent and setLabelAll run before this point, so the content and label adapters
            // that the listeners use already exist. On a tab click, the click position indexes
            // mBean; clearing every tab and then flagging one leaves a single selected tab, and
            // notifyDataSetChanged redraws the strip.
            titleAdapter_one.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean tmp : result) {
                        tmp.setSelected(false);
                    }
                    result.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();
                    // Stored first, so every value read below, later label clicks, later binds and
                    // the stale-reply check all use the new tab.
                    one_position = position;
                    appContainerTabId = result.get(one_position).getAppContainerTabId();
                    //更改AppTabTitle 为了与内容页进行判断
                    appTabTitle = result.get(one_position).getContainerTitle();
                    // contentlist_one now points at the new tab's own list. setContentOne then
                    // gets fromBind false, which rebuilds the adapter for the new consultType
                    // without adding another spacing decoration.
                    contentlist_one = result.get(one_position).getAppConsultList();
                    //拿到相应标题栏的consultType
                    int consultType = result.get(one_position).getConsultType();
                    //更新展示视图
                    setContentOne(consultType, holder,false);

                    //动态设置标签,这里要把集合置空，不然一直添加
                    labelist_one = new ArrayList<>();
                    // The new 「全部」 entry is added only when the tab has labels. A tab with none
                    // leaves labelist_one empty and the strip hidden.
                    AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean appLabelListBean =
                            new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                    appLabelListBean.setLabelTitle("全部");
                    if(result.get(one_position).getAppLabelList() != null  && result.get(one_position).getAppLabelList().size()>0)
                    {   holder.mLabel.setVisibility(View.VISIBLE);
                        labelist_one.add(appLabelListBean);
                        labelist_one.addAll(result.get(one_position).getAppLabelList());
                    }else {
                        holder.mLabel.setVisibility(View.GONE);
                    }

                    //更新标签栏，默认点击为【全部】
                    //因为重新放置了集合，所以位置不定，要全部置为false
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean labellist : labelist_one) {
                        // The label beans belong to the tab objects, so a flag set during an
                        // earlier visit to this tab would still show as selected. Clearing every
                        // flag first leaves only the 「全部」 entry marked after the next step.
                        labellist.setSelected(false);
                    }


                    // The 「全部」 entry is marked and given id -1 after the loop, because the loop
                    // would otherwise clear its flag.
                    appLabelListBean.setSelected(true);
                    //设置labelID = -1  重置操作
                    appLabelListBean.setAppLabelId(-1);

                    labelID = -1;
                    // labelID goes back to -1, so the more button and the next label fetch start
                    // from 「全部」 for the new tab.
                    shuaxinLabelOne();

                }
            });
        }else if(position == 1){
            // Row 1 follows the same tab click flow as row 0, but calls setContentTwo, which has
            // no fromBind flag.
            titleAdapter_two.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean tmp : result) {
                        tmp.setSelected(false);
                    }
                    result.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();

                    two_position = position;
                    appContainerTabId = result.get(two_position).getAppContainerTabId();
                    //更改AppTabTitle 为了与内容页进行判断
                    appTabTitle = result.get(two_position).getContainerTitle();
                    contentlist_two = result.get(two_position).getAppConsultList();
                    //拿到相应标题栏的consultType
                    int consultType = result.get(two_position).getConsultType();
                    //更新展示视图
                    setContentTwo(consultType, holder);

                    //动态设置标签,这里要把集合置空，不然一直添加
                    labelist_two = new ArrayList<>();
                    //更新标签栏，默认点击为【全部】
                    AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean appLabelListBean =
                            new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                    appLabelListBean.setLabelTitle("全部");
                    if(result.get(two_position).getAppLabelList() != null && result.get(two_position).getAppLabelList().size()>0)
                    {
                        holder.mLabel.setVisibility(View.VISIBLE);
                        labelist_two.add(appLabelListBean);
                        labelist_two.addAll(result.get(two_position).getAppLabelList());

                    }else {
                        holder.mLabel.setVisibility(View.GONE);
                    }

                    //因为重新放置了集合，所以位置不定，要全部置为false
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean labellist : labelist_two) {
                        labellist.setSelected(false);
                    }


                    appLabelListBean.setSelected(true);
                    //设置labelID = -1  重置操作
                    appLabelListBean.setAppLabelId(-1);

                    labelID = -1;
                    shuaxinLabelTwo();
                }


            });
        }else if(position == 2){
            // Row 2 follows the same tab click flow. Its content is rebuilt before
            // appContainerTabId and appTabTitle are updated, and setContentThree reads neither
            // field.
            titleAdapter_three.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean tmp : result) {
                        tmp.setSelected(false);
                    }
                    result.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();

                    three_position = position;
                    contentlist_three = result.get(three_position).getAppConsultList();
                    //拿到相应标题栏的consultType
                    int consultType = result.get(three_position).getConsultType();
                    //更新展示视图
                    setContentThree(consultType, holder);
                  //更改对应的附属值
                    appContainerTabId = result.get(three_position).getAppContainerTabId();
                    //更改AppTabTitle 为了与内容页进行判断
                    appTabTitle = result.get(three_position).getContainerTitle();
                    //动态设置标签,这里要把集合置空，不然一直添加
                    labelist_three = new ArrayList<>();
                    AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean appLabelListBean =
                            new AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean();
                    appLabelListBean.setLabelTitle("全部");
                    if(result.get(three_position).getAppLabelList() != null && result.get(three_position).getAppLabelList().size()>0)
                    {
                        holder.mLabel.setVisibility(View.VISIBLE);
                        labelist_three.add(appLabelListBean);
                        labelist_three.addAll(result.get(three_position).getAppLabelList());

                    }else {
                        holder.mLabel.setVisibility(View.GONE);
                    }

                    //更新标签栏，默认点击为【全部】
                    //因为重新放置了集合，所以位置不定，要全部置为false

                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean labellist : labelist_three) {
                        labellist.setSelected(false);
                    }

                    appLabelListBean.setSelected(true);
                    //设置labelID = -1  重置操作
                    appLabelListBean.setAppLabelId(-1);

                    labelID = -1;
                    shuaxinLabelThree();
                }
            });
        }


        //对二级标签进行点击操作
        if(position == 0){
            // On a label click, the position indexes labelist_one, where 0 is the 「全部」 entry. One
            // label is left selected, and titleID and labelID record the request before the rows
            // are chosen.
            labelAdapter_one.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //设置一级标题的ID
                    //设置二级标签的ID;
                    Log.e("devtag","二级标签的位置："+position);
                    for (AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean appLabelListBean : labelist_one) {
                        appLabelListBean.setSelected(false);
                    }
                    labelist_one.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();

                    titleID = result.get(one_position).getAppContainerTabId();
                    labelID = labelist_one.get(position).getAppLabelId();

                    //点击【全部】按钮时
                    if(position == 0){
                        // 「全部」 brings back the tab's own rows from mBean, copied into a new list
                        // so the bean's list is not the one given to the adapter. A tab without a
                        // consult list yields an empty list and no rows.
                        contentlist_one = new ArrayList<>();
                        if(result.get(one_position).getAppConsultList() != null)
                        {

                            contentlist_one.addAll(result.get(one_position).getAppConsultList());
                        }

                         shuaxinContentOne();
                    }else {

                        // Any other label is fetched from the server by tab id and label id. A
                        // null or empty result becomes an empty list, so setNewData clears the
                        // rows. A parse error or a failed request also clears the rows. A reply for a
                        // tab or label that is no longer chosen is dropped.
                        final int requestTitleID = titleID, requestLabelID = labelID;
                        TabApi.AppTheLabel(titleID, labelID, new TabApi.TabCallback() {
                            @Override
                            public void onSuccessful(String result) {
                                // Example: a request goes out for tab 7 with label 3, and the user
                                // then picks label 5. labelID is now 5, so this reply returns
                                // early, and only the label 5 reply fills the rows.
                                if (requestTitleID != mBean.get(one_position).getAppContainerTabId() || requestLabelID != labelID) {
                                    return;
                                }
                                try {
                                    HomePageContentVO homePageContentVO = GsonUtils.fromJson(result, HomePageContentVO.class);
                                    contentlist_one = homePageContentVO.getData().getAppConsultList();
                                    //更新数据
                                    if(contentlist_one != null && contentlist_one.size()>0)
                                    {

                                        shuaxinContentOne();
                                    }else {
                                        //放一个空视图
                                        contentlist_one = new ArrayList<>();
                                        shuaxinContentOne();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    contentlist_one = new ArrayList<>();
                                    shuaxinContentOne();
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                if (requestTitleID != mBean.get(one_position).getAppContainerTabId() || requestLabelID != labelID) {
                                    return;
                                }
                                contentlist_one = new ArrayList<>();
                                shuaxinContentOne();
                            }
                        });
                    }
                }
            });
        }else if(position == 1){
            labelAdapter_two.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Position 0 is the 「全部」 entry of labelist_two, so its id -1 is stored in
                    // labelID the same way as in row 0.
                    titleID = result.get(two_position).getAppContainerTabId();
                    labelID = labelist_two.get(position).getAppLabelId();

                    //点击【全部】按钮时
                    if(position == 0){
                        contentlist_two = new ArrayList<>();
                        if (result.get(two_position).getAppConsultList() != null){

                            contentlist_two.addAll(result.get(two_position).getAppConsultList());
                        }

                        shuaxinContentTwo();
                    }else {
                        TabApi.AppTheLabel(titleID, labelID, new TabApi.TabCallback() {
                            @Override
                            public void onSuccessful(String result) {
                                try {
                                    HomePageContentVO homePageContentVO = GsonUtils.fromJson(result, HomePageContentVO.class);
                                    contentlist_two = homePageContentVO.getData().getAppConsultList();
                                    //更新数据
                                    if(contentlist_two != null && contentlist_two.size() >0){
                                        shuaxinContentTwo();
                                    }else {
                                        //  放一个空视图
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
                            public void onFailure(String msg) {
                                // A failed request shows an empty list instead of keeping the
                                // previous label's rows.
                                contentlist_two = new ArrayList<>();
                                shuaxinContentTwo();
                            }
                        });
                    }
                }
            });
        }else if(position == 2){
            labelAdapter_three.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Row 2 records the tab id and label id in the shared titleID and labelID
                    // fields, so the more button sees this row's label.
                    titleID = result.get(three_position).getAppContainerTabId();
                    labelID = labelist_three.get(position).getAppLabelId();

                    //点击【全部】按钮时
                    if(position == 0){
                        contentlist_three = new ArrayList<>();
                        if (result.get(three_position).getAppConsultList() != null){

                            contentlist_three.addAll(result.get(three_position).getAppConsultList());
                        }
                        shuaxinContentThree();
                    }else {

                        // The reply replaces contentlist_three, and shuaxinContentThree pushes it
                        // into contentAdapter_three. A missing or empty list becomes a new empty
                        // list, so the rows are cleared.
                        TabApi.AppTheLabel(titleID, labelID, new TabApi.TabCallback() {
                            @Override
                            public void onSuccessful(String result) {
                                try {
                                    HomePageContentVO homePageContentVO = GsonUtils.fromJson(result, HomePageContentVO.class);
                                    contentlist_three = homePageContentVO.getData().getAppConsultList();
                                    //更新数据
                                    if(contentlist_three != null && contentlist_three.size() > 0){
                                        shuaxinContentThree();
                                    }else {
                                        //新建数据去利用setNewData方法清空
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
                            public void onFailure(String msg) {
                                contentlist_three = new ArrayList<>();
                                shuaxinContentThree();
                            }
                        });
                    }
                }
            });
        }


        //设置内容部分的更多
        holder.mTxMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The two listed titles open HomeSantiListActivity, with contentlist_one
                    // passed through putExtra as an ArrayList along with the title. Any other
                    // title opens ResourcesActivityX with the tab id, label id, consultType and
                    // title that the last bind or click stored.
                    if(appTabTitle.equals("细胞专家") || appTabTitle.equals("专家库")){
                        Intent santiintent = new Intent(mContext, HomeSantiListActivity.class);
                        santiintent.putExtra("test", (ArrayList)contentlist_one);
                        santiintent.putExtra("title",appTabTitle);
                        mContext.startActivity(santiintent);

                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("appContainerTabId", appContainerTabId);
                        intent.putExtra("labelId", labelID);
                        intent.putExtra("type", TabType);
                        intent.putExtra("title", appTabTitle);
                        intent.setClass(mContext, ResourcesActivityX.class);
                        mContext.startActivity(intent);
                    }
            }
        });
        holder.ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both coarse and fine location must be granted to open the city picker;
                // otherwise a "service" broadcast is sent instead.
                if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) ==PackageManager.PERMISSION_GRANTED){
                    // This try covers reading the city files and the cast to Activity. Any
                    // exception is only printed, and the click then does nothing more.
                    try {
                        // LevelsListDate and both parsed city lists are created once and kept in
                        // fields, so only the first permitted click reads citys_data.json.
                        if (levelsListDate == null) {
                            levelsListDate = new LevelsListDate(mContext);
                        }
                        if (jsonBeans == null) {
                            //level_list的json集合
                            jsonBeans = levelsListDate.initJsonData("citys_data.json");
                            //city_list的json集合
                            arrayLists = levelsListDate.initJsonData1("citys_data.json");
                        }
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Click handlers run on the main thread, so runOnUiThread runs
                                // this block at once. One dialog is kept and reused; each click
                                // refreshes its data with the saved "locationindex" value (null
                                // when none is saved) and sets a new callback.
                                if (shebaoDialog == null) {
                                    shebaoDialog = new ShebaoDialog(mContext, 1);
                                }
                                shebaoDialog.setData(jsonBeans, arrayLists, SharedPreferencesUtils.getString(mContext,"locationindex",null));
                                shebaoDialog.show();
                                shebaoDialog.setCallBack(new ShebaoDialog.CallBack() {


                                    @Override
                                    public void showSelectcity(String code, String str) {
                                        // The city label changes as soon as a city is chosen. The
                                        // name is saved under "refrash", which setContentOne reads
                                        // to restore the label on later binds.
                                        tvcity.setText(str);

                                        //让第一个部分刷新使用的
                                        SharedPreferencesUtils.saveString(mContext,"refrash",str);
                                        // getFromLocationName can block, so it runs on a new
                                        // thread. An IOException leaves found as null, which leads
                                        // to the failure toast below.
                                        geocoder = new Geocoder(mContext);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                List<Address> found = null;
                                                try {
                                                    //传递地址名称
                                                    found = geocoder.getFromLocationName(str, 1);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                // Copied into a final local so the main thread
                                                // runnable can capture it.
                                                final List<Address> addresslist = found;
                                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Only the first match is used. Its latitude, its
                                                        // longitude and the chosen name go out in the "city"
                                                        // broadcast.
                                                        if(addresslist != null && addresslist.size() > 0) {
                                                            Address address = addresslist.get(0);
                                                            double latitude = address.getLatitude();
                                                            double longitude = address.getLongitude();
                                                            if(intentShowFragmnet1==null){
                                                                intentShowFragmnet1 = new Intent("city");
                                                            }
                                                            intentShowFragmnet1.putExtra("latitude",latitude);
                                                            intentShowFragmnet1.putExtra("longitude",longitude);
                                                            intentShowFragmnet1.putExtra("city",str);

                                                            mContext.sendBroadcast(intentShowFragmnet1);
                                                        }else {
                                                            // An empty result or a failed lookup shows this
                                                            // toast. The city label and the saved name keep the
                                                            // new choice anyway.
                                                            Toast.makeText(mContext, "查询失败!", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });
                                            }
                                        }).start();

                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else {
                    if(intentShowFragmnet==null){
                        intentShowFragmnet =new Intent("service");
                     }
                    mContext.sendBroadcast(intentShowFragmnet);

                }

            }
        });
    }



    //方便直接调用，知道position 和 consultType直接赋值
    public void setContent(int position, int consultType, ViewHolder holder){
        // Called only from onBindViewHolder, which is why row 0 passes fromBind true and may add
        // its spacing decoration once.
        if(position == 0){
            setContentOne(consultType,holder,true);
        }else if(position == 1){
            setContentTwo(consultType,holder);
        }else if(position == 2){
            setContentThree(consultType, holder);
        }
    }

    //给内容和基本索引赋值, 是第一个的时候
    public void setContentOne(int consultType, ViewHolder holder,boolean fromBind){
                // TabType is shared by all rows, so the last setContent call decides the value
                // that shuaxinContentOne and the more button read.
                TabType = consultType;

        // Type 1 is a vertical list with the location header, 2 is vertical, 3 is vertical and
        // capped at four rows, and 4 scrolls sideways. For any other value, contentAdapter_one
        // keeps its previous instance.
        if(consultType == 1){

            // The first item's distance picks the layout for the whole list: above 0 gives
            // item_zyjs, 0 or less gives item_zyjs_new. An empty or missing list gives
            // item_zyjs_new with no rows.
            if (contentlist_one != null && contentlist_one.size() > 0 && contentlist_one.get(0).getDistance() > 0) {
                contentAdapter_one = new HomePageRecycleContentAdapter(R.layout.item_zyjs, contentlist_one, consultType);

            } else {

                contentAdapter_one = new HomePageRecycleContentAdapter(R.layout.item_zyjs_new, contentlist_one, consultType);

            }

            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            holder.mContent.removeItemDecoration(decoration);
            // fromBind is true only on the bind path, and the spacing decoration is added only
            // while none is present. Title clicks pass false so that repeated clicks do not stack
            // more spacing.
            if(fromBind && holder.mContent.getItemDecorationCount() == 0){
                RecyclerDecoratiionSy recyclerDecoration= new RecyclerDecoratiionSy(0, 30, 0, 0);
                holder.mContent.addItemDecoration(recyclerDecoration);
            }
            holder.mContent.setAdapter(contentAdapter_one);
            //设置更多的可见不可见
            holder.mTxMore.setVisibility(View.VISIBLE);
            // Type 1 shows the location header, types 3 and 4 hide it, and type 2 leaves its
            // visibility as it was.
            holder.ll_location.setVisibility(View.VISIBLE);
            TextView tvcity = holder.ll_location.findViewById(R.id.tv_city);
            // A saved "refrash" city replaces the city set at bind. The default "全国" means no city
            // was saved, so the label is left alone.
            if(!SharedPreferencesUtils.getString(mContext,"refrash","全国").equals("全国"))
            tvcity.setText(SharedPreferencesUtils.getString(mContext,"refrash","全国"));

        }

        else if(consultType == 2){
            contentAdapter_one = new HomePageRecycleContentAdapter(R.layout.item_zjjz, contentlist_one, consultType);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            holder.mContent.removeItemDecoration(decoration);
            holder.mContent.setAdapter(contentAdapter_one);
            holder.mTxMore.setVisibility(View.VISIBLE);
        }

        else if(consultType == 3){
            //首页限制显示4条数据
            List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean> list = new ArrayList<>();
            // Example: seven rows give a list of the first four, and two rows give both.
            // contentlist_one must not be null here, because size() is read directly.
            for (int i = 0; i < contentlist_one.size() && i < 4; i++) {
                list.add(contentlist_one.get(i));
            }
            //重新建立适配器设置值，顺便加数据样式设置
            HomePageRecycleContentAdapter contentAdapter = new HomePageRecycleContentAdapter
                    (R.layout.item_home_page_recycler_content, list, consultType);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            // Uses the same once-only spacing rule as type 1: the decoration is added only on the
            // bind path and only while the list has none.
            if(fromBind && holder.mContent.getItemDecorationCount() == 0) {


                RecyclerDecoratiionSy recyclerDecoration= new RecyclerDecoratiionSy(0, 30, 0, 0);
                holder.mContent.addItemDecoration(recyclerDecoration);


            }


            // The capped list belongs to the new adapter, not to contentlist_one. That is why
            // shuaxinContentOne applies the four-row cap again when a label changes the rows.
            contentAdapter_one = contentAdapter;
            holder.mContent.setAdapter(contentAdapter);
            holder.ll_location.setVisibility(View.GONE);
        }
        else if(consultType == 4){
            contentAdapter_one = new HomePageRecycleContentAdapter(R.layout.item_xmjs, contentlist_one, consultType);
            // Type 4 scrolls sideways and hides both the more button and the location header.
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            holder.mContent.removeItemDecoration(decoration);
            holder.mContent.setAdapter(contentAdapter_one);
            holder.mTxMore.setVisibility(View.GONE);
            holder.ll_location.setVisibility(View.GONE);
        }
        contentAdapter_one.notifyDataSetChanged();
    }

    //给内容和基本索引赋值，当切割成三个时
    public void setContentTwo(int consultType, ViewHolder holder){

        // Row 1 content uses the same four types as row 0, but type 3 scrolls sideways with a
        // scroll bar decoration and no four-row cap, and no branch touches the location header.
        TabType = consultType;

        if(consultType == 1){

            contentAdapter_two = new HomePageRecycleContentAdapter(R.layout.item_zyjs, contentlist_two, consultType);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            holder.mContent.addItemDecoration(new RecyclerDecoration(0, 0, 0, 0));
            holder.mContent.setAdapter(contentAdapter_two);
            holder.mTxMore.setVisibility(View.VISIBLE);
        }else if(consultType == 2){
            contentAdapter_two = new HomePageRecycleContentAdapter(R.layout.item_zjjz, contentlist_two, consultType);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            holder.mContent.addItemDecoration(new RecyclerDecoration(0, 0, 0, 0));
            holder.mContent.setAdapter(contentAdapter_two);
            holder.mTxMore.setVisibility(View.VISIBLE);
        }
        else if(consultType == 3){
            contentAdapter_two = new HomePageRecycleContentAdapter
                    (R.layout.item_home_page_recycler_content, contentlist_two, consultType);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            holder.mContent.addItemDecoration(new HorizontalScrollBarDecoration());
            holder.mContent.setAdapter(contentAdapter_two);
            holder.mTxMore.setVisibility(View.GONE);
        }
        else if(consultType == 4){
            contentAdapter_two = new HomePageRecycleContentAdapter(R.layout.item_xmjs, contentlist_two, consultType);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            holder.mContent.addItemDecoration(new RecyclerDecoration(0, 0, 0, 0));
            holder.mContent.setAdapter(contentAdapter_two);
            holder.mTxMore.setVisibility(View.GONE);
        }

        contentAdapter_two.notifyDataSetChanged();


    }

    public void setContentThree(int consultType, ViewHolder holder) {
        // Row 2 content matches row 1, except that type 1 uses the time_zyjs layout and type 4
        // scrolls sideways.
        TabType = consultType;

        if (consultType == 1) {
            contentAdapter_three = new HomePageRecycleContentAdapter(R.layout.time_zyjs, contentlist_three, consultType);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            holder.mContent.addItemDecoration(new RecyclerDecoration(0, 0, 0, 0));
            holder.mContent.setAdapter(contentAdapter_three);
            holder.mTxMore.setVisibility(View.VISIBLE);
        } else if (consultType == 2) {
            contentAdapter_three = new HomePageRecycleContentAdapter(R.layout.item_zjjz, contentlist_three, consultType);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            holder.mContent.addItemDecoration(new RecyclerDecoration(0, 0, 0, 0));
            holder.mContent.setAdapter(contentAdapter_three);
            holder.mTxMore.setVisibility(View.VISIBLE);
        } else if (consultType == 3) {
            contentAdapter_three = new HomePageRecycleContentAdapter
                    (R.layout.item_home_page_recycler_content, contentlist_three, consultType);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            holder.mContent.addItemDecoration(new HorizontalScrollBarDecoration());
            holder.mContent.setAdapter(contentAdapter_three);
            holder.mTxMore.setVisibility(View.GONE);
        } else if (consultType == 4) {
            contentAdapter_three = new HomePageRecycleContentAdapter(R.layout.item_xmjs, contentlist_three, consultType);
            holder.mContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            holder.mContent.addItemDecoration(new RecyclerDecoration(0, 0, 0, 0));
            holder.mContent.setAdapter(contentAdapter_three);
            holder.mTxMore.setVisibility(View.GONE);
        }

        contentAdapter_three.notifyDataSetChanged();
    }

    //给二级标签栏和基本索引赋值
    public void setLabelAll(int position, int consultType, ViewHolder holder) {
        // Chooses the row's label builder by position alone. Each builder wraps that row's label
        // list as it stands after onBindViewHolder filled it.
        if (position == 0) {
            setLabelOne(holder);
        } else if (position == 1) {
            setLabelTwo(holder);
        } else if (position == 2) {
            setLabelThree(holder);
        }
    }

    //给二级标签的第一个赋值
    public void setLabelOne(ViewHolder holder) {

        // Built over the list that onBindViewHolder just filled, so 「全部」 comes first and is
        // selected. An empty list gives an empty, hidden strip.
        labelAdapter_one = new HomePageRecycleLabelAdapter(mContext,
                R.layout.item_home_page_recycler_label, labelist_one);
        holder.mLabel.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Uses the same once-only 20px inset rule as the tab strip.
        if (holder.mLabel.getItemDecorationCount() == 0) {
            holder.mLabel.addItemDecoration(new GridItemDecoration());
        }
        holder.mLabel.setAdapter(labelAdapter_one);

        labelAdapter_one.notifyDataSetChanged();


    }

    //给二级标签的第二个赋值
    public void setLabelTwo(ViewHolder holder) {

        labelAdapter_two = new HomePageRecycleLabelAdapter(mContext,
                R.layout.item_home_page_recycler_label, labelist_two);
        holder.mLabel.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.mLabel.addItemDecoration(new GridItemDecoration());
        holder.mLabel.setAdapter(labelAdapter_two);


        labelAdapter_two.notifyDataSetChanged();
    }

    //给二级标签的第三个赋值
    public void setLabelThree(ViewHolder holder) {
        labelAdapter_three = new HomePageRecycleLabelAdapter(mContext,
                R.layout.item_home_page_recycler_label, labelist_three);
        holder.mLabel.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.mLabel.addItemDecoration(new GridItemDecoration());
        holder.mLabel.setAdapter(labelAdapter_three);


        labelAdapter_three.notifyDataSetChanged();

    }


    //刷新label的数据
    public void shuaxinLabelOne(){
        // Tab clicks assign a new list to labelist_one instead of refilling the old one, so
        // setNewData must hand the adapter the new list object, or it would keep showing the old
        // labels.
        labelAdapter_one.setNewData(labelist_one);
        labelAdapter_one.notifyDataSetChanged();


    }

    /**
     * Rows 1 and 2 refresh their label strips the same way, from labelist_two and labelist_three.
     */
    public void shuaxinLabelTwo(){
        labelAdapter_two.setNewData(labelist_two);
        labelAdapter_two.notifyDataSetChanged();
    }
    public void shuaxinLabelThree(){
        labelAdapter_three.setNewData(labelist_three);
        labelAdapter_three.notifyDataSetChanged();
    }
    //刷新内容的数据
    public void shuaxinContentOne(){
        // Type 3 keeps its home page cap of four rows.
        if (TabType == 3 && contentlist_one.size() > 4) {
            // Example: with TabType 3 and nine rows, rows 0 to 3 are shown. A copy of the sublist
            // is passed, so the adapter does not hold a view backed by contentlist_one.
            contentAdapter_one.setNewData(new ArrayList<>(contentlist_one.subList(0, 4)));
        } else {
            // Any other type, or a list of four rows or fewer, hands the field list itself to the
            // adapter.
            contentAdapter_one.setNewData(contentlist_one);
        }
        contentAdapter_one.notifyDataSetChanged();
    }
    public void shuaxinContentTwo(){
        // Rows 1 and 2 push their whole list with no cap, whatever the type.
        contentAdapter_two.setNewData(contentlist_two);
        contentAdapter_two.notifyDataSetChanged();
    }
    public void shuaxinContentThree(){
        contentAdapter_three.setNewData(contentlist_three);
        contentAdapter_three.notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Detaching from the parent list calls release() for every content adapter that was built.
        super.onDetachedFromRecyclerView(recyclerView);
        release();
    }

    //资源释放
    public void release() {
        // The null checks skip rows whose content adapter was never built.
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

    /**
     * Reports a single row, which holds the whole section with its tab, label and content lists.
     */
    @Override
    public int getItemCount() {
        //父布局返回1
        return 1;
    }

    /**
     * Looks up the five views of a row once per inflated layout: the tab strip, label strip,
     * content list, more button and location header.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
       RecyclerView mTitle;
        RecyclerView mContent;
        RecyclerView mLabel;
        TextView mTxMore;
        LinearLayout ll_location;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            //获取标题和内容
            mTitle = itemView.findViewById(R.id.rv_title);


            //标签栏
            mLabel = itemView.findViewById(R.id.rv_label);
            //具体的内容栏
            mContent = itemView.findViewById(R.id.rv_content);

            //更多
            mTxMore = itemView.findViewById(R.id.tx_action_more);

            // ll_location contains tv_city, which bind and setContentOne look up on each call
            // instead of caching it here.
            ll_location = itemView.findViewById(R.id.ll_location);


        }
    }

    /**
     * One decoration instance shared by the adapter. setContentOne removes it from the content
     * list for types 1, 2 and 4 before setting the new adapter.
     */
    private RecyclerView.ItemDecoration decoration = new HorizontalScrollBarDecoration();

    /**
     * Gives every tab or label 20px on the left and right and nothing above or below, so
     * neighbouring items sit 40px apart.
     */
    private static class GridItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The super call zeroes the rect first; set then overwrites all four sides.
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(20, 0, 20, 0);
        }
    }

}
