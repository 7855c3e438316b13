/*
 * Keeps a paged list of Information items for one concept and turns each page the model returns
 * into a view update. A reload goes through showEventState, which empties items and asks the model
 * for the first page. A follow-up page goes through getEventCount, which records how many items
 * are loaded and asks for the next page, either by page number or by the last item's sort.
 * Responses arrive through six handlers that share the same merge logic and differ only in which
 * view method receives the full accumulated list. The offset field links the two halves: it
 * decides whether a response replaces items or extends them.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.F10OverviewBean;
import com.fy.information.bean.Information;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.EventContract;
import com.fy.information.mvp.model.freeoption.NewsTabPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.ArrayList;
import java.util.List;

public class InformationListPresenter extends FeedPresenter implements EventContract.EventView {
    /**
     * Holds the items loaded since the last reset, in arrival order. Only Information lists are
     * added to it, which is what lets the to...List helpers cast each element.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * 0 means the next response is a first page: that response clears items before adding to it.
     * getEventCount and showEventState set this value.
     */
    private long offset;

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public InformationListPresenter(EventContract.EventErrorView view) {
        super(view);
    }

    /**
     * The cid argument is not read. For a first page (offset 0) the error view is hidden through
     * hideEventError; for a later page only setEventErrorVisible(false) is called.
     */
    @Override
    public void showEvent(String cid) {
        if (getView() != null) {
            if (offset == 0L) {
                ((EventContract.EventErrorView) getView()).hideEventError();
            } else {
                ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
            }
        }
    }

    /**
     * Shared merge logic, repeated in the five handlers below: work out whether more pages exist,
     * replace or extend items, push the whole list to the view, then decide on the error view's
     * visibility. Nothing happens while no view is attached, so a response arriving then leaves
     * items untouched.
     */
    @Override
    public void showEventInformation(List<Information> data) {
        if (getView() != null) {
            boolean more = false;
            // More pages are assumed only when the page size is a multiple of ten and its last
            // item has a non-zero sort. Example: 20 items whose last sort is 5008 give more =
            // true, while 7 items, or 10 items ending in sort 0, give false.
            if (data != null && !data.isEmpty() && data.size() % 10 == 0) {
                more = data.get(data.size() - 1).getSort() != 0L;
            }
            // Offset 0 marks a first-page response, so earlier items are discarded here. After
            // getEventCount has set offset to the loaded count, the new page is appended instead.
            if (offset == 0L) {
                items.clear();
            }
            // With data, the view gets the whole accumulated list, not just this page. Without
            // data, an empty items list hides the error view, and a later-page response with items
            // already loaded only turns its visibility off.
            if (data != null && !data.isEmpty()) {
                items.addAll(data);
                ((EventContract.EventErrorView) getView()).setEventErrorInformation(toNewsList(items), more);
                // Once no more pages are expected, the error view is shown only when three or
                // fewer items were loaded in total. A single page of 3 items shows it, while 15
                // items across two pages keep it hidden.
                if (!more) {
                    if (items.size() <= 3) {
                        ((EventContract.EventErrorView) getView()).setEventErrorVisible(true);
                    } else {
                        ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
                    }
                }
            } else if (items.isEmpty()) {
                ((EventContract.EventErrorView) getView()).hideEventError();
            } else if (offset != 0L) {
                ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
            } else {
                ((EventContract.EventErrorView) getView()).onFinish();
            }
        }
    }

    /**
     * Builds a new list by casting each element to Information, so the view receives its own list
     * and later additions to items do not alter it.
     */
    private List<Information> toNewsList(List<Object> items) {
        List<Information> informations = new ArrayList<>();
        for (Object item : items) {
            informations.add((Information) item);
        }
        return informations;
    }

    /**
     * Same flow as showEventInformation; the merged list goes to appendEventErrorInformation.
     */
    @Override
    public void appendEventInformation(List<Information> data) {
        if (getView() != null) {
            boolean more = false;
            if (data != null && !data.isEmpty() && data.size() % 10 == 0) {
                more = data.get(data.size() - 1).getSort() != 0L;
            }
            if (offset == 0L) {
                items.clear();
            }
            if (data != null && !data.isEmpty()) {
                items.addAll(data);
                ((EventContract.EventErrorView) getView()).appendEventErrorInformation(toNoticeList(items), more);
                if (!more) {
                    if (items.size() <= 3) {
                        ((EventContract.EventErrorView) getView()).setEventErrorVisible(true);
                    } else {
                        ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
                    }
                }
            } else if (items.isEmpty()) {
                ((EventContract.EventErrorView) getView()).hideEventError();
            } else if (offset != 0L) {
                ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
            } else {
                ((EventContract.EventErrorView) getView()).onFinish();
            }
        }
    }

    /**
     * Same element-by-element cast into a fresh list as toNewsList, feeding
     * appendEventErrorInformation.
     */
    private List<Information> toNoticeList(List<Object> items) {
        List<Information> informations = new ArrayList<>();
        for (Object item : items) {
            informations.add((Information) item);
        }
        return informations;
    }

    /**
     * Same flow as showEventInformation; the merged list goes to setEventErrorState.
     */
    @Override
    public void setEventInformation(List<Information> data) {
        if (getView() != null) {
            boolean more = false;
            if (data != null && !data.isEmpty() && data.size() % 10 == 0) {
                more = data.get(data.size() - 1).getSort() != 0L;
            }
            if (offset == 0L) {
                items.clear();
            }
            if (data != null && !data.isEmpty()) {
                items.addAll(data);
                ((EventContract.EventErrorView) getView()).setEventErrorState(toReportList(items), more);
                if (!more) {
                    if (items.size() <= 3) {
                        ((EventContract.EventErrorView) getView()).setEventErrorVisible(true);
                    } else {
                        ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
                    }
                }
            } else if (items.isEmpty()) {
                ((EventContract.EventErrorView) getView()).hideEventError();
            } else if (offset != 0L) {
                ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
            } else {
                ((EventContract.EventErrorView) getView()).onFinish();
            }
        }
    }

    /**
     * Same cast and copy as toNewsList, feeding setEventErrorState.
     */
    private List<Information> toReportList(List<Object> items) {
        List<Information> informations = new ArrayList<>();
        for (Object item : items) {
            informations.add((Information) item);
        }
        return informations;
    }

    /**
     * Same flow as showEventInformation; the merged list goes to hideEventErrorInformation.
     */
    @Override
    public void hideEventInformation(List<Information> data) {
        if (getView() != null) {
            boolean more = false;
            if (data != null && !data.isEmpty() && data.size() % 10 == 0) {
                more = data.get(data.size() - 1).getSort() != 0L;
            }
            if (offset == 0L) {
                items.clear();
            }
            if (data != null && !data.isEmpty()) {
                items.addAll(data);
                ((EventContract.EventErrorView) getView()).hideEventErrorInformation(toResearchList(items), more);
                if (!more) {
                    if (items.size() <= 3) {
                        ((EventContract.EventErrorView) getView()).setEventErrorVisible(true);
                    } else {
                        ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
                    }
                }
            } else if (items.isEmpty()) {
                ((EventContract.EventErrorView) getView()).hideEventError();
            } else if (offset != 0L) {
                ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
            } else {
                ((EventContract.EventErrorView) getView()).onFinish();
            }
        }
    }

    /**
     * Same cast and copy as toNewsList, feeding hideEventErrorInformation.
     */
    private List<Information> toResearchList(List<Object> items) {
        List<Information> informations = new ArrayList<>();
        for (Object item : items) {
            informations.add((Information) item);
        }
        return informations;
    }

    /**
     * Same flow as showEventInformation; the merged list goes to refreshEventErrorInformation.
     */
    @Override
    public void refreshEventInformation(List<Information> data) {
        if (getView() != null) {
            boolean more = false;
            if (data != null && !data.isEmpty() && data.size() % 10 == 0) {
                more = data.get(data.size() - 1).getSort() != 0L;
            }
            if (offset == 0L) {
                items.clear();
            }
            if (data != null && !data.isEmpty()) {
                items.addAll(data);
                ((EventContract.EventErrorView) getView()).refreshEventErrorInformation(toAnnouncementList(items), more);
                if (!more) {
                    if (items.size() <= 3) {
                        ((EventContract.EventErrorView) getView()).setEventErrorVisible(true);
                    } else {
                        ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
                    }
                }
            } else if (items.isEmpty()) {
                ((EventContract.EventErrorView) getView()).hideEventError();
            } else if (offset != 0L) {
                ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
            } else {
                ((EventContract.EventErrorView) getView()).onFinish();
            }
        }
    }

    /**
     * Same cast and copy as toNewsList, feeding refreshEventErrorInformation.
     */
    private List<Information> toAnnouncementList(List<Object> items) {
        List<Information> informations = new ArrayList<>();
        for (Object item : items) {
            informations.add((Information) item);
        }
        return informations;
    }

    /**
     * Same flow as showEventInformation; the merged list goes to resetEventErrorInformation.
     */
    @Override
    public void resetEventInformation(List<Information> data) {
        if (getView() != null) {
            boolean more = false;
            if (data != null && !data.isEmpty() && data.size() % 10 == 0) {
                more = data.get(data.size() - 1).getSort() != 0L;
            }
            if (offset == 0L) {
                items.clear();
            }
            if (data != null && !data.isEmpty()) {
                items.addAll(data);
                ((EventContract.EventErrorView) getView()).resetEventErrorInformation(toFlashList(items), more);
                if (!more) {
                    if (items.size() <= 3) {
                        ((EventContract.EventErrorView) getView()).setEventErrorVisible(true);
                    } else {
                        ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
                    }
                }
            } else if (items.isEmpty()) {
                ((EventContract.EventErrorView) getView()).hideEventError();
            } else if (offset != 0L) {
                ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
            } else {
                ((EventContract.EventErrorView) getView()).onFinish();
            }
        }
    }

    /**
     * Same cast and copy as toNewsList, feeding resetEventErrorInformation.
     */
    private List<Information> toFlashList(List<Object> items) {
        List<Information> informations = new ArrayList<>();
        for (Object item : items) {
            informations.add((Information) item);
        }
        return informations;
    }

    /**
     * Passes the overview straight to the view without touching items or offset. It is dropped
     * when no view is attached.
     */
    @Override
    public void showEventOverview(F10OverviewBean.OverviewData overview) {
        if (getView() != null) {
            ((EventContract.EventErrorView) getView()).showEventErrorOverview(overview);
        }
    }

    // code selects which list is requested; 111 is paged by page number, the others by the last item's sort
    @Override
    public long getEventCount(String conceptId, int code) {
        // Setting offset to the loaded count before asking for more makes the next response
        // handler append to items instead of clearing them. For a code not listed below, no
        // request is sent, but offset still changes.
        offset = items.size();
        // items must not be empty here, because get(-1) on an ArrayList throws
        // IndexOutOfBoundsException. The last item's sort serves as the cursor for every code
        // except 111.
        Object objectParam = items.get(items.size() - 1);
        switch (code) {
            case 111:
                // Code 111 pages by number with ten items per page, so a count that is a multiple
                // of ten means the last page was full. Example: 20 loaded items give pageNo 20 /
                // 10 + 1 = 3.
                if (offset % 10 == 0) {
                    int pageNo = (int) (offset / 10 + 1);
                    ((EventContract.EventPresenter) model).resetEvent(conceptId, String.valueOf(pageNo));
                } else {
                    // A count that is not a multiple of ten means the last page was short. Under
                    // ten items (say 7), offset drops back to 0 and nothing is requested. From 11
                    // upward (say 23), no request is sent and the error view's visibility is
                    // turned off.
                    if (offset / 10 == 0) {
                        offset = 0L;
                    } else {
                        ((EventContract.EventErrorView) getView()).setEventErrorVisible(false);
                    }
                }
                break;
            // Codes 31, 47, 63, 95 and 127 each pass the last item's sort as text to their own
            // model method.
            case 31:
                ((EventContract.EventPresenter) model).updateEvent(conceptId, String.valueOf(((Information) objectParam).getSort()));
                break;
            case 47:
                ((EventContract.EventPresenter) model).refreshEvent(conceptId, String.valueOf(((Information) objectParam).getSort()));
                break;
            case 63:
                ((EventContract.EventPresenter) model).removeEvent(conceptId, String.valueOf(((Information) objectParam).getSort()));
                break;
            case 95:
                ((EventContract.EventPresenter) model).saveEvent(conceptId, String.valueOf(((Information) objectParam).getSort()));
                break;
            case 127:
                ((EventContract.EventPresenter) model).loadEventPair(conceptId, String.valueOf(((Information) objectParam).getSort()));
                break;
        }
        // Returns the loaded count, or 0 when the code-111 branch reset it.
        return offset;
    }

    /**
     * Starts a fresh load: offset and items are reset before the request, so the response is
     * handled as a first page.
     */
    @Override
    public void showEventState(String conceptId, int code) {
        offset = 0L;
        items.clear();
        switch (code) {
            // The cursor-based codes start from "0", the value offset now holds.
            case 31:
                ((EventContract.EventPresenter) model).updateEvent(conceptId, String.valueOf(offset));
                break;
            case 47:
                ((EventContract.EventPresenter) model).refreshEvent(conceptId, String.valueOf(offset));
                break;
            // Code 111 starts at page 1, matching getEventCount, which asks for page n + 1 after n
            // full pages of ten.
            case 111:
                ((EventContract.EventPresenter) model).resetEvent(conceptId, String.valueOf(1));
                break;
            case 63:
                ((EventContract.EventPresenter) model).removeEvent(conceptId, String.valueOf(offset));
                break;
            case 95:
                ((EventContract.EventPresenter) model).saveEvent(conceptId, String.valueOf(offset));
                break;
            case 127:
                ((EventContract.EventPresenter) model).loadEventPair(conceptId, String.valueOf(offset));
                break;
            // Code 143 takes no cursor and has no branch in getEventCount, so getEventCount never
            // requests a further page for it.
            case 143:
                ((EventContract.EventPresenter) model).loadEvent(conceptId);
                break;
        }
    }

    /**
     * Also 0 after showEventState, or after getEventCount dropped a short code-111 list back to a
     * first page.
     */
    @Override
    public long getEventTotal() {
        // This is the item count at the last getEventCount call, not the current size of items.
        return offset;
    }

    /**
     * Builds a NewsTabPresenter around this presenter for createModel. The casts to
     * EventContract.EventPresenter in getEventCount and showEventState expect the model to
     * implement that interface.
     */
    public EventContract.EventPresenter newModel() {
        return new NewsTabPresenter(this);
    }
}
