/*
 * Shows Tuijian items as text-only rows with a name and a channel. convert, called by the
 * quick-adapter library for each bound row, forwards the item to bindTuijian.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.TuijianBean;

import java.util.List;

public class TuijianAdapter extends BaseQuickAdapter<TuijianBean.DataBean,BaseViewHolder>{
    public TuijianAdapter(int layoutResId, @Nullable List<TuijianBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TuijianBean.DataBean item) {
        bindTuijian(helper,item);
    }

    /**
     * No image is loaded here, and the channel is framed by dashes, so "abc" becomes "-abc-".
     */
    protected void bindTuijian(BaseViewHolder holder,TuijianBean.DataBean tuijian){
        holder.setText(R.id.tv_item_tuijian_title,tuijian.getName())
                .setText(R.id.tv_item_tuijian_name,"-"+tuijian.getChannel()+"-");
    }
}
