/*
 * Binds each Anli item into a row of the given layout. The quick-adapter library calls convert for
 * every bound row, and convert hands the item to bindAnli, which loads the cover image and fills
 * three text views.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.AnliBean;
import com.talviren.ttzc.util.ImageLoader;

import java.util.List;

public class AnliAdapter extends BaseQuickAdapter<AnliBean.DataBean,BaseViewHolder>{
    public AnliAdapter(int layoutResId, @Nullable List<AnliBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnliBean.DataBean item) {
        bindAnli(helper,item);
    }

    /**
     * getCover() is loaded as is. The text views are set in one chain because each setText returns
     * the same holder. The price text is "¥" followed by getPrice() divided by 100, and the
     * division happens before the string is joined.
     */
    protected void bindAnli(BaseViewHolder holder,AnliBean.DataBean anliBean){
        ImageView iv_itemanli = holder.getView(R.id.iv_itemanli);
        ImageLoader.load(mContext,anliBean.getCover(),iv_itemanli);
        holder.setText(R.id.tv_itemanli_name,anliBean.getTheme())
                .setText(R.id.tv_itemanli_money,"¥"+anliBean.getPrice()/100)
                .setText(R.id.tv_itemanli_theme,anliBean.getScenes());
    }
}
