/*
 * Binds the inflated fragment_web_view tree to typed fields so a fragment can reach the web view,
 * the error panel and the navigation buttons. The static table maps ten view ids to slots 1 to 10
 * of the array that mapBindings fills, and the constructor casts each slot into its field. No
 * expression is bound, so a rebind only sets and clears one dirty bit. Instances come from inflate
 * or from bind, and bind rejects views that lack this layout's marker tag.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;

/**
 * Binding for fragment_web_view. It has no variables. The web view, the error view with its texts
 * and reload button, and the control bar (gone until the fragment shows it) are found by id.
 */
public class FragmentWebViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must stay below the array size passed to mapBindings. Slot 0 is the root
        // LinearLayout and slot 10 the reload button, which gives 11.
        sViewsWithIds.put(R.id.webview_frame, 1);
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.error, 3);
        sViewsWithIds.put(R.id.error_message_title, 4);
        sViewsWithIds.put(R.id.error_message_detail, 5);
        sViewsWithIds.put(R.id.btn_error_reload, 6);
        sViewsWithIds.put(R.id.control_bar, 7);
        sViewsWithIds.put(R.id.btn_go_back, 8);
        sViewsWithIds.put(R.id.btn_go_forward, 9);
        sViewsWithIds.put(R.id.btn_reload, 10);
    }
    // views
    public final Button btnErrorReload;
    public final Button btnGoBack;
    public final Button btnGoForward;
    public final Button btnReload;
    public final LinearLayout controlBar;
    public final LinearLayout error;
    public final TextView errorMessageDetail;
    public final TextView errorMessageTitle;
    public final WebView webview;
    public final FrameLayout webviewFrame;
    private final LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentWebViewBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable fields are registered, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // If a mapped id is absent from the inflated layout, its slot stays null and the cast
        // below stores null in that field.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnErrorReload = (Button) bindings[6];
        this.btnGoBack = (Button) bindings[8];
        this.btnGoForward = (Button) bindings[9];
        this.btnReload = (Button) bindings[10];
        this.controlBar = (LinearLayout) bindings[7];
        this.error = (LinearLayout) bindings[3];
        this.errorMessageDetail = (TextView) bindings[5];
        this.errorMessageTitle = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout marker tag after mapping, so calling bind again on this root
        // throws.
        this.mboundView0.setTag(null);
        this.webview = (WebView) bindings[2];
        this.webviewFrame = (FrameLayout) bindings[1];
        setRootTag(root);
        // Leaves a rebind scheduled and the single dirty bit set until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit in use. It marks a full rebind, since nothing is bound.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings runs and zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // Every variable id returns false, because the layout declares none.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field was registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags is all the pass does. No view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    public static FragmentWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under root and attaches to it only when attachToRoot is true,
        // then returns this binding.
        return (FragmentWebViewBinding)DataBindingUtil.<FragmentWebViewBinding>inflate(inflater, R.layout.fragment_web_view, root, attachToRoot, bindingComponent);
    }
    public static FragmentWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWebViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout_ attributes on the root have no parent to apply to.
        // bind then checks the marker tag.
        return bind(inflater.inflate(R.layout.fragment_web_view, null, false), bindingComponent);
    }
    public static FragmentWebViewBinding bind(View view) {
        // Falls back to the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWebViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from fragment_web_view. A null tag fails too.
        if (!"layout/fragment_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWebViewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
