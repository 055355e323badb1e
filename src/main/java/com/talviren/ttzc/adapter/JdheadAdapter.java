/*
 * Renders Jiudian items as rows with an image, a title and a price. The quick-adapter library
 * calls convert for each bound row, and convert forwards the item to bindJdhead.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.JiudianBean;
import com.talviren.ttzc.util.ImageLoader;

import java.util.List;

public class JdheadAdapter extends BaseQuickAdapter<JiudianBean.DataBean,BaseViewHolder>{
    public JdheadAdapter(int layoutResId, @Nullable List<JiudianBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JiudianBean.DataBean item) {
        bindJdhead(helper,item);
    }

    protected void bindJdhead(BaseViewHolder holder,JiudianBean.DataBean jiudian){
        ImageView iv_itemheadjd = holder.getView(R.id.iv_itemheadjd);
        // getImage() is joined onto a fixed image host prefix. The price shown is "¥" plus
        // getPrice() divided by 100, with the division done before the string is built.
        ImageLoader.load(mContext,"https://image.izhaowo.com/"+jiudian.getImage(),iv_itemheadjd);
        holder.setText(R.id.tv_itemheadjd_name,jiudian.getTitle())
                .setText(R.id.tv_itemheadjd_money,"¥"+jiudian.getPrice()/100);
    }

}
