package com.ixvabex.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Lists the open source libraries the app is built with and their licences, one row each.
 * Subclasses make the row view. Headers must be added to the list before super.onViewCreated,
 * which sets the adapter.
 */
public abstract class BaseLicenseFragment extends BaseListFragment {

    private static final String APACHE_2 = "Apache License, Version 2.0\nhttp://www.apache.org/licenses/LICENSE-2.0";

    /**
     * Library name and licence, in pairs.
     */
    private static final List<String> LICENSES = Arrays.asList(
            "Android Support Library", APACHE_2,
            "Android Data Binding Library", APACHE_2,
            "RxJava", APACHE_2,
            "RxAndroid", APACHE_2,
            "RxLifecycle", APACHE_2,
            "RxBinding", APACHE_2,
            "ThreeTenABP", APACHE_2,
            "Gson", APACHE_2,
            "OkHttp", APACHE_2,
            "Retrofit", APACHE_2,
            "Picasso", APACHE_2,
            "Glide", "BSD, part MIT and Apache License, Version 2.0\nhttps://github.com/bumptech/glide/blob/master/LICENSE",
            "Timber", APACHE_2,
            "Realm Java", APACHE_2,
            "Icepick", APACHE_2,
            "Hawk", APACHE_2,
            "Dexter", APACHE_2,
            "SmartTabLayout", APACHE_2,
            "MaterialDateTimePicker", APACHE_2,
            "RoundedImageView", APACHE_2,
            "AutoFitTextView", APACHE_2,
            "Android Crop", APACHE_2
    );

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] rows = new String[LICENSES.size() / 2];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = LICENSES.get(i * 2) + "\n" + LICENSES.get(i * 2 + 1);
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), 0, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = convertView instanceof TextView ? (TextView) convertView : createLicenseItemView(parent);
                v.setText(getItem(position));
                return v;
            }
        });
    }

    /**
     * Makes the view of one licence row, not yet attached to the parent.
     */
    protected abstract TextView createLicenseItemView(ViewGroup parent);
}
