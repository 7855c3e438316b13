/*
 * Adapter for a list of saved items of several kinds (risk, news, announcement, research, Q&A and
 * policy), where each kind gets its own layout and view holder. getDefItemViewType maps each item
 * to a view-type code and onCreateDefViewHolder builds the matching holder. convert first draws
 * the shared selection icon, then casts the holder to ItemBinder and lets it fill in its own
 * fields. An edit mode, switched by enterEditMode and exitEditMode, shows the selection icons.
 * While it is on, a whole-list selected flag can override the caller-owned selected list. Tag
 * clicks from news rows are passed on to the listener set through setTagClickListener.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.Information;
import com.fy.information.bean.InformationBean;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

import java.util.List;

public class MineCollectionAdapter2 extends StateSynchronousAdapter<Information, BaseViewHolder> {
    /**
     * While true, each row shows the selection icon, and load-more stays off (see enterEditMode
     * and exitEditMode).
     */
    private boolean editMode = false;
    /**
     * When true in edit mode, every row draws as selected whatever selectedList holds; each entry
     * into or exit from edit mode resets it to false.
     */
    private boolean allSelected = false;
    /**
     * Passed in by the caller and kept by reference, so the caller adds and removes items and then
     * refreshes the list; convert only reads it with contains, which relies on Information
     * equality.
     */
    private List<Information> selectedList;
    /**
     * Receives tag clicks from news rows; may stay null, and the news tag callback checks for that
     * before use.
     */
    private SearchNewsAdapter.OnItemTagClickListener listener;
    /**
     * Taken once from the application context and shared by all holders for color lookups.
     */
    private Resources resources;

    public MineCollectionAdapter2(List<Information> data,List<Information> selectedData) {
        super(data);
        // Stores the caller's list as is, not a copy, so later changes by the caller show up on
        // the next rebind.
        this.selectedList = selectedData;
        resources = BaseApplication.appContext.getResources();
    }


    @Override
    protected void convert(BaseViewHolder holder, Information item){
        // The icon's click id is registered on every bind, even when the icon is hidden outside
        // edit mode.
        ImageView ivItemCollection = holder.getView(R.id.iv_item_collection);
        holder.addOnClickListener(R.id.iv_item_collection);
        if(editMode){
            ivItemCollection.setVisibility(View.VISIBLE);
            // allSelected takes priority: if it is set, the selectedList lookup is skipped, so a
            // row can show as selected while it is absent from that list.
            if(allSelected) {
                ivItemCollection.setImageResource(R.mipmap.ic_selected);
            }else{
                if(selectedList.contains(item)) {
                    ivItemCollection.setImageResource(R.mipmap.ic_selected);
                }else{
                    ivItemCollection.setImageResource(R.mipmap.ic_unselected);
                }
            }
        }else{
            // GONE rather than INVISIBLE, so the icon takes no space outside edit mode.
            ivItemCollection.setVisibility(View.GONE);
        }

        ((ItemBinder) holder).bind(holder.getAdapterPosition(),item);
    }

    // view types: 127 risk (also used for deleted items), 15 news, 31 announcement,
    // 47 research, 63 investor Q&A, 79 policy
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The codes handled here match what getDefItemViewType returns; any other code falls
        // through to the null return.
        if (viewType == 127) {
            return new RiskHolder(getItemView(R.layout.rv_item_collection_risk, parent));
        } else if (viewType == 15) {
            return new NewsHolder(getItemView(R.layout.rv_item_collection_news, parent));
        } else if(viewType == 31){
            return new AnnouncementHolder(getItemView(R.layout.rv_item_collection_announcement, parent));
        } else if(viewType == 47){
            return new ResearchHolder(getItemView(R.layout.rv_item_collection_research, parent));
        } else if(viewType == 63){
            return new QaHolder(getItemView(R.layout.rv_item_collection_qa, parent));
        } else if(viewType == 79){
            return new PolicyHolder(getItemView(R.layout.rv_item_collection_policy, parent));
        }

        return null;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Chooses a view-type code from the item's type string, with a dataType of 2 taking
        // priority over the type.
        String type = getItem(position).getType();
        int deleteStatus = getItem(position).getDataType();
        int beginType = 127;
        // dataType 2 forces the risk layout whatever the type is; for example, a "news" item with
        // dataType 2 yields 127, while the same item with dataType 1 yields 15.
        if(deleteStatus == 2){
            beginType = 127;
        }else if("news".equals(type)){
            beginType = 15;
        }else if("announcement".equals(type)){
            beginType = 31;
        }else if("research".equals(type)){
            beginType = 47;
        }else if("investor".equals(type)){
            beginType = 63;
        }else if("policy".equals(type)){
            // An item whose type matches none of the strings keeps the starting value 127 and so
            // is drawn with the risk layout.
            beginType = 79;
        }

        return beginType;
    }



    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Does nothing if edit mode is already on, so repeated calls keep the current selection state
     * and do not refresh again.
     */
    public void enterEditMode(){
        if(!editMode){
            editMode = true;
            allSelected = false;
            // Load-more stays off while rows are being selected and is turned back on in
            // exitEditMode.
            setEnableLoadMore(false);
            notifyDataSetChanged();
        }
    }

    public void exitEditMode(){
        if(editMode){
            editMode = false;
            allSelected = false;
            setEnableLoadMore(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Reports false outside edit mode, even if allSelected was left set.
     */
    public boolean isAllSelected(){
        return editMode && allSelected;
    }

    public void selectAll(){
        if(editMode){
            allSelected = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Same effect as selectAll, but without notifying the adapter, so the caller must refresh the
     * rows itself before the icons change.
     */
    public void selectAllSilently(){
        if(editMode ){
            allSelected = true;
        }
    }

    public void deselectAll(){
        if(editMode ){
            allSelected = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the flag without a redraw; rows keep their selected icons until the adapter is next
     * refreshed.
     */
    public void deselectAllSilently(){
        if(editMode){
            allSelected = false;
        }
    }

    public void setTagClickListener(SearchNewsAdapter.OnItemTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each holder class implements this interface, and convert casts every holder to it; a holder
     * made without it would fail at that cast.
     */
    interface ItemBinder{
        void bind(int position,Information data);
    }

    /**
     * Holder for the risk layout, which also draws items with dataType 2 and items of unknown
     * type.
     */
    final class RiskHolder extends BaseViewHolder implements ItemBinder {
        public RiskHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, Information data) {
            setText(R.id.tv_punish, data.getPunish());
            setText(R.id.tv_tittle, data.getTitle());
            setText(R.id.tv_refer, data.getRefer());
            setText(R.id.tv_date, data.getDate());
            // The title gets the mine_999999 color when isViewed reports the id as viewed, and
            // mine_333333 otherwise.
            setTextColor(R.id.tv_tittle, isViewed(data.get_id()) ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
            // The company label is shown only when a short name exists, formatted as "name(code)".
            if (!TextUtils.isEmpty(data.getShortName())) {
                setVisible(R.id.tv_company, true);
                setText(R.id.tv_company, data.getShortName() + "(" + data.getCode() + ")");
            }else{
                setVisible(R.id.tv_company, false);
            }

            setImageResource(R.id.iv_collection, data.isCollect() ? R.mipmap.ic_collect_red : R.mipmap.ic_collect_grey);
            setImageResource(R.id.iv_zan, data.isThumbsUp() ? R.mipmap.ic_zan_red : R.mipmap.ic_zan_grey);
            setText(R.id.tv_zan_count, data.getThumbsUpCnt() + "");
            // Click ids are registered again on every bind; the company label is included even
            // when it is hidden.
            addOnClickListener(R.id.iv_collection).addOnClickListener(R.id.iv_share).addOnClickListener(R.id.iv_zan).addOnClickListener(R.id.tv_company);
        }
    }

    /**
     * Holder for news items; it also draws the linked companies, an optional image and a
     * horizontal row of tags.
     */
    final class NewsHolder extends BaseViewHolder implements ItemBinder {
        public NewsHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, Information data) {
            boolean isRead = isViewed(String.valueOf(data.get_id()));
            setText(R.id.tv_company_day_news_date, data.getDate());
            setText(R.id.tv_company_day_news_title, data.getTitle());
            setText(R.id.tv_company_day_news_summary, data.getSummary());
            setTextColor(R.id.tv_company_day_news_title, isRead ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
            setTextColor(R.id.tv_company_day_news_summary, isRead ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));

            List<InformationBean.Company> companyList = data.getCompanyList();
            if (companyList != null && companyList.size() > 0) {
                setVisible(R.id.tv_company, true);
                // With more than one company, a generic label replaces the names and the label
                // stops being clickable. Both its listener and its id in the child-click set are
                // removed, because this recycled holder may have registered them while showing a
                // single-company item.
                if (companyList.size() > 1) {
                    setText(R.id.tv_company, BaseApplication.appContext.getResources().getString(R.string.alot_compay));
                    setTextColor(R.id.tv_company, resources.getColor(R.color.app_textcolor_four));
                    getView(R.id.tv_company).setOnClickListener(null);
                    getChildClickViewIds().remove(R.id.tv_company);
                } else {
                    // With exactly one company, the label shows "stockName(code)" and is
                    // registered as clickable again.
                    InformationBean.Company company = companyList.get(0);
                    setText(R.id.tv_company, company.getStockName() + "(" + company.getCode() + ")");
                    setTextColor(R.id.tv_company, resources.getColor(R.color.risk_shares_color));
                    addOnClickListener(R.id.tv_company);
                }
            } else {
                setVisible(R.id.tv_company, false);
            }

            // When an image exists, the text block gets 15dp of right padding so it sits apart
            // from the image.
            if (!TextUtils.isEmpty(data.getImage())) {
                getView(R.id.iv_news).setVisibility(View.VISIBLE);
                getView(R.id.ll_content_text).setPadding(0, 0, DisplayUtils.dpToPx(BaseApplication.appContext, 15.0F), 0);
                GlideImageLoader.loadImage(data.getImage(), (ImageView) getView(R.id.iv_news));
            } else {
                getView(R.id.iv_news).setVisibility(View.GONE);
                getView(R.id.ll_content_text).setPadding(0, 0, 0, 0);
                // Clearing the load stops a recycled holder from showing an image from an earlier
                // item once this item has none.
                com.bumptech.glide.Glide.clear((ImageView) getView(R.id.iv_news));
            }
            setImageResource(R.id.iv_collection, data.isCollect() ? R.mipmap.ic_collect_red : R.mipmap.ic_collect_grey);
            setImageResource(R.id.iv_zan, data.isThumbsUp() ? R.mipmap.ic_zan_red : R.mipmap.ic_zan_grey);
            setText(R.id.tv_zan_count, data.getThumbsUpCnt() + "");
            if (data.getTags() != null && data.getTags().size() > 0) {
                // The more-tags arrow appears only when there are more than 2 tags, matching the 2
                // passed to InformationTagAdapter below; for example, 3 tags show the arrow and 2
                // do not.
                setVisible(R.id.rv_tag, true).setVisible(R.id.iv_more_tag, data.getTags().size() > 2);
                RecyclerView rvTag = getView(R.id.rv_tag);
                // A new layout manager and tag adapter are made on every bind, so the nested list
                // always shows this item's tags.
                rvTag.setLayoutManager(new LinearLayoutManager(BaseApplication.appContext, LinearLayoutManager.HORIZONTAL, false));
                InformationTagAdapter adapter = new InformationTagAdapter(data.getTags(), 2);
                rvTag.setAdapter(adapter);
                adapter.setListener(new InformationTagAdapter.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position) {
                        // The tag's position within the item's tag list is forwarded, not the row
                        // position.
                        if (MineCollectionAdapter2.this.listener != null) {
                            MineCollectionAdapter2.this.listener.onItemTagClick(position);
                        }
                    }
                });
            } else {
                setVisible(R.id.rv_tag, false).setVisible(R.id.iv_more_tag, false);
            }
            addOnClickListener(R.id.iv_collection).addOnClickListener(R.id.iv_share).addOnClickListener(R.id.iv_zan).addOnClickListener(R.id.tv_zan_count).addOnClickListener(R.id.rv_tag);
        }
    }

    /**
     * Holder for announcements: message type, first linked company, title, date and the shared
     * collect and like controls.
     */
    final class AnnouncementHolder extends BaseViewHolder implements ItemBinder {
        public AnnouncementHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, Information data) {
            TextView tvCompany = getView(R.id.tv_company);
            TextView tvAnnouncementTitle = getView(R.id.tv_announcement_title);
            TextView tvAnnouncementDate = getView(R.id.tv_announcement_date);

            tvAnnouncementTitle.setTextColor(resources.getColor(isViewed(String.valueOf(data.get_id())) ? R.color.mine_999999 : R.color.mine_333333));

            // The company label is registered as clickable before visibility is decided, so the id
            // is in place even when the label is hidden.
            addOnClickListener(R.id.tv_company);
            setText(R.id.tv_announcement_type, data.getMessageType());

            List<InformationBean.Company> companyList = data.getCompanyList();
            if (companyList != null && !companyList.isEmpty()) {
                tvCompany.setVisibility(View.VISIBLE);
                // Only the first company is shown, even when the item lists several.
                InformationBean.Company company = companyList.get(0);
                String companyName = company.getStockName();
                String companyCode = company.getCode();
                tvCompany.setText(String.format(companyName + "（%s）", companyCode));
            } else {
                tvCompany.setVisibility(View.GONE);
            }

            tvAnnouncementTitle.setText(data.getTitle());
            tvAnnouncementDate.setText(data.getDate());

            setImageResource(R.id.iv_collection, data.isCollect() ? R.mipmap.ic_collect_red : R.mipmap.ic_collect_grey);
            setImageResource(R.id.iv_zan, data.isThumbsUp() ? R.mipmap.ic_zan_red : R.mipmap.ic_zan_grey);
            setText(R.id.tv_zan_count, data.getThumbsUpCnt() + "");
            addOnClickListener(R.id.iv_collection).addOnClickListener(R.id.iv_share).addOnClickListener(R.id.iv_zan).addOnClickListener(R.id.tv_zan_count);
        }
    }

    /**
     * Holder for research items; the summary is hidden when empty, and only the first company is
     * shown.
     */
    final class ResearchHolder extends BaseViewHolder implements ItemBinder {
        public ResearchHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, Information data) {
            TextView tvCompany = getView(R.id.tv_company);
            TextView tvResearchTitle = getView(R.id.tv_research_title);
            TextView tvResearchSummary = getView(R.id.tv_research_summary);
            TextView tvResearchDate = getView(R.id.tv_research_date);
            TextView tvResearchType = getView(R.id.tv_research_type);

            tvResearchTitle.setTextColor(resources.getColor(isViewed(String.valueOf(data.get_id())) ? R.color.mine_999999 : R.color.mine_333333));
            // Title and summary share the same viewed color, and isViewed is called once for each.
            tvResearchSummary.setTextColor(resources.getColor(isViewed(String.valueOf(data.get_id())) ? R.color.mine_999999 : R.color.mine_333333));

            List<InformationBean.Company> companyList = data.getCompanyList();
            if (companyList != null && !companyList.isEmpty()) {
                InformationBean.Company company = companyList.get(0);
                String companyName = company.getStockName();
                String companyCode = company.getCode();
                tvCompany.setVisibility(View.VISIBLE);
                tvCompany.setText(String.format(companyName + "（%s）", companyCode));
            } else {
                tvCompany.setVisibility(View.GONE);
            }
            tvResearchTitle.setText(data.getTitle());
            tvResearchSummary.setText(data.getSummary());
            tvResearchSummary.setVisibility(TextUtils.isEmpty(data.getSummary()) ? View.GONE : View.VISIBLE);
            tvResearchDate.setText(data.getDate());
            tvResearchType.setText(data.getMessageType());
            setImageResource(R.id.iv_collection, data.isCollect() ? R.mipmap.ic_collect_red : R.mipmap.ic_collect_grey);
            setImageResource(R.id.iv_zan, data.isThumbsUp() ? R.mipmap.ic_zan_red : R.mipmap.ic_zan_grey);
            setText(R.id.tv_zan_count, data.getThumbsUpCnt() + "");
            addOnClickListener(R.id.iv_collection).addOnClickListener(R.id.iv_share).addOnClickListener(R.id.iv_zan).addOnClickListener(R.id.tv_company);

        }
    }

    /**
     * Holder for investor Q&A items, showing question, answer, date and a company label.
     */
    final class QaHolder extends BaseViewHolder implements ItemBinder {
        public QaHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, Information data) {
            TextView tvCompany = getView(R.id.tv_company);
            TextView tvQuestion = getView(R.id.tv_question);
            TextView tvAnswer = getView(R.id.tv_answer);
            TextView tvQaDate = getView(R.id.tv_qa_date);
            tvQuestion.setTextColor(resources.getColor(isViewed(String.valueOf(data.get_id())) ? R.color.mine_999999 : R.color.mine_333333));
            tvAnswer.setTextColor(resources.getColor(isViewed(String.valueOf(data.get_id())) ? R.color.mine_999999 : R.color.mine_333333));
            addOnClickListener(R.id.tv_company);

            List<InformationBean.Company> companyList = data.getCompanyList();
            String companyCode = data.getCode();
            String companyName = data.getShortName();
            // The item's own code and short name are preferred, but only when both are non-empty;
            // otherwise the first entry of the company list is used; otherwise the label is
            // hidden.
            if (!TextUtils.isEmpty(companyCode) && !TextUtils.isEmpty(companyName)) {
                tvCompany.setVisibility(View.VISIBLE);
                tvCompany.setText(String.format(companyName + "（%s）", companyCode));
            } else if (companyList != null && !companyList.isEmpty()) {
                tvCompany.setVisibility(View.VISIBLE);
                InformationBean.Company company = companyList.get(0);
                companyName = company.getStockName();
                companyCode = company.getCode();
                tvCompany.setText(String.format(companyName + "（%s）", companyCode));
            } else {
                tvCompany.setVisibility(View.GONE);
            }

            tvQuestion.setText(data.getQuestion());
            tvAnswer.setText(data.getAnswer());
            tvQaDate.setText(data.getDate());
            setImageResource(R.id.iv_collection, data.isCollect() ? R.mipmap.ic_collect_red : R.mipmap.ic_collect_grey);
            setImageResource(R.id.iv_zan, data.isThumbsUp() ? R.mipmap.ic_zan_red : R.mipmap.ic_zan_grey);
            setText(R.id.tv_zan_count, data.getThumbsUpCnt() + "");
            addOnClickListener(R.id.iv_collection).addOnClickListener(R.id.iv_share).addOnClickListener(R.id.iv_zan).addOnClickListener(R.id.tv_zan_count);

        }
    }

    /**
     * Holder for policy items; it has no company label, and the summary is hidden when empty.
     */
    final class PolicyHolder extends BaseViewHolder implements ItemBinder {
        public PolicyHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, Information data) {
            TextView tvPolicyTitle = getView(R.id.tv_policy_title);
            TextView tvPolicySummary = getView(R.id.tv_policy_summary);
            TextView tvPolicyDate = getView(R.id.tv_policy_date);
            tvPolicyTitle.setTextColor(isViewed(String.valueOf(data.get_id())) ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
            tvPolicySummary.setTextColor(isViewed(String.valueOf(data.get_id())) ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
            tvPolicyTitle.setText(data.getTitle());
            tvPolicySummary.setText(data.getSummary());
            tvPolicySummary.setVisibility(TextUtils.isEmpty(data.getSummary()) ? View.GONE : View.VISIBLE);
            tvPolicyDate.setText(data.getDate());

            setImageResource(R.id.iv_collection, data.isCollect() ? R.mipmap.ic_collect_red : R.mipmap.ic_collect_grey);
            setImageResource(R.id.iv_zan, data.isThumbsUp() ? R.mipmap.ic_zan_red : R.mipmap.ic_zan_grey);
            setText(R.id.tv_zan_count, data.getThumbsUpCnt() + "");
            addOnClickListener(R.id.iv_collection).addOnClickListener(R.id.iv_share).addOnClickListener(R.id.iv_zan).addOnClickListener(R.id.tv_zan_count);

        }
    }

    public interface PositionCallback{
        void onPosition(int position);
    }
}
