/*
 * Exposes the views of the view_top_portalmenu layout as fields so callers can reach them without
 * looking each one up: the title, the top and left menu containers, and nine portal menu buttons.
 * No data variables are bound. The static id table tells mapBindings which array slot each view id
 * fills, and the constructor casts every slot to its field. The dirty flags only record that the
 * initial rebind is still pending, because executeBindings just clears them.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telmetia.runpassport.R;

public class ViewTopPortalmenuBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings puts the root ScrollView, found by its tag, in slot 0 and each listed id in the
     * slot given here, which is why the array holds 13 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_portal_menu, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.left_portal_menu, 3);
        sViewsWithIds.put(R.id.portal_menu_search_race, 4);
        sViewsWithIds.put(R.id.portal_menu_ouen_navi, 5);
        sViewsWithIds.put(R.id.portal_menu_race_report, 6);
        sViewsWithIds.put(R.id.portal_menu_race_result, 7);
        sViewsWithIds.put(R.id.portal_menu_shop, 8);
        sViewsWithIds.put(R.id.portal_menu_manage_training, 9);
        sViewsWithIds.put(R.id.portal_menu_runners_note, 10);
        sViewsWithIds.put(R.id.portal_menu_race_photo, 11);
        sViewsWithIds.put(R.id.portal_menu_pearls_of_wisdom, 12);
    }
    public final android.widget.LinearLayout leftPortalMenu;
    private final android.widget.ScrollView mboundView0;
    public final android.widget.ImageButton portalMenuManageTraining;
    public final android.widget.ImageButton portalMenuOuenNavi;
    public final android.widget.ImageButton portalMenuPearlsOfWisdom;
    public final android.widget.ImageButton portalMenuRacePhoto;
    public final android.widget.ImageButton portalMenuRaceReport;
    public final android.widget.ImageButton portalMenuRaceResult;
    public final android.widget.ImageButton portalMenuRunnersNote;
    public final android.widget.ImageButton portalMenuSearchRace;
    public final android.widget.ImageButton portalMenuShop;
    public final android.widget.TextView title;
    public final android.widget.RelativeLayout topPortalMenu;

    public ViewTopPortalmenuBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Passing 0 to super reserves no observed-field slots, matching the empty onFieldChange.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.leftPortalMenu = (android.widget.LinearLayout) bindings[3];
        // Only the root's tag is cleared; the views found by id keep theirs.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.portalMenuManageTraining = (android.widget.ImageButton) bindings[9];
        this.portalMenuOuenNavi = (android.widget.ImageButton) bindings[5];
        this.portalMenuPearlsOfWisdom = (android.widget.ImageButton) bindings[12];
        this.portalMenuRacePhoto = (android.widget.ImageButton) bindings[11];
        this.portalMenuRaceReport = (android.widget.ImageButton) bindings[6];
        this.portalMenuRaceResult = (android.widget.ImageButton) bindings[7];
        this.portalMenuRunnersNote = (android.widget.ImageButton) bindings[10];
        this.portalMenuSearchRace = (android.widget.ImageButton) bindings[4];
        this.portalMenuShop = (android.widget.ImageButton) bindings[8];
        this.title = (android.widget.TextView) bindings[2];
        this.topPortalMenu = (android.widget.RelativeLayout) bindings[1];
        setRootTag(root);
        // Calling invalidateAll here lets the first executeBindings pass clear the flag, after
        // which hasPendingBindings reports false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in the mapping below, and it stands for full invalidation.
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
        // No variables are bound, so every id returns false and nothing changes.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the only work here, since no view takes data.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewTopPortalmenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewTopPortalmenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with an optional parent; the three-argument form only
        // adds the default component.
        return (ViewTopPortalmenuBinding) DataBindingUtil.inflate(inflater, R.layout.view_top_portalmenu, root, attachToRoot, bindingComponent);
    }

    public static ViewTopPortalmenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewTopPortalmenuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.view_top_portalmenu, null, false), bindingComponent);
    }

    public static ViewTopPortalmenuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewTopPortalmenuBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag string; any other view, including an untagged one,
        // throws RuntimeException.
        if (!"layout/view_top_portalmenu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTopPortalmenuBinding(bindingComponent, view);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
