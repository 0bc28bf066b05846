/*
 * Pairs a count of running years with a localized label picked from three string resources.
 * toString gives the label for display, rawValue returns the count, and equality compares counts
 * only.
 */
package jp.co.telmetia.runpassport.ui.common;

import com.ixvabex.lib.app.BaseApplication;

import java.io.Serializable;

import jp.co.telmetia.runpassport.R;

public class RunnerExperiencesString implements Serializable {

    private String mLabel;
    private int mValue;

    /**
     * A value of 0 uses the zero-year string, 1 the singular format, and any other value,
     * negatives included, the plural format. For example, valueOf(3) formats
     * runner_experiences_fmt_plural with 3. The shared application context must already be set.
     */
    public static RunnerExperiencesString valueOf(int e) {
        RunnerExperiencesString rs = new RunnerExperiencesString();
        rs.mValue = e;
        if (e == 0) {
            rs.mLabel = BaseApplication.sharedApplicationContext().getString(R.string.runner_experiences_zero_year);
        } else if (e == 1) {
            rs.mLabel = BaseApplication.sharedApplicationContext().getString(R.string.runner_experiences_fmt, e);
        } else {
            rs.mLabel = BaseApplication.sharedApplicationContext().getString(R.string.runner_experiences_fmt_plural, e);
        }
        return rs;
    }

    private RunnerExperiencesString() {
        // NOP
    }

    /**
     * The label plays no part in equality, so two instances with the same count are equal.
     */
    @Override
    public boolean equals(Object o) {
        RunnerExperiencesString vs = (RunnerExperiencesString) o;
        return mValue == vs.mValue;
    }

    @Override
    public String toString() {
        return mLabel;
    }

    public int rawValue() {
        return mValue;
    }

}
