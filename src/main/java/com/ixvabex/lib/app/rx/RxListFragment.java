/*
 * Each lifecycle callback pushes its FragmentEvent into one BehaviorSubject, and lifecycle(),
 * bindUntilEvent and bindToLifecycle all read that same subject. A transformer built from it ends
 * a subscription when the matching event arrives. Setup events (ATTACH to RESUME) are emitted
 * after the superclass call and teardown events (PAUSE to DETACH) before it. Subscribers therefore
 * see the fragment already set up on the way in and still intact on the way out. A subclass that
 * overrides a callback must call super, or that event is never emitted.
 */
package com.ixvabex.lib.app.rx;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v4.app.ListFragment;
import android.view.View;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * A {@link ListFragment} that emits its lifecycle as {@link FragmentEvent}s, like RxLifecycle's
 * RxFragment, so subscriptions can be bound to it.
 */
public abstract class RxListFragment extends ListFragment implements LifecycleProvider<FragmentEvent> {

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a transformer made
     * mid-lifecycle knows the current state; bindToLifecycle needs that to pick the event that
     * ends the stream.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();

    @Override
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        // asObservable hides the subject, so callers can observe events but cannot push their own.
        return mLifecycleSubject.asObservable();
    }

    /**
     * Completes the stream when the fragment reaches the given event.
     */
    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    /**
     * Completes the stream at the event that undoes the current one (onCreate to onDestroy, and
     * so on).
     */
    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(mLifecycleSubject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Emitted after super.onAttach, so a subscriber reacting to ATTACH finds the fragment
        // already attached.
        mLifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW comes from onViewCreated, so the view hierarchy exists when subscribers
        // react to it.
        mLifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Emitted before super.onPause, so streams bound to PAUSE end while the fragment is still
        // resumed.
        mLifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mLifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // DESTROY goes out before the superclass tears down, so streams bound with bindToLifecycle
        // from onCreate end while state is still valid.
        mLifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mLifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
