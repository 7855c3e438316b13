/*
 * Binds mixed search result rows. convert hands each Information2 to bindItem, which switches on
 * the item type. Risk rows get their text, company badge and listing status filled inline, news
 * rows go to bindNewsItem and topic rows go to bindTopicItem. Clickable children (company, tags,
 * status, follow button) are registered with addOnClickListener, so taps reach whatever item-child
 * listener the owner sets on the adapter. Taps on a tag inside a news row go through
 * setOnItemTagClickListener instead. Rows are recycled, so visibility, text colour and images are
 * reset on both sides of each check rather than only where they are shown.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.InformationBean;
import com.fy.information.bean.Information2;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.socks.library.KLog;

import java.util.List;

/**
 * Search results list that mixes several row kinds. Each Information2 chooses its layout through
 * getItemType(). Types 16 and 19 share the risk layout, and 20 and 21 share the news layout.
 */
public class EyesWindSearchAllAdapter extends BaseMultiItemAdapter<Information2, BaseViewHolder> {


    /**
     * Item type of a section heading row, whose binding writes only tv_title.
     */
    public static final int TYPE_TITLE = 0;

    /**
     * Receives tag codes from news rows. It is read when a tag is tapped, not when the row is
     * bound, so setting it after rows exist still takes effect.
     */
    private OnItemTagClickListener itemTagClickListener;

    /**
     * Application resources, fetched once in the constructor and used to resolve text colours
     * while binding.
     */
    private final Resources resources;

    /**
     * Pixel size and corner radius for a single news thumbnail and for the topic picture,
     * converted once from 110 x 75 dp and 4 dp.
     */
    private int imageWidth;
    private int imageHeight;
    private float imageRadius;

    /**
     * Maps each item type to its layout before any data is added, and converts the dp sizes once
     * so that binding a row does no unit conversion for the single-image and topic cases.
     */
    public EyesWindSearchAllAdapter() {
        super(null);
        registerItemType(16, R.layout.rv_item_info_risk);
        registerItemType(TYPE_TITLE, R.layout.rv_item_eyeswind_search_title);
        registerItemType(19, R.layout.rv_item_info_risk);
        registerItemType(20, R.layout.rv_item_information);
        registerItemType(22, R.layout.item_eyeswind_topic_layout);
        registerItemType(21, R.layout.rv_item_information);

        resources = BaseApplication.appContext.getResources();

        imageWidth = DisplayUtils.dpToPx(BaseApplication.appContext, 110f);
        imageHeight = DisplayUtils.dpToPx(BaseApplication.appContext, 75f);
        imageRadius = DisplayUtils.dpToPx(BaseApplication.appContext, 4f);
    }

    /**
     * All binding goes through bindItem, which is protected so a subclass can override it.
     */
    @Override
    protected void convert(BaseViewHolder helper, Information2 item) {
        bindItem(helper, item);

    }

