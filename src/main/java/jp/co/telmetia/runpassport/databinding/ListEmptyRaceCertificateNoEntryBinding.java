/*
 * Binds the list_empty_race_certificate_no_entry layout. It captures the root, a help text view,
 * an input frame, the code field and the import button, and applies one boolean that shows or
 * hides the input frame. Setting that boolean marks dirty bit 0x1 and requests a rebind.
 * executeBindings later reads and clears the bits under the lock and updates only the views whose
 * bits were set. The help text is written only on a full invalidation, while the frame's
 * visibility follows every change of the flag.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.ui.common.databinding.HtmlBidingAdapter;

public class ListEmptyRaceCertificateNoEntryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        // The code field and import button are found by id rather than by binding tag, and get
        // fixed slots 3 and 4 in the array the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_runpass_code, 3);
        sViewsWithIds.put(R.id.btn_import_certificate, 4);
    }
    // views
    public final Button btnImportCertificate;
    public final EditText editRunpassCode;
    public final LinearLayout runPassCodeInputFrame;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    // variables
    private boolean mDisplayRunPassCode;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListEmptyRaceCertificateNoEntryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 to 2 are the root and the two bound views, and 3 and 4 are the id-only
        // views, which get no setTag call.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnImportCertificate = (Button) bindings[4];
        this.editRunpassCode = (EditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.runPassCodeInputFrame = (LinearLayout) bindings[1];
        this.runPassCodeInputFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all-views bit; it overwrites any pending 0x1 because the full pass
                // rewrites the frame too.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only id 9 is accepted, matching notifyPropertyChanged in the setter; other ids
            // return false. A null value for id 9 throws NullPointerException when the Boolean is
            // unboxed.
            if (9 == variableId) {
                setDisplayRunPassCode((Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setDisplayRunPassCode(boolean DisplayRunPassCode) {
        this.mDisplayRunPassCode = DisplayRunPassCode;
        synchronized(this) {
            // Bit 0x1 alone refreshes only the frame's visibility on the next bind, not the help
            // text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public boolean getDisplayRunPassCode() {
        return mDisplayRunPassCode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter running during the bind
            // re-marks its bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean displayRunPassCode = mDisplayRunPassCode;
        int displayRunPassCodeViewVISIBLEViewGONE = 0;

        // Either bit recomputes visibility, with true giving VISIBLE and false giving GONE, so a
        // hidden frame takes no layout space. Example: setDisplayRunPassCode(false) sets 0x1, and
        // the next bind hides the frame but leaves the help text alone.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (displayRunPassCode) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read displayRunPassCode ? View.VISIBLE : View.GONE
            displayRunPassCodeViewVISIBLEViewGONE = ((displayRunPassCode) ? (View.VISIBLE) : (View.GONE));
        }
        // The help text comes from a fixed string resource, so only the full invalidation bit, set
        // by the constructor, rewrites it.
        if ((dirtyFlags & 0x2L) != 0) {
            HtmlBidingAdapter.setHtmlText(this.mboundView2, mboundView2.getResources().getString(R.string.runpasscode_race_detail_runpasscode_help), true);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.runPassCodeInputFrame.setVisibility(displayRunPassCodeViewVISIBLEViewGONE);
        }
    }
    public static ListEmptyRaceCertificateNoEntryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListEmptyRaceCertificateNoEntryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListEmptyRaceCertificateNoEntryBinding)DataBindingUtil.<ListEmptyRaceCertificateNoEntryBinding>inflate(inflater, R.layout.list_empty_race_certificate_no_entry, root, attachToRoot, bindingComponent);
    }
    public static ListEmptyRaceCertificateNoEntryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListEmptyRaceCertificateNoEntryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_empty_race_certificate_no_entry, null, false), bindingComponent);
    }
    public static ListEmptyRaceCertificateNoEntryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListEmptyRaceCertificateNoEntryBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged with anything but this exact string, null included, throws
        // RuntimeException.
        if (!"layout/list_empty_race_certificate_no_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListEmptyRaceCertificateNoEntryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): displayRunPassCode
        flag 1 (0x2L): null
        flag 2 (0x4L): displayRunPassCode ? View.VISIBLE : View.GONE
        flag 3 (0x8L): displayRunPassCode ? View.VISIBLE : View.GONE
    */
}
