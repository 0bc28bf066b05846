/*
 * Shows a last and a first name, choosing between one line and two and between a big and a small
 * text size so that the name fits the width. The setters store each name and recompute, and
 * onMeasure recomputes with the measured width. calcTextSize writes the result through
 * super.setText, since text set from outside is ignored.
 */
package jp.co.telmetia.runpassport.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;

public class NameTextView extends TextView {

    private int mBigTextSizePx;
    private int mSmallTextSizePx;
    private String mFirstName = "";
    private String mLastName = "";

    public NameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBigTextSizePx = context.getResources().getDimensionPixelSize(R.dimen.profile_name_text_size_big);
        mSmallTextSizePx = context.getResources().getDimensionPixelSize(R.dimen.profile_name_text_size_small);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Replaces the given text with the current one, so only calcTextSize decides what is
        // shown.
        super.setText(getText(), type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Before the view has a width, getWidth returns 0 and the setters change nothing visible;
        // this call fills in the text once a width is known.
        calcTextSize(width);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
        calcTextSize(getWidth());
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
        calcTextSize(getWidth());
    }

    /**
     * Does nothing for a width of 0 or less, and measures at the big size in every case. Example:
     * a width of 300 with 16 px padding on each side leaves 268; a full name of 290 px whose
     * longer part is 150 px goes to two lines at the big size, and if the longer part were 280 px
     * it would use the small size.
     */
    private void calcTextSize(int width) {
        if (width > 0) {
            Paint p = new Paint();
            p.setTextSize(mBigTextSizePx);
            p.setAntiAlias(true);
            p.setColor(getCurrentTextColor());
            int availableWidth = width - getPaddingLeft() - getPaddingRight();
            // The last name comes first, separated from the first name by a space on one line or
            // by a newline on two.
            if (getTextWidth(p, mLastName + " " + mFirstName) <= availableWidth) {
                super.setText(mLastName + " " + mFirstName, BufferType.NORMAL);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, mBigTextSizePx);
            } else if (Math.max(getTextWidth(p, mLastName), getTextWidth(p, mFirstName)) <= availableWidth) {
                super.setText(mLastName + "\n" + mFirstName, BufferType.NORMAL);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, mBigTextSizePx);
            } else {
                super.setText(mLastName + "\n" + mFirstName, BufferType.NORMAL);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, mSmallTextSizePx);
            }
        }
    }

    private int getTextWidth(Paint p, String text) {
        // Empty or null text counts as 0 wide; other widths are rounded up to whole pixels.
        return !TextUtils.isEmpty(text) ? (int) Math.ceil(p.measureText(text)) : 0;
    }

}
