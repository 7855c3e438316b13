package com.fy.information.bean;

/**
 * A list of company channels; each becomes a news page titled with the short name.
 */
public class ChannelListBean extends BaseListBean<ChannelListBean.ChannelBean> {

    public static class ChannelBean {
        private String cid;
        private String shortName;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }
}
