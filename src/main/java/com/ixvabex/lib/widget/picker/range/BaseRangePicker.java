/*
 * Adds minimum, maximum and initial values to a picker, with public setters for callers and
 * protected getters for subclasses that build the dialog. No check ties the three together, and
 * each stays null until it is set.
 */
package com.ixvabex.lib.widget.picker.range;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvabex.lib.widget.picker.BasePicker;

import java.io.Serializable;

public abstract class BaseRangePicker<T extends Serializable> extends BasePicker<T> {
    private T mMinValue;
    private T mMaxValue;
    private T mInitialValue;

    public BaseRangePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(T maxValue) {
        this.mMaxValue = maxValue;
    }

    protected T getMaxValue() {
        return mMaxValue;
    }

    public void setMinValue(T minValue) {
        this.mMinValue = minValue;
    }

    protected T getMinValue() {
        return mMinValue;
    }

    public void setInitialValue(T initialValue) {
        mInitialValue = initialValue;
    }

    protected T getInitialValue() {
        return mInitialValue;
    }
}
