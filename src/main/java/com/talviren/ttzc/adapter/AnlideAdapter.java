/*
 * Shows each image of an AnliDe detail as one row. convert is called by the quick-adapter library
 * for each bound row and passes the image item to bindAnlide, which loads it into the row's
 * ImageView.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.AnliDeBean;
import com.talviren.ttzc.util.ImageLoader;

import java.util.List;

public class AnlideAdapter extends BaseQuickAdapter<AnliDeBean.DataBean.ImagesBean,BaseViewHolder>{
    public AnlideAdapter(int layoutResId, @Nullable List<AnliDeBean.DataBean.ImagesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnliDeBean.DataBean.ImagesBean item) {
        bindAnlide(helper,item);
    }

    /**
     * Rows carry no text, so this image view is the only view this adapter sets.
     */
    protected void bindAnlide(BaseViewHolder holder,AnliDeBean.DataBean.ImagesBean anlideBean){
        ImageView iv_item_anlide = holder.getView(R.id.iv_item_anlide);
        // getUrl() is passed as is, with no host prefix.
        ImageLoader.load(mContext,anlideBean.getUrl(),iv_item_anlide);
    }
}
