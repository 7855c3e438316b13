/*
 * Holds one list item with its content fields, counters, flags and attached tag and company lists,
 * and lets it pass between Android components as a Parcelable. getItemType gives
 * dynamicinformationType to the multi-item list base so the list can choose a row layout per item;
 * that value starts at 1. writeToParcel and the Parcel constructor must stay in step: both handle
 * the same fields in the same order, and CREATOR calls the constructor to rebuild an item. Several
 * values have two accessors that read the same field, such as getTags and getTagList or
 * isProhibited and getProhibited.
 */
package com.fy.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Information extends MultiItemBean implements Parcelable, Cloneable {

    /**
     * A boxed Long so it can be absent; writeToParcel marks a null pid with a leading 0 byte
     * instead of writing a number.
     */
    private Long pid;
    private String _id;
    private String date;
    private long sort;
    private boolean thumbsUp;
    private boolean collect;
    private int thumbsUpCnt;
    private int dataType;
    private String type;
    private String url;
    private String title;
    private String messageType;
    private String summary;
    private String image;
    private boolean prohibited;
    private String companyListJson;
    private String status;
    private List<Tag> tagList;
    /**
     * Filled only through setCompanyList or a Parcel, because the long constructor has no
     * parameter for it.
     */
    private List<InformationBean.Company> companyList;
    private String code;
    private String question;
    private String answer;
    private String shortName;
    private String companiesJson;
    private List<InformationBean.Company> companies;
    private String rid;
    private String refer;
    private String riskType;
    private String punish;
    private String cid;
    private int informationType;
    /**
     * Starts at 1, so an item from the no-arg constructor or rebuilt from a Parcel reports item
     * type 1 until setDynamicinformationType changes it.
     */
    private int dynamicinformationType = 1;
    private String dynamicinformationTitle;
    private boolean dayFlag;
    private String logo;
    private String name;
    private String topicName;
    /**
     * Carried through a Parcel as a 0/1 byte, but the long constructor does not take it, so it
     * starts false there.
     */
    private boolean isRead;
    /**
     * Neither written to a Parcel nor taken by any constructor; it is 0 until setCollectDate gives
     * it a value.
     */
    private long collectDate;


    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    /**
     * Leaves every field at its default except dynamicinformationType, which is 1 from its
     * initializer.
     */
    public Information() {

    }

    /**
     * Sets every field it names in one step; companyList, companies, isRead and collectDate are
     * not parameters and keep null, null, false and 0. The parameter order differs from both the
     * field order and the Parcel order, so callers must match arguments by position with care.
     */
    public Information(Long pid, String _id, String date, long sort, boolean thumbsUp, boolean collect, int thumbsUpCnt,
            int dataType, String type, String url, String title, String messageType, String summary, String image,
            boolean prohibited, String companyListJson, List<Tag> tagList, String code, String question, String answer,
            String shortName, String companiesJson, String rid, String refer, String riskType, String punish,
            String cid, int informationType, int dynamicinformationType, String dynamicinformationTitle,
            boolean dayFlag, String logo, String status, String name, String topicName) {
        this.pid = pid;
        this._id = _id;
        this.date = date;
        this.sort = sort;
        this.thumbsUp = thumbsUp;
        this.collect = collect;
        this.thumbsUpCnt = thumbsUpCnt;
        this.dataType = dataType;
        this.type = type;
        this.url = url;
        this.title = title;
        this.messageType = messageType;
        this.summary = summary;
        this.image = image;
        this.prohibited = prohibited;
        this.companyListJson = companyListJson;
        this.tagList = tagList;
        this.code = code;
        this.question = question;
        this.answer = answer;
        this.shortName = shortName;
        this.companiesJson = companiesJson;
        this.rid = rid;
        this.refer = refer;
        this.riskType = riskType;
        this.punish = punish;
        this.cid = cid;
        this.informationType = informationType;
        this.dynamicinformationType = dynamicinformationType;
        this.dynamicinformationTitle = dynamicinformationTitle;
        this.dayFlag = dayFlag;
        this.logo = logo;
        this.status = status;
        this.name = name;
        this.topicName = topicName;
    }

    public int getDynamicinformationType() {
        return dynamicinformationType;
    }

    public void setDynamicinformationType(int dynamicinformationType) {
        this.dynamicinformationType = dynamicinformationType;
    }

    /**
     * Lets the list base pick a view type from dynamicinformationType; with its default of 1,
     * items that never call setDynamicinformationType all share view type 1.
     */
    @Override
    public int getItemType() {
        return getDynamicinformationType();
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public int getInformationType() {
        return informationType;
    }

    public void setInformationType(int informationType) {
        this.informationType = informationType;
    }

    /**
     * Reads the same flag as isProhibited.
     */
    public boolean getProhibited() {
        return this.prohibited;
    }

    public String getCompanyListJson() {
        return this.companyListJson;
    }

    public void setCompanyListJson(String companyListJson) {
        this.companyListJson = companyListJson;
    }

    /**
     * Reads and writes the same tagList field as getTagList and setTagList.
     */
    public List<Tag> getTags() {
        return this.tagList;
    }

    public void setTags(List<Tag> tagList) {
        this.tagList = tagList;
    }

    public String getCompaniesJson() {
        return this.companiesJson;
    }

    public void setCompaniesJson(String companiesJson) {
        this.companiesJson = companiesJson;
    }


    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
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

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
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
     * Returns the same values as isThumbsUp and isCollect.
     */
    public boolean getThumbsUp() {
        return this.thumbsUp;
    }

    public boolean getCollect() {
        return this.collect;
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

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * Returns 0, meaning no field here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Values are read back purely by position, so adding or moving a field means changing
     * writeToParcel and the Parcel constructor at the same point in the sequence, or every later
     * value lands in the wrong field. dataType, rid, dynamicinformationType,
     * dynamicinformationTitle and collectDate are not written, so a rebuilt copy has their
     * defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte comes first: 0 means pid is null and no long follows, 1 means a long
        // follows. For a pid of 42 the parcel gets byte 1 and then long 42.
        if (pid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.pid);
        }
        dest.writeString(this._id);
        dest.writeString(this.date);
        dest.writeLong(this.sort);
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the constructor
        // treats any non-zero byte as true.
        dest.writeByte(this.thumbsUp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.collect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.thumbsUpCnt);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.messageType);
        dest.writeString(this.summary);
        dest.writeString(this.image);
        dest.writeByte(this.prohibited ? (byte) 1 : (byte) 0);
        dest.writeString(this.companyListJson);
        // writeTypedList records the size and then each element through its own writeToParcel; the
        // constructor rebuilds the list with createTypedArrayList and the element's CREATOR, and a
        // null list comes back as null.
        dest.writeTypedList(this.tagList);
        dest.writeTypedList(this.companyList);
        dest.writeString(this.code);
        dest.writeString(this.question);
        dest.writeString(this.answer);
        dest.writeString(this.shortName);
        dest.writeString(this.companiesJson);
        dest.writeTypedList(this.companies);
        dest.writeString(this.refer);
        dest.writeString(this.riskType);
        dest.writeString(this.punish);
        dest.writeString(this.cid);
        dest.writeInt(this.informationType);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        // dayFlag uses writeBoolean while the other flags use writeByte, so the constructor must
        // read it with readBoolean at this same spot.
        dest.writeBoolean(this.dayFlag);
        dest.writeString(this.logo);
        dest.writeString(this.status);
        // name is written a second time here, after status, and the constructor reads it again at
        // the matching point; both spots must stay for the later fields to line up.
        dest.writeString(this.name);
        dest.writeString(this.topicName);
    }

    /**
     * Rebuilds an item by reading exactly the sequence writeToParcel produced; CREATOR is the
     * caller.
     */
    protected Information(Parcel in) {
        // Mirrors the presence byte: 0 leaves pid null, and any other value means a long follows.
        if (in.readByte() == 0) {
            pid = null;
        } else {
            pid = in.readLong();
        }
        this._id = in.readString();
        this.date = in.readString();
        this.sort = in.readLong();
        this.thumbsUp = in.readByte() != 0;
        this.collect = in.readByte() != 0;
        this.thumbsUpCnt = in.readInt();
        this.type = in.readString();
        this.url = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.messageType = in.readString();
        this.summary = in.readString();
        this.image = in.readString();
        this.prohibited = in.readByte() != 0;
        this.companyListJson = in.readString();
        // Each list comes back as a new ArrayList built through the element type's CREATOR, in the
        // same order as the typed lists were written.
        this.tagList = in.createTypedArrayList(Tag.CREATOR);
        this.companyList = in.createTypedArrayList(InformationBean.Company.CREATOR);
        this.code = in.readString();
        this.question = in.readString();
        this.answer = in.readString();
        this.shortName = in.readString();
        this.companiesJson = in.readString();
        this.companies = in.createTypedArrayList(InformationBean.Company.CREATOR);
        this.refer = in.readString();
        this.riskType = in.readString();
        this.punish = in.readString();
        this.cid = in.readString();
        this.informationType = in.readInt();
        this.isRead = in.readByte() != 0;
        this.dayFlag = in.readBoolean();
        this.logo = in.readString();
        this.status = in.readString();
        this.name = in.readString();
        this.topicName = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild items from a Parcel and to allocate arrays of them.
     */
    public static final Creator<Information> CREATOR = new Creator<Information>() {
        @Override
        public Information createFromParcel(Parcel source) {
            return new Information(source);
        }

        @Override
        public Information[] newArray(int size) {
            return new Information[size];
        }
    };

    public List<Tag> getTagList() {
        return tagList;
    }

    public void setTagList(List<Tag> tagList) {
        this.tagList = tagList;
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
     * The copy comes from super.clone; if that throws CloneNotSupportedException, the stack trace
     * is printed and null is returned instead of the exception reaching the caller, despite the
     * throws clause.
     */
    @Override
    public Information clone() throws CloneNotSupportedException {
        Information info = null;
        try {
            info = (Information) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return info;
    }

    public boolean getDayFlag() {
        return dayFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
