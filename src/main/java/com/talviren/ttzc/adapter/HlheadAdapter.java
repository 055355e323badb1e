/*
 * Shows each Hlhead RdataBean as a row holding an avatar, a name and a vocation. convert is called
 * by the quick-adapter library for each bound row and forwards the item to bindHlhead.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.HlheadBean;
import com.talviren.ttzc.util.ImageLoader;

import java.util.List;

public class HlheadAdapter extends BaseQuickAdapter<HlheadBean.RdataBean,BaseViewHolder>{
    public HlheadAdapter(int layoutResId, @Nullable List<HlheadBean.RdataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HlheadBean.RdataBean item) {
        bindHlhead(helper,item);
    }

    protected void bindHlhead(BaseViewHolder holder,HlheadBean.RdataBean hlBean){
        ImageView iv_itemheadhlr = holder.getView(R.id.iv_itemheadhlr);
        // getAvator() is passed to ImageLoader unchanged, so it must already be a complete image
        // address, unlike in the adapters that prepend a host.
        ImageLoader.load(mContext,hlBean.getAvator(),iv_itemheadhlr);
        holder.setText(R.id.tv_itemheadhlr_name,hlBean.getName())
                .setText(R.id.tv_itemheadhlr_job,hlBean.getVocation());
    }
}
