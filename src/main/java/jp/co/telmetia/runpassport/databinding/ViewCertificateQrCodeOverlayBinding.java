/*
 * Wraps a view inflated from view_certificate_qr_code_overlay. The static inflate and bind methods
 * produce the view if needed and check its layout tag. The constructor then pulls the root frame
 * and the two images out of the slot array into fields. With no variables, the rebinding cycle
 * only sets and clears one dirty flag: invalidateAll marks it, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.co.telmetia.runpassport.R;

/**
 * Binding for view_certificate_qr_code_overlay. It has no variables. The QR code image and the
 * animated running man are found by id.
 */
public class ViewCertificateQrCodeOverlayBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        // Maps each id to its slot in the array that mapBindings returns: qr_code goes to 1 and
        // running_man to 2. The root frame takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qr_code, 1);
        sViewsWithIds.put(R.id.running_man, 2);
    }
    // views
    public final ImageView qrCode;
    public final ImageView runningMan;
    private final FrameLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewCertificateQrCodeOverlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 is the slot count: the root at 0 plus the two ids at 1 and 2, matching the casts
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that bind checked, so afterwards getTag no longer holds that string and a
        // second bind on the same view throws.
        this.mboundView0.setTag(null);
        this.qrCode = (ImageView) bindings[1];
        this.runningMan = (ImageView) bindings[2];
        setRootTag(root);
        // Marks the one flag and schedules the first executeBindings through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x1 is this layout's whole state. This also
                // replaces the all-bits value the field is declared with.
                mDirtyFlags = 0x1L;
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
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flag under the lock makes hasPendingBindings false
            // afterwards. There are no views to write.
            mDirtyFlags = 0;
        }
    }
    public static ViewCertificateQrCodeOverlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewCertificateQrCodeOverlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewCertificateQrCodeOverlayBinding)DataBindingUtil.<ViewCertificateQrCodeOverlayBinding>inflate(inflater, R.layout.view_certificate_qr_code_overlay, root, attachToRoot, bindingComponent);
    }
    public static ViewCertificateQrCodeOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewCertificateQrCodeOverlayBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container. bind then
        // checks the tag as it would for any other view.
        return bind(inflater.inflate(R.layout.view_certificate_qr_code_overlay, null, false), bindingComponent);
    }
    public static ViewCertificateQrCodeOverlayBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewCertificateQrCodeOverlayBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from view_certificate_qr_code_overlay. A null tag fails too.
        if (!"layout/view_certificate_qr_code_overlay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCertificateQrCodeOverlayBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
