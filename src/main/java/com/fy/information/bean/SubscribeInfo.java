/*
 * Binds BaseInstanceBean to SubscribeData, which carries two independent lists: mySubscribeList of
 * MySubscribeItem and subscribeList of SubscribeGroup. Both stay null until their setters run, and
 * the getters return the stored list objects themselves.
 */
package com.fy.information.bean;

import java.util.List;

public class SubscribeInfo extends BaseInstanceBean<SubscribeInfo.SubscribeData> {
    public static class SubscribeData {
        private List<MySubscribeItem> mySubscribeList;
        private List<SubscribeGroup> subscribeList;

        public List<MySubscribeItem> getMySubscribeList() {
            return mySubscribeList;
        }

        public void setMySubscribeList(List<MySubscribeItem> mySubscribeList) {
            this.mySubscribeList = mySubscribeList;
        }

        public List<SubscribeGroup> getSubscribeList() {
            return subscribeList;
        }

        public void setSubscribeList(List<SubscribeGroup> subscribeList) {
            this.subscribeList = subscribeList;
        }
    }
}
