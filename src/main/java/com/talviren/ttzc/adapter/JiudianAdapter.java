/*
 * Renders Jiudians hotel entries as rows with an image, a hotel name, a price and a category line
 * built from the item's style list. convert, called by the quick-adapter library for each bound
 * row, forwards to bindJiudian.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.JiudiansBean;
import com.talviren.ttzc.util.ImageLoader;

import java.util.List;

public class JiudianAdapter extends BaseQuickAdapter<JiudiansBean.DataBean,BaseViewHolder>{
    public JiudianAdapter(int layoutResId, @Nullable List<JiudiansBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JiudiansBean.DataBean item) {
        bindJiudian(helper,item);
    }

    protected void bindJiudian(BaseViewHolder holder,JiudiansBean.DataBean jiudians){
        ImageView iv_item_jiudian = holder.getView(R.id.iv_item_jiudian);
        // Images for this list use a different fixed host prefix from the other adapters, with
        // getImage() appended to it.
        ImageLoader.load(mContext,"https://hotelimage.izhaowo.com/"+jiudians.getImage(),iv_item_jiudian);
        List<String> styles = jiudians.getStyles();
        String cate ="";
        // Styles are joined with no separator, so ["A","B"] gives "AB". A null or empty list
        // leaves the category text empty.
        if (styles!=null&&styles.size()>0){
            for (int i = 0; i < styles.size(); i++) {
                cate +=styles.get(i);
            }
        }
        holder.setText(R.id.tv_itemjiudian_name,jiudians.getHotelName())
                .setText(R.id.tv_itemjiudian_money,"¥"+jiudians.getPrice()/100)
                .setText(R.id.tv_itemjiudian_cate,cate);
    }
}
