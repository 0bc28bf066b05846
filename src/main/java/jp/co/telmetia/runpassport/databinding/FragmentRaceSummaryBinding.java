/*
 * Binds one Race to the race-summary layout, turning its texts, image slots, term dates, results
 * list and cheering_navi flag into text and VISIBLE/GONE states on the views captured in the
 * constructor. setRace stores the race and marks it dirty. The binding framework later calls
 * executeBindings, which snapshots the dirty bits, derives every displayed value from the race,
 * and pushes them to the views. The only state shared between setters and that pass is the long
 * mDirtyFlags, guarded by this object's monitor. Instances come from the static inflate and bind
 * factories, and bind requires the root view to carry the layout's tag.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.ImageWithThumbnail;
import jp.co.telmetia.runpassport.api.model.Race;
import jp.co.telmetia.runpassport.api.model.RaceResult;
import jp.co.telmetia.runpassport.ui.common.databinding.HtmlBidingAdapter;
import jp.co.telmetia.runpassport.ui.common.utils.DateTimeFormatterUtils;

import org.threeten.bp.ZonedDateTime;

/**
 * The public views (the two banners, listResults and scrollView) are for callers. The private ones
 * are written only by executeBindings. listResults is never filled here, so the caller populates
 * it.
 */
public class FragmentRaceSummaryBinding extends ViewDataBinding {
    /**
     * Null means mapBindings gets no included sub-layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These two views are found by resource id rather than by binding tag, under slots 29 and 30.
     * That is why the constructor takes them from the bindings array without clearing their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.telmetia.runpassport.R.id.list_results, 29);
        sViewsWithIds.put(jp.co.telmetia.runpassport.R.id.banner_tatta, 30);
    }
    /**
     * Becomes visible only when the race has at least one result and cheering_navi is true; see
     * the end of executeBindings.
     */
    public final android.widget.LinearLayout bannerOuenNavi;
    public final android.widget.LinearLayout bannerTatta;
    public final com.ixvabex.lib.widget.list.LinearLayoutListView listResults;
    private final android.support.v4.widget.Space resultSpaceTop;
    private final android.view.View entryNamesDivider;
    private final android.widget.TextView freeTextView;
    private final android.view.View freeTextDivider;
    private final android.widget.TextView receptionCounterLabel;
    private final android.widget.TextView receptionCounterView;
    private final android.view.View receptionCounterDivider;
    private final android.widget.TextView receiptAtLabel;
    private final android.widget.TextView receiptAtView;
    private final android.view.View receiptAtDivider;
    private final android.widget.TextView imageName0View;
    private final jp.co.telmetia.runpassport.ui.widget.imageview.ImageWithThumbnailImageView image0View;
    private final android.widget.TextView imageName1View;
    private final jp.co.telmetia.runpassport.ui.widget.imageview.ImageWithThumbnailImageView image1View;
    private final android.widget.TextView imageName2View;
    private final jp.co.telmetia.runpassport.ui.widget.imageview.ImageWithThumbnailImageView image2View;
    private final android.view.View imageCountDivider;
    private final android.widget.TextView guidanceLabel;
    private final android.widget.TextView guidanceView;
    private final android.view.View guidanceDivider;
    private final android.widget.TextView resultLabel;
    private final android.widget.TextView raceNameView;
    private final android.widget.TextView dateView;
    private final android.widget.TextView placeView;
    private final android.widget.TextView entryNamesLabel;
    private final android.widget.TextView entryNamesView;
    private final android.support.v4.widget.Space resultSpaceBottom;
    public final android.widget.ScrollView scrollView;
    /**
     * May be null; executeBindings reads it once into a local so one pass sees a single race.
     */
    private Race mRace;
    /**
     * Bit 0x1 means the race changed and bit 0x2 means rebind everything. Every branch in
     * executeBindings tests 0x3, so either bit redoes all views. The all-ones start value is
     * overwritten with 0x2 by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRaceSummaryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot count 31 covers indices 0 to 30. Index 0 is the root ScrollView, and the slots used
        // by the assignments below run up to 30.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.bannerOuenNavi = (android.widget.LinearLayout) bindings[3];
        // Clearing each tagged view's tag removes the binding-time marker, so app code sees these
        // views untagged.
        this.bannerOuenNavi.setTag(null);
        this.bannerTatta = (android.widget.LinearLayout) bindings[30];
        this.listResults = (com.ixvabex.lib.widget.list.LinearLayoutListView) bindings[29];
        this.resultSpaceTop = (android.support.v4.widget.Space) bindings[1];
        this.resultSpaceTop.setTag(null);
        this.entryNamesDivider = (android.view.View) bindings[10];
        this.entryNamesDivider.setTag(null);
        this.freeTextView = (android.widget.TextView) bindings[11];
        this.freeTextView.setTag(null);
        this.freeTextDivider = (android.view.View) bindings[12];
        this.freeTextDivider.setTag(null);
        this.receptionCounterLabel = (android.widget.TextView) bindings[13];
        this.receptionCounterLabel.setTag(null);
        this.receptionCounterView = (android.widget.TextView) bindings[14];
        this.receptionCounterView.setTag(null);
        this.receptionCounterDivider = (android.view.View) bindings[15];
        this.receptionCounterDivider.setTag(null);
        this.receiptAtLabel = (android.widget.TextView) bindings[16];
        this.receiptAtLabel.setTag(null);
        this.receiptAtView = (android.widget.TextView) bindings[17];
        this.receiptAtView.setTag(null);
        this.receiptAtDivider = (android.view.View) bindings[18];
        this.receiptAtDivider.setTag(null);
        this.imageName0View = (android.widget.TextView) bindings[19];
        this.imageName0View.setTag(null);
        this.resultSpaceBottom = (android.support.v4.widget.Space) bindings[2];
        this.resultSpaceBottom.setTag(null);
        this.image0View = (jp.co.telmetia.runpassport.ui.widget.imageview.ImageWithThumbnailImageView) bindings[20];
        this.image0View.setTag(null);
        this.imageName1View = (android.widget.TextView) bindings[21];
        this.imageName1View.setTag(null);
        this.image1View = (jp.co.telmetia.runpassport.ui.widget.imageview.ImageWithThumbnailImageView) bindings[22];
        this.image1View.setTag(null);
        this.imageName2View = (android.widget.TextView) bindings[23];
        this.imageName2View.setTag(null);
        this.image2View = (jp.co.telmetia.runpassport.ui.widget.imageview.ImageWithThumbnailImageView) bindings[24];
        this.image2View.setTag(null);
        this.imageCountDivider = (android.view.View) bindings[25];
        this.imageCountDivider.setTag(null);
        this.guidanceLabel = (android.widget.TextView) bindings[26];
        this.guidanceLabel.setTag(null);
        this.guidanceView = (android.widget.TextView) bindings[27];
        this.guidanceView.setTag(null);
        this.guidanceDivider = (android.view.View) bindings[28];
        this.guidanceDivider.setTag(null);
        this.resultLabel = (android.widget.TextView) bindings[4];
        this.resultLabel.setTag(null);
        this.raceNameView = (android.widget.TextView) bindings[5];
        this.raceNameView.setTag(null);
        this.dateView = (android.widget.TextView) bindings[6];
        this.dateView.setTag(null);
        this.placeView = (android.widget.TextView) bindings[7];
        this.placeView.setTag(null);
        this.entryNamesLabel = (android.widget.TextView) bindings[8];
        this.entryNamesLabel.setTag(null);
        this.entryNamesView = (android.widget.TextView) bindings[9];
        this.entryNamesView.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil can find the existing binding
        // for it later.
        setRootTag(root);
        // Queues the first full bind; without it the views would show layout defaults until
        // setRace is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction, or any setter, until executeBindings clears the flags at its
     * start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 23 is the race and is the only id accepted. Any other id returns false so the
     * caller knows nothing was set. A non-Race value for id 23 fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 23 :
                setRace((Race) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    /**
     * The field is written before the lock is taken, and the flag is set under it. A null race is
     * accepted and leads to empty texts and mostly hidden rows. Listeners for property 23 are
     * notified before the rebind is scheduled.
     */
    public void setRace(Race Race) {
        this.mRace = Race;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public Race getRace() {
        return mRace;
    }

    /**
     * Returning false means no observable inside Race is watched (the constructor registers zero
     * local fields). Changing a Race object in place therefore never refreshes the screen, so call
     * setRace again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs in three stages. Read the race, then record which side of each condition was taken as
     * extra high bits in the local dirtyFlags, then write the views. Each high bit gates a later
     * computation, so a value such as a list size or an element is only fetched when the branch
     * that uses it is live.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setRace arriving during this pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasRaceResult = false;
        String imageName2 = null;
        String receptionCounter = null;
        boolean cheeringNaviIsNull = false;
        String freeText = null;
        int image1Visibility = 0;
        Uri image0Uri = null;
        int receptionCounterVisibility = 0;
        boolean cheeringNaviUnboxed = false;
        int cheeringNaviVisibility = 0;
        List<ImageWithThumbnail> raceImages = null;
        int raceResultSize = 0;
        int freeTextVisibility = 0;
        String localizedTerm = null;
        boolean showImage2 = false;
        ImageWithThumbnail image1 = null;
        int imageName0Visibility = 0;
        int raceImagesSize = 0;
        ImageWithThumbnail raceImagesGet2 = null;
        boolean raceResultSizeGt0 = false;
        boolean raceImagesSizeGt2 = false;
        int imageName2Visibility = 0;
        Race race = mRace;
        String guidanceHtml = null;
        int imageCountVisibility = 0;
        int entryNamesVisibility = 0;
        ZonedDateTime raceTermTo = null;
        boolean raceResultSizeIs0 = false;
        boolean showImage0 = false;
        boolean showResults = false;
        Uri guidancePageUrl = null;
        Boolean cheeringNavi = null;
        boolean hasRaceImages = false;
        Uri image1Uri = null;
        ImageWithThumbnail image0 = null;
        int noResultsVisibility = 0;
        boolean raceResultIsNull = false;
        String entryNames = null;
        ImageWithThumbnail raceImagesGet1 = null;
        int image0Visibility = 0;
        String imageName0 = null;
        String raceName = null;
        ImageWithThumbnail image2 = null;
        String place = null;
        int image2Visibility = 0;
        boolean showImage1 = false;
        Uri image2Uri = null;
        int receiptAtVisibility = 0;
        boolean hasTermFrom = false;
        boolean raceImagesSizeGt1 = false;
        String guidancePageUrlString = null;
        int raceImageCount = 0;
        ZonedDateTime raceTermFrom = null;
        ImageWithThumbnail raceImagesGet0 = null;
        String imageName1 = null;
        int resultsVisibility = 0;
        int guidanceVisibility = 0;
        boolean raceImagesSizeGt0 = false;
        int imageName1Visibility = 0;
        String receiptAt = null;
        String termText = null;
        List<RaceResult.Entry> raceResult = null;
        boolean cheeringNaviEnabled = false;

        // With a null race every field below stays null, empty or zero. The texts are then cleared
        // and nearly every row resolves to GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (race != null) {
                imageName2 = race.getRaceImageName(2);
                receptionCounter = race.reception_counter;
                freeText = race.free_text;
                image0Uri = race.getRaceImage(0);
                raceImages = race.race_images;
                guidancePageUrl = race.guidance_page_url;
                image1Uri = race.getRaceImage(1);
                entryNames = race.getEntryNames();
                imageName0 = race.getRaceImageName(0);
                raceName = race.race_name;
                place = race.place;
                image2Uri = race.getRaceImage(2);
                raceImageCount = race.getRaceImageCount();
                raceTermFrom = race.term_from;
                imageName1 = race.getRaceImageName(1);
                receiptAt = race.receipt_at;
                raceResult = race.race_result;
            }
            // Image names and URIs are tested only for null, so an empty-string name still shows
            // its label. The text fields below use TextUtils.isEmpty, which treats null and ""
            // alike.
            boolean hasImageName2 = imageName2 != null;
            boolean receptionCounterIsEmpty = TextUtils.isEmpty(receptionCounter);
            boolean freeTextIsEmpty = TextUtils.isEmpty(freeText);
            boolean hasImage0Uri = image0Uri != null;
            hasRaceImages = raceImages != null;
            boolean hasGuidancePageUrl = guidancePageUrl != null;
            boolean hasImage1Uri = image1Uri != null;
            boolean entryNamesIsEmpty = TextUtils.isEmpty(entryNames);
            boolean hasImageName0 = imageName0 != null;
            boolean hasImage2Uri = image2Uri != null;
            boolean imageCountGt0 = raceImageCount > 0;
            hasTermFrom = raceTermFrom != null;
            boolean hasImageName1 = imageName1 != null;
            boolean receiptAtIsEmpty = TextUtils.isEmpty(receiptAt);
            // Both forms are kept because each one sets its own gate bit. One gates the
            // size-greater-than-zero test and the other gates the size-equals-zero test.
            hasRaceResult = raceResult != null;
            raceResultIsNull = raceResult == null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasImageName2) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasImage0Uri) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // One branch sets three bits, each gating one of the size comparisons for slots 2,
                // 0 and 1 further down.
                if (hasRaceImages) {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x2000000L | 0x8000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x1000000L | 0x4000000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasGuidancePageUrl) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasImage1Uri) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasImageName0) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasImage2Uri) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (imageCountGt0) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasTermFrom) {
                    dirtyFlags |= 0x8000000000000L;
                } else {
                    dirtyFlags |= 0x4000000000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasImageName1) {
                    dirtyFlags |= 0x800000000000L;
                } else {
                    dirtyFlags |= 0x400000000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasRaceResult) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (raceResultIsNull) {
                    dirtyFlags |= 0x2000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000L;
                }
            }
            // Stays null when the race has no guidance URL.
            if (guidancePageUrl != null) {
                guidancePageUrlString = guidancePageUrl.toString();
            }
            imageName2Visibility = hasImageName2 ? View.VISIBLE : View.GONE;
            boolean receptionCounterIsNotEmpty = !receptionCounterIsEmpty;
            boolean freeTextIsNotEmpty = !freeTextIsEmpty;
            image0Visibility = hasImage0Uri ? View.VISIBLE : View.GONE;
            guidanceVisibility = hasGuidancePageUrl ? View.VISIBLE : View.GONE;
            image1Visibility = hasImage1Uri ? View.VISIBLE : View.GONE;
            boolean entryNamesIsNotEmpty = !entryNamesIsEmpty;
            imageName0Visibility = hasImageName0 ? View.VISIBLE : View.GONE;
            image2Visibility = hasImage2Uri ? View.VISIBLE : View.GONE;
            imageCountVisibility = imageCountGt0 ? View.VISIBLE : View.GONE;
            imageName1Visibility = hasImageName1 ? View.VISIBLE : View.GONE;
            boolean receiptAtIsNotEmpty = !receiptAtIsEmpty;
            // Formats the html_url string resource around the URL. When the URL is absent the
            // guidance rows are GONE through guidanceVisibility, so the result is not shown.
            guidanceHtml = guidanceView.getResources().getString(R.string.html_url, guidancePageUrlString);
            if ((dirtyFlags & 0x3L) != 0) {
                if (receptionCounterIsNotEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (freeTextIsNotEmpty) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (entryNamesIsNotEmpty) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (receiptAtIsNotEmpty) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            receptionCounterVisibility = receptionCounterIsNotEmpty ? View.VISIBLE : View.GONE;
            freeTextVisibility = freeTextIsNotEmpty ? View.VISIBLE : View.GONE;
            entryNamesVisibility = entryNamesIsNotEmpty ? View.VISIBLE : View.GONE;
            receiptAtVisibility = receiptAtIsNotEmpty ? View.VISIBLE : View.GONE;
        }
        // The mask is the two bits set only when race_result is non-null, so size() is never
        // called on null. Otherwise raceResultSize stays 0 and the comparisons keep their false
        // defaults.
        if ((dirtyFlags & 0x1000008000000L) != 0) {
            if (raceResult != null) {
                raceResultSize = raceResult.size();
            }
            if ((dirtyFlags & 0x8000000L) != 0) {
                raceResultSizeGt0 = raceResultSize > 0;
            }
            if ((dirtyFlags & 0x1000000000000L) != 0) {
                raceResultSizeIs0 = raceResultSize == 0;
            }
        }
        // The mask joins the three size-guard bits, all set only when race_images is non-null.
        // Example: two images give size 2, so Gt0 and Gt1 are true and Gt2 is false.
        if ((dirtyFlags & 0x8002002000L) != 0) {
            if (raceImages != null) {
                raceImagesSize = raceImages.size();
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                raceImagesSizeGt2 = raceImagesSize > 2;
            }
            if ((dirtyFlags & 0x8000000000L) != 0) {
                raceImagesSizeGt1 = raceImagesSize > 1;
            }
            if ((dirtyFlags & 0x2000000L) != 0) {
                raceImagesSizeGt0 = raceImagesSize > 0;
            }
        }
        // Runs only when term_from is non-null. term_to is read here and may be null when handed
        // to getLocalizedTerm.
        if ((dirtyFlags & 0x8000000000000L) != 0) {
            if (race != null) {
                raceTermTo = race.term_to;
            }
            localizedTerm = DateTimeFormatterUtils.getLocalizedTerm(getRoot().getContext(), raceTermFrom, raceTermTo);
        }
        // showResults means non-null and non-empty, and noResults means null or empty. Since a
        // size is never negative, exactly one of resultsVisibility and noResultsVisibility ends up
        // VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            showImage2 = hasRaceImages ? raceImagesSizeGt2 : false;
            showImage0 = hasRaceImages ? raceImagesSizeGt0 : false;
            showResults = hasRaceResult ? raceResultSizeGt0 : false;
            showImage1 = hasRaceImages ? raceImagesSizeGt1 : false;
            boolean noResults = raceResultIsNull ? true : raceResultSizeIs0;
            // The empty string clears the date view when there is no start date, instead of
            // leaving the previous race's text.
            termText = hasTermFrom ? localizedTerm : "";
            if ((dirtyFlags & 0x3L) != 0) {
                if (showImage2) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (showImage0) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (showResults) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x80000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x40000000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (showImage1) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (noResults) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            resultsVisibility = showResults ? View.VISIBLE : View.GONE;
            noResultsVisibility = noResults ? View.VISIBLE : View.GONE;
        }
        // The 0x800000000L bit is set only when showImage2 is true, which already implies more
        // than two entries, so index 2 is in range. Indices 1 and 0 below are guarded the same
        // way.
        if ((dirtyFlags & 0x800000000L) != 0 && raceImages != null) {
            raceImagesGet2 = raceImages.get(2);
        }
        // cheering_navi is read only when results are shown. Otherwise cheeringNaviEnabled keeps
        // its false default and the banner stays hidden.
        if ((dirtyFlags & 0x200L) != 0) {
            if (race != null) {
                cheeringNavi = race.cheering_navi;
            }
            cheeringNaviIsNull = cheeringNavi == null;
            if ((dirtyFlags & 0x200L) != 0) {
                if (cheeringNaviIsNull) {
                    dirtyFlags |= 0x20000000000000L;
                } else {
                    dirtyFlags |= 0x10000000000000L;
                }
            }
        }
        if ((dirtyFlags & 0x8000L) != 0 && raceImages != null) {
            raceImagesGet1 = raceImages.get(1);
        }
        if ((dirtyFlags & 0x20000000L) != 0 && raceImages != null) {
            raceImagesGet0 = raceImages.get(0);
        }
        // Slots beyond the list's length get null, which replaces any image left from an earlier
        // race.
        if ((dirtyFlags & 0x3L) != 0) {
            image1 = showImage1 ? raceImagesGet1 : null;
            image0 = showImage0 ? raceImagesGet0 : null;
            image2 = showImage2 ? raceImagesGet2 : null;
        }
        // Runs only on the non-null branch set above, so a missing cheering_navi flag counts as
        // false.
        if ((dirtyFlags & 0x10000000000000L) != 0) {
            cheeringNaviUnboxed = DynamicUtil.safeUnbox(cheeringNavi);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            cheeringNaviEnabled = cheeringNaviIsNull ? false : cheeringNaviUnboxed;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // the cheering banner needs results as well as the cheering_navi flag
            boolean showCheeringNavi = showResults ? cheeringNaviEnabled : false;
            if ((dirtyFlags & 0x3L) != 0) {
                if (showCheeringNavi) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            cheeringNaviVisibility = showCheeringNavi ? View.VISIBLE : View.GONE;
        }
        // Labels and dividers share the visibility of their value view, so a whole row appears or
        // disappears together. For each image slot, visibility comes from getRaceImage(n) while
        // the picture comes from the race_images entry, so the two are decided separately.
        if ((dirtyFlags & 0x3L) != 0) {
            this.bannerOuenNavi.setVisibility(cheeringNaviVisibility);
            // The top spacer shows when there are no results, and the bottom spacer and result
            // label show when there are some.
            this.resultSpaceTop.setVisibility(noResultsVisibility);
            this.entryNamesDivider.setVisibility(entryNamesVisibility);
            TextViewBindingAdapter.setText(this.freeTextView, freeText);
            this.freeTextView.setVisibility(freeTextVisibility);
            this.freeTextDivider.setVisibility(freeTextVisibility);
            this.receptionCounterLabel.setVisibility(receptionCounterVisibility);
            TextViewBindingAdapter.setText(this.receptionCounterView, receptionCounter);
            this.receptionCounterView.setVisibility(receptionCounterVisibility);
            this.receptionCounterDivider.setVisibility(receptionCounterVisibility);
            this.receiptAtLabel.setVisibility(receiptAtVisibility);
            TextViewBindingAdapter.setText(this.receiptAtView, receiptAt);
            this.receiptAtView.setVisibility(receiptAtVisibility);
            this.receiptAtDivider.setVisibility(receiptAtVisibility);
            TextViewBindingAdapter.setText(this.imageName0View, imageName0);
            this.imageName0View.setVisibility(imageName0Visibility);
            this.resultSpaceBottom.setVisibility(resultsVisibility);
            this.image0View.setVisibility(image0Visibility);
            this.image0View.setImageWithThumbnail(image0);
            TextViewBindingAdapter.setText(this.imageName1View, imageName1);
            this.imageName1View.setVisibility(imageName1Visibility);
            this.image1View.setVisibility(image1Visibility);
            this.image1View.setImageWithThumbnail(image1);
            TextViewBindingAdapter.setText(this.imageName2View, imageName2);
            this.imageName2View.setVisibility(imageName2Visibility);
            this.image2View.setVisibility(image2Visibility);
            this.image2View.setImageWithThumbnail(image2);
            this.imageCountDivider.setVisibility(imageCountVisibility);
            this.guidanceLabel.setVisibility(guidanceVisibility);
            this.guidanceView.setVisibility(guidanceVisibility);
            // The formatted guidance string goes through HtmlBidingAdapter rather than plain
            // setText.
            HtmlBidingAdapter.setHtmlText(this.guidanceView, guidanceHtml);
            this.guidanceDivider.setVisibility(guidanceVisibility);
            this.resultLabel.setVisibility(resultsVisibility);
            TextViewBindingAdapter.setText(this.raceNameView, raceName);
            TextViewBindingAdapter.setText(this.dateView, termText);
            TextViewBindingAdapter.setText(this.placeView, place);
            this.entryNamesLabel.setVisibility(entryNamesVisibility);
            TextViewBindingAdapter.setText(this.entryNamesView, entryNames);
            this.entryNamesView.setVisibility(entryNamesVisibility);
        }
    }

    /**
     * These overloads pass DataBindingUtil's default component when the caller gives none.
     */
    public static FragmentRaceSummaryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRaceSummaryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil so the layout's binding constructor receives the
        // new root.
        return android.databinding.DataBindingUtil.<FragmentRaceSummaryBinding>inflate(inflater, jp.co.telmetia.runpassport.R.layout.fragment_race_summary, root, attachToRoot, bindingComponent);
    }
    public static FragmentRaceSummaryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then binds the result. LayoutParams from the
     * root element are therefore not resolved against a parent.
     */
    public static FragmentRaceSummaryBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(jp.co.telmetia.runpassport.R.layout.fragment_race_summary, null, false), bindingComponent);
    }
    public static FragmentRaceSummaryBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an already-inflated view. Binding the same view twice this way creates a second,
     * independent binding.
     */
    public static FragmentRaceSummaryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other view, or one whose tag was
        // changed, throws a RuntimeException that includes the actual tag.
        if (!"layout/fragment_race_summary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRaceSummaryBinding(bindingComponent, view);
    }
}
