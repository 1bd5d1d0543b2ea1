/*
 * Shows a list of shipping addresses in a RecyclerView, one row per AddressInfo, and passes edit,
 * delete and select taps to one AddressActionListener. onCreateViewHolder inflates item_address,
 * and the ViewHolder finds its views once. onBindViewHolder fills those views and turns the
 * pcaCode into readable region names through the maps held by GlobalData. setListData swaps in a
 * new list and redraws every row. setOnAddressListener can be called at any time, because each
 * click reads the listener field only when it fires.
 */
package com.rallerel.imgo.cmyys.adapter4;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.addresspicker.huichao.addresspickerlibrary.address.City;
import com.addresspicker.huichao.addresspickerlibrary.address.County;
import com.addresspicker.huichao.addresspickerlibrary.address.Province;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.callback.AddressActionListener;
import com.rallerel.imgo.cmyys.vo.my.AddressInfo;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder>{
    private Activity activity;
    /**
     * Backing list that getItemCount and onBindViewHolder read directly, so it must not be null.
     */
    private List<AddressInfo> addressList;
    /**
     * May stay null; every click handler checks it first and does nothing when it is null.
     */
    private AddressActionListener listener;

    public AddressAdapter(List<AddressInfo> dataList, Activity activity) {
        this.addressList = dataList;
        this.activity = activity;
    }
    @Override
    public int getItemCount() {
        return addressList.size();
    }

    /**
     * Keeps the given reference, then calls notifyDataSetChanged so that every visible row rebinds
     * from the new list.
     */
    public void setListData(List<AddressInfo> addressList){
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    public void setOnAddressListener(AddressActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        AddressInfo info = addressList.get(position);
        holder.nameText.setText(info.getConsigneeName());
        holder.phoneText.setText(info.getPhoneNumber());
        // pcaCode holds comma-separated codes in province, city, county order, for example "A,B,C",
        // or "A,B" for a region without a county. Each code must exist in its GlobalData map,
        // because getAreaName is called on the lookup result with no check.
        String[] pcaIds = info.getPcaCode().split(",");
        Province province = GlobalData.getAddressMap().getProvinceMap().get(pcaIds[0]);
        String provinceName = province.getAreaName();
        City city = GlobalData.getAddressMap().getCityMap().get(pcaIds[1]);
        String cityName = city.getAreaName();
        // Stays empty when there is no county. A county name carries its own trailing space, so
        // the joined text has single spaces either way: names P, C, X and detail D give "P C X D",
        // and with no county "P C D".
        String countyName = "";
        if (pcaIds.length > 2) {
            County county = GlobalData.getAddressMap().getCountyMap().get(pcaIds[2]);
            countyName = county.getAreaName() + " ";
        }
        holder.addressText.setText(provinceName + " " + cityName + " " + countyName + info.getDetailedAddress());
        // Each lambda captures this row's info, so a tap reports the item bound at the time of
        // binding.
        holder.editButton.setOnClickListener(v -> {
            // 编辑
            if (listener != null) {
                listener.onAddressEdit(info);
            }
        });
        holder.deleteButton.setOnClickListener(v -> {
            // 删除
            if (listener != null) {
                listener.onAddressDelete(info);
            }
        });
        holder.selectLayout.setOnClickListener(v -> {
            // 选择地址
            if (listener != null) {
                listener.onAddressSelect(info);
            }
        });
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        View inflaterView = LayoutInflater.from(activity).inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(inflaterView);
    }

    class AddressViewHolder extends RecyclerView.ViewHolder{
        private TextView nameText, phoneText, addressText;
        private LinearLayout editButton;
        private Button deleteButton;
        private RelativeLayout selectLayout;

        /**
         * Views are found once here, so binding does no lookups.
         */
        private AddressViewHolder(View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.btnDelete);
            ImageView defaultImage = itemView.findViewById(R.id.img_address_select);
            nameText = itemView.findViewById(R.id.tv_address_name);
            phoneText = itemView.findViewById(R.id.tv_address_mobile);
            addressText = itemView.findViewById(R.id.tv_address_info);
            editButton = itemView.findViewById(R.id.img_address_edit);
            selectLayout = itemView.findViewById(R.id.layout_Address);
        }
    }
}
