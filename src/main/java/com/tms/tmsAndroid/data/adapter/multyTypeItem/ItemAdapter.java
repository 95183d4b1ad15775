/*
 * Lists certificates under headings. Two title types share one layout and show a String. Two
 * picture types use separate layouts and show a UserCertVo's description and picture. Taps on the
 * certPic view are registered as child clicks, which the base adapter reports to whatever
 * child-click listener the caller sets.
 */
package com.tms.tmsAndroid.data.adapter.multyTypeItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.data.model.UserCertVo;
import com.tms.tmsAndroid.ui.common.MyEnum.ItemTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 证书列表
 */


public class ItemAdapter extends BaseMultiItemQuickAdapter<MyItem, BaseViewHolder> {

    private List<MyItem> items = new ArrayList<MyItem>();
    /**
     * Kept for the Glide.with call in bindCert.
     */
    private Context context;
    LayoutInflater inflater;

    public ItemAdapter(Context context) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        // Course and kcxl titles share a layout. Their picture layouts differ, and both must
        // contain certDesc and certPic views for bindCert.
        addItemType(ItemTypeEnum.item_course_cert_title.getCode(), R.layout.my_view_cert_title);
        addItemType(ItemTypeEnum.item_kcxl_cert_title.getCode(), R.layout.my_view_cert_title);
        addItemType(ItemTypeEnum.item_course_cert_pic.getCode(), R.layout.my_view_cert_pic);
        addItemType(ItemTypeEnum.item_kcxl_cert_pic.getCode(), R.layout.my_view_cert_pic_kcxl);
        // Without this registration, taps on the picture would not reach the base adapter's
        // child-click listener.
        addChildClickViewIds(R.id.certPic);
    }


    private void bindCert(BaseViewHolder holder, MyItem item) {

        // Picture-type items must hold a UserCertVo and title-type items a String, or the casts
        // throw ClassCastException.
        UserCertVo certVo = (UserCertVo) item.getObject();

        holder.setText(R.id.certDesc, certVo.getCertDesc());

        final ImageView imgView = holder.getView(R.id.certPic);
        // no_pic covers loading, failure and a null URL.
        Glide.with(context)
                .load(certVo.getPicUrl())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(imgView);
    }

    private void bindCertTitle(BaseViewHolder holder, MyItem item) {

        String certTitle = (String) item.getObject();
        holder.setText(R.id.itemTitle, certTitle);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyItem myItem) {

        // Types are matched in pairs because each binder serves both the course and kcxl variants.
        // Any other type is left unbound.
        if (ItemTypeEnum.item_course_cert_title.getCode() == myItem.getItemType() ||
                ItemTypeEnum.item_kcxl_cert_title.getCode() == myItem.getItemType()) {
            bindCertTitle(baseViewHolder, myItem);
        } else if (ItemTypeEnum.item_course_cert_pic.getCode() == myItem.getItemType()||
                ItemTypeEnum.item_kcxl_cert_pic.getCode() == myItem.getItemType()) {
            bindCert(baseViewHolder, myItem);
        }

    }
}
