/*
 * Binds news rows and refreshes them when a matching event arrives. bindNews shows the date,
 * title, up to three images, the first author, a horizontal tag list and a status or topic label,
 * and greys the title once the item is viewed. Tag clicks are forwarded to the listener set by
 * setOnItemTagClickListener. onRefreshEvent, when enabled, looks up every item whose id equals the
 * event text and rebinds those rows on the main thread, offset by the header count. Errors in that
 * path are reported through CrashReport.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.Information2;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class OriginNewsAdapter extends StateSynchronousAdapter {

    private final Resources resources = BaseApplication.appContext.getResources();
    /**
     * Pixel sizes for the single image, computed once per adapter from dp values.
     */
    private int imageWidth = DisplayUtils.dpToPx(BaseApplication.appContext, 110f);
    private int imageHeight = DisplayUtils.dpToPx(BaseApplication.appContext, 75f);
    private float imageRadius = DisplayUtils.dpToPx(BaseApplication.appContext, 4f);
    /**
     * Read at click time inside the tag listener, so setting it after rows are bound still takes
     * effect.
     */
    private OnItemTagClickListener tagClickListener;

    public OriginNewsAdapter() {
        super(R.layout.rv_item_origin_news_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        Information2 news = (Information2) item;
        bindNews(helper, news);
    }


    protected void bindNews(BaseViewHolder holder, Information2 news) {
        boolean viewed = isViewed(String.valueOf(news.getId()));
        holder.setText(R.id.tv_company_day_news_date, news.getFriendlyDate());
        holder.setText(R.id.tv_company_day_news_title, news.getName());
        // The colour set here is replaced by the viewed check at the end of this method, which
        // decides the final title colour.
        holder.setTextColor(R.id.tv_company_day_news_title, viewed ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));

        // Exactly one image uses the large single view and hides the image strip.
        if (news.getImages() != null && news.getImages().size() == 1) {
            holder.getView(R.id.iv_news).setVisibility(View.VISIBLE);
            holder.getView(R.id.images_layout).setVisibility(View.GONE);
            GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, news.getImages().get(0), (ImageView) holder.getView(R.id.iv_news),
                    imageWidth, imageHeight, imageRadius);
        } else if (news.getImages() != null && news.getImages().size() > 1) {
            holder.getView(R.id.iv_news).setVisibility(View.GONE);
            holder.getView(R.id.images_layout).setVisibility(View.VISIBLE);
            List<String> imageList = news.getImages();
            int imageWidth1 = DisplayUtils.dpToPx(BaseApplication.appContext, 110f);
            int imageHeight1 = DisplayUtils.dpToPx(BaseApplication.appContext, 75f);
            int imageRadius1 = DisplayUtils.dpToPx(BaseApplication.appContext, 4f);
            // With two images the third view is INVISIBLE rather than GONE, so it keeps its space
            // and the first two keep the same size as in the three-image case.
            if (imageList.size() == 2) {
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, imageList.get(0), (ImageView) holder.getView(R.id.iv_1),
                        imageWidth1, imageHeight1, imageRadius1);
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, imageList.get(1), (ImageView) holder.getView(R.id.iv_2),
                        imageWidth1, imageHeight1, imageRadius1);
                holder.getView(R.id.iv_1).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_2).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_3).setVisibility(View.INVISIBLE);
            } else if (imageList.size() >= 3) {
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, imageList.get(0), (ImageView) holder.getView(R.id.iv_1),
                        imageWidth1, imageHeight1, imageRadius1);
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, imageList.get(1), (ImageView) holder.getView(R.id.iv_2),
                        imageWidth1, imageHeight1, imageRadius1);
                GlideImageLoader.loadCenterCroppedImage(BaseApplication.appContext, imageList.get(2), (ImageView) holder.getView(R.id.iv_3),
                        imageWidth1, imageHeight1, imageRadius1);
                holder.getView(R.id.iv_1).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_2).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_3).setVisibility(View.VISIBLE);
            }
        } else {
            // With no images, the pending or previous load on the single view is cleared so a
            // recycled row does not show another item's picture.
            holder.getView(R.id.iv_news).setVisibility(View.GONE);
            holder.getView(R.id.images_layout).setVisibility(View.GONE);
            com.bumptech.glide.Glide.clear((ImageView) holder.getView(R.id.iv_news));
        }

        // Only the first author name is shown.
        if (news.getAuthorNames() != null && news.getAuthorNames().size() > 0) {
            holder.setText(R.id.tv_refer, news.getAuthorNames().get(0));
            holder.getView(R.id.tv_refer).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_refer).setVisibility(View.GONE);
        }


        if (news.getTags() != null && news.getTags().size() > 0) {
            holder.setVisible(R.id.rv_tag, true);
            RecyclerView tagList = (RecyclerView) holder.getView(R.id.rv_tag);
            LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.appContext, LinearLayoutManager.HORIZONTAL, false);
            tagList.setLayoutManager(layoutManager);
            // A new tag adapter and layout manager are created on every bind.
            InfoTagAdapter tagAdapter = new InfoTagAdapter(news.getTags(), 2);
            tagList.setAdapter(tagAdapter);
            // The view tag under R.id.rv_tag marks this RecyclerView, so a recycled row does not
            // stack one more item-touch listener on every bind.
            if (tagList.getTag(R.id.rv_tag) == null) {
                tagList.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    }
                });
                tagList.setTag(R.id.rv_tag, Boolean.TRUE);
            }

            // The listener is replaced on every bind. It forwards the tag position only when an
            // outer listener is set, and logs either way.
            tagAdapter.setListener(new InfoTagAdapter.OnTagClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (tagClickListener != null) {
                        com.socks.library.KLog.e("SearchNewsAdapter", "SearchNewsAdaptercode=" + position + "     onItemTagClickListener");
                        tagClickListener.onItemClick2(position);
                    } else {
                        com.socks.library.KLog.e("SearchNewsAdapter", "SearchNewsAdaptercode=" + position + "     onItemTagClickListener=null");
                    }
                }
            });

        } else {
            // Hides the tag list and the more-tags icon for items without tags.
            holder.setVisible(R.id.rv_tag, false)
                    .setVisible(R.id.iv_more_tag, false);
        }
        holder.addOnClickListener(R.id.rv_tag);

        // Made visible first so that a recycled row hidden by an earlier bind shows again; later
        // branches hide it when needed.
        holder.setVisible(R.id.tv_status, true);
        // A non-null status takes priority over the topic name.
        if (news.getStatus() != null) {
            holder.setTextColor(R.id.tv_status, resources.getColor(R.color.color_b3b3b3));
            // "new", "unknown" and "--" share one label; "normal" shows empty text while staying
            // visible; any unlisted status hides the view.
            switch (news.getStatus()) {
                case "new":
                    holder.setText(R.id.tv_status, "新股");
                    break;
                case "normal":
                    holder.setText(R.id.tv_status, "");
                    break;
                case "unknown":
                    holder.setText(R.id.tv_status, "新股");
                    break;
                case "delisting":
                    holder.setText(R.id.tv_status, "退市");
                    break;
                case "suspension":
                    holder.setText(R.id.tv_status, "停牌");
                    break;
                case "--":
                    holder.setText(R.id.tv_status, "新股");
                    break;
                default:
                    holder.setVisible(R.id.tv_status, false);
                    break;
            }
        } else if(news.getTopicName() != null){
            holder.setTextColor(R.id.tv_status, resources.getColor(R.color.dynamic_color_5D82FF));
            holder.setText(R.id.tv_status, "#" + news.getTopicName());
        } else {
            holder.setVisible(R.id.tv_status, false);
        }
        // Clicks on the status or topic view reach the adapter's item-child click listener.
        holder.addOnClickListener(R.id.tv_status);

        // This check sets the title's final colour, grey once viewed and dark otherwise.
        if (isViewed(news.getId())) {
            holder.setTextColor(R.id.tv_company_day_news_title, mContext.getResources().getColor(R.color.color_888888));
        } else {
            holder.setTextColor(R.id.tv_company_day_news_title, mContext.getResources().getColor(R.color.mine_333333));
        }
    }

    /**
     * Stores the listener that receives tag positions from every bound row.
     */
    public void setOnItemTagClickListener(OnItemTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
        com.socks.library.KLog.e("SearchNewsAdapter", "SearchNewsAdaptersetOnItemTagClickListener");
    }

    public interface OnItemTagClickListener {
        void onItemClick2(int code);
    }

    /**
     * When the parent's enabled flag is false the event is ignored.
     */
    @Override
    public void onRefreshEvent(final com.fy.information.event.FlaggedText flaggedText) {
        if(!enabled){
            return ;
        }
        // Emission and handling both run on the main thread, so the data list is read and rows are
        // notified on the thread that owns the adapter.
        Flowable.create((FlowableEmitter<Integer> emitter) -> {
            emitRefreshPosition(flaggedText, emitter);
        }, io.reactivex.BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Integer integer) -> {
                    refreshItem(integer);
                },(Throwable throwable)->{
                    reportError(throwable);
                });
    }

    /**
     * Empty text or an empty list emits nothing.
     */
    private void emitRefreshPosition(com.fy.information.event.FlaggedText flaggedText, FlowableEmitter<Integer> e) throws Exception {
        String text = flaggedText.text;
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if(getData() == null || getData().size() <= 0 ){
            return;
        }

        // Every index whose id equals the text is emitted, so duplicate ids all get refreshed.
        for(int i= 0 ; i < getData().size(); i++){
            if(text.equals(((Information2) getData().get(i)).getId())){
                e.onNext(i);
            }
        }
    }
    private void refreshItem(Integer position) throws Exception {
        // A position of -1 is skipped.
        if(position == -1){
            return;
        }

        // Adds the header count because adapter positions include header rows, while the emitted
        // index is a data index.
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    /**
     * Posts the error to CrashReport as a caught exception.
     */
    private static void reportError(Throwable throwable)  throws Exception{
        CrashReport.postCatchedException(throwable);
    }
}
