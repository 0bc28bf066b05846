/*
 * Shows the FAQ web page in a child web view fragment and offers a contact button that opens the
 * contact page in a modal web view activity. onCreateView inflates the layout and wires the
 * button. onActivityCreated then adds the web fragment into the frame, using the Japanese or
 * English FAQ address depending on the app language.
 */
package jp.co.telmetia.runpassport.ui.sidemenu;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.BaseFragment;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.Constants;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.RunPassportLocale;
import jp.co.telmetia.runpassport.databinding.FragmentFaqBinding;
import jp.co.telmetia.runpassport.ui.common.WebViewModalActivity;

@BaseActivity.ActionBarTitle(R.string.faq)
public class FaqFragment extends BaseFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        FragmentFaqBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_faq, container, false);

        // Each tap on the contact button starts the modal web view activity with the contact URL
        // from the constants.
        RxView.clicks(binding.btnContactRunnet).subscribe(v -> WebViewModalActivity.startActivity(getBaseActivity(), Constants.Url.Runnet.CONTACT, null));

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If a web fragment is already in the frame, as after recreation, the child manager has
        // restored it, so it is kept rather than replaced with a fresh page.
        if (getChildFragmentManager().findFragmentById(R.id.faq_webview_frame) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.faq_webview_frame, TransparentWebViewFragment.newInstance(null, getFaqUrl()))
                    .commit();
        }
    }

    /**
     * Any language other than Japanese gets the English FAQ address, so a third language would
     * also fall back to it.
     */
    private static String getFaqUrl() {

        return (RunPassportLocale.getLanguage() == RunPassportLocale.Language.JAPANESE)
                ? Constants.Url.FAQ
                : Constants.Url.FAQ_EN;
    }
}
