/*
 * Turns an EditText's after-text-change events into Observable streams of Booleans, each telling
 * whether the current text passes a check.
 */
package com.ixvabex.lib.utils.rx;

import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import rx.Observable;

/**
 * EditTextにバリデーターを追加します.
 */
public final class RxEditTextValidator {
    /**
     * 文字入力があるか検証します.
     *
     * @param target 対象EditText
     * @return Observable
     */
    public static Observable<Boolean> validateNotEmpty(EditText target) {
        // Maps each event to true when the edited text has at least one character.
        return RxTextView.afterTextChangeEvents(target)
                .map(event -> event.editable().length() > 0);
    }
    
    /**
     * メールアドレスとして正しいかを検証します.
     *
     * @param targetNotNull 対象EditText
     * @return Observable
     */
    public static Observable<Boolean> validateMailAddress(EditText targetNotNull) {
        // True only when the whole text is some characters, an '@', then some characters: "a@b"
        // passes, while "a@" and "@b" fail because each .+ needs at least one character.
        return RxTextView.afterTextChangeEvents(targetNotNull)
                .map(event -> event.editable().length() > 0
                        && event.editable().toString().matches(".+@.+"));
    }
}
