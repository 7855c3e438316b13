/*
 * Wraps the result of the version check in a single-item envelope. FilterItem says whether an
 * update exists, whether it is mandatory, which version it is, what it changes and where to
 * download it, all through plain accessor pairs.
 */
package com.fy.information.bean;

/**
 * Answer of the version check (update).
 */
public class FilterBean extends BaseInstanceBean<FilterBean.FilterItem> {

    /**
     * update says a newer version exists; forceUpdate that it must be installed.
     */
    public static class FilterItem {
        private boolean update;
        /**
         * The two flags are stored independently, and nothing here forces update to be true when
         * forceUpdate is. A caller that relies on both must check both.
         */
        private boolean forceUpdate;
        private String version;
        private String updateContent;
        private String downLoadUrl;

        public boolean isUpdate() {
            return update;
        }

        public void setUpdate(boolean update) {
            this.update = update;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }
    }
}
