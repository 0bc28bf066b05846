/*
 * Binds one information entry to a row with a date, a title and a NEW mark, driven by three
 * variables: the entry, the time of the last visit and a local read flag. Each setter sets its own
 * dirty bit (0x1, 0x2, 0x4) and requests a rebind. executeBindings reads and clears the bits under
 * the object lock and recomputes only what the changed bits touch. Date and title depend on the
 * entry alone, while the mark depends on all three, so changing lastAccessed or the read flag
 * updates only the mark.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import jp.co.telmetia.runpassport.api.model.Information;

/**
 * Binding for list_item_information. It shows the information's delivery date in mboundView1 and
 * title in mboundView3. The NEW mark in mboundView2 shows for an item delivered after lastAccessed
 * (or with no lastAccessed) that has not been read here.
 */
public class ListItemInformationBinding extends ViewDataBinding {
    /**
     * Both stay null: no included layouts and no extra views found by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    // variables
    private Information mInformation;
    /**
     * Null means no earlier visit, which makes every dated entry count as unread.
     */
    private ZonedDateTime mLastAccessed;
    /**
     * False until setIsReadLocally is called.
     */
    private boolean mIsReadLocally;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * No fields are observed (third argument 0); four slots map the root and the date, mark and
     * title views.
     */
    public ListItemInformationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit; the masks 0x9 and 0xf below both include it.
                mDirtyFlags = 0x8L;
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
            // Ids 16, 19 and 17 select information, lastAccessed and the read flag. Id 17 expects
            // a non-null Boolean, which is unboxed on its way into setIsReadLocally; any other id
            // returns false.
            if (16 == variableId) {
                setInformation((Information) variable);
            }
            else if (19 == variableId) {
                setLastAccessed((ZonedDateTime) variable);
            }
            else if (17 == variableId) {
                setIsReadLocally((Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setInformation(Information Information) {
        this.mInformation = Information;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public Information getInformation() {
        return mInformation;
    }
    public void setLastAccessed(ZonedDateTime LastAccessed) {
        this.mLastAccessed = LastAccessed;
        synchronized(this) {
            // Bit 0x2 only reaches the mark computation, so a new lastAccessed never reformats the
            // date or rewrites the title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public ZonedDateTime getLastAccessed() {
        return mLastAccessed;
    }
    public void setIsReadLocally(boolean IsReadLocally) {
        this.mIsReadLocally = IsReadLocally;
        synchronized(this) {
            // Bit 0x4 likewise only recomputes the mark.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public boolean getIsReadLocally() {
        return mIsReadLocally;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never dirties the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter running during the pass
            // leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Information information = mInformation;
        ZonedDateTime lastAccessed = mLastAccessed;
        boolean isReadLocally = mIsReadLocally;
        String informationTitle = null;
        ZonedDateTime informationDeliverAt = null;
        String stringFormatDateInformationDeliverAt = null;
        boolean unread = false;
        int unreadViewVISIBLEViewGONE = 0;

        // 0xf is any variable or a full refresh. The mark depends on all three.
        if ((dirtyFlags & 0xfL) != 0) {

                // deliver_at is read for any dirty bit, not only 0x1, because the mark needs it
                // even when only lastAccessed or the read flag changed.
                if (information != null) {
                    // read information.deliver_at
                    informationDeliverAt = information.deliver_at;
                }
            // 0x9 is information or full refresh; only then are title and date text rebuilt. The
            // date pattern comes from R.string.format_date through mboundView1's resources and is
            // parsed again on each such pass; ofPattern throws IllegalArgumentException on a
            // malformed pattern.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (information != null) {
                        // read information.title
                        informationTitle = information.title;
                    }
                    // The date is formatted only when present, otherwise the text is cleared.
                    if (informationDeliverAt != null) {
                        // format information.deliver_at with @string/format_date
                        stringFormatDateInformationDeliverAt = informationDeliverAt.format(DateTimeFormatter.ofPattern(mboundView1.getResources().getString(R.string.format_date)));
                    }
            }
                // Unread means delivered after the last visit to the list (every item is new when
                // there was none) and not opened since then from this list.
                unread = !isReadLocally && informationDeliverAt != null
                        && (lastAccessed == null || informationDeliverAt.isAfter(lastAccessed));
                // Example: deliver_at 10:00 and lastAccessed 09:00 in the same zone, not read
                // locally, gives VISIBLE. Equal instants give GONE, since isAfter is strict. A
                // null deliver_at gives GONE whatever the other two hold.
                unreadViewVISIBLEViewGONE = unread ? View.VISIBLE : View.GONE;
        }
        // Texts are written under 0x9 only, so a change of lastAccessed or the read flag leaves
        // them as they are.
        if ((dirtyFlags & 0x9L) != 0) {

            // A null formatted string, from a missing entry or date, clears the date text.
            TextViewBindingAdapter.setText(this.mboundView1, stringFormatDateInformationDeliverAt);
            TextViewBindingAdapter.setText(this.mboundView3, informationTitle);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Written under 0xf, so any of the three variables or a full refresh updates the mark.
            this.mboundView2.setVisibility(unreadViewVISIBLEViewGONE);
        }
    }
    public static ListItemInformationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemInformationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and builds this binding for it.
        return (ListItemInformationBinding)DataBindingUtil.<ListItemInformationBinding>inflate(inflater, R.layout.list_item_information, root, attachToRoot, bindingComponent);
    }
    public static ListItemInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemInformationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and unattached, then passed through bind's tag check.
        return bind(inflater.inflate(R.layout.list_item_information, null, false), bindingComponent);
    }
    public static ListItemInformationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemInformationBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from list_item_information. A null tag fails too.
        if (!"layout/list_item_information_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemInformationBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): information
        flag 1 (0x2L): lastAccessed
        flag 2 (0x4L): isReadLocally
        flag 3 (0x8L): null
    */
}
