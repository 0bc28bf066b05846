package com.ixvabex.lib.utils.rx;

import rx.Observable;

/**
 * Null handling through Rx: a value becomes an {@link Observable} of one item, and null an empty
 * one.
 */
public final class Optional {

    /**
     * Emits the value and completes, or only completes when it is null.
     */
    public static <T> Observable<T> ofNullable(T value) {
        return value == null ? Observable.<T>empty() : Observable.just(value);
    }

    /**
     * Emits the value, which must not be null.
     */
    public static <T> Observable<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return Observable.just(value);
    }

    /**
     * The first item of the observable, or other when it emits nothing or only null.
     */
    public static <T> T orElse(Observable<T> observable, T other) {
        T value = observable.firstOrDefault(null).toBlocking().single();
        return value != null ? value : other;
    }

    /**
     * The value, or other when it is null.
     */
    public static <T> T orElse(T value, T other) {
        return value != null ? value : other;
    }
}
