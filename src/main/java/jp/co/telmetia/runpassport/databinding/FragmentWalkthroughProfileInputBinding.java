/*
 * Binds the walkthrough profile input screen: a scroll view root, a back button, a registration
 * button, an input frame and a link text. setUser stores a UserProfile, sets dirty bit 1 and
 * requests a rebind, while invalidateAll sets bit 2. executeBindings reads linked_to_runnet to set
 * the back button's visibility, and fills the link text from a string resource as HTML only on a
 * full invalidation.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvabex.lib.widget.scroll.EditContainerScrollView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.ui.common.databinding.HtmlBidingAdapter;

public class FragmentWalkthroughProfileInputBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * The input frame and the registration button are found by id at slots 3 and 4, so unlike the
     * tagged views their tags are left untouched.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnBack;
    public final Button btnRegistration;
    public final TextView linkText;
    private long mDirtyFlags;
    private UserProfile mUser;
    public final FrameLayout profileInputFrame;
    public final EditContainerScrollView scrollView;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.profile_input_frame, 3);
        sViewsWithIds.put(R.id.btn_registration, 4);
    }

    public FragmentWalkthroughProfileInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots: 0 is the scroll view, 1 the link text, 2 the back button, 3 the frame and 4
        // the registration button.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnBack = (Button) bindings[2];
        this.btnBack.setTag((Object) null);
        this.btnRegistration = (Button) bindings[4];
        this.linkText = (TextView) bindings[1];
        this.linkText.setTag((Object) null);
        this.profileInputFrame = (FrameLayout) bindings[3];
        this.scrollView = (EditContainerScrollView) bindings[0];
        this.scrollView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-invalidation bit; it replaces any pending bit 1.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 39 is accepted; a value that is not a UserProfile throws ClassCastException.
            case 39:
                setUser((UserProfile) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(UserProfile User) {
        this.mUser = User;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners and then schedules the rebind; the views change later, in
        // executeBindings.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    public UserProfile getUser() {
        return this.mUser;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot and clears under the lock, so a setUser during binding is kept for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Holds the View visibility constant that is applied to the back button.
        int userLinkedToRunnetViewGONEViewVISIBLE = 0;
        UserProfile user = this.mUser;
        if ((dirtyFlags & 3) != 0) {
            boolean userLinkedToRunnet;
            // A null user counts as not linked, which leaves the back button visible.
            if (user != null) {
                userLinkedToRunnet = user.linked_to_runnet;
            } else {
                userLinkedToRunnet = false;
            }
            if ((dirtyFlags & 3) != 0) {
                if (userLinkedToRunnet) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // back button is hidden (GONE) for users already linked to RUNNET
            if (userLinkedToRunnet) {
                userLinkedToRunnetViewGONEViewVISIBLE = 8;
            } else {
                userLinkedToRunnetViewGONEViewVISIBLE = 0;
            }
        }
        // Bit 1 or bit 2 set; for example, a setUser alone (flags 1) updates the button.
        if ((dirtyFlags & 3) != 0) {
            this.btnBack.setVisibility(userLinkedToRunnetViewGONEViewVISIBLE);
        }
        // Only a full invalidation sets bit 2, so setUser alone (flags 1) skips this while the
        // first pass (flags 2) renders the text.
        if ((2 & dirtyFlags) != 0) {
            HtmlBidingAdapter.setHtmlText(this.linkText, this.linkText.getResources().getString(R.string.walkthrough_profile_input_message_for_agreement), true);
        }
    }

    public static FragmentWalkthroughProfileInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWalkthroughProfileInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentWalkthroughProfileInputBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_walkthrough_profile_input, root, attachToRoot, bindingComponent);
    }

    public static FragmentWalkthroughProfileInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWalkthroughProfileInputBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_walkthrough_profile_input, null, false), bindingComponent);
    }

    public static FragmentWalkthroughProfileInputBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWalkthroughProfileInputBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout marks its root with this tag; any other view throws instead of being bound.
        if ("layout/fragment_walkthrough_profile_input_0".equals(view.getTag())) {
            return new FragmentWalkthroughProfileInputBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
