/*
 * Renders Cbhead items as rows with a cover image, a title and a subtitle. convert, which the
 * quick-adapter library invokes for each bound row, forwards the item to bindCbhead.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.CbheadBean;
import com.talviren.ttzc.util.ImageLoader;

import java.util.List;

public class CbheadAdapter extends BaseQuickAdapter<CbheadBean.DataBean,BaseViewHolder>{
    public CbheadAdapter(int layoutResId, @Nullable List<CbheadBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CbheadBean.DataBean item) {
        bindCbhead(helper,item);
    }

    protected void bindCbhead(BaseViewHolder holder,CbheadBean.DataBean cb){
        ImageView iv_tjheadcb = holder.getView(R.id.iv_tjheadcb);
        // getCover() is appended to a fixed image host prefix, so it must hold a path relative to
        // that host rather than a full address.
        ImageLoader.load(mContext,"https://image.izhaowo.com/"+cb.getCover(),iv_tjheadcb);
        // The subtitle is shown after a leading dash, so "abc" becomes "-abc".
        holder.setText(R.id.tv_tjheadcb_title,cb.getTitle())
                .setText(R.id.tv_tjheadcb_des,"-"+cb.getSubtitle());

    }
}
