/*
 * Renders Tjhead items as rows with an image, a name, a price and a scene line. convert, called by
 * the quick-adapter library for each bound row, forwards the item to bindTjheadtj.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.TjheadBean;
import com.talviren.ttzc.util.ImageLoader;

import java.util.List;

public class TjheadtjAdapter extends BaseQuickAdapter<TjheadBean.DataBean,BaseViewHolder>{
    public TjheadtjAdapter(int layoutResId, @Nullable List<TjheadBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TjheadBean.DataBean item) {
        bindTjheadtj(helper,item);
    }

    protected void bindTjheadtj(BaseViewHolder holder,TjheadBean.DataBean tjhead){
        ImageView iv_item_tjheadtj = holder.getView(R.id.iv_item_tjheadtj);
        ImageLoader.load(mContext,"https://image.izhaowo.com/"+tjhead.getImage(),iv_item_tjheadtj);
        List<String> scenes = tjhead.getScenes();
        String scene="";
        // Scenes are joined with no separator, so ["A","B"] shows as "AB".
        for (int i = 0; i < scenes.size(); i++) {
            scene+=scenes.get(i);
        }
        // The price arrives as a string and parseInt throws NumberFormatException on non-numeric
        // text. Integer division by 100 then drops the remainder, so "12345" becomes 12345 and
        // shows as "¥123".
        int price = Integer.parseInt(tjhead.getPrice());
        holder.setText(R.id.tv_headtj_name,tjhead.getName())
                .setText(R.id.tv_headtj_money,"¥"+price/100)
                .setText(R.id.tv_headtj_des,scene);
    }
}
