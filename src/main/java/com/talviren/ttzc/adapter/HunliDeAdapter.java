/*
 * Lists HunlideList records as rows showing a cover image, a theme and a wedding date. The
 * quick-adapter library calls convert for each bound row, and convert delegates to bindHunliDe.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.HunlideListBean;
import com.talviren.ttzc.util.ImageLoader;

import java.util.List;

public class HunliDeAdapter extends BaseQuickAdapter<HunlideListBean.DataBean.RecordsBean,BaseViewHolder>{
    public HunliDeAdapter(int layoutResId, @Nullable List<HunlideListBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HunlideListBean.DataBean.RecordsBean item) {
        bindHunliDe(helper,item);
    }

    protected void bindHunliDe(BaseViewHolder holder,HunlideListBean.DataBean.RecordsBean detailBean){
        ImageView iv_hunlide = holder.getView(R.id.iv_hunlide);
        // The cover goes to ImageLoader with no host prefix. The date text comes straight from
        // getWeddingDateDisplay(), with no formatting done here.
        ImageLoader.load(mContext,detailBean.getCover(),iv_hunlide);
        holder.setText(R.id.tv_hunlide_name,detailBean.getTheme())
                .setText(R.id.tv_hunlide_date,detailBean.getWeddingDateDisplay());
    }
}
