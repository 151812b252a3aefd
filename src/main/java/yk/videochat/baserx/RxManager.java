/*
 * Collects a presenter's subscriptions so that one call ends them all.
 */
package yk.videochat.baserx;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the subscriptions of one presenter so they can all be released together.
 */
public class RxManager {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    public void clear() {
        // clear() unsubscribes and removes the current subscriptions but leaves the composite open
        // for later add() calls.
        mCompositeSubscription.clear();
    }
}
