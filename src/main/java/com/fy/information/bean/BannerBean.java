package com.fy.information.bean;

/**
 * Answer to the game entry check (and other points actions). When the status asks for a game
 * update or a maintenance notice, data carries the text and, for an update, the new version and
 * where to get it.
 */
public class BannerBean extends BaseInstanceBean<BannerBean.GameData> {

    public static class GameData {
        private String content;
        private String version;
        private String downloadUrl;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
