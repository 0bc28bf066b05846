/*
 * Shows one information item in detail. newInstance copies the item's title, content and formatted
 * delivery date into the fragment arguments as plain strings, and onCreateView reads those strings
 * back into the data-bound layout. Because only strings are stored, the Information object itself
 * is not kept, and the arguments come back when the system recreates the fragment.
 */
package jp.co.telmetia.runpassport.ui.sidemenu.information;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.BaseFragment;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.Information;
import jp.co.telmetia.runpassport.databinding.FragmentInformationDetailBinding;
import jp.co.telmetia.runpassport.ui.common.utils.DateTimeFormatterUtils;

@BaseActivity.ActionBarTitle(R.string.information_detail_title)
public class InformationDetailFragment extends BaseFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_DELIVER_AT = "deliverAt";
    private static final String ARG_CONTENT = "content";

    public static InformationDetailFragment newInstance(Context context, Information information) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, information.title);
        // The date is formatted once here with the app's date format string, so the layout
        // receives display-ready text rather than a date value.
        args.putString(ARG_DELIVER_AT, DateTimeFormatterUtils.formatDateTime(
                information.deliver_at, context.getString(R.string.format_date)));
        args.putString(ARG_CONTENT, information.content);

        InformationDetailFragment f = new InformationDetailFragment();
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Relies on the three keys written by newInstance, the only place shown that sets them.
        Bundle args = getArguments();
        FragmentInformationDetailBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_information_detail,
                        container, false);
        binding.setTitle(args.getString(ARG_TITLE));
        binding.setDeliverAt(args.getString(ARG_DELIVER_AT));
        binding.setContent(args.getString(ARG_CONTENT));
        return binding.getRoot();
    }

}
