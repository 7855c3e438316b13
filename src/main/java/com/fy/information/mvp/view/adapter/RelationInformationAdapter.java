/*
 * Lists related-information titles, one text view per row; each item must be a
 * RelationGroupBean.RelationGroup.RelationItem or the cast in convert fails.
 */
package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.RelationGroupBean;

public class RelationInformationAdapter extends BaseAdapter {
    public RelationInformationAdapter(){
        super(R.layout.rv_item_relationinformation, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        renderRelation(helper, (RelationGroupBean.RelationGroup.RelationItem) item);
    }

    protected void renderRelation(BaseViewHolder helper, RelationGroupBean.RelationGroup.RelationItem item){
        helper.setText(R.id.tv_relation_information, item.getTitle());
    }
}
