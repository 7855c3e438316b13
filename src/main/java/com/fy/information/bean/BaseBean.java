package com.fy.information.bean;

/**
 * Envelope every response shares. status "1" means success; other values are error codes
 * (1002 forced logout, 1010 notice, 1013 ...), with message as the server's text.
 */
public class BaseBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Paging cursor of list responses: the next request sends miniSort as its sort, or asks for
     * the page after pageIndex.
     */
    public static class Page {
        private boolean hasNextPage;
        private long miniSort;
        private int pageIndex;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public long getMiniSort() {
            return miniSort;
        }

        public void setMiniSort(long miniSort) {
            this.miniSort = miniSort;
        }
    }
}
