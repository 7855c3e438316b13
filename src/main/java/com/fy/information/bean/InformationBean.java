/*
 * Defines a list reply and the item shapes that fill it. The outer class only fixes the element
 * type T for BaseListBean, and T is unbounded, so nothing ties it to the shapes declared here. The
 * shapes are static nested classes, so they are built without an outer instance. BaseInformation
 * carries the id and date; CommonInformation, QAInformation and CollectionInformation extend it,
 * and Company is the Parcelable company record that the first two hold in lists. Company's parcel
 * constructor and writeToParcel must stay in step field by field.
 */
package com.fy.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * List reply whose items are one of the information shapes below (self/collectList holds
 * CollectionInformation); the shapes are also the items of other lists.
 */
public class InformationBean<T> extends BaseListBean<T> {
    /**
     * What every information item has: its id and its date as sent.
     */
    public static class BaseInformation {
        /**
         * _id and date start null, and subclasses reach them only through these accessors because
         * the fields are private.
         */
        private String _id;
        private String date;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getDate() {
            // date is returned as the string it was set with, and no format is enforced.
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * A news, announcement or report item with its companies and like and collect state.
     */
    public static class CommonInformation extends BaseInformation {
        private String type;
        private String title;
        private String summary;
        private String messageType;
        private String image;
        private String url;
        /**
         * collect, thumbsUp and thumbsUpCnt are separate fields, so changing one through its
         * setter leaves the others as they were.
         */
        private boolean collect;
        private boolean thumbsUp;
        private int thumbsUpCnt;
        /**
         * companyList stays null when never set, and getCompanyList returns this same list, not a
         * copy.
         */
        private List<Company> companyList;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public boolean isThumbsUp() {
            return thumbsUp;
        }

        public void setThumbsUp(boolean thumbsUp) {
            this.thumbsUp = thumbsUp;
        }

        public int getThumbsUpCnt() {
            return thumbsUpCnt;
        }

        public void setThumbsUpCnt(int thumbsUpCnt) {
            this.thumbsUpCnt = thumbsUpCnt;
        }

        public List<Company> getCompanyList() {
            return companyList;
        }

        public void setCompanyList(List<Company> companyList) {
            this.companyList = companyList;
        }
    }

    /**
     * A question to a company and its answer.
     */
    public static class QAInformation extends BaseInformation {
        private String question;
        private String answer;
        /**
         * companies here plays the part that companyList plays in CommonInformation, under a
         * different field name.
         */
        private List<Company> companies;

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

        public List<Company> getCompanies() {
            return companies;
        }

        public void setCompanies(List<Company> companies) {
            this.companies = companies;
        }
    }

    /**
     * A collected item as the old collection list shows it.
     */
    public static class CollectionInformation extends BaseInformation {
        private String title;
        private String content;

        /**
         * title and content are the only fields CollectionInformation adds, and it has no company
         * list.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * A company named by an item. Parcelable because Information carries lists of it through a
     * Parcel; selected is local state of the stock chips and is not parcelled.
     */
    public static class Company implements Parcelable {
        private String cid;
        private String code;
        private String name;
        private String shortName;
        private String stockName;
        private String codeB;
        private String stockNameB;
        private String logo;
        private String status;
        private String prefix;
        /**
         * selected is never written to or read from a Parcel, so a Company rebuilt from one always
         * has selected false.
         */
        private boolean selected;

        public Company() {
        }

        /**
         * Reads the ten strings in exactly the order writeToParcel writes them. A Parcel has no
         * field names, so adding, removing or reordering a field on one side without the other
         * shifts every later value into the wrong field.
         */
        protected Company(Parcel in) {
            cid = in.readString();
            code = in.readString();
            name = in.readString();
            shortName = in.readString();
            stockName = in.readString();
            codeB = in.readString();
            stockNameB = in.readString();
            logo = in.readString();
            status = in.readString();
            prefix = in.readString();
        }

        /**
         * Writes the ten string fields in the order the parcel constructor reads them back, and
         * does not use flags.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cid);
            dest.writeString(code);
            dest.writeString(name);
            dest.writeString(shortName);
            dest.writeString(stockName);
            dest.writeString(codeB);
            dest.writeString(stockNameB);
            dest.writeString(logo);
            dest.writeString(status);
            dest.writeString(prefix);
        }

        /**
         * Returning 0 declares that the parcelled data holds no special objects such as file
         * descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static CREATOR by name to rebuild Company objects, and arrays
         * of them, from a Parcel. createFromParcel delegates to the protected constructor.
         */
        public static final Creator<Company> CREATOR = new Creator<Company>() {
            @Override
            public Company createFromParcel(Parcel source) {
                return new Company(source);
            }

            @Override
            public Company[] newArray(int size) {
                return new Company[size];
            }
        };

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getCodeB() {
            return codeB;
        }

        public void setCodeB(String codeB) {
            this.codeB = codeB;
        }

        public String getStockNameB() {
            return stockNameB;
        }

        public void setStockNameB(String stockNameB) {
            this.stockNameB = stockNameB;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        /**
         * Returns the in-memory flag; after a Parcel round trip it is false whatever it was
         * before.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
