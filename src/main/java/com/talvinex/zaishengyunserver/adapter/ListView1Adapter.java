/*
 * Fills a ListView with AddressListVO shipping addresses. Each row shows the name, an address
 * built from province, city, county and street, the mobile number, and a default marker shown only
 * for the default address. Row views are reused through a ViewHolder kept in the view's tag.
 * Tapping the edit icon reports the row position to the OnClickAddree listener, if one is set.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.AddressListVO;

import java.util.List;

public class ListView1Adapter extends BaseAdapter {
    private Context context;
    private List<AddressListVO> datas;

    public ListView1Adapter(Context context, List<AddressListVO> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its holder is stored in the
        // tag, and a recycled view gets the same holder back from it.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_listview2, viewGroup, false);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.address = (TextView) view.findViewById(R.id.address);
            holder.phone = (TextView) view.findViewById(R.id.phone);
            holder.moren = (TextView) view.findViewById(R.id.moren);
            holder.edit = (ImageView) view.findViewById(R.id.edit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.name.setText(datas.get(position).getShipName());
        // The four parts are joined with no separators between them.
        holder.address.setText(datas.get(position).getShipProvince() + datas.get(position).getShipCity()
                + datas.get(position).getShipCounty()+ datas.get(position).getShipAddress());
        holder.phone.setText(datas.get(position).getShipMobile());
        AddressListVO default1 =datas.get(position);
        if (default1 != null) {
            // isDefault must be non-null because intValue is called on it. 0 hides the marker and
            // any other value shows it.
            if (default1.getIsDefault().intValue() == 0) {
//                不是默认地址隐藏地址
                holder.moren.setVisibility(View.GONE);
            } else {
//                显示默认地址
                holder.moren.setVisibility(View.VISIBLE);
            }
        }
        // The listener is replaced on every bind, so a recycled row reports its current position
        // and not the one it had before.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickAddree != null){
                    onClickAddree.modifyAddree(position);
                }

            }
        });

        return view;
    }

    class ViewHolder {
        TextView name, address,phone,moren;
        ImageView edit;
    }

    public interface OnClickAddree{
        void modifyAddree(int position);
    }

    /**
     * Public, so it can be set directly as well as through setOnClickAddree.
     */
    public ListView1Adapter.OnClickAddree onClickAddree;

    public void setOnClickAddree(OnClickAddree onClickAddree) {
        this.onClickAddree = onClickAddree;
    }
}
