/*
 * A list item with an id, a date string, a numeric sort key and like and collect state, usable as
 * a multi-type adapter entity through MultiItemBean.
 */
package com.fy.information.bean;

public class InformationItem extends MultiItemBean {
	/**
	 * The fields are public and also have getters and setters, so both paths read and write the
	 * same values.
	 */
	public String _id;
	public String date;
	public long sort;
	public boolean thumbsUp;
	public boolean collect;
	/**
	 * Kept apart from thumbsUp; nothing here changes this count when the flag is set.
	 */
	public int thumbsUpCnt;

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
}
