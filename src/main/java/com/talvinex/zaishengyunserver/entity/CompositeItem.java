/*
 * Groups several lists of home and shopping data, plus an itemType code, in public mutable fields.
 * No field is initialised, so every list stays null until it is assigned and readers must check
 * for null before use.
 */
package com.talvinex.zaishengyunserver.entity;

import com.talvinex.zaishengyunserver.vo.AppTabVo;
import com.talvinex.zaishengyunserver.vo.RecordsDTO;
import com.talvinex.zaishengyunserver.vo.RubikscubeVo;

import java.util.List;

public class CompositeItem {
    public int itemType;
    public List<RecordsDTO> mBannerViewDataItem;
    public List<RubikscubeVo> mMenuViewDataItem;
    public List<HTopicBean.DataBean> mScrollerInformationItem;
    public List<HomeSecondBean.DataBean.AppContainerArrBean.ActivityPublishArrBean> mActivePhotoViewDataItem;
    public List<ShoppingSearchResultBean.DataBean.RowsBean.TblDataShopListBean> mShoppingStoreList;
    public List<ShoppingSearchResultBean.DataBean.RowsBean.TblProductSpuListBean> mShoppingSkuList;
    public List<AppTabVo.DataBean.TabAndConsultResponsesBean> mContentViewDataItem;
}
