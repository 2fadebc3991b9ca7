/*
 * Turns composite home-page records into typed rows and binds each row to one of five layouts
 * through a multi-item RecyclerView adapter. The constructor registers each numeric view type with
 * its layout, so convert can switch on the holder's type code and pass the row's list data to the
 * matching static binder. convertMultipleEntityForLegacy builds the row list that the adapter
 * shows. release frees the nested content adapter that the content binder returned most recently.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.entity.ActivePhotoType;
import com.talvinex.zaishengyunserver.entity.BannerViewType;
import com.talvinex.zaishengyunserver.entity.CompositeItem;
import com.talvinex.zaishengyunserver.entity.HomeContentType;
import com.talvinex.zaishengyunserver.entity.MemuViewType;
import com.talvinex.zaishengyunserver.entity.MultipleItem;
import com.talvinex.zaishengyunserver.entity.ScrollerInfoType;
import com.talvinex.zaishengyunserver.util.HomeActivePhotoBind;
import com.talvinex.zaishengyunserver.util.HomeBannerBind;
import com.talvinex.zaishengyunserver.util.HomeContentBind;
import com.talvinex.zaishengyunserver.util.HomeMenuBind;
import com.talvinex.zaishengyunserver.util.HomeTopicBind;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomeSecondPageAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    private Context mContext;
    /**
     * Holds the adapter returned by the latest bind of a type-1 content row; each rebind replaces
     * it, so release() only reaches the newest one.
     */
    private HomeSecContentAdapter secContentAdapter;

    public HomeSecondPageAdapter(Context context, List<MultipleItem> dataList){
        super(dataList);
        mContext = context;
        // Registration has to be done before the first row is created, because a holder's layout
        // is looked up by the row's type code.
        initItemType();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // These type codes match the ones registered in initItemType. Each binder gets the row's
        // data cast to a raw List, so its element type is not checked here.
        switch (helper.getItemViewType()) {
            case 2:
                HomeBannerBind.bindData(mContext,helper,(List) item.getData());
                break;
            case 3:
                HomeMenuBind.bindData(mContext,helper,(List) item.getData());
                break;
            case 1:
                secContentAdapter = HomeContentBind.bindData(mContext,helper,(List) item.getData());
                break;
            case 4:
                HomeTopicBind.bindData(mContext,helper,(List) item.getData());
                break;
            case 5:
                HomeActivePhotoBind.bindData(mContext,helper,(List) item.getData());
                break;
        }
    }

    private void initItemType() {
        addItemType(2, R.layout.home_recyclerview_item_banner);
        addItemType(3, R.layout.home_recyclerview_item_menu);
        addItemType(1, R.layout.home_recyclerview_item_content);
        addItemType(4, R.layout.home_recyclerview_item_scroller_info);
        addItemType(5, R.layout.home_recyclerview_item_active_photo);
    }

    public List<MultipleItem> convertMultipleEntityForLegacy(Collection<CompositeItem> items){
        MultipleItem tempMultipleItem;
        List<MultipleItem> mtfInitData;
        List<MultipleItem> mtfManualConfig;
        mtfManualConfig = new ArrayList<>();
        for (CompositeItem compositeItem : items) {
            // A record's itemType picks both the row class and the field that becomes the row
            // data. A record with any other itemType is skipped, so the output can be shorter than
            // the input.
            switch (compositeItem.itemType){
                case 2:
                    tempMultipleItem = new BannerViewType();
                    tempMultipleItem.setData(compositeItem.mBannerViewDataItem);
                    mtfManualConfig.add(tempMultipleItem);
                    break;
                case 3:
                    tempMultipleItem = new MemuViewType();
                    tempMultipleItem.setData(compositeItem.mMenuViewDataItem);
                    mtfManualConfig.add(tempMultipleItem);
                    break;
                case 1:
                    tempMultipleItem = new HomeContentType();
                    tempMultipleItem.setData(compositeItem.mContentViewDataItem);
                    mtfManualConfig.add(tempMultipleItem);
                    break;
                case 4:
                    tempMultipleItem = new ScrollerInfoType();
                    tempMultipleItem.setData(compositeItem.mScrollerInformationItem);
                    mtfManualConfig.add(tempMultipleItem);
                    break;
                case 5:
                    tempMultipleItem = new ActivePhotoType();
                    tempMultipleItem.setData(compositeItem.mActivePhotoViewDataItem);
                    mtfManualConfig.add(tempMultipleItem);
                    break;
            }
        }

        //投入List<MultipleItem>队列
        mtfInitData = new ArrayList<>();
        // Only the first seven converted rows are used. For example, eight rows A to H give A, B,
        // C, D, E, G, F, and H is dropped.
        if (mtfManualConfig.size() > 6){//异常处理：数据不足7项则不添加。
            for (int i = 0; i < 5; i++) {
                mtfInitData.add(mtfManualConfig.get(i));
            }
            //添加特殊配置项（第7项排在第6项之前）
            MultipleItem contentItem = mtfManualConfig.get(5);
            mtfInitData.add(mtfManualConfig.get(6));
            mtfInitData.add(contentItem);

        }
        return mtfInitData;
    }

    /**
     * Does nothing while no content row has been bound, because the field is still null then.
     */
    public void release(){
        if (null != secContentAdapter){
            secContentAdapter.release();
        }
    }
}
