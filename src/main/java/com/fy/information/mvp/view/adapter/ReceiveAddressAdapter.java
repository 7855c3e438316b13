/*
 * Shows each shipping address row with its default badge, receiver name, phone and a one-line
 * address built from the province, city, area and detail parts. Taps on the edit label are
 * reported through the base adapter's child-click callback, so the host screen handles editing.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.Address;
import com.fy.information.mvp.view.base.BaseApplication;

public class ReceiveAddressAdapter extends BaseQuickAdapter {
    private Resources resources = BaseApplication.appContext.getResources();

    public ReceiveAddressAdapter(){
        super(R.layout.rv_item_address, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        renderAddress(helper, (Address) item);
    }

    protected void renderAddress(final BaseViewHolder helper, final Address item){
        // Both branches set visibility because rows are reused, so a non-default address must hide
        // the badge explicitly.
        if(item.isDefaultAddress()){
            helper.setVisible(R.id.tv_default_address, true);
        }else{
            helper.setVisible(R.id.tv_default_address, false);
        }

        helper.setText(R.id.tv_receiver, String.format(resources.getString(R.string.receiver), item.getConsignee()));
        helper.setText(R.id.tv_contact_phone, String.format(resources.getString(R.string.receiver_phone), item.getPhone()));

        String receive_address = joinAddress(item.getProvinceName(), item.getCityName(), item.getAreaName(), item.getDetailAddress());

        helper.setText(R.id.tv_receive_address, String.format(resources.getString(R.string.receiver_address), receive_address));

        helper.addOnClickListener(R.id.tv_edit);

    }

    /**
     * Parts are joined with no separator and null or empty parts are skipped; ("Zhejiang",
     * "Hangzhou", "", "1 Main St") gives "ZhejiangHangzhou1 Main St", and four empty parts give
     * "".
     */
    private String joinAddress(String province, String city, String county, String street){
        StringBuilder address = new StringBuilder();
        if(!TextUtils.isEmpty(province)){
            address.append(province);
        }

        if(!TextUtils.isEmpty(city)){
            address.append(city);
        }

        if(!TextUtils.isEmpty(county)){
            address.append(county);
        }

        if(!TextUtils.isEmpty(street)){
            address.append(street);
        }


        return address.toString();
    }
}
