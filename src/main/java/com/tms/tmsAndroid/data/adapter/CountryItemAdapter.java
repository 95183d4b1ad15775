/*
 * Binds countries into my_view_country_item rows, showing each country's name and its code.
 */
package com.tms.tmsAndroid.data.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.DxCountry;

public class CountryItemAdapter extends BaseQuickAdapter<DxCountry, BaseViewHolder> {

    public CountryItemAdapter(Context context) {
        super(R.layout.my_view_country_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DxCountry item) {
        helper.setText(R.id.countryName, item.getCountryName());
        // The code is wrapped as a dialing prefix, so a code of 44 shows as (+44).
        helper.setText(R.id.countryCode, "(+" + item.getCountryCode() + ")");
    }
}