    /**
     * Chooses the binding from the item type. Only types 0, 19, 20, 21 and 22 get data written here.
     * Any other type keeps its layout as inflated.
     */
    protected void bindItem(BaseViewHolder holder, Information2 item) {
        switch (item.getItemType()) {
            case TYPE_TITLE:
                holder.setText(R.id.tv_title, item.getTitle());
                break;
            case 16:
                break;
            case 19:
                if (item == null) {
                    return;
                }

                // Risk rows show getRiskType in tv_punish and getName in tv_tittle. The date is
                // concatenated onto "" to turn it into a String, so a null date shows as the text
                // null.
                holder.setText(R.id.tv_punish, item.getRiskType());
                holder.setText(R.id.tv_tittle, item.getName());
                holder.setText(R.id.tv_refer, item.getRefer());
                holder.setText(R.id.tv_date, "" + item.getFriendlyDate());

                // Only the first company is used. The company views are made visible first, so a
                // row recycled from an item without companies shows them again.
                List<InformationBean.Company> companies = item.getCompanies();
                if (companies != null && companies.size() > 0 ) {
                    holder.setVisible(R.id.tv_company, true).setVisible(R.id.iv_logo, true).setVisible(R.id.top_layout, true);
                    InformationBean.Company company = companies.get(0);
                    if (company!=null){
                        holder.setText(R.id.tv_company, company.getShortName() + "   " + company.getCode());
                        holder.setTextColor(R.id.tv_company, resources.getColor(R.color.app_textcolor_four));

                        // Taps on tv_company reach the adapter's item-child click listener.
                        holder.addOnClickListener(R.id.tv_company);
                    }

                    // A null first entry hides the badge. setVisible(false) only makes views
                    // INVISIBLE, so top_layout is then set GONE to collapse its space.
                    if (companies.get(0) != null) {
                        GlideImageLoader.loadCircleImage(BaseApplication.appContext, companies.get(0).getLogo(), (ImageView) holder.getView(R.id.iv_logo), R.mipmap.ic_dynamic_company_logo, R.mipmap.ic_dynamic_company_logo, R.mipmap.ic_dynamic_company_logo);
                    } else {
                        holder.setVisible(R.id.tv_company, false).setVisible(R.id.iv_logo, false).setVisible(R.id.top_layout, false);
                        holder.getView(R.id.top_layout).setVisibility(View.GONE);
                    }
                } else {
                    // A null or empty company list gets the same collapse as a null first entry.
                    holder.setVisible(R.id.tv_company, false).setVisible(R.id.iv_logo, false).setVisible(R.id.top_layout, false);
                    holder.getView(R.id.top_layout).setVisibility(View.GONE);
                }


                // "unknown" and "--" show the same label as "new". A status value not listed here
                // hides tv_status.
                holder.setVisible(R.id.tv_status, true);
                // A null status hides tv_status. For example, "normal" keeps the view visible with
                // empty text, while "delisting" and "suspension" each get their own label.
                if (item.getStatus() != null) {

                    switch (item.getStatus()) {
                        case "normal":
                            holder.setText(R.id.tv_status, "");
                            break;
                        case "delisting": //退市
                            holder.setText(R.id.tv_status, "退市");
                            break;
                        case "suspension": //停牌
                            holder.setText(R.id.tv_status, "停牌");
                            break;
                        case "new": //新股
                        case "unknown":
                        case "--":
                            holder.setText(R.id.tv_status, "新股");
                            break;
                        default:
                            holder.setVisible(R.id.tv_status, false);
                            break;
                    }


                } else {
                    holder.setVisible(R.id.tv_status, false);
                }

                break;
            // News types 20 and 21 bind identically.
            case 20:
            case 21:

                bindNewsItem(holder, item);


                break;
            // Topic rows show a follow button, handled in bindTopicItem.
            case 22:
                bindTopicItem(holder, item);
                break;

        }
    }


    /**
     * Fills a news row with the date, the title, the first company, up to three images, the first
     * author, a tag strip and a status or topic label. tv_punish exists in the news layout but is
     * hidden on every news bind.
     */
    private void bindNewsItem(BaseViewHolder holder, Information2 item) {
        boolean isViewed = isViewed(String.valueOf(item.getId()));
        holder.setText(R.id.tv_company_day_news_date, item.getFriendlyDate());
        holder.setText(R.id.tv_company_day_news_title, item.getName());

        holder.getView(R.id.tv_punish).setVisibility(View.GONE);

        // The title is mine_999999 when isViewed reports the item's id as seen and mine_333333
        // otherwise. It is set on every bind because a recycled row may carry the other colour.
        holder.setTextColor(R.id.tv_company_day_news_title, isViewed ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));

        // Same first-company badge as risk rows, except that the logo view here is
        // ic_dynamic_company_logo.
        List<InformationBean.Company> companies = item.getCompanies();
        if (companies != null && companies.size() > 0) {
            holder.setVisible(R.id.tv_company, true).setVisible(R.id.ic_dynamic_company_logo, true).setVisible(R.id.top_layout, true);



            InformationBean.Company company = companies.get(0);
            if (company!=null){

                holder.setText(R.id.tv_company, company.getShortName() + "   " + company.getCode());
                holder.setTextColor(R.id.tv_company,resources.getColor(R.color.app_textcolor_four));

                holder.addOnClickListener(R.id.tv_company);

            }

            // A null first entry collapses the badge, with top_layout set GONE because
            // setVisible(false) alone keeps its space.
            if (companies.get(0) != null) {
                GlideImageLoader.loadCircleImage(BaseApplication.appContext, companies.get(0).getLogo(), (ImageView) holder.getView(R.id.ic_dynamic_company_logo), R.mipmap.ic_dynamic_company_logo, R.mipmap.ic_dynamic_company_logo, R.mipmap.ic_dynamic_company_logo);
            }else {
                holder.setVisible(R.id.tv_company, false).setVisible(R.id.ic_dynamic_company_logo, false).setVisible(R.id.top_layout, false);
                holder.getView(R.id.top_layout).setVisibility(View.GONE);
            }

        }else {
            holder.setVisible(R.id.tv_company, false).setVisible(R.id.ic_dynamic_company_logo, false).setVisible(R.id.top_layout, false);
            holder.getView(R.id.top_layout).setVisibility(View.GONE);
        }







