package com.fy.information.widgets.loadmore;

/**
 * Paging footer of the risk-eye search list; the same footer as LoadMoreView2.
 */
public class CustomLoadMoreView extends LoadMoreView2 {
}
