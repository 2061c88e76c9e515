/*
 * Declares four callbacks: onSubscribe receiving a Disposable, onNext for each item, onError and
 * onComplete.
 */
package app.scheduler;

import disposal.Disposable;

public interface Observer {
    void onSubscribe(Disposable disposable);
    void onNext(Object item);
    void onError(Throwable error);
    void onComplete();
}
