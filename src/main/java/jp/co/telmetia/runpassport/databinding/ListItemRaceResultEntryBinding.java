/*
 * Binds one race-result entry and an indent switch onto a list row made of text fields, a photo
 * grid, a photos label and a "more" button. Each setter stores its value, sets a bit in a dirty
 * mask under the object lock and requests a rebind. executeBindings later takes a snapshot of that
 * mask and clears it. It then builds display text, using placeholder strings for blank fields,
 * works out photo visibility and left padding, and pushes the results to the views. Entry-driven
 * work is gated by mask 0x5 and indent-driven work by mask 0x6; the static inflate and bind
 * helpers build an instance from the list_item_race_result_entry layout.
 */
package jp.co.telmetia.runpassport.databinding;

import android.view.View;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.RacePhoto;
import jp.co.telmetia.runpassport.api.model.RaceResult;

public class ListItemRaceResultEntryBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both are null: the layout has no included layouts and no views looked up by id alone, so
     * every view comes from the index-based bindings array in the constructor.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.Button btnPhotosMore;
    public final com.ixvabex.lib.widget.grid.WrapContentGridView gridPhoto;
    private final android.widget.LinearLayout rootView;
    private final android.widget.TextView nameView;
    private final android.widget.TextView photosLabelView;
    private final android.widget.TextView entryValueView;
    private final android.widget.TextView numberCardView;
    private final android.widget.TextView distanceView;
    private final android.widget.TextView grossTimeView;
    private final android.widget.TextView netTimeView;
    private final android.widget.TextView overallRankView;
    private final android.widget.TextView entryRankView;
    // variables
    private RaceResult.Entry mEntry;
    private boolean mIndentTeamName;

    /**
     * Bit 0x1 means the entry changed, 0x2 means the indent changed and 0x4 means a full refresh.
     * Higher bits are added only to the local copy inside executeBindings. The starting value of
     * -1 sets every bit, so hasPendingBindings is true even before the constructor's invalidateAll
     * narrows the mask to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ListItemRaceResultEntryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots, indexed as follows: 0 is the root, 1 the name, 2 the entry value, 3 to 8
        // the number card, distance, gross time, net time, overall rank and entry rank, 9 the
        // grid, 10 the button and 11 the photos label. Each cast must match the layout's view
        // type, or the constructor fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnPhotosMore = (android.widget.Button) bindings[10];
        // Each captured view's tag is cleared, so the tags used to build the bindings array do not
        // stay on the views afterwards.
        this.btnPhotosMore.setTag(null);
        this.gridPhoto = (com.ixvabex.lib.widget.grid.WrapContentGridView) bindings[9];
        this.gridPhoto.setTag(null);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.photosLabelView = (android.widget.TextView) bindings[11];
        this.photosLabelView.setTag(null);
        this.entryValueView = (android.widget.TextView) bindings[2];
        this.entryValueView.setTag(null);
        this.numberCardView = (android.widget.TextView) bindings[3];
        this.numberCardView.setTag(null);
        this.distanceView = (android.widget.TextView) bindings[4];
        this.distanceView.setTag(null);
        this.grossTimeView = (android.widget.TextView) bindings[5];
        this.grossTimeView.setTag(null);
        this.netTimeView = (android.widget.TextView) bindings[6];
        this.netTimeView.setTag(null);
        this.overallRankView = (android.widget.TextView) bindings[7];
        this.overallRankView.setTag(null);
        this.entryRankView = (android.widget.TextView) bindings[8];
        this.entryRankView.setTag(null);
        // setRootTag records this binding on the root view so it can be looked up from that view
        // later. invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The mask is replaced with 0x4, not ORed. Because both the 0x5 entry mask and the 0x6 indent
     * mask contain 0x4, the next pass rebuilds every view.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any setter or invalidateAll has marked work that executeBindings has not
     * yet consumed.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes variable id 11 to the entry and id 15 to the indent switch, and returns false for any
     * other id so the caller knows this layout does not use it. A null passed for id 15 fails on
     * unboxing with NullPointerException, and a value of the wrong type fails with
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case 11 :
                    setEntry((RaceResult.Entry) variable);
                    break;
                case 15 :
                    setIndentTeamName((Boolean) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }    return variableSet;
    }

    /**
     * The field is written before the lock is taken. The flag is ORed in, so an indent change that
     * is still pending is kept and both parts rebind in the same pass.
     */
    public void setEntry(RaceResult.Entry Entry) {
        this.mEntry = Entry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public RaceResult.Entry getEntry() {
        return mEntry;
    }
    /**
     * Uses the same pattern with bit 0x2 and id 15. Changing only the indent recomputes the
     * padding without reading the entry's fields again.
     */
    public void setIndentTeamName(boolean indentTeamName) {
        this.mIndentTeamName = indentTeamName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public boolean getIndentTeamName() {
        return mIndentTeamName;
    }

    /**
     * The constructor registers no observable fields, so there is nothing to react to here.
     * Changes made inside an Entry object after setEntry do not appear until setEntry or
     * invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock. A setter that runs during this pass
        // therefore sets a fresh bit and triggers another pass, and its change is not wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean entryRankNotEmpty = false;
        int entryPhotosSize = 0;
        boolean entryPhotosGreaterThan0 = false;
        java.lang.String entryDistance = null;
        boolean grossTimeNotEmpty = false;
        java.lang.String entryNumberCard = null;
        boolean overallRankNotEmpty = false;
        boolean entryPhotosNotEmpty = false;
        float entryValuePaddingLeft = 0.0f;
        java.lang.String entryOverallRank = null;
        boolean entryValueNotEmpty = false;
        java.lang.String entryNetTime = null;
        float namePaddingLeft = 0.0f;
        int photosMoreVisibility = 0;
        java.lang.String entryGrossTime = null;
        java.lang.String entry = null;
        java.lang.String entryName = null;
        boolean nameNotEmpty = false;
        boolean distanceNotEmpty = false;
        boolean numberCardNotEmpty = false;
        boolean netTimeNotEmpty = false;
        java.lang.String entryEntryRank = null;
        boolean entryPhotosNotNull = false;
        // Both variables are read once into locals, outside the lock, so the whole pass works from
        // one consistent pair of values.
        boolean indentTeamName = mIndentTeamName;
        int photosVisibility = 0;
        RaceResult.Entry entryObj = mEntry;
        List<RacePhoto.Item> photos = null;
        boolean entryPhotosGreaterThan6 = false;
        boolean photosMoreShown = false;

        // This is the entry block. When entryObj is null, every string stays null, so each text
        // view falls back to its placeholder and the photos list counts as absent.
        if ((dirtyFlags & 0x5L) != 0) {



                if (entryObj != null) {
                    // read entry.distance
                    entryDistance = entryObj.distance;
                    // read entry.gross_time
                    entryGrossTime = entryObj.gross_time;
                    // read entry.entry_rank
                    entryEntryRank = entryObj.entry_rank;
                    // read entry.entry
                    entry = entryObj.entry;
                    // read entry.overall_rank
                    entryOverallRank = entryObj.overall_rank;
                    // read entry.photos
                    photos = entryObj.photos;
                    // read entry.name
                    entryName = entryObj.name;
                    // read entry.number_card
                    entryNumberCard = entryObj.number_card;
                    // read entry.net_time
                    entryNetTime = entryObj.net_time;
                }


                // read TextUtils.isEmpty(entry.distance)
                distanceNotEmpty = android.text.TextUtils.isEmpty(entryDistance);
                // read TextUtils.isEmpty(entry.gross_time)
                grossTimeNotEmpty = android.text.TextUtils.isEmpty(entryGrossTime);
                // read TextUtils.isEmpty(entry.entry_rank)
                entryRankNotEmpty = android.text.TextUtils.isEmpty(entryEntryRank);
                // read TextUtils.isEmpty(entry.entry)
                entryValueNotEmpty = android.text.TextUtils.isEmpty(entry);
                // read TextUtils.isEmpty(entry.overall_rank)
                overallRankNotEmpty = android.text.TextUtils.isEmpty(entryOverallRank);
                // read entry.photos != null
                entryPhotosNotNull = photos != null;
                // read TextUtils.isEmpty(entry.name)
                nameNotEmpty = android.text.TextUtils.isEmpty(entryName);
                // read TextUtils.isEmpty(entry.number_card)
                numberCardNotEmpty = android.text.TextUtils.isEmpty(entryNumberCard);
                // read TextUtils.isEmpty(entry.net_time)
                netTimeNotEmpty = android.text.TextUtils.isEmpty(entryNetTime);

                // Records whether the photo size checks are needed. With a list, bits 0x4000 and
                // 0x40000 let the size block below compute the "more than 0" and "more than 6"
                // tests. Without a list, those tests are skipped and their results stay false.
                if((dirtyFlags & 0x5L) != 0) {
                    if(entryPhotosNotNull) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                }



                        // read !TextUtils.isEmpty(entry.distance)
                        distanceNotEmpty = !distanceNotEmpty;
                        // read !TextUtils.isEmpty(entry.gross_time)
                        grossTimeNotEmpty = !grossTimeNotEmpty;
                        // read !TextUtils.isEmpty(entry.entry_rank)
                        entryRankNotEmpty = !entryRankNotEmpty;
                        // read !TextUtils.isEmpty(entry.entry)
                        entryValueNotEmpty = !entryValueNotEmpty;
                        // read !TextUtils.isEmpty(entry.overall_rank)
                        overallRankNotEmpty = !overallRankNotEmpty;
                        // read !TextUtils.isEmpty(entry.name)
                        nameNotEmpty = !nameNotEmpty;
                        // read !TextUtils.isEmpty(entry.number_card)
                        numberCardNotEmpty = !numberCardNotEmpty;
                        // read !TextUtils.isEmpty(entry.net_time)
                        netTimeNotEmpty = !netTimeNotEmpty;
                // By this point each *NotEmpty local has been flipped from the TextUtils.isEmpty
                // result to its negation, so true means the text is non-null and non-empty. This
                // block and the next seven record, in the local mask only, which side of each
                // placeholder choice applies.
                if((dirtyFlags & 0x5L) != 0) {
                    if(distanceNotEmpty) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(grossTimeNotEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(entryRankNotEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(entryValueNotEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(overallRankNotEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(nameNotEmpty) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(numberCardNotEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(netTimeNotEmpty) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
        }

        // This is the indent block, run for bit 0x2 or a full refresh. When the switch is true,
        // the name and entry value views both get the race_detail_text_side_margin dimension, in
        // pixels from getDimension, as left padding. When it is false, both get 0, so a view
        // indented earlier goes back to no padding.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if(indentTeamName) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80000L;
                }
            }
                // read indentTeamName ? nameView.getResources().getDimension(R.dimen.race_detail_text_side_margin) : 0
                namePaddingLeft = indentTeamName ? nameView.getResources().getDimension(R.dimen.race_detail_text_side_margin) : 0;
                // read indentTeamName ? entryValueView.getResources().getDimension(R.dimen.race_detail_text_side_margin) : 0
                entryValuePaddingLeft = indentTeamName ? entryValueView.getResources().getDimension(R.dimen.race_detail_text_side_margin) : 0;
        }

        // Replaces blank text with placeholders. Gross time, number card, both ranks, distance and
        // net time fall back to empty_text, while the entry value and the name have their own
        // placeholder strings. For example, a gross_time of "" shows empty_text, and "1:23:45" is
        // shown unchanged.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read !TextUtils.isEmpty(entry.gross_time) ? entry.gross_time : (grossTimeView.getResources().getString(R.string.empty_text))
                    entryGrossTime = grossTimeNotEmpty ? entryGrossTime : (grossTimeView.getResources().getString(R.string.empty_text));
                    // read !TextUtils.isEmpty(entry.number_card) ? entry.number_card : (numberCardView.getResources().getString(R.string.empty_text))
                    entryNumberCard = numberCardNotEmpty ? entryNumberCard : (numberCardView.getResources().getString(R.string.empty_text));
                    // read !TextUtils.isEmpty(entry.overall_rank) ? entry.overall_rank : (overallRankView.getResources().getString(R.string.empty_text))
                    entryOverallRank = overallRankNotEmpty ? entryOverallRank : (overallRankView.getResources().getString(R.string.empty_text));
                    // read !TextUtils.isEmpty(entry.entry_rank) ? entry.entry_rank : (entryRankView.getResources().getString(R.string.empty_text))
                    entryEntryRank = entryRankNotEmpty ? entryEntryRank : (entryRankView.getResources().getString(R.string.empty_text));
                    // read !TextUtils.isEmpty(entry.entry) ? entry.entry : (entryValueView.getResources().getString(R.string.race_result_entry_empty_text))
                    entry = entryValueNotEmpty ? entry : (entryValueView.getResources().getString(R.string.race_result_entry_empty_text));
                    // read !TextUtils.isEmpty(entry.name) ? entry.name : (nameView.getResources().getString(R.string.race_result_name_empty_text))
                    entryName = nameNotEmpty ? entryName : (nameView.getResources().getString(R.string.race_result_name_empty_text));
                    // read !TextUtils.isEmpty(entry.distance) ? entry.distance : (distanceView.getResources().getString(R.string.empty_text))
                    entryDistance = distanceNotEmpty ? entryDistance : (distanceView.getResources().getString(R.string.empty_text));
                    // read !TextUtils.isEmpty(entry.net_time) ? entry.net_time : (netTimeView.getResources().getString(R.string.empty_text))
                    entryNetTime = netTimeNotEmpty ? entryNetTime : (netTimeView.getResources().getString(R.string.empty_text));
        }
        // Runs only when a non-null photos list set bits 0x4000 and 0x40000. The size is read once
        // and then compared twice, each comparison gated by its own bit.
        if ((dirtyFlags & 0x44000L) != 0) {


                    // read entry.photos.size()
                    if (photos != null) {
                        entryPhotosSize = photos.size();
                    }
                    // read entry.photos.size() > 0
                    if((dirtyFlags & 0x4000L) != 0) {
                        entryPhotosGreaterThan0 = (entryPhotosSize) > (0);
                    }
                    // read entry.photos.size() > 6
                    if((dirtyFlags & 0x40000L) != 0) {
                        entryPhotosGreaterThan6 = (entryPhotosSize) > (6);
                    }
        }
        // Visibility is derived from the photo count. With 7 photos, the grid, the label and the
        // more button are all VISIBLE. With 3, the grid and the label are VISIBLE and the button
        // is GONE. With an empty or null list, all three are GONE and take no layout space.
        if ((dirtyFlags & 0x5L) != 0) {

                if(entryPhotosNotNull) {
                        // read entry.photos != null ? entry.photos.size() > 0 : false
                        entryPhotosNotEmpty = entryPhotosGreaterThan0;
                }
                else {
                        entryPhotosNotEmpty = false;
                }
                if(entryPhotosNotNull) {
                        // read entry.photos != null ? entry.photos.size() > 6 : false
                        photosMoreShown = entryPhotosGreaterThan6;
                }
                else {
                        photosMoreShown = false;
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(entryPhotosNotEmpty) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(photosMoreShown) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }




                        // read (entry.photos != null ? entry.photos.size() > 0 : false) ? View.VISIBLE : View.GONE
                        photosVisibility = entryPhotosNotEmpty ? View.VISIBLE : View.GONE;
                        // read (entry.photos != null ? entry.photos.size() > 6 : false) ? View.VISIBLE : View.GONE
                        photosMoreVisibility = photosMoreShown ? View.VISIBLE : View.GONE;
        }
            // The entry-driven views are written only for entry or full-refresh changes. The grid
            // and the photos label share one visibility value, so they always appear or disappear
            // together.
            if((dirtyFlags & 0x5L) != 0) {

                this.btnPhotosMore.setVisibility(photosMoreVisibility);
                this.gridPhoto.setVisibility(photosVisibility);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, entryName);
                this.photosLabelView.setVisibility(photosVisibility);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.entryValueView, entry);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.numberCardView, entryNumberCard);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceView, entryDistance);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.grossTimeView, entryGrossTime);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.netTimeView, entryNetTime);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.overallRankView, entryOverallRank);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.entryRankView, entryEntryRank);
            }
        // Padding is applied only for indent or full-refresh changes, so a call to setEntry alone
        // leaves the current padding as it is.
        if ((dirtyFlags & 0x6L) != 0) {

                android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.nameView, namePaddingLeft);
                android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.entryValueView, entryValuePaddingLeft);
        }
    }
    /**
     * Uses the default binding component from DataBindingUtil and otherwise behaves like the
     * four-argument overload.
     */
    public static ListItemRaceResultEntryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates list_item_race_result_entry under root and returns the binding;
     * attachToRoot decides whether the inflated view is added to root.
     */
    public static ListItemRaceResultEntryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ListItemRaceResultEntryBinding>inflate(inflater, jp.co.telmetia.runpassport.R.layout.list_item_race_result_entry, root, attachToRoot, bindingComponent);
    }
    public static ListItemRaceResultEntryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind, so the layout tag
     * check still applies.
     */
    public static ListItemRaceResultEntryBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(jp.co.telmetia.runpassport.R.layout.list_item_race_result_entry, null, false), bindingComponent);
    }
    public static ListItemRaceResultEntryBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The tag check accepts only the root view of this layout. Any other view, including one whose
     * tag is null, throws a RuntimeException whose message shows the tag that was found.
     */
    public static ListItemRaceResultEntryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/list_item_race_result_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemRaceResultEntryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): entry
        flag 1 (0x2L): indentTeamName
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