        // Exactly one image uses the large iv_news slot, sized by the fields. Two or more images
        // use the strip of iv_1 to iv_3 instead.
        if (item.getImages() != null && item.getImages().size() == 1) {
            holder.getView(R.id.iv_news).setVisibility(View.VISIBLE);
            holder.getView(R.id.images_layout).setVisibility(View.GONE);

            GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, item.getImages().get(0), (ImageView) holder.getView(R.id.iv_news),
                    imageWidth, imageHeight, imageRadius);
        } else if (item.getImages() != null && item.getImages().size() > 1) {
            holder.getView(R.id.iv_news).setVisibility(View.GONE);
            holder.getView(R.id.images_layout).setVisibility(View.VISIBLE);

            // The strip recomputes the same 110 x 75 dp and 4 dp pixel sizes for each bind.
            List<String> list = item.getImages();
            int width = DisplayUtils.dpToPx(BaseApplication.appContext, 110f);
            int height = DisplayUtils.dpToPx(BaseApplication.appContext, 75f);
            int round = DisplayUtils.dpToPx(BaseApplication.appContext, 4f);
            // With two images, iv_3 is INVISIBLE rather than GONE, so it still takes its space in
            // the strip.
            if (list.size() == 2) {
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, list.get(0), (ImageView) holder.getView(R.id.iv_1),
                        width, height, round);
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, list.get(1), (ImageView) holder.getView(R.id.iv_2),
                        width, height, round);

                holder.getView(R.id.iv_1).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_2).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_3).setVisibility(View.INVISIBLE);
            } else if (list.size() >= 3) {
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, list.get(0), (ImageView) holder.getView(R.id.iv_1),
                        width, height, round);
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, list.get(1), (ImageView) holder.getView(R.id.iv_2),
                        width, height, round);
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, list.get(2), (ImageView) holder.getView(R.id.iv_3),
                        width, height, round);

                holder.getView(R.id.iv_1).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_2).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_3).setVisibility(View.VISIBLE);
            }

        } else {
            // A null or empty list collapses both image areas and clears any load into iv_news, so
            // a recycled row does not show the previous item's picture.
            holder.getView(R.id.iv_news).setVisibility(View.GONE);
            holder.getView(R.id.images_layout).setVisibility(View.GONE);
            Glide.clear((ImageView) holder.getView(R.id.iv_news));
        }

        // Only the first author name is shown. A null or empty list hides tv_refer.
        if (item.getAuthorNames() != null && item.getAuthorNames().size() > 0) {
            holder.setText(R.id.tv_refer, item.getAuthorNames().get(0));
            holder.getView(R.id.tv_refer).setVisibility(View.VISIBLE);
        } else
        {
            holder.getView(R.id.tv_refer).setVisibility(View.GONE);
        }

        // A new layout manager and InfoTagAdapter are built on every bind for the current tags.
        // iv_more_tag appears only past two tags: three tags show it, two do not.
        if (item.getTags() != null && item.getTags().size() > 0) {
            holder.setVisible(R.id.rv_tag, true);


            holder.setVisible(R.id.iv_more_tag, item.getTags().size() > 2);

            RecyclerView rvTag = holder.getView(R.id.rv_tag);
            LinearLayoutManager llm = new LinearLayoutManager(BaseApplication.appContext, LinearLayoutManager.HORIZONTAL, false);
            rvTag.setLayoutManager(llm);

            InfoTagAdapter tagAdapter = new InfoTagAdapter(item.getTags(), 2);
            rvTag.setAdapter(tagAdapter);
            // The touch listener is kept in the view's tag under rv_tag. Rebinding a recycled row
            // therefore removes the previous one first, and the RecyclerView holds at most one
            // such listener.
            Object oldTouchListener = rvTag.getTag(R.id.rv_tag);
            if (oldTouchListener instanceof RecyclerView.OnItemTouchListener) {
                rvTag.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldTouchListener);
            }
            OnItemClickListener tagTouchListener = new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


                }
            };
            rvTag.addOnItemTouchListener(tagTouchListener);
            rvTag.setTag(R.id.rv_tag, tagTouchListener);

            // Tag taps forward the reported code to itemTagClickListener. With no listener set,
            // they are only logged.
            tagAdapter.setListener(new InfoTagAdapter.OnTagClickListener() {
                @Override
                public void onItemClick(int code) {
                    if (null != itemTagClickListener) {
                        KLog.e("SearchNewsAdapter", "SearchNewsAdaptercode=" + code + "     onItemTagClickListener");
                        itemTagClickListener.onItemTagClick(code);
                    } else {
                        KLog.e("SearchNewsAdapter", "SearchNewsAdaptercode=" + code + "     onItemTagClickListener=null");
                    }
                }
            });

        } else {

            // With no tags, both the strip and its more indicator are hidden.
            holder.setVisible(R.id.rv_tag, false).setVisible(R.id.iv_more_tag, false);

        }

        // rv_tag is registered as a clickable child whether or not tags are shown.
        holder.addOnClickListener(R.id.rv_tag);

        // tv_status is reset to visible, then a non-null status wins over the topic name. For
        // example, status "suspension" with a topic name set shows 停牌 in color_b3b3b3, and an
        // unlisted status hides the view even when a topic name exists. Only a null status lets
        // "#" plus the topic name show in dynamic_color_5D82FF.
        holder.setVisible(R.id.tv_status, true);
        if (item.getStatus() != null) {

            holder.setTextColor(R.id.tv_status, resources.getColor(R.color.color_b3b3b3));

            switch (item.getStatus()) {
                case "normal":
                    holder.setText(R.id.tv_status, "");
                    break;
                case "delisting": //退市
                    holder.setText(R.id.tv_status, "退市");
                    break;
                case "suspension": //停牌
                    holder.setText(R.id.tv_status, "停牌");
                    break;
                case "new": //新股
                case "unknown":
                case "--":
                    holder.setText(R.id.tv_status, "新股");
                    break;
                default:
                    holder.setVisible(R.id.tv_status, false);
                    break;


            }

        } else if (item.getTopicName() != null) {

            holder.setTextColor(R.id.tv_status, resources.getColor(R.color.dynamic_color_5D82FF));
            holder.setText(R.id.tv_status, "#" + item.getTopicName());

        } else

        {
            // With neither a status nor a topic name, tv_status is hidden.
            holder.setVisible(R.id.tv_status, false);
        }


        // tv_status is registered as a clickable child on every news row.
        holder.addOnClickListener(R.id.tv_status);

    }

    /**
     * Topic rows show the latest info name, the content count with 篇 appended (for example, 12
     * becomes "12篇"), the topic name and a bordered picture with a placeholder. The follow
     * button's text and background are set in both branches, so a recycled row does not keep the
     * other state.
     */
    private void bindTopicItem(BaseViewHolder holder, Information2 dataModel) {
        holder.setText(R.id.topic_name, dataModel.getLastInfoName());
        holder.setText(R.id.contentNum, dataModel.getContentNum()+"篇");
        holder.setText(R.id.topic_type, dataModel.getName());
        GlideImageLoader.loadBorderedImageWithPlaceholder(BaseApplication.appContext, dataModel.getPicture(), (ImageView) holder.getView(R.id.iv_topic),
                imageWidth, imageHeight, 10f, R.mipmap.bg_risk_image_placeholder_large);

        holder.addOnClickListener(R.id.tv_follow);
        if (dataModel.isFollowerStatus()){
            holder.setText(R.id.tv_follow,"已关注");
            holder.getView(R.id.tv_follow).setBackgroundResource(R.drawable.bg_eyeswind_follow_btn_on);
        }else
        {
            holder.getView(R.id.tv_follow).setBackgroundResource(R.drawable.bg_eyeswind_follow_btn);
            holder.setText(R.id.tv_follow,"关注");
        }
    }


    // 标签点击监听
    public void setOnItemTagClickListener(OnItemTagClickListener onItemTagClickListener) {
        // Replaces any earlier listener. Passing null makes tag taps only log.
        itemTagClickListener = onItemTagClickListener;
        KLog.e("SearchNewsAdapter", "SearchNewsAdaptersetOnItemTagClickListener");
    }

    // 标签点击回调
    public interface OnItemTagClickListener {
        /**
         * Receives the code InfoTagAdapter reports for the tapped tag, which is not a row
         * position.
         */
        void onItemTagClick(int position);
    }
}
