/*
 * Binds question-and-answer rows with a question, an answer, a date and an optional company line
 * showing the first company's stock name and code. When the company line is hidden, the question
 * block's original margins are saved in a view tag and replaced with a fixed top margin. They are
 * restored from that tag when a later bind shows the company again. setHideCompany hides the
 * company line on all rows.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.InformationBean;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

import java.util.List;

public class QAAdapter extends StateSynchronousAdapter {
    private Resources resources = BaseApplication.appContext.getResources();
    /**
     * Read on each bind; setting it does not rebind anything, so rows already shown change only
     * when they are next bound.
     */
    private boolean hideCompany;

    public QAAdapter() {
        super(R.layout.rv_item_q_and_a, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        InformationBean.QAInformation information = (InformationBean.QAInformation) item;
        bindQA(helper, information);
    }

    protected void bindQA(BaseViewHolder holder, InformationBean.QAInformation information) {
        TextView company = (TextView) holder.getView(R.id.tv_company);
        TextView question = (TextView) holder.getView(R.id.tv_question);
        TextView answer = (TextView) holder.getView(R.id.tv_answer);
        TextView date = (TextView) holder.getView(R.id.tv_qa_date);


        question.setTextColor(isViewed(information.get_id()) ? resources.getColor(R.color.mine_999999) :
                resources.getColor(R.color.mine_333333));
        answer.setTextColor(isViewed(information.get_id()) ? resources.getColor(R.color.mine_999999) :
                resources.getColor(R.color.mine_333333));

        // The company view's clicks reach the item-child click listener even while it is hidden.
        holder.addOnClickListener(R.id.tv_company);
        List<InformationBean.Company> companies = information.getCompanies();

        // A null or empty company list, or the hide flag, hides the company line and moves the
        // question block up.
        if (companies == null || companies.isEmpty() || hideCompany) {
            company.setVisibility(View.GONE);
            LinearLayout qLayout = (LinearLayout) holder.getView(R.id.ll_question);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) qLayout.getLayoutParams();
            // The layout's original margins are saved only the first time, as left, top, right and
            // bottom, so later binds do not overwrite them with the reduced margins.
            if (qLayout.getTag(R.id.ll_question) == null) {
                qLayout.setTag(R.id.ll_question, new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin});
            }
            // All margins become 0 except a 15dp top margin.
            lp.setMargins(0, DisplayUtils.dpToPx(BaseApplication.appContext, 15f), 0, 0);
            qLayout.setLayoutParams(lp);
        } else {
            InformationBean.Company firstCompany = companies.get(0);
            String stockName = firstCompany.getStockName();
            String code = firstCompany.getCode();
            company.setVisibility(View.VISIBLE);
            // For example, a stock name ABC with code 600000 gives "ABC（600000）".
            company.setText(String.format(stockName + "（%s）", code));
            LinearLayout qLayout = (LinearLayout) holder.getView(R.id.ll_question);
            // The tag is null if this row was never hidden; the layout's margins are then still in
            // place and are left alone.
            int[] margins = (int[]) qLayout.getTag(R.id.ll_question);
            if (margins != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) qLayout.getLayoutParams();
                lp.setMargins(margins[0], margins[1], margins[2], margins[3]);
                qLayout.setLayoutParams(lp);
            }
        }
        question.setText(information.getQuestion());
        answer.setText(information.getAnswer());
        date.setText(information.getDate());
    }

    public void setHideCompany(boolean hideCompany) {
        this.hideCompany = hideCompany;
    }
}
