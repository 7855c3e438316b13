/*
 * Delivers parsed data that arrived on a destination to the subscribers that match it.
 */
package com.fy.information.mvp.quote;

import java.util.List;

public interface PushDispatcher<T> {

    void dispatch(String destination, List<QuoteSubscriber> subscribers, T data);

}
