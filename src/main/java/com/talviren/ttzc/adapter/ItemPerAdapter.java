/*
 * Shows a person's case list as a strip of cover images. PersonAdapter creates one of these for
 * each person row, using layout item_item_person. convert, called by the library for each case,
 * forwards to bindItemPer.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.PersonBean;
import com.talviren.ttzc.util.ImageLoader;

import java.util.List;

public class ItemPerAdapter extends BaseQuickAdapter<PersonBean.RdataBean.CaseListBean,BaseViewHolder>{
    public ItemPerAdapter(int layoutResId, @Nullable List<PersonBean.RdataBean.CaseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonBean.RdataBean.CaseListBean item) {
        bindItemPer(helper,item);
    }

    protected void bindItemPer(BaseViewHolder holder,PersonBean.RdataBean.CaseListBean itemPer){
        // The view looked up is R.id.iv_itemitem_person, and only the case cover is bound, with no
        // text.
        ImageView iv_itemitem_per = holder.getView(R.id.iv_itemitem_person);
        ImageLoader.load(mContext,itemPer.getCover(),iv_itemitem_per);
    }
}
