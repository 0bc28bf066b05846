/*
 * Shows the app's own version name, read from the package manager, wrapped in optional prefix and
 * suffix text taken from XML attributes. Each constructor that receives attributes loads them
 * before calling init, because init reads the prefix and suffix fields to build the text.
 */
package com.ixvabex.lib.widget.textview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvabex.lib.R;

public class AppVersionView extends TextView {
    private String mPrefix;
    private String mSuffix;

    public AppVersionView(Context context) {
        super(context);
        init();
    }

    public AppVersionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 marks that no default style attribute was passed, so the attributes are read without
        // one.
        loadAttribute(context, attrs, -1);
        init();
    }

    public AppVersionView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttribute(context, attrs, defStyleAttr);
        init();
    }

    private void loadAttribute(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array;
        // With no AttributeSet, both fields stay null.
        if (attrs != null) {
            if (defStyleAttr != -1) {
                array = context.obtainStyledAttributes(attrs,
                        R.styleable.AppVersionView, defStyleAttr,
                        0);
            } else {
                array = context.obtainStyledAttributes(attrs,
                        R.styleable.AppVersionView);
            }
            mPrefix = array.getString(R.styleable.AppVersionView_prefix);
            mSuffix = array.getString(R.styleable.AppVersionView_suffix);
            array.recycle();
        }
    }

    private void init() {
        PackageManager packageManager = getContext().getPackageManager();
        // If the lookup throws NameNotFoundException, the exception is ignored and the text is
        // left as it was.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            // A null prefix or suffix becomes an empty string, so prefix "v" with no suffix and
            // versionName X gives "vX".
            String version = String.format("%s%s%s", mPrefix != null ? mPrefix : "",
                    packageInfo.versionName,
                    mSuffix != null ? mSuffix : "");
            setText(version);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
    }
}
