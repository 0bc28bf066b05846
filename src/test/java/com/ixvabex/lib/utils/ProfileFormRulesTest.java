/*
 * Checks the full-width name rule, the full-width katakana rule and the not-empty validator as
 * plain input and output cases.
 */
package com.ixvabex.lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.ixvabex.lib.utils.rx.RxEditTextValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import rx.observers.TestSubscriber;

/**
 * The rules the profile form checks its names and birthday with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileFormRulesTest {

    @Test
    public void namesMustBeFullWidth() {
        assertTrue(RegexUtils.matchesZenkaku("山田"));
        assertTrue(RegexUtils.matchesZenkaku("ヤマダ"));
        assertFalse(RegexUtils.matchesZenkaku("Yamada"));
        // A space inside the name fails, as do Latin letters, half-width katakana and the empty
        // string.
        assertFalse(RegexUtils.matchesZenkaku("山田 太郎"));
        assertFalse(RegexUtils.matchesZenkaku("ﾔﾏﾀﾞ"));
        assertFalse(RegexUtils.matchesZenkaku(""));
    }

    @Test
    public void kanaNamesMustBeFullWidthKatakana() {
        assertTrue(RegexUtils.matchesKana("ヤマダ"));
        // The middle dot and the long-vowel mark pass alongside the katakana letters.
        assertTrue(RegexUtils.matchesKana("ジョー・スミス"));
        assertFalse(RegexUtils.matchesKana("やまだ"));
        // Hiragana and kanji both fail, so only katakana is accepted here, not any full-width
        // text.
        assertFalse(RegexUtils.matchesKana("山田"));
        assertFalse(RegexUtils.matchesKana("ﾔﾏﾀﾞ"));
    }

    @Test
    public void notEmptyFollowsEveryChangeOfTheField() {
        EditText birthday = new EditText(RuntimeEnvironment.getApplication());
        TestSubscriber<Boolean> subscriber = new TestSubscriber<>();
        RxEditTextValidator.validateNotEmpty(birthday).subscribe(subscriber);
        birthday.setText("2000/01/01");
        birthday.setText("");
        // Three values for two setText calls: the validator emits false for the empty field on
        // subscribe, then true and false as the text is set and cleared.
        subscriber.assertReceivedOnNext(Arrays.asList(false, true, false));
    }
}
