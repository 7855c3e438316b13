/*
 * Lists a company's information items in five row layouts, chosen by each item's type string.
 * getDefItemViewType maps the type to a view-type constant, and onCreateDefViewHolder inflates the
 * matching layout into a holder that also implements ItemBinder. convert then passes each item to
 * bindItem, which lets that holder fill its own views. setItemCollect and setItemThumbsUp change
 * the stored item in place and call notifyItemChanged, so the row is rebound from the new values.
 */
package com.fy.information.mvp.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.Information;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

public class InformationOfCompanyAdapter extends BaseQuickAdapter<Information, BaseViewHolder> {

    /**
     * Each constant selects one layout and holder in onCreateDefViewHolder; 0, which unrecognised
     * types get, matches none of them.
     */
    private static final int DYNAMIC_DAY_NEWS = 15;
    private static final int DYNAMIC_ANNOUNCEMENT = 31;
    private static final int DYNAMIC_RESEARCH = 47;
    private static final int DYNAMIC_Q_AND_A = 63;
    private static final int DYNAMIC_POLICY = 79;

    public InformationOfCompanyAdapter() {
        // Layout id 0 is passed because no single layout is used here: onCreateDefViewHolder
        // inflates one per view type.
        super(0, null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Any other view type gets an empty row, which bindItem leaves unbound since its holder is
        // not an ItemBinder.
        BaseViewHolder holder =  null;
        View view;
        if(viewType == DYNAMIC_DAY_NEWS) {
            view = getItemView(R.layout.rv_item_company_daynews, parent);
            holder = new DayNewsViewHolder(view);
        }else if(viewType == DYNAMIC_ANNOUNCEMENT) {
            view = getItemView(R.layout.rv_item_announcement, parent);
            holder = new AnnouncementViewHolder(view);
        }else if(viewType == DYNAMIC_RESEARCH) {
            view = getItemView(R.layout.rv_item_research, parent);
            holder = new ResearchViewHolder(view);
        }else if(viewType == DYNAMIC_Q_AND_A) {
            view = getItemView(R.layout.rv_item_q_and_a, parent);
            holder = new QaViewHolder(view);
        }else if(viewType == DYNAMIC_POLICY) {
            view = getItemView(R.layout.rv_item_policy, parent);
            holder = new PolicyViewHolder(view);
        }else {
            holder = new BaseViewHolder(new View(parent.getContext()));
        }
        return holder;
    }

    @Override
    protected int getDefItemViewType(int position) {
        Information item = getItem(position);
        String type = item.getType();

        int viewType = 0;
        // The comparison is written as "news".equals(type), so a null type falls through to 0
        // instead of throwing. For example, "investor" yields DYNAMIC_Q_AND_A.
        if("news".equals(type))
            viewType = DYNAMIC_DAY_NEWS;
        else if("announcement".equals(type))
            viewType = DYNAMIC_ANNOUNCEMENT;
        else if("research".equals(type))
            viewType = DYNAMIC_RESEARCH;
        else if("investor".equals(type))
            viewType = DYNAMIC_Q_AND_A;
        else if("policy".equals(type))
            viewType = DYNAMIC_POLICY;

        return viewType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, Information item) {
        // Binding is dispatched on the holder's class rather than on the item, so each holder
        // fills only the views of its own layout.
        if(helper != null && helper instanceof ItemBinder) {
            ItemBinder binder = (ItemBinder) helper;
            binder.bind(helper.getAdapterPosition(), item);
        }
    }

    public void setItemCollect(int position, boolean collected) {
        // The stored item is changed in place, and notifyItemChanged rebinds that row from it
        // without reloading the list.
        Information information = (Information)getItem(position);
        information.setCollect(collected);
        notifyItemChanged(position);
    }

    public void setItemThumbsUp(int position, boolean thumbsUp) {
        Information information = (Information)getItem(position);
        information.setThumbsUp(thumbsUp);
        // The count moves by one toward the new state: liking at a count of 7 gives 8, and
        // unliking gives 6. Two calls with the same flag change the count twice.
        int cnt = information.getThumbsUpCnt();
        if(thumbsUp)
            cnt++;
        else
            cnt--;
        information.setThumbsUpCnt(cnt);
        notifyItemChanged(position);
    }

    /**
     * Each typed holder implements this, so bindItem can fill a row without knowing which layout
     * the row holds.
     */
    interface ItemBinder {
        void bind(int pos, Information item);
    }

    /**
     * Fills date, title, summary and message type, and on every bind hides the media block, so no
     * day-news row shows its media area.
     */
    final class DayNewsViewHolder extends BaseViewHolder implements ItemBinder {

        public DayNewsViewHolder(View v) {
            super(v);
        }

        @Override
        public void bind(int pos, Information item) {
            //时间
            setText(R.id.tv_company_day_news_date, item.getDate());
            //标题
            setText(R.id.tv_company_day_news_title, item.getTitle());
            //摘要
            setText(R.id.tv_company_day_news_summary, item.getSummary());
            //类型
            setText(R.id.tv_company_day_news_type, item.getMessageType());
            //图片
            setVisible(R.id.ll_day_news_media, false);
        }
    }

    /**
     * Hides the company label and gives the title a 15 dp top margin. The title's parent must be a
     * LinearLayout, since its layout params are cast to LinearLayout.LayoutParams.
     */
    final class AnnouncementViewHolder extends BaseViewHolder implements ItemBinder {

        public AnnouncementViewHolder(View v) {
            super(v);
        }

        @Override
        public void bind(int pos, Information item) {
            //公司名称
            item.getCompanyList();
            setVisible(R.id.tv_company, false);
            //标题
            setText(R.id.tv_announcement_title, item.getTitle());
            //摘要
            setText(R.id.tv_announcement_summary, item.getSummary());
            //时间
            setText(R.id.tv_announcement_date, item.getDate());
            //类型
            setText(R.id.tv_announcement_type, item.getMessageType());

            TextView tvTitle = (TextView) getView(R.id.tv_announcement_title);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            // setMargins replaces all four margins, so any left, right or bottom margin from the
            // layout becomes 0. setLayoutParams is called afterwards so the view applies the
            // change.
            layoutParams.setMargins(0, DisplayUtils.dpToPx(BaseApplication.appContext, 15), 0, 0);
            tvTitle.setLayoutParams(layoutParams);
        }
    }

    /**
     * Binds like AnnouncementViewHolder, but on the research layout's views, including the hidden
     * company label and the 15 dp title margin.
     */
    final class ResearchViewHolder extends BaseViewHolder implements ItemBinder {

        public ResearchViewHolder(View v) {
            super(v);
        }

        @Override
        public void bind(int pos, Information item) {
            //公司名称
            item.getCompanyList();
            setVisible(R.id.tv_company, false);
            //标题
            setText(R.id.tv_research_title, item.getTitle());
            //摘要
            setText(R.id.tv_research_summary, item.getSummary());
            //时间
            setText(R.id.tv_research_date, item.getDate());
            //类型
            setText(R.id.tv_research_type, item.getMessageType());

            TextView tvTitle = (TextView) getView(R.id.tv_research_title);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dpToPx(BaseApplication.appContext, 15), 0, 0);
            tvTitle.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows question, answer and date. It hides the company label with GONE, so the label takes no
     * space, and gives the question block a 15 dp top margin; that block's parent must likewise be
     * a LinearLayout.
     */
    final class QaViewHolder extends BaseViewHolder implements ItemBinder {

        public QaViewHolder(View v) {
            super(v);
        }

        @Override
        public void bind(int pos, Information item) {
            //问题
            setText(R.id.tv_question, item.getQuestion());
            //回答
            setText(R.id.tv_answer, item.getAnswer());
            //时间
            setText(R.id.tv_qa_date, item.getDate());

            TextView tvCompany = (TextView) getView(R.id.tv_company);
            tvCompany.setVisibility(View.GONE);

            LinearLayout llQuestion = (LinearLayout) getView(R.id.ll_question);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llQuestion.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dpToPx(BaseApplication.appContext, 15), 0, 0);
            llQuestion.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fills only title, summary and date, leaving margins and the rest of the layout as inflated.
     */
    final class PolicyViewHolder extends BaseViewHolder implements ItemBinder {

        public PolicyViewHolder(View v) {
            super(v);
        }

        @Override
        public void bind(int pos, Information item) {
            //标题
            setText(R.id.tv_policy_title, item.getTitle());
            //摘要
            setText(R.id.tv_policy_summary, item.getSummary());
            //时间
            setText(R.id.tv_policy_date, item.getDate());
        }
    }

}
