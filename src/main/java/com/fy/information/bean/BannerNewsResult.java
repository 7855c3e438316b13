package com.fy.information.bean;

/**
 * The home page news banner (home/bannerList). bannerType picks what a tap opens: 1 an article,
 * 2 a risk item, 3 and 5 a web page (linkUrl), 4 the share page, 6 a topic article, 7 a topic,
 * 8 the risk daily.
 */
public class BannerNewsResult extends BaseResult<BannerNewsResult.BannerItem> {

    /**
     * One banner. Its item type is 16, or 17/18 for the placeholders shown without network.
     */
    public static class BannerItem extends MultiItemBean {
        private String _id;
        private String type;
        private String cid;
        private int bannerType;
        private String banner;
        private String title;
        private String stockName;
        private String linkUrl;
        private String specialId;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public int getBannerType() {
            return bannerType;
        }

        public void setBannerType(int bannerType) {
            this.bannerType = bannerType;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getSpecialId() {
            return specialId;
        }

        public void setSpecialId(String specialId) {
            this.specialId = specialId;
        }
    }
}
