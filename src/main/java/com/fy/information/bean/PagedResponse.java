/*
 * Wraps one page of results in a BaseBean: PageData carries the items, whether another page
 * follows, and a minSort value.
 */
package com.fy.information.bean;

import java.util.List;

public class PagedResponse<T> extends BaseBean {

	private PageData<T> data;

	public PageData<T> getData() {
		return data;
	}

	public void setData(PageData<T> data) {
		this.data = data;
	}

	public static class PageData<T> {
		private List<T> dataList;
		private boolean hasNextPage;
		/**
		 * Not derived from dataList here, so it holds only what was set or deserialized.
		 */
		private long minSort;

		public List<T> getDataList() {
			return dataList;
		}

		public void setDataList(List<T> dataList) {
			this.dataList = dataList;
		}

		public boolean isHasNextPage() {
			return hasNextPage;
		}

		public void setHasNextPage(boolean hasNextPage) {
			this.hasNextPage = hasNextPage;
		}

		public long getMinSort() {
			return minSort;
		}

		public void setMinSort(long minSort) {
			this.minSort = minSort;
		}
	}
}
