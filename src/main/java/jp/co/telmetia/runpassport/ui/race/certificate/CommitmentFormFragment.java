/*
 * Presents an entry card's covenants as a checkable list and, once the user agrees, sends the
 * agreement together with the card's emergency contact details to the API. The entry card travels
 * in the fragment arguments from newInstance to onCreateView. There, the list adapter collects one
 * checkbox observable per bound row. Those observables are combined to drive the agree button's
 * enabled state. A click calls agreeEntryCard, and a response publishes an event and opens the
 * certificate modal.
 */
package jp.co.telmetia.runpassport.ui.race.certificate;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.BaseFragment;
import com.ixvabex.lib.app.adapter.DataBindingArrayAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import java.util.ArrayList;
import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.EntryCard;
import jp.co.telmetia.runpassport.databinding.FragmentCommitmentFormBinding;
import jp.co.telmetia.runpassport.databinding.ListItemCommitmentFormBinding;
import jp.co.telmetia.runpassport.event.CommitmentFormAgreeEvent;

import retrofit2.Response;

import rx.Observable;

@BaseActivity.ActionBarTitle(R.string.commitment_form_title)
@BaseActivity.IgnorePopContents
public class CommitmentFormFragment extends BaseFragment {

    /**
     * Stores the entry card as a Serializable argument so that onCreateView can read it back from
     * the arguments bundle rather than from a field.
     */
    public static CommitmentFormFragment newInstance(EntryCard entryCard) {
        final Bundle args = new Bundle();
        args.putSerializable(ARG_ENTRY_CARD, entryCard);

        final CommitmentFormFragment instance = new CommitmentFormFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Key shared by newInstance for writing and onCreateView for reading; both must use the same
     * string.
     */
    private static final String ARG_ENTRY_CARD = "entryCard";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final FragmentCommitmentFormBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_commitment_form, container, false);

        // The cast relies on the fragment having been built through newInstance; otherwise no card
        // is stored under this key.
        final EntryCard entryCard = (EntryCard) getArguments().getSerializable(ARG_ENTRY_CARD);
        binding.setEntryCard(entryCard);

        // Filled from onBindItem with one checkedChanges observable for each covenant row the
        // adapter binds.
        final ArrayList<Observable<Boolean>> checkBoxObservables = new ArrayList<>();

        // Rows come straight from entryCard.covenants, so the number of checkboxes matches the
        // number of covenants bound.
        binding.listCovenant.setAdapter(new DataBindingArrayAdapter<ListItemCommitmentFormBinding, EntryCard.Covenant>(getActivity(), R.layout.list_item_commitment_form, entryCard.covenants) {
            @Override
            public void onBindItem(ListItemCommitmentFormBinding binding, EntryCard.Covenant item) {
                binding.setCovenant(item);
                // Each bind appends a stream that reports the checkbox's checked state, which the
                // combineLatest below evaluates.
                checkBoxObservables.add(RxCompoundButton.checkedChanges(binding.checkbox));
            }
        });
        // The agree button is enabled only while every covenant checkbox is checked
        Observable.combineLatest(checkBoxObservables, checks -> (Boolean) Observable.from(checks).all(check -> (Boolean) check).toBlocking().single())
                .subscribe(RxView.enabled(binding.btnAgree));

        // Each click sends its own request, built from the entry card read in this method.
        RxView.clicks(binding.btnAgree).subscribe(aVoid -> {
            // The request has fixed slots for ten emergency contact items, each as an id and value
            // pair.
            final List<EntryCard.EmergencyContact.Item> items = entryCard.emergency_contact.emergency_contact_items;
            // Slots past the list's size are sent as null. For example, with two items, slots 0
            // and 1 carry ids and values while slots 2 to 9 are null. Items after the tenth are
            // not sent.
            RunPassportApi.sharedService().agreeEntryCard(entryCard.id
                    , entryCard.emergency_contact.contact_name
                    , entryCard.emergency_contact.contact_relationship
                    , entryCard.emergency_contact.contact_phone_number
                    , (items.size() > 0) ? items.get(0).id : null
                    , (items.size() > 0) ? items.get(0).value : null
                    , (items.size() > 1) ? items.get(1).id : null
                    , (items.size() > 1) ? items.get(1).value : null
                    , (items.size() > 2) ? items.get(2).id : null
                    , (items.size() > 2) ? items.get(2).value : null
                    , (items.size() > 3) ? items.get(3).id : null
                    , (items.size() > 3) ? items.get(3).value : null
                    , (items.size() > 4) ? items.get(4).id : null
                    , (items.size() > 4) ? items.get(4).value : null
                    , (items.size() > 5) ? items.get(5).id : null
                    , (items.size() > 5) ? items.get(5).value : null
                    , (items.size() > 6) ? items.get(6).id : null
                    , (items.size() > 6) ? items.get(6).value : null
                    , (items.size() > 7) ? items.get(7).id : null
                    , (items.size() > 7) ? items.get(7).value : null
                    , (items.size() > 8) ? items.get(8).id : null
                    , (items.size() > 8) ? items.get(8).value : null
                    , (items.size() > 9) ? items.get(9).id : null
                    , (items.size() > 9) ? items.get(9).value : null
            ).subscribe((Response response) -> {
                // Runs only once a response arrives, announcing which entry card was agreed to by
                // its id.
                new CommitmentFormAgreeEvent(entryCard.id).publish();
                // Opens the certificate for the same card in a LogoModalActivity. The callback
                // then dismisses this fragment's own modal.
                modalContents(LogoModalActivity.class, CertificateFragment.newInstance(entryCard.id), () -> {
                    modalDismiss();
                });
            });
        });

        // The inflated binding's root becomes the fragment's view.
        return binding.getRoot();
    }
}
