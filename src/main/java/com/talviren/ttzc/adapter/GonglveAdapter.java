/*
 * Renders Gonglve items as rows with a cover image, a title and a subtitle. convert, which the
 * quick-adapter library calls for each bound row, delegates to bindGonglve.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.GonglveBean;
import com.talviren.ttzc.util.ImageLoader;

import java.util.List;

public class GonglveAdapter extends BaseQuickAdapter<GonglveBean.DataBean,BaseViewHolder>{
    public GonglveAdapter(int layoutResId, @Nullable List<GonglveBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GonglveBean.DataBean item) {
        bindGonglve(helper,item);
    }

    protected void bindGonglve(BaseViewHolder holder,GonglveBean.DataBean gonglveBean){
        ImageView iv_item_gonglve = holder.getView(R.id.iv_item_gonglve);
        // As in CbheadAdapter, the cover is a path joined onto a fixed image host prefix rather
        // than a complete image address.
        ImageLoader.load(mContext,"https://image.izhaowo.com/"+gonglveBean.getCover(),iv_item_gonglve);
        // Title and subtitle are set verbatim in one chained call, since each setText returns the
        // same holder.
        holder.setText(R.id.tv_item_gonglve_title,gonglveBean.getTitle())
                .setText(R.id.tv_item_gonglve_des,gonglveBean.getSubtitle());
    }
}
