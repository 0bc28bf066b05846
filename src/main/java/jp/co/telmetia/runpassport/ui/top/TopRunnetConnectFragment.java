/*
 * Shows a screen that embeds RunnetConnectFragment under a title and message taken from its
 * arguments, and reacts to two event streams while its view lives. Keyboard events scroll the form
 * up on open and back to the top on close. Profile updates with linked_to_runnet true raise a
 * success alert whose button calls modalDismiss. Build it through newInstance so the arguments
 * exist; onResume sets the activity title from them on every resume.
 */
package jp.co.telmetia.runpassport.ui.top;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.BaseFragment;
import com.ixvabex.lib.dialog.RxAlertDialog;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.FragmentTopRunnetConnetBinding;
import jp.co.telmetia.runpassport.ui.common.RunnetConnectFragment;

public class TopRunnetConnectFragment extends BaseFragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_MESSAGE_TITLE = "messageTitle";
    private static final String ARG_TITLE = "title";
    /**
     * Last keyboard state acted on; it starts false, so a first closed event causes no scroll and
     * repeated events of the same state are ignored.
     */
    private boolean mKeyboardOpened;
    private String mTitle;

    public static TopRunnetConnectFragment newInstance(String title, String messageTitle, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_MESSAGE_TITLE, messageTitle);
        bundle.putString(ARG_MESSAGE, message);
        TopRunnetConnectFragment fragment = new TopRunnetConnectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        // The fallback title is used only without arguments or without the title key; newInstance
        // always puts the key, even for a null title.
        if (bundle == null || !bundle.containsKey(ARG_TITLE)) {
            getActivity().setTitle(getString(R.string.runnet_connect_title));
        } else {
            getActivity().setTitle(bundle.getString(ARG_TITLE));
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentTopRunnetConnetBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_top_runnet_connet, container, false);
        // Replace rather than add, so a re-created view holds one embedded connect fragment
        // instead of stacking them.
        getChildFragmentManager().beginTransaction().replace(R.id.runnet_connect_frame, new RunnetConnectFragment()).commit();
        Bundle arguments = getArguments();
        if (arguments != null) {
            binding.messageTitle.setText(arguments.getString(ARG_MESSAGE_TITLE));
            binding.message.setText(arguments.getString(ARG_MESSAGE));
        }
        // Both subscriptions are composed with bindToLifecycle, and each onCreateView call makes a
        // new pair bound to the new binding.
        getBaseActivity().observeSoftKeyboardEvent().compose(bindToLifecycle()).subscribe(TopRunnetConnectFragment$$Lambda$1.lambdaFactory$(this, binding));
        UserProfile.observe().compose(bindToLifecycle()).subscribe(TopRunnetConnectFragment$$Lambda$2.lambdaFactory$(this));
        return binding.getRoot();
    }

    // Scrolls the connect form into view while the soft keyboard is open.
    static void _lambda$onCreateView$0(TopRunnetConnectFragment fragment, FragmentTopRunnetConnetBinding binding, BaseActivity.SoftKeyboardEvent event) {
        if (fragment.mKeyboardOpened != event.opened) {
            fragment.mKeyboardOpened = event.opened;
            // Opening scrolls by 1.5 times the gap below the connect frame, e.g. child height 2000
            // and frame bottom 1600 give 600 px; closing returns to 0.
            binding.scrollView.smoothScrollTo(0, event.opened ? (int) (((float) (binding.scrollChild.getHeight() - binding.runnetConnectFrame.getBottom())) * 1.5f) : 0);
        }
    }

    static void _lambda$onCreateView$2(TopRunnetConnectFragment fragment, UserProfile user) {
        // Unlinked profiles are ignored, so the alert appears only for emissions with
        // linked_to_runnet true, and again for every such emission.
        if (user.linked_to_runnet) {
            RxAlertDialog.showOkAlert(fragment.getActivity(), fragment.getString(R.string.success), fragment.getString(R.string.alert_walkthrough_runnet)).compose(fragment.bindToLifecycle()).subscribe(TopRunnetConnectFragment$$Lambda$3.lambdaFactory$(fragment));
        }
    }

    static void _lambda$null$1(TopRunnetConnectFragment fragment, RxAlertDialog.Button button) {
        fragment.modalDismiss();
    }
}
