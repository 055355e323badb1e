/*
 * Renders each person as a row with an avatar, a name, a vocation, a minimum price, a service-type
 * line and a nested horizontal list of case covers. convert, called by the quick-adapter library
 * for each bound row, forwards to bindPerson. bindPerson fills the text fields first and then
 * gives the row's inner RecyclerView a new ItemPerAdapter over that person's case list.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.PersonBean;
import com.talviren.ttzc.util.ImageLoader;

import java.util.List;

public class PersonAdapter extends BaseQuickAdapter<PersonBean.RdataBean,BaseViewHolder>{
    public PersonAdapter(int layoutResId, @Nullable List<PersonBean.RdataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonBean.RdataBean item) {
        bindPerson(helper,item);
    }

    protected void bindPerson(BaseViewHolder holder,PersonBean.RdataBean personBean){
        ImageView iv_itempersonn = holder.getView(R.id.iv_itempersonn);
        ImageLoader.load(mContext,personBean.getAvator(),iv_itempersonn);

        // Each service name is wrapped in brackets after the fixed label, so services X and Y give
        // the label followed by "[X][Y]". A null or empty service list shows only the label.
        String cate ="类型：";
        List<PersonBean.RdataBean.ServiceListBean> serviceList = personBean.getServiceList();
        if (serviceList!=null&&serviceList.size()>0){
            for (int i = 0; i < serviceList.size(); i++) {
                PersonBean.RdataBean.ServiceListBean serviceListBean = serviceList.get(i);
                cate +="["+serviceListBean.getServiceName()+"]";
            }
        }
        holder.setText(R.id.tv_itemperson_name,personBean.getName())
                .setText(R.id.tv_itemperson_des,personBean.getVocation())
                .setText(R.id.tv_itemperson_money,"¥"+personBean.getMinServiceAmount()/100)
                .setText(R.id.tv_itemperson_cate,cate);

        // A new ItemPerAdapter and a new horizontal LinearLayoutManager are set on every bind.
        // This keeps a recycled row from showing the previous person's cases.
        RecyclerView rcl_item_person = holder.getView(R.id.rcl_item_person);
        List<PersonBean.RdataBean.CaseListBean> caseList = personBean.getCaseList();
        ItemPerAdapter itemPerAdapter = new ItemPerAdapter(R.layout.item_item_person,caseList);
        rcl_item_person.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        rcl_item_person.setAdapter(itemPerAdapter);
    }
}
