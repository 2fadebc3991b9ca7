/*
 * Builds the home page list from up to five kinds of rows (content, banner, menu, scrolling info
 * and active photo), each with its own layout. The five numbered types are registered in the
 * constructor, and convert switches on the holder's view type to pass the row's data list to the
 * matching static binder. convertMultipleEntityForLegacy turns CompositeItem objects into the
 * typed MultipleItem subclasses this adapter shows, using the same numbers. The content binder
 * returns an inner adapter that is kept so release can forward to it.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.util.Log;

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
import com.talvinex.zaishengyunserver.util.HomeContentBind_new;
import com.talvinex.zaishengyunserver.util.HomeMenuBind;
import com.talvinex.zaishengyunserver.util.HomeTopicBind;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomScaondPageAdapter_new extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    private Context mContext;
    /**
     * Only the adapter from the most recently bound content row is kept, so release reaches that
     * one alone.
     */
    private HomeSecContentAdapter_new secContentAdapter;

    public HomScaondPageAdapter_new(Context context, List<MultipleItem> data) {
        super(data);
        mContext = context;
        // Types must be registered before any row is bound, which is why this runs in the
        // constructor.
        initItemType();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // The row data is cast to a raw List for every case; a view type outside 1 to 5 binds
        // nothing.
        switch (helper.getItemViewType()) {
            case 1:
                // Content rows replace secContentAdapter each time they are bound.
                List mContentViewDataItem = (List) item.getData();
                secContentAdapter = HomeContentBind_new.bindData(mContext, helper, mContentViewDataItem);
                break;
            case 2:
                List mBannerViewDataItem = (List) item.getData();
                HomeBannerBind.bindData(mContext, helper, mBannerViewDataItem);
                break;
            case 3:
                List mMenuViewDataItem = (List) item.getData();
                HomeMenuBind.bindData(mContext, helper, mMenuViewDataItem);
                break;
            case 4:
                List mScrollerInformationItem = (List) item.getData();
                HomeTopicBind.bindData(mContext, helper, mScrollerInformationItem);
                break;
            case 5:
                List mActivePhotoViewDataItem = (List) item.getData();
                HomeActivePhotoBind.bindData(mContext, helper, mActivePhotoViewDataItem);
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

    /**
     * Walks the collection in iteration order and keeps that order in the returned list.
     */
    public List<MultipleItem> convertMultipleEntityForLegacy(Collection<CompositeItem> mCompositeItemList) {
        List<MultipleItem> mTempList = new ArrayList<>();
        for (CompositeItem mItem : mCompositeItemList) {
            // Logs the type of each item at error level.
            Log.e("TAG","2222222222222222=="+mItem.itemType);
            MultipleItem mTempItem = null;
            // Each type reads its own field of the CompositeItem; an item with any other type is
            // left out of the result.
            switch (mItem.itemType) {
                case 1:
                    mTempItem = new HomeContentType();
                    mTempItem.setData(mItem.mContentViewDataItem);
                    mTempList.add(mTempItem);
                    break;
                case 2:
                    mTempItem = new BannerViewType();
                    mTempItem.setData(mItem.mBannerViewDataItem);
                    mTempList.add(mTempItem);
                    break;
                case 3:
                    mTempItem = new MemuViewType();
                    mTempItem.setData(mItem.mMenuViewDataItem);
                    mTempList.add(mTempItem);
                    break;
                case 4:
                    mTempItem = new ScrollerInfoType();
                    mTempItem.setData(mItem.mScrollerInformationItem);
                    mTempList.add(mTempItem);
                    break;
                case 5:
                    mTempItem = new ActivePhotoType();
                    mTempItem.setData(mItem.mActivePhotoViewDataItem);
                    mTempList.add(mTempItem);
                    break;
            }
        }
        return mTempList;
    }


    /**
     * Safe to call before any content row was bound, since a null adapter is skipped.
     */
    public void release() {
        if (secContentAdapter != null) {
            secContentAdapter.release();
        }
    }

}
