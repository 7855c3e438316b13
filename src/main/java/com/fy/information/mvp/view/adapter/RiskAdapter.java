/*
 * Renders risk-event rows: penalty label, title, source, date, a company tag, a coloured
 * price-change badge and collect and share icons. The badge's text, colour and background come
 * from the status and amplitude strings, banded at 3 and 7 percent. showCompany hides both the
 * company tag and the badge, showActions hides the icons, and both apply only on the next bind.
 * getCodesInRange supplies the base class with stock codes for a range of positions, and
 * setCollected changes one row's collect state in place.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.RiskBean;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class RiskAdapter extends BaseRealTimeQuotesAdapter {
    private boolean showCompany = true;
    private boolean showActions = true;

    private Resources resources = BaseApplication.appContext.getResources();

    public RiskAdapter(){
        super(R.layout.rv_item_risk, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        renderRisk(helper, (RiskBean) item);
    }

    protected void renderRisk(BaseViewHolder helper, RiskBean item){
        com.socks.library.KLog.e(helper.getAdapterPosition());
        helper.setText(R.id.tv_punish, item.getPunish());
        helper.setText(R.id.tv_tittle, item.getTitle());
        helper.setText(R.id.tv_refer, item.getRefer());
        helper.setText(R.id.tv_date, item.getDate());

        helper.setTextColor(R.id.tv_tittle , isViewed(item.get_id()) ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
        // Hidden when there is no short name or showCompany is off; otherwise it reads
        // "name(code)".
        if(TextUtils.isEmpty(item.getShortName()) || !showCompany){
            helper.setVisible(R.id.tv_company, false);
        }else{
            helper.setVisible(R.id.tv_company, true).setText(R.id.tv_company, item.getShortName() +"(" +item.getCode() +")");
        }

        String status = item.getStatus();

        // Status is examined only when an amplitude string exists; an empty one always gives a
        // neutral "0.00%" badge whatever the status.
        if(!TextUtils.isEmpty(item.getAmplitude())){ //涨幅不能为空
            if("normal".equals(status)){//状态正常
                helper.setText(R.id.tv_amplitude, item.getAmplitude());
                // The number is parsed from the text before "%", so "-4.20%" becomes 4.20 after
                // abs and falls in the middle band; a non-numeric prefix makes parseFloat throw.
                if(item.getAmplitude().contains("%")){
                    if(item.getAmplitude().startsWith("-")){
                        helper.setTextColor(R.id.tv_amplitude, BaseApplication.appContext.getResources().getColor(R.color.risk_decrease_textcolor));
                        float amplitude = Math.abs(Float.parseFloat(item.getAmplitude().split("%")[0]));
                        // Bands are up to 3 inclusive, above 3 and below 7, and 7 or more.
                        if(amplitude<=3){
                            helper.setBackgroundRes(R.id.tv_amplitude,R.drawable.bg_risk_decrease_zero_to_three);
                        }else if(amplitude < 7  && amplitude > 3){
                            helper.setBackgroundRes(R.id.tv_amplitude,R.drawable.bg_risk_decrease_three_to_seven);
                        }else if(amplitude>=7){
                            helper.setBackgroundRes(R.id.tv_amplitude,R.drawable.bg_risk_decrease_seven_to_more);
                        }
                    }else{
                        // "2.5%" parses to 2.5, is shown as "+2.5%" and gets the lowest rising
                        // band; "0.00%" is not above zero, so it keeps its text and takes the
                        // neutral style.
                        float amplitude = Float.parseFloat(item.getAmplitude().split("%")[0]);
                        if(amplitude>0){
                            helper.setText(R.id.tv_amplitude, "+"+item.getAmplitude());
                            helper.setTextColor(R.id.tv_amplitude, BaseApplication.appContext.getResources().getColor(R.color.risk_raising_textcolor));
                            if(amplitude<=3){
                                helper.setBackgroundRes(R.id.tv_amplitude,R.drawable.bg_risk_raising_zero_to_three);
                            }else if(amplitude < 7  && amplitude > 3){
                                helper.setBackgroundRes(R.id.tv_amplitude,R.drawable.bg_risk_raising_three_to_seven);
                            }else if(amplitude>=7){
                                helper.setBackgroundRes(R.id.tv_amplitude,R.drawable.bg_risk_raising_seven_to_more);
                            }
                        }else{
                            helper.setTextColor(R.id.tv_amplitude, BaseApplication.appContext.getResources().getColor(R.color.risk_suspension_and_delisting_text_color));
                            helper.setBackgroundRes(R.id.tv_amplitude,R.drawable.bg_risk_suspension_and_delisting);
                        }
                    }
                }else{//涨跌幅状态为非百分比
                    // A value without "%" keeps its text and gets only the neutral background.
                    helper.setBackgroundRes(R.id.tv_amplitude,R.drawable.bg_risk_suspension_and_delisting);
                }
            }else if("suspension".equals(status)){ //停牌
                helper.setTextColor(R.id.tv_amplitude, BaseApplication.appContext.getResources().getColor(R.color.risk_suspension_and_delisting_text_color));
                helper.setText(R.id.tv_amplitude, BaseApplication.appContext.getResources().getString(R.string.suspension));
                helper.setBackgroundRes(R.id.tv_amplitude,R.drawable.bg_risk_suspension_and_delisting);
            }else if("delisting".equals(status)){ //摘牌
                helper.setTextColor(R.id.tv_amplitude, BaseApplication.appContext.getResources().getColor(R.color.risk_suspension_and_delisting_text_color));
                helper.setText(R.id.tv_amplitude, BaseApplication.appContext.getResources().getString(R.string.delisting));
                helper.setBackgroundRes(R.id.tv_amplitude,R.drawable.bg_risk_suspension_and_delisting);
            }else if("new".equals(status)){ //新股
                helper.setTextColor(R.id.tv_amplitude, BaseApplication.appContext.getResources().getColor(R.color.risk_new_stock_text_color));
                helper.setText(R.id.tv_amplitude, BaseApplication.appContext.getResources().getString(R.string.new_stock));
                helper.setBackgroundRes(R.id.tv_amplitude,R.drawable.bg_risk_new_stock);
            }else if("unknown".equals(status)){ //状态未知
                helper.setTextColor(R.id.tv_amplitude, BaseApplication.appContext.getResources().getColor(R.color.risk_suspension_and_delisting_text_color));
                helper.setText(R.id.tv_amplitude, "--");
                helper.setBackgroundRes(R.id.tv_amplitude,R.drawable.bg_risk_suspension_and_delisting);
            }
        }else{//涨幅为空
            helper.setTextColor(R.id.tv_amplitude, BaseApplication.appContext.getResources().getColor(R.color.risk_suspension_and_delisting_text_color));
            helper.setText(R.id.tv_amplitude, "0.00%");
            helper.setBackgroundRes(R.id.tv_amplitude,R.drawable.bg_risk_suspension_and_delisting);
        }

        // The badge follows showCompany, so turning the company tag off also hides the price
        // change.
        if(!showCompany){
            helper.setVisible(R.id.tv_amplitude, false);
        }else{
            helper.setVisible(R.id.tv_amplitude, true);
        }

        // BaseViewHolder.setVisible(false) makes a view INVISIBLE rather than GONE, so this
        // matches rows whose tag was hidden above; all padding of the source text is then cleared.
        if(!showCompany && helper.getView(R.id.tv_company).getVisibility() == View.INVISIBLE){
            helper.getView(R.id.tv_refer).setPadding(0,0,0,0);
        }

        // The collect icon reflects isCollect only while actions are shown; click ids below are
        // registered either way.
        if(showActions){
            helper.setImageResource(R.id.iv_collection, item.isCollect()
                    ? R.mipmap.ic_collect_red : R.mipmap.ic_collect_grey);
            helper.setVisible(R.id.iv_collection, true);
            helper.setVisible(R.id.iv_share, true);
        }else{
            helper.setVisible(R.id.iv_collection, false);
            helper.setVisible(R.id.iv_share, false);
        }


        helper.addOnClickListener(R.id.tv_company)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.iv_collection);
    }

    public void setShowCompany(boolean show){
        this.showCompany = show;
    }

    public void setShowActions(boolean show){
        this.showActions = show;
    }

    @Override
    public void setNewData(List data) {
        super.setNewData(data);
    }

    /**
     * Returns the item's sort value as text, so a sort of 12 gives "12"; holderPosition indexes
     * the data list directly.
     */
    public String getSortKey(int holderPosition) {
        return "" + ((RiskBean) getData().get(holderPosition)).getSort();
    }

    @Override
    public List<String> getCodesInRange(int start, int end) {
        List<RiskBean> stockInfoList = new ArrayList<>();
        stockInfoList = getData().subList(start, end + 1);
        List<String> codes = new ArrayList<>();
        for (int i = 0;i < stockInfoList.size();i++) {
            codes.add(stockInfoList.get(i).getCode());
        }
        return codes;
    }

    /**
     * Changes the bean in place and rebinds only that row, so the collect icon switches without
     * reloading the list.
     */
    public void setCollected(int position, boolean collected) {
        RiskBean riskBean = (RiskBean) getItem(position);
        riskBean.setCollect(collected);
        notifyItemChanged(position);
    }
}
