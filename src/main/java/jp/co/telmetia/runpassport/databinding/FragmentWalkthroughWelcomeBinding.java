/*
 * Binds the walkthrough welcome screen: a RelativeLayout with two texts, four images and a start
 * button, exposed as public fields for the caller to drive. The layout has no variables, so
 * setVariable rejects every id and executeBindings only clears the dirty flag. The constructor and
 * invalidateAll still follow the usual path of setting the flag and requesting a rebind.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;

public class FragmentWalkthroughWelcomeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * All seven child views are found by id at slots 1 to 7. Only the root is found through a
     * binding tag, which is why only its tag is cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnStart;
    public final ImageView imgCard;
    public final ImageView imgOuen;
    public final ImageView imgRunner;
    public final ImageView imgStamp;
    /**
     * A single bit, 1, meaning invalidated; there is no variable bit.
     */
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final TextView message1;
    public final TextView textView;

    static {
        sViewsWithIds.put(R.id.message1, 1);
        sViewsWithIds.put(R.id.textView, 2);
        sViewsWithIds.put(R.id.img_ouen, 3);
        sViewsWithIds.put(R.id.img_card, 4);
        sViewsWithIds.put(R.id.img_stamp, 5);
        sViewsWithIds.put(R.id.img_runner, 6);
        sViewsWithIds.put(R.id.btn_start, 7);
    }

    public FragmentWalkthroughWelcomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Eight slots: 0 is the root and 1 to 7 are the id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnStart = (Button) bindings[7];
        this.imgCard = (ImageView) bindings[4];
        this.imgOuen = (ImageView) bindings[3];
        this.imgRunner = (ImageView) bindings[6];
        this.imgStamp = (ImageView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.message1 = (TextView) bindings[1];
        this.textView = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 rather than 2 because this layout has no variable that would need bit 1.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True only between an invalidation and the next executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so setting any variable on this binding reports that it was
        // not set.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the only effect, since nothing in this layout is driven by
            // data.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentWalkthroughWelcomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWalkthroughWelcomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentWalkthroughWelcomeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_walkthrough_welcome, root, attachToRoot, bindingComponent);
    }

    public static FragmentWalkthroughWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWalkthroughWelcomeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds through the tag check below.
        return bind(inflater.inflate(R.layout.fragment_walkthrough_welcome, null, false), bindingComponent);
    }

    public static FragmentWalkthroughWelcomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWalkthroughWelcomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout marks its root with this tag; any other view throws RuntimeException.
        if ("layout/fragment_walkthrough_welcome_0".equals(view.getTag())) {
            return new FragmentWalkthroughWelcomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
