/*
 * Turns a read-only EditText into a field that opens a picker on click and shows the chosen value
 * as text. Each click draws a random token, opens the picker with it, and subscribes to the
 * subclass's result subject filtered on that token. The token and the selection are kept in saved
 * state. After a restore, the token is re-emitted through mRestoreToken, so the same subscription
 * logic reconnects to a result the picker may already have sent.
 */
package com.ixvabex.lib.widget.picker;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixvabex.lib.app.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;

import icepick.Icepick;
import icepick.State;

import java.io.Serializable;
import java.util.Random;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public abstract class BasePicker<T extends Serializable> extends EditText
{
    private Subscription mSubscription;
    /**
     * Null while no picker is open; from a click until its result arrives, it holds the token of
     * that opening.
     */
    @State Integer mToken;
    @State Serializable mSelected;
    private PublishSubject<Integer> mRestoreToken = PublishSubject.create();

    protected enum Operation
    {
        Pick,
        Cancel
    }

    public static class Result<T>
    {
        private Operation mOperation;
        private int mToken;
        private T mValue;

        public Result(int token, T value)
        {
            this(Operation.Pick, token, value);
        }

        public Result(Operation operation, int token, T value)
        {
            this.mOperation = operation;
            this.mToken = token;
            this.mValue = value;
        }
    }

    public BasePicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    private void init()
    {
        // Focus and key input are turned off, so the text can only change through setSelected.
        setFocusableInTouchMode(false);
        setKeyListener(null);

        // A click opens the picker with a fresh token; a restored token re-attaches to a pending result
        Observable.merge(RxView.clicks(BasePicker.this).map(new Func1<Void, Object>() {
            @Override
            public Object call(Void aVoid) {
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).hideSoftKeyboard();
                }

                // A fresh token for each click lets results from an earlier opening, or from
                // another picker sharing the same subject, be filtered out.
                mToken = new Random().nextInt();
                showPickerScreen(mToken);

                return mToken;
            }
        }), mRestoreToken)
            .subscribe(new Action1<Object>()
            {
                @Override
                public void call(Object o) {
                    final Integer token = (Integer) o;

                    // New subscribers to a BehaviorSubject immediately receive its latest result.
                    // The token filter drops it unless it belongs to this opening. take(1) ends the
                    // subscription on its result, even one replayed before mSubscription is set.
                    mSubscription = getStaticResultSubject().filter(new Func1<Result<T>, Boolean>()
                    {
                        @Override
                        public Boolean call(Result<T> result)
                        {
                            return result.mToken == token;
                        }

                    }).take(1).subscribe(new Action1<Result<T>>()
                    {
                        @Override
                        public void call(Result<T> result)
                        {
                            if (mSubscription != null)
                                mSubscription.unsubscribe();

                            // Clearing the token marks that nothing is pending, so a later save
                            // and restore does not subscribe again.
                            mToken = null;

                            if (result.mOperation == Operation.Pick)
                            {
                                setSelected(result.mValue);
                            }
                        }
                    });
                }
            });
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return Icepick.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcel) {
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, parcel));
        // The token is only still set if a picker was open when state was saved. Emitting it
        // subscribes again, and because the subject is a BehaviorSubject, this also picks up a
        // result delivered in the meantime.
        if (mToken != null) mRestoreToken.onNext(mToken);
    }
    
    protected abstract void showPickerScreen(int token);

    protected abstract BehaviorSubject<Result<T>> getStaticResultSubject();

    protected abstract String itemToString(T item);

    public T getSelected()
    {
        return (T) mSelected;
    }

    public void setSelected(T value)
    {
        this.mSelected = value;

        // A null value clears the text instead of passing null to itemToString.
        if (mSelected != null)
            setText(itemToString(value));

        else
            setText(null);
    }
}
