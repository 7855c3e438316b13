package com.fy.information.bean;

/**
 * Body of a risk daily (daily_detail): DailyPreviewFragment shows its html under its title.
 */
public class RiskDailyEntity {
    private String id;
    private String title;
    private String html;
    private String friendlyDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHtml() {
        return html;
    }

    public String getFriendlyDate() {
        return friendlyDate;
    }
}
