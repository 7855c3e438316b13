/*
 * Holds one list item whose many optional fields serve different item kinds, with helpers that
 * turn the item's millisecond date into display text. Most members are plain getter/setter pairs,
 * so unset references stay null and primitives stay 0 or false. getFriendlyDate chooses a label
 * through isToday, isYesterday and getYMD, all reading the same date field. getSceneType maps
 * origin to a view code and otherwise defers to MultiItemBean. objTags lets callers attach extra
 * values without new fields, and clone gives a shallow copy that shares every list and map with
 * its source.
 */
package com.fy.information.bean;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Information2 extends MultiItemBean implements Cloneable {

    /**
     * Millisecond units for getFriendlyDate; DAY_MILLIS is 86,400,000 and 2 * DAY_MILLIS is
     * 172,800,000, both within int range.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Boxed, so it stays null until set, unlike date and sort, which default to 0.
     */
    private Long pid;
    /**
     * Epoch milliseconds read by getFriendlyDate, getYMD and the day checks; an unset 0 is treated
     * as the epoch itself.
     */
    private long date;
    // 序号
    private long sort;
    private String title;
    private String summary;
    private String image;
    private List<String> images;
    private String picture;
    /**
     * companyList and companies are separate lists of the same element type; nothing here copies
     * one into the other.
     */
    private List<InformationBean.Company> companyList;

    private List<InformationBean.Company> companies;

    private String cid;
    private  String referCid;
    private int dataType;
    // 消息来源分类，决定 getSceneType 返回的场景类型
    private String origin;
    //原文url
    private String refer;
    //事件id
    private String rid;
    //关联关系
    private List<Information2> relationNews;
    private String code;

    // 视频时长
    private String duration;
    // 视频链接
    private String videoUrl;
    // 播放次数
    private String playNumber;
    // 视频封面
    private String videoCover;
    // 作者列表
    private List<AuthorEntity> authorList;
    /**
     * Null until the first putObjTag call creates it; getObjTag treats null as holding no values.
     */
    private Map<String, Object> objTags;

    private int informationType;

    private String logo;
    private String name;

    private List<Tag> tags;

    private boolean prohibited;
    /**
     * Kept beside the company lists as plain strings; setting a list does not update its string
     * form or the reverse, so callers keep the two in step themselves.
     */
    private String companyListJson;
    private String companiesJson;

    //是否作为一天的第一个显示
    private boolean dayFlag;

    // 点赞次数
    private int thumbsUpCnt;
    // 收藏次数
    private int collectionCnt;
    // 是否点赞
    private boolean thumbsUp;
    // 是否收藏
    private boolean collection;
    // 是否已读
    private boolean isRead;
    // 收藏时间
    private long collectDate;
    private String status;
    private String id;

    private String question;
    private String answer;
    private String messageType;
    //短名称
    private String shortName;
    private String dynamicinformationTitle;
    private List<String> authorNames;
    private String type;
    private String url;
    private String topicName;
    private String specialId;
    private int contentNum;
    /**
     * Its accessors are named getContents and setContents, so mapping by field name sees content
     * while mapping by accessor sees contents.
     */
    private List<String> content;
    private String riskType;
    private String punish;

    // 关注状态
    private boolean followerStatus;

    // 最新资讯id
    private String lastInfoId;
    // 最新资讯名称
    private String lastInfoName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getInformationType() {
        return informationType;
    }

    public void setInformationType(int informationType) {
        this.informationType = informationType;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public boolean isDayFlag() {
        return dayFlag;
    }

    public void setDayFlag(boolean dayFlag) {
        this.dayFlag = dayFlag;
    }

    public String getDynamicinformationTitle() {
        return dynamicinformationTitle;
    }

    public void setDynamicinformationTitle(String dynamicinformationTitle) {
        this.dynamicinformationTitle = dynamicinformationTitle;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public List<String> getAuthorNames() {
        return authorNames;
    }

    public void setAuthorNames(List<String> authorNames) {
        this.authorNames = authorNames;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isProhibited() {
        return prohibited;
    }

    public void setProhibited(boolean prohibited) {
        this.prohibited = prohibited;
    }

    public List<InformationBean.Company> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<InformationBean.Company> companyList) {
        this.companyList = companyList;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public List<InformationBean.Company> getCompanies() {
        return companies;
    }

    public void setCompanies(List<InformationBean.Company> companies) {
        this.companies = companies;
    }

    /**
     * Returns the same field as isProhibited, so both naming styles read one value.
     */
    public boolean getProhibited() {
        return prohibited;
    }

    public String getCompanyListJson() {
        return companyListJson;
    }

    public void setCompanyListJson(String companyListJson) {
        this.companyListJson = companyListJson;
    }

    public String getCompaniesJson() {
        return companiesJson;
    }

    public void setCompaniesJson(String companiesJson) {
        this.companiesJson = companiesJson;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public boolean isThumbsUp() {
        return thumbsUp;
    }

    public void setThumbsUp(boolean thumbsUp) {
        this.thumbsUp = thumbsUp;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public int getThumbsUpCnt() {
        return thumbsUpCnt;
    }

    public void setThumbsUpCnt(int thumbsUpCnt) {
        this.thumbsUpCnt = thumbsUpCnt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Same field as isThumbsUp, offered under a get-style name.
     */
    public boolean getThumbsUp() {
        return thumbsUp;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getRiskType() {
        return riskType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public String getPunish() {
        return punish;
    }

    public void setPunish(String punish) {
        this.punish = punish;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getReferCid() {
        return referCid;
    }

    public void setReferCid(String referCid) {
        this.referCid = referCid;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public List<Information2> getRelationNews() {
        return relationNews;
    }

    public void setRelationNews(List<Information2> relationNews) {
        this.relationNews = relationNews;
    }

    public List<String> getContents() {
        return content;
    }

    public void setContents(List<String> content) {
        this.content = content;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public long getCollectDate() {
        return collectDate;
    }

    public void setCollectDate(long collectDate) {
        this.collectDate = collectDate;
    }

    /**
     * Same field as isDayFlag, offered under a get-style name.
     */
    public boolean getDayFlag() {
        return dayFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCollectionCnt() {
        return collectionCnt;
    }

    public void setCollectionCnt(int collectionCnt) {
        this.collectionCnt = collectionCnt;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPlayNumber() {
        return playNumber;
    }

    public void setPlayNumber(String playNumber) {
        this.playNumber = playNumber;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public List<AuthorEntity> getAuthorList() {
        return authorList;
    }

    public void setAuthorList(List<AuthorEntity> authorList) {
        this.authorList = authorList;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getLastInfoId() {
        return lastInfoId;
    }

    public void setLastInfoId(String lastInfoId) {
        this.lastInfoId = lastInfoId;
    }

    public String getLastInfoName() {
        return lastInfoName;
    }

    public void setLastInfoName(String lastInfoName) {
        this.lastInfoName = lastInfoName;
    }

    public boolean isFollowerStatus() {
        return followerStatus;
    }

    public void setFollowerStatus(boolean followerStatus) {
        this.followerStatus = followerStatus;
    }
    public Map<String, Object> getObjTags() {
        return objTags;
    }

    public void setObjTags(Map<String, Object> objTags) {
        this.objTags = objTags;
    }

    /**
     * Creates a HashMap on first use; otherwise it writes into whatever map setObjTags stored,
     * which is the caller's own reference. A repeated key overwrites the earlier value.
     */
    public void putObjTag(String key, Object value) {
        if (this.objTags == null) {
            objTags = new HashMap<>();
        }
        objTags.put(key, value);
    }

    /**
     * Returns null both when no map exists and when the key is absent, so a stored null value
     * cannot be told apart from a missing key.
     */
    public Object getObjTag(String key) {
        if (objTags == null) {
            return null;
        }
        return objTags.get(key);
    }

    /**
     * The copy is shallow: the lists, objTags and the Information2 items inside relationNews are
     * shared with the source, so changing them through either object affects both. A
     * CloneNotSupportedException from super.clone is printed and null is returned instead of the
     * exception reaching the caller.
     */
    @Override
    public Information2 clone() throws CloneNotSupportedException {
        Information2 clone = null;
        try {
            clone = (Information2) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Items dated today get a label from the elapsed span: under 15 minutes "刚刚", 15 to 59 minutes
     * the minute count (20 minutes gives "20分钟前"), 60 to 89 minutes the fixed "1小时前", and from 90
     * minutes the hour count rounded down (150 minutes gives 2, so "2小时前"). A date on the previous
     * calendar day gives "昨天", and any other date gives getYMD. A time later today has a negative
     * span and so also reads "刚刚".
     */
    public String getFriendlyDate() {
        long now = System.currentTimeMillis();
        if (isToday(date)) {
            long span = now - date;
            // The first two branches return the same label, so any span under 15 minutes reads as
            // just now.
            if (span < MINUTE_MILLIS) {
                return "刚刚";
            } else if (span < 15 * MINUTE_MILLIS) {
                return "刚刚";
            } else if (span < HOUR_MILLIS) {
                long minutes = span / MINUTE_MILLIS;
                return minutes + "分钟前";
            } else if (span < (HOUR_MILLIS + 30 * (long) MINUTE_MILLIS)) {
                return "1小时前";
            } else if (span < DAY_MILLIS) {
                long hours = span / HOUR_MILLIS;
                return hours + "小时前";
            } else if (span < (2 * DAY_MILLIS)) {
                return "昨天";
            } else {
                return getYMD();
            }
        } else if (isYesterday(date)) {
            return "昨天";
        } else {
            return getYMD();
        }
    }

    /**
     * Creates a new SimpleDateFormat on each call, which avoids sharing that non-thread-safe
     * class; it uses the device's default locale and time zone, so the same instant can print as
     * different days on devices in different zones.
     */
    public String getYMD() {
        SimpleDateFormat sdfDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sdfDateFormat.format(new Date(date));
    }

    /**
     * Compares calendar year and day of year in the default time zone rather than a 24-hour
     * window, so 23:59 yesterday and 00:01 today count as different days. The Long argument is
     * unboxed for setTimeInMillis, so a null argument throws NullPointerException.
     */
    public static boolean isToday(Long dataTime) {
        boolean currentDay = false;
        Calendar calendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        calendar.setTimeInMillis(dataTime);
        if (calendar.get(Calendar.YEAR) == (currentCalendar.get(Calendar.YEAR))) {
            int diffDay = currentCalendar.get(Calendar.DAY_OF_YEAR)
                    - calendar.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                currentDay = true;
            }
        }
        return currentDay;
    }

    /**
     * Requires the same calendar year and a day of year exactly one lower. On 1 January, a
     * timestamp from 31 December has a different year, so it does not count, and getFriendlyDate
     * shows the full date instead.
     */
    public static boolean isYesterday(Long dataTime) {
        boolean yesterday = false;
        Calendar calendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        calendar.setTimeInMillis(dataTime);
        if (calendar.get(Calendar.YEAR) == (currentCalendar.get(Calendar.YEAR))) {
            int diffDay = currentCalendar.get(Calendar.DAY_OF_YEAR)
                    - calendar.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 1) {
                yesterday = true;
            }
        }
        return yesterday;
    }

    /**
     * The empty check must come first because switching on a null String throws
     * NullPointerException. The six listed origin values map to 19 through 24 in the order
     * written, and any other value, like null or empty, falls back to the inherited scene type.
     */
    @Override
    public int getSceneType() {
        if (TextUtils.isEmpty(origin)) {
            return super.getSceneType();
        }
        switch (origin) {
            case "risk_risk":
                return 19;
            case "risk_news":
                return 20;
            case "risk_original":
                return 21;
            case "risk_special":
                return 22;
            case "risk_video":
                return 23;
            case "risk_video_author":
                return 24;
            default:
                break;
        }
        return super.getSceneType();
    }
}
