/*
 * Shows an information item's title, delivery time and content in a scroll view, taking each as a
 * separate nullable String variable. Each setter stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings then updates only the text views whose bit, or the
 * full-refresh bit, is set. Title and delivery time are set as plain text, while content passes
 * through AutoLinkBindingAdapter.setAutoLinkWebText. The static inflate and bind methods create
 * instances and check the root view's layout tag.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.ui.common.databinding.AutoLinkBindingAdapter;

public class FragmentInformationDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is content, bit 2 delivery time, bit 4 title and bit 8 full refresh. executeBindings
     * tests each view against its own bit plus bit 8.
     */
    private long mDirtyFlags;
    @Nullable
    private String mContent;
    @Nullable
    private String mDeliverAt;
    @Nullable
    private String mTitle;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    static {
        sIncludes = null;
        // No view is looked up by id alone, so every mapped view is found through its binding tag.
        sViewsWithIds = null;
    }

    public FragmentInformationDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // There are four slots: 0 is the scroll-view root, and 1 to 3 hold the title, delivery
        // time and content views in that order.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets bit 8, so the first pass writes all three views, using null for any variable not
        // yet set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Each id matches the one its setter passes to notifyPropertyChanged. Unknown ids
            // return false and leave the state unchanged.
            case 6:
                setContent((String) variable);
                break;
            case 8:
                setDeliverAt((String) variable);
                break;
            case 35:
                setTitle((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setContent(@Nullable String Content) {
        // Stores the value before raising bit 1 under the lock, so the next executeBindings reads
        // the new string.
        this.mContent = Content;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public String getContent() {
        return this.mContent;
    }

    public void setDeliverAt(@Nullable String DeliverAt) {
        this.mDeliverAt = DeliverAt;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public String getDeliverAt() {
        return this.mDeliverAt;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return this.mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String content;
        String deliverAt;
        String title;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a setter that runs during
            // this pass sets its bit again for a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        content = this.mContent;
        deliverAt = this.mDeliverAt;
        title = this.mTitle;
        // 12 is bits 4 and 8, so the title view is rewritten only after setTitle or a full
        // invalidate. Example: after setDeliverAt alone the flags are 2. Then 2 & 12 is 0 and the
        // title is skipped, while 2 & 10 is 2 and the delivery view below is updated.
        if ((dirtyFlags & 12L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        // 10 is bits 2 and 8, for the delivery time.
        if ((dirtyFlags & 10L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, deliverAt);
        }
        // 9 is bits 1 and 8. Content goes through the auto-link adapter instead of
        // TextViewBindingAdapter.setText.
        if ((dirtyFlags & 9L) != 0) {
            AutoLinkBindingAdapter.setAutoLinkWebText(this.mboundView3, content);
        }
    }

    @NonNull
    public static FragmentInformationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentInformationDetailBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInformationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentInformationDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_information_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentInformationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentInformationDetailBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInformationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then runs bind so the tag check applies.
        return FragmentInformationDetailBinding.bind(inflater.inflate(R.layout.fragment_information_detail, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentInformationDetailBinding bind(@NonNull View view) {
        return FragmentInformationDetailBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInformationDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without this layout's tag, including one with a null tag, causes the
        // RuntimeException.
        if ("layout/fragment_information_detail_0".equals(view.getTag())) {
            return new FragmentInformationDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
