/*
 * Binds question-and-answer search results: a company label, question, answer, date and collect
 * and thumbs-up state. The company label prefers the item's own code and short name, falls back to
 * the first entry of its company list, and is hidden otherwise. setShowCompany can hide the label
 * on every row. The question and answer dim through the inherited isViewed check, and taps on the
 * company and action views go through child-click ids.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.Information;
import com.fy.information.bean.InformationBean;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.List;

public class SearchQAAdapter extends StateSynchronousAdapter<Information, BaseViewHolder> {
    /**
     * Read on each bind, so a change affects rows only as they are next bound.
     */
    private boolean showCompany = true;
    private Resources resources = BaseApplication.appContext.getResources();

    public SearchQAAdapter() {
        super(R.layout.rv_item_search_qa, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        bindQA(helper, item);
    }

    public void setShowCompany(boolean showCompany) {
        this.showCompany = showCompany;
    }

    protected void bindQA(BaseViewHolder helper, Information item) {
        TextView tvCompany = helper.getView(R.id.tv_company);
        TextView tvQuestion = helper.getView(R.id.tv_question);
        TextView tvAnswer = helper.getView(R.id.tv_answer);
        TextView tvQADate = helper.getView(R.id.tv_qa_date);
        tvQuestion.setTextColor(isViewed(String.valueOf(item.get_id())) ? resources.getColor(R.color.mine_999999) :
                resources.getColor(R.color.mine_333333));
        tvAnswer.setTextColor(isViewed(String.valueOf(item.get_id())) ? resources.getColor(R.color.mine_999999) :
                resources.getColor(R.color.mine_333333));
        //点击股票名称
        helper.addOnClickListener(R.id.tv_company);
        //股票名
        List<InformationBean.Company> companies = item.getCompanyList();
        String code = item.getCode();
        String shortName = item.getShortName();
        // The item's own fields win only when both code and short name are non-empty; e.g. a code
        // with an empty short name falls through to the company list.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(shortName)) {
            tvCompany.setVisibility(View.VISIBLE);
            tvCompany.setText(String.format(shortName + "（%s）", code));
        } else if (companies != null && !companies.isEmpty()) {
            tvCompany.setVisibility(View.VISIBLE);
            InformationBean.Company company = companies.get(0);
            String shortName1 = company.getStockName();
            String code1 = company.getCode();
            tvCompany.setText(String.format(shortName1 + "（%s）", code1));
        } else {
            tvCompany.setVisibility(View.GONE);
        }

        // Checked after the branches above, so it hides the label whichever branch ran.
        if (!showCompany) {
            tvCompany.setVisibility(View.GONE);
        }

        //问答问题
        tvQuestion.setText(item.getQuestion());
        //问答回复
        tvAnswer.setText(item.getAnswer());
        //问答日期
        tvQADate.setText(item.getDate());

        //收藏
        helper.setImageResource(R.id.iv_collection, item.isCollect() ? R.mipmap.ic_collect_red :
                R.mipmap.ic_collect_grey);
        //赞
        helper.setImageResource(R.id.iv_zan, item.isThumbsUp() ? R.mipmap.ic_zan_red :
                R.mipmap.ic_zan_grey);
        //赞数量
        helper.setText(R.id.tv_zan_count, "" + item.getThumbsUpCnt());

        helper.addOnClickListener(R.id.iv_collection)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.tv_zan_count);
    }
}
