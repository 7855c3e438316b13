/*
 * Holds five lists of strings named news, research, policy, announcement and qa. The fields are
 * package-private, each has a setter, and this class declares no getters for them.
 */
package com.fy.information.bean;

import java.util.List;

public class InformationCategories {

    List<String> news;
    List<String> research;
    List<String> policy;
    List<String> announcement;
    List<String> qa;

    public void setNews(List<String> news) {
        this.news = news;
    }

    public void setResearch(List<String> research) {
        this.research = research;
    }

    public void setAnnouncement(List<String> announcement) {
        this.announcement = announcement;
    }

    public void setPolicy(List<String> policy) {
        this.policy = policy;
    }

    public void setQa(List<String> qa) {
        this.qa = qa;
    }
}
