/*
 * Binds the list_item_checkin layout to a CheckIn, showing the event name, check-in type,
 * explanation, run mile, stamp image and a check-in button. A caller sets the CheckIn through
 * setVariable or setCheckin, which marks dirty bit 0x1 and requests a rebind. A full invalidation
 * uses bit 0x2, and both bits fall under the 0x3 mask in executeBindings. That method reads the
 * CheckIn's fields once, derives visibilities, the button label and its enabled state from the
 * finished flag, then writes all of them in one block. The border and label frame are captured by
 * id only and receive no bound values.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.CheckIn;
import jp.co.telmetia.runpassport.ui.common.databinding.PicassoBindingAdapter;

public class ListItemCheckinBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        // border and label_frame are found by id and placed at slots 9 and 10, after the root at 0
        // and the eight tagged views at 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.border, 9);
        sViewsWithIds.put(R.id.label_frame, 10);
    }
    // views
    public final LinearLayout border;
    public final Button btnCheckIn;
    public final TextView eventName;
    public final LinearLayout labelFrame;
    private final FrameLayout mboundView0;
    private final TextView mboundView5;
    private final TextView mboundView7;
    public final LinearLayout mile;
    public final TextView mileValue;
    public final ImageView stamp;
    public final ImageView stampFrame;
    // variables
    private CheckIn mCheckin;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemCheckinBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: 0 is the root, 1 to 8 are views with bindings, and 9 and 10 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Id-only views are assigned without clearing a tag, while every bound view below has its
        // binding tag cleared after capture.
        this.border = (LinearLayout) bindings[9];
        this.btnCheckIn = (Button) bindings[8];
        this.btnCheckIn.setTag(null);
        this.eventName = (TextView) bindings[6];
        this.eventName.setTag(null);
        this.labelFrame = (LinearLayout) bindings[10];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mile = (LinearLayout) bindings[2];
        this.mile.setTag(null);
        this.mileValue = (TextView) bindings[3];
        this.mileValue.setTag(null);
        this.stamp = (ImageView) bindings[4];
        this.stamp.setTag(null);
        this.stampFrame = (ImageView) bindings[1];
        this.stampFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all-views bit; it overwrites any pending 0x1, and both bits rewrite
                // the same views.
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
            // Only id 4 is accepted, matching notifyPropertyChanged in setCheckin; other ids
            // return false.
            if (4 == variableId) {
                setCheckin((CheckIn) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setCheckin(CheckIn Checkin) {
        // Nothing re-reads the CheckIn until the next setCheckin or invalidateAll, so edits to its
        // fields after this call do not reach the views by themselves.
        this.mCheckin = Checkin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public CheckIn getCheckin() {
        return mCheckin;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a setter racing with the bind
            // re-marks its bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String checkinEventName = null;
        int checkinRunMile = 0;
        String checkinExplanation = null;
        int checkinFinishedViewINVISIBLEViewVISIBLE = 0;
        boolean checkinFinished = false;
        String valueOfCheckinRunMile = null;
        CheckIn checkin = mCheckin;
        int checkinFinishedViewVISIBLEViewINVISIBLE = 0;
        String btnCheckInText = null;
        String checkinCheckinType = null;
        String checkinStampUrl = null;
        boolean checkinFinished1 = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null CheckIn every string stays null, run_mile stays 0 and finished stays
                // false. The item then shows as an unfinished check-in with mile value "0", an
                // enabled button and a null stamp URL.
                if (checkin != null) {
                    // read checkin.event_name
                    checkinEventName = checkin.event_name;
                    // read checkin.run_mile
                    checkinRunMile = checkin.run_mile;
                    // read checkin.explanation
                    checkinExplanation = checkin.explanation;
                    // read checkin.finished
                    checkinFinished = checkin.finished;
                    // read checkin.checkin_type
                    checkinCheckinType = checkin.checkin_type;
                    // read checkin.stamp_url
                    checkinStampUrl = checkin.stamp_url;
                }
            if ((dirtyFlags & 0x3L) != 0) {

                    // finished selects one of two paired visibilities. When it is true, the mile
                    // block and stamp frame become INVISIBLE while the stamp becomes VISIBLE, and
                    // when it is false the reverse holds. INVISIBLE keeps each view's layout
                    // space, so the row does not shift when the state changes.
                    if (checkinFinished) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    }
            }

                // read Integer.toString(checkin.run_mile)
                valueOfCheckinRunMile = Integer.toString(checkinRunMile);
                // read checkin.finished ? View.INVISIBLE : View.VISIBLE
                checkinFinishedViewINVISIBLEViewVISIBLE = ((checkinFinished) ? (View.INVISIBLE) : (View.VISIBLE));
                // read checkin.finished ? View.VISIBLE : View.INVISIBLE
                checkinFinishedViewVISIBLEViewINVISIBLE = ((checkinFinished) ? (View.VISIBLE) : (View.INVISIBLE));
                // read !checkin.finished
                checkinFinished1 = !checkinFinished;

                // read @string/check_in + (checkin.finished ? @string/finished : "")
                btnCheckInText = btnCheckIn.getResources().getString(R.string.check_in).concat(checkinFinished ? btnCheckIn.getResources().getString(R.string.finished) : "");
        }
        // The button is enabled only while the check-in is unfinished. Its label is the check_in
        // string with the finished string appended when finished, otherwise the check_in string
        // alone. Example: finished true with run_mile 42 gives a disabled button, mileValue "42"
        // written but hidden under an INVISIBLE mile block, and the stamp shown.
        if ((dirtyFlags & 0x3L) != 0) {

                this.btnCheckIn.setEnabled(checkinFinished1);
                TextViewBindingAdapter.setText(this.btnCheckIn, btnCheckInText);
                TextViewBindingAdapter.setText(this.eventName, checkinEventName);
                TextViewBindingAdapter.setText(this.mboundView5, checkinCheckinType);
                TextViewBindingAdapter.setText(this.mboundView7, checkinExplanation);
                this.mile.setVisibility(checkinFinishedViewINVISIBLEViewVISIBLE);
                TextViewBindingAdapter.setText(this.mileValue, valueOfCheckinRunMile);
                this.stamp.setVisibility(checkinFinishedViewVISIBLEViewINVISIBLE);
                // The stamp URL goes to the image loader on every bind whether the stamp is
                // visible or not, including null when no CheckIn is set.
                PicassoBindingAdapter.loadImage(this.stamp, checkinStampUrl);
                this.stampFrame.setVisibility(checkinFinishedViewINVISIBLEViewVISIBLE);
        }
    }
    public static ListItemCheckinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemCheckinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListItemCheckinBinding)DataBindingUtil.<ListItemCheckinBinding>inflate(inflater, R.layout.list_item_checkin, root, attachToRoot, bindingComponent);
    }
    public static ListItemCheckinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemCheckinBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_checkin, null, false), bindingComponent);
    }
    public static ListItemCheckinBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemCheckinBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact string is accepted; any other tag, null included,
        // throws RuntimeException.
        if (!"layout/list_item_checkin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemCheckinBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): checkin
        flag 1 (0x2L): null
    */
}
