/*
 * Lists library licenses under a version header, using the base license fragment with a custom row
 * layout for each entry.
 */
package jp.co.telmetia.runpassport.ui.sidemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.BaseLicenseFragment;

import jp.co.telmetia.runpassport.R;

@BaseActivity.ActionBarTitle(R.string.version_and_licences)
public class VersionLicenseFragment extends BaseLicenseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // On older platforms, ListView refuses headers added after an adapter is set, so the
        // header goes in before the base class's own setup runs; the false flag keeps the header
        // unselectable.
        ListView lv = getListView();
        lv.setDividerHeight(0);
        lv.addHeaderView(LayoutInflater.from(getActivity())
                .inflate(R.layout.list_header_version, lv, false), null, false);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected TextView createLicenseItemView(ViewGroup parent) {
        // Each license row is inflated from list_item_license, whose root must be a TextView for
        // this cast to succeed.
        return (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.list_item_license, parent, false);
    }

}
