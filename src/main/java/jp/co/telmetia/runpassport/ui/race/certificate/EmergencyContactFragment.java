/*
 * Shows an emergency contact form for the EntryCard passed in through the fragment arguments, then
 * hands the updated card to the commitment form. Not-empty checks on the name, relationship and
 * phone fields go into requiredItems, whose combined result enables or disables the registration
 * button. Text typed into the extra item rows is kept in a map keyed by item name and copied into
 * the items only after the user confirms a dialog. Until the lifecycle binding ends, opening the
 * soft keyboard scrolls the form toward the focused field.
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
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.utils.rx.RxEditTextValidator;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.EntryCard;
import jp.co.telmetia.runpassport.databinding.FragmentEmergencyContactBinding;
import jp.co.telmetia.runpassport.databinding.ListItemEmergencyContactAdditionalBinding;

import rx.Observable;

@BaseActivity.ActionBarTitle(R.string.emergency_contact_title)
public class EmergencyContactFragment extends BaseFragment {

    /**
     * The card is stored as a Serializable argument under ARG_ENTRY_CARD, which onCreateView reads
     * back, so EntryCard must stay Serializable.
     */
    public static EmergencyContactFragment newInstance(EntryCard entryCard) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ENTRY_CARD, entryCard);

        EmergencyContactFragment instance = new EmergencyContactFragment();
        instance.setArguments(args);

        return instance;
    }

    private static final String ARG_ENTRY_CARD = "entryCard";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final FragmentEmergencyContactBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_emergency_contact, container, false);

        EntryCard entryCard = (EntryCard) getArguments().getSerializable(ARG_ENTRY_CARD);
        binding.setEntryCard(entryCard);

        // Each entry is a Boolean stream, and a false from any of them disables the registration
        // button below.
        ArrayList<Observable<Boolean>> requiredItems = new ArrayList<>();
        {
            requiredItems.add(RxEditTextValidator.validateNotEmpty(binding.editName));
            requiredItems.add(RxEditTextValidator.validateNotEmpty(binding.editRelationship));
            requiredItems.add(RxEditTextValidator.validateNotEmpty(binding.editPhone));
        }

        // Holds the latest text for each extra item, keyed by item name, so two items sharing a
        // name would overwrite each other's entry.
        final HashMap<String, String> additionInputValues = new HashMap<>();

        // With no extra items, the list gets no adapter at all.
        if (entryCard.emergency_contact.emergency_contact_items.size() > 0) {
            binding.listAdditionalItem.setAdapter(new DataBindingArrayAdapter<ListItemEmergencyContactAdditionalBinding, EntryCard.EmergencyContact.Item>(
                    getActivity(), R.layout.list_item_emergency_contact_additional, entryCard.emergency_contact.emergency_contact_items) {

                @Override
                public void onBindItem(ListItemEmergencyContactAdditionalBinding binding, EntryCard.EmergencyContact.Item item) {
                    binding.setItem(item);

                    if (item.required) {
                        requiredItems.add(RxEditTextValidator.validateNotEmpty(binding.edit));
                    }

                    // The whole text is stored on every change, so the map keeps the latest value
                    // for this row.
                    RxTextView.textChanges(binding.edit).subscribe(text -> additionInputValues.put(item.name, text.toString()));
                }
            });
        }

        // combineLatest waits until every validator has emitted once, then re-evaluates on each
        // change, and the button is enabled only while none of the latest values is false.
        Observable.combineLatest(requiredItems, validObservables -> !Arrays.asList(validObservables).contains(false)).subscribe(RxView.enabled(binding.btnRegistration));
        // Each click opens a new confirm dialog, and only the positive button continues, so cancel
        // just drops the event.
        RxView.clicks(binding.btnRegistration).subscribe(ignored -> {
            RxAlertDialog.showAlert(getActivity(), getString(R.string.confirm), getString(R.string.alert_emergency_contact_confirm_message), getString(R.string.ok), getString(R.string.cancel))
                    .filter(button -> button == RxAlertDialog.Button.Positive)
                    .subscribe(button -> {
                        // The items are changed in place and collected synchronously, so single()
                        // returns the whole list at once, and an item whose name has no map entry
                        // gets null.
                        List<EntryCard.EmergencyContact.Item> emergencyContactItems = Observable.from(entryCard.emergency_contact.emergency_contact_items).map(item -> {
                            item.value = additionInputValues.get(item.name);
                            return item;
                        }).toList().toBlocking().single();

                        // A new EmergencyContact replaces the old one, so only the three typed
                        // fields and the item list are passed on to the next screen.
                        entryCard.emergency_contact = new EntryCard.EmergencyContact();
                        entryCard.emergency_contact.contact_name = binding.editName.getText().toString();
                        entryCard.emergency_contact.contact_relationship = binding.editRelationship.getText().toString();
                        entryCard.emergency_contact.contact_phone_number = binding.editPhone.getText().toString();
                        entryCard.emergency_contact.emergency_contact_items = emergencyContactItems;

                        pushContents(CommitmentFormFragment.newInstance(entryCard), null);
                    });
        });

        // bindToLifecycle ends this subscription with the fragment, and closed-keyboard events are
        // ignored.
        getBaseActivity().observeSoftKeyboardEvent()
                .compose(bindToLifecycle())
                .filter(event -> event.opened)
                .subscribe(event -> {
                    // No view may hold focus, and in that case nothing is scrolled.
                    View target = getActivity().getWindow().getCurrentFocus();
                    if (target != null) {
                        int[] targetLocation = new int[2];
                        target.getLocationOnScreen(targetLocation);
                        int[] scrollViewLocation = new int[2];
                        binding.scrollView.getLocationOnScreen(scrollViewLocation);

                        // Example: field top at y=900, scroll view top at y=200, field height 100
                        // gives offset 600 plus what the view is already scrolled.
                        int offset = (targetLocation[1] - scrollViewLocation[1]) - target.getHeight() + binding.scrollView.getScrollY();

                        // Both sides include getScrollY, so this holds only when the field's top
                        // lies more than its own height below the scroll view's top, as in the
                        // example where 600 exceeds 0, and the form never scrolls upward here.
                        if (offset > binding.scrollView.getScrollY()) {
                            binding.scrollView.smoothScrollTo(0, offset);
                        }
                    }
                });

        return binding.getRoot();
    }
}
