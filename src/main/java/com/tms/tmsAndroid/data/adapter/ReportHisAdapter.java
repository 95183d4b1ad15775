/*
 * Fills one report-history row per ReportContentVo by copying six of its text fields into fixed
 * views of a single layout. The context argument is not kept.
 */
package com.tms.tmsAndroid.data.adapter;

import android.content.Context;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.ReportContentVo;

/**
 * 举报历史
 */

public class ReportHisAdapter extends BaseQuickAdapter<ReportContentVo, BaseViewHolder> {

    public ReportHisAdapter(Context context){
        super(R.layout.my_view_report_his_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportContentVo item) {

        // Logs the content on each bind. The "" prefix turns a null value into the text "null".
        Log.d("ReportHisAdapter", "" + item.getBizContent());

        helper.setText(R.id.bizContent, item.getBizContent());
        helper.setText(R.id.bizCategory, item.getCategoryDesc());
        helper.setText(R.id.reportContent, item.getReportContent());
        helper.setText(R.id.reportCtime, item.getCtimeStr());
        helper.setText(R.id.reportStat, item.getStatDesc());
        helper.setText(R.id.reportDealResult, item.getDealResult());

    }


}
