package com.fy.information.commons;

import com.fy.information.constant.ListenerManager;

/**
 * A ListenerManager kept by a model for one group of requests, so they can be released apart from
 * the model's own compositeDisposable.
 */
public class RxManager extends ListenerManager {
}
