/*
 * Binds each XZ item to a row showing an icon, a name and a date text, with no click handling.
 */
package com.galtetia.xingzuoquan.display.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.model.entity.XZ;

import java.util.List;

public class TwelveXZAdapter extends BaseQuickAdapter<XZ> {

    public TwelveXZAdapter(int layoutResId, List<XZ> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, XZ xz) {
        // getIcon must return a drawable resource id, which is resolved through the application
        // context's resources.
        holder.setImageDrawable(R.id.iv_icon, App.getContext().getResources().getDrawable(xz.getIcon()));
        holder.setText(R.id.tv_name, xz.getName());
        holder.setText(R.id.tv_date, xz.getDate());
    }
}
