package com.fy.information.constant;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the subscriptions of one owner (a presenter, a request builder, the stock list) so that
 * they can all be cancelled together. After release() the manager takes new subscriptions again.
 */
public class ListenerManager {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addListener(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /** Disposes one subscription and stops holding it. */
    public void removeListener(Disposable disposable) {
        if (disposable != null) {
            disposables.remove(disposable);
        }
    }

    /** Disposes every subscription added so far. */
    public void release() {
        disposables.clear();
    }
}
