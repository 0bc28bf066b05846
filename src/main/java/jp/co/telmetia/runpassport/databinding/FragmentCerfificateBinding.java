/*
 * Binds one EntryCard onto the views of the fragment_cerfificate layout. The constructor takes
 * every view out of the array that mapBindings fills and then calls invalidateAll. setEntryCard
 * stores the card, marks it dirty and requests a rebind. executeBindings, run later by the data
 * binding framework, takes a copy of mDirtyFlags, derives texts, visibilities, a QR background and
 * a margin from the card, and pushes them onto the views. mEntryCard and mDirtyFlags are the only
 * instance state, and the flags are read and written under synchronized(this). The static inflate
 * and bind methods are the ways to create an instance, and bind checks the root view's tag first.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvabex.lib.widget.list.LinearLayoutListView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.code.Gender;
import jp.co.telmetia.runpassport.api.model.EntryCard;
import jp.co.telmetia.runpassport.api.model.ImageWithThumbnail;
import jp.co.telmetia.runpassport.ui.common.databinding.PicassoBindingAdapter;
import jp.co.telmetia.runpassport.ui.race.certificate.QRImageView;
import jp.co.telmetia.runpassport.ui.widget.CertificateNumberCardBackground;
import jp.co.telmetia.runpassport.ui.widget.NameTextView;
import jp.co.telmetia.runpassport.ui.widget.imageview.ImageWithThumbnailImageView;

import me.grantland.widget.AutofitTextView;

/**
 * Holds typed references to the certificate layout's views, plus the one bound variable, an
 * EntryCard.
 */
public class FragmentCerfificateBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 23–31 of the bindings array; these views are found by id and are
     * never written in executeBindings, while slots 0–22 carry the bound views.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout includes no other binding layouts, so mapBindings gets null here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_margin, 23);
        sViewsWithIds.put(R.id.certificate_container, 24);
        sViewsWithIds.put(R.id.card_frame, 25);
        sViewsWithIds.put(R.id.profile_frame, 26);
        sViewsWithIds.put(R.id.profile_image, 27);
        sViewsWithIds.put(R.id.running_man, 28);
        sViewsWithIds.put(R.id.detail_frame, 29);
        sViewsWithIds.put(R.id.detail_contents, 30);
        sViewsWithIds.put(R.id.list_entry_card_items, 31);
    }

    public final Space bottomMargin;
    public final LinearLayout cardFrame;
    public final FrameLayout certificateContainer;
    public final ScrollView detailContents;
    public final LinearLayout detailFrame;
    public final FrameLayout detailHandle;
    public final RelativeLayout dummy;
    public final LinearLayoutListView listEntryCardItems;
    /**
     * The mboundView fields have no id and are reached only through this class; 13–15, 16–18 and
     * 19–21 are three groups of a label, a value and a third view that share the team-name,
     * start-time and start-block visibilities.
     */
    private final TextView mboundView13;
    private final TextView mboundView14;
    private final View mboundView15;
    private final TextView mboundView16;
    private final TextView mboundView17;
    private final View mboundView18;
    private final TextView mboundView19;
    private final TextView mboundView20;
    private final View mboundView21;
    private final ImageWithThumbnailImageView mboundView22;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final LinearLayout mboundView8;
    public final NameTextView name;
    public final TextView nameKana;
    public final AutofitTextView numberCard;
    public final CertificateNumberCardBackground numberCardBg;
    public final FrameLayout profileFrame;
    public final FrameLayout profileImage;
    public final RoundedImageView profileImageContent;
    public final QRImageView qrCode;
    public final TextView raceEventLabel;
    public final TextView raceNameLabel;
    public final ImageView runningMan;
    private EntryCard mEntryCard;
    /**
     * Bit 0x1 means the entry card changed and bit 0x2 means everything is invalid; every higher
     * bit is only ever set on executeBindings' local copy. The constructor's invalidateAll
     * replaces this starting value of -1 with 0x2.
     */
    private long mDirtyFlags = -1;

    public FragmentCerfificateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 32-slot array: tagged views land at their index, and views with ids land at the
        // slot given in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.bottomMargin = (Space) bindings[23];
        this.cardFrame = (LinearLayout) bindings[25];
        this.certificateContainer = (FrameLayout) bindings[24];
        this.detailContents = (ScrollView) bindings[30];
        this.detailFrame = (LinearLayout) bindings[29];
        this.detailHandle = (FrameLayout) bindings[12];
        // Once a view is stored in its field, its tag is cleared; slots that come from
        // sViewsWithIds keep their tags.
        this.detailHandle.setTag(null);
        this.dummy = (RelativeLayout) bindings[0];
        this.dummy.setTag(null);
        this.listEntryCardItems = (LinearLayoutListView) bindings[31];
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (View) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (View) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (ImageWithThumbnailImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.name = (NameTextView) bindings[3];
        this.name.setTag(null);
        this.nameKana = (TextView) bindings[2];
        this.nameKana.setTag(null);
        this.numberCard = (AutofitTextView) bindings[10];
        this.numberCard.setTag(null);
        this.numberCardBg = (CertificateNumberCardBackground) bindings[9];
        this.numberCardBg.setTag(null);
        this.profileFrame = (FrameLayout) bindings[26];
        this.profileImage = (FrameLayout) bindings[27];
        this.profileImageContent = (RoundedImageView) bindings[6];
        this.profileImageContent.setTag(null);
        this.qrCode = (QRImageView) bindings[11];
        this.qrCode.setTag(null);
        this.raceEventLabel = (TextView) bindings[7];
        this.raceEventLabel.setTag(null);
        this.raceNameLabel = (TextView) bindings[1];
        this.raceNameLabel.setTag(null);
        this.runningMan = (ImageView) bindings[28];
        // Attaches this binding to the root so the data binding library can find it again from the
        // view.
        setRootTag(root);
        // Forces a first full pass even if setEntryCard is never called; with a null card the
        // views get null texts and the default visibilities traced in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 alone already passes every 0x3 check and also
            // enables the one-time setup at the end of executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setEntryCard or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 12 is the entryCard variable, the same id that setEntryCard passes to
            // notifyPropertyChanged; any other id returns false, which tells the caller that this
            // layout does not declare it.
            case 12:
                setEntryCard((EntryCard) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The reference is stored outside the lock and only the flag is set inside it. Several calls
     * before the next pass merge into one rebind that uses the last card set.
     */
    public void setEntryCard(EntryCard EntryCard) {
        this.mEntryCard = EntryCard;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners of id 12, then schedules executeBindings.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public EntryCard getEntryCard() {
        return mEntryCard;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change made inside an EntryCard after it is
        // set shows only after another setEntryCard or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setEntryCard that runs during this
        // pass sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean entryCardGenderMale = false;
        List<ImageWithThumbnail> entryCardSponsorImages = null;
        String entryCardRaceName = null;
        ImageWithThumbnail sponsorImage = null;
        String ageText = null;
        int startBlockVisibility = 0;
        String entryCardImageUrl = null;
        String entryCardLastname = null;
        String entryCardFirstnameKana = null;
        Gender entryCardGender = null;
        int teamNameVisibility = 0;
        int detailHandleVisibility = 0;
        String entryCardLastnameKana = null;
        ImageWithThumbnail firstSponsorImage = null;
        String entryCardStartBlock = null;
        // The card is read once into a local variable, so every value in this pass comes from the
        // same object.
        EntryCard entryCard = mEntryCard;
        int sponsorImagesSize = 0;
        String formattedAge = null;
        float runningManBottomMargin = 0f;
        int qrVisibility = 0;
        int sponsorImageVisibility = 0;
        String genderText = null;
        boolean sponsorImagesNotNull = false;
        String nameKanaText = null;
        String entryCardFirstname = null;
        long entryCardAge = 0;
        int startAtVisibility = 0;
        ImageWithThumbnail entryCardQrImage = null;
        String entryCardTeamName = null;
        String entryCardStartAt = null;
        boolean hasSponsorImages = false;
        Drawable qrBackground = null;
        String entryCardNumberCard = null;
        String femaleOrNoneText = null;
        boolean ageKnown = false;
        boolean entryCardHasDetail = false;
        boolean sponsorImagesNotEmpty = false;
        String entryCardRaceEvent = null;

        // Every value that depends on the card is computed here. When the card is null, every
        // field local keeps its default: strings null, hasDetail false, age 0.
        if ((dirtyFlags & 0x3L) != 0) {
            // Example with a null card: hasDetail is false, so the handle is INVISIBLE and its
            // height is subtracted; age 0 counts as known, so format_age is used with 0;
            // StringBuilder turns each null kana part into the text null.
            if (entryCard != null) {
                // read entryCard.sponsor_images
                entryCardSponsorImages = entryCard.sponsor_images;
                // read entryCard.race_name
                entryCardRaceName = entryCard.race_name;
                // read entryCard.image
                entryCardImageUrl = entryCard.image;
                // read entryCard.lastname
                entryCardLastname = entryCard.lastname;
                // read entryCard.firstname_kana
                entryCardFirstnameKana = entryCard.firstname_kana;
                // read entryCard.gender
                entryCardGender = entryCard.gender;
                // read entryCard.lastname_kana
                entryCardLastnameKana = entryCard.lastname_kana;
                // read entryCard.start_block
                entryCardStartBlock = entryCard.start_block;
                // read entryCard.firstname
                entryCardFirstname = entryCard.firstname;
                // read entryCard.Age
                entryCardAge = entryCard.getAge();
                // read entryCard.qr_image
                entryCardQrImage = entryCard.qr_image;
                // read entryCard.team_name
                entryCardTeamName = entryCard.team_name;
                // read entryCard.start_at
                entryCardStartAt = entryCard.start_at;
                // read entryCard.number_card
                entryCardNumberCard = entryCard.number_card;
                // read entryCard.hasDetail
                entryCardHasDetail = entryCard.getHasDetail();
                // read entryCard.race_event
                entryCardRaceEvent = entryCard.race_event;
            }
            // Records the hasDetail branch in bits of the local copy; each later block like this
            // one records a branch the same way.
            if ((dirtyFlags & 0x3L) != 0) {
                if (entryCardHasDetail) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x1000L;
                }
            }

            sponsorImagesNotNull = entryCardSponsorImages != null;
            // A null gender counts as not male, takes bit 0x40000 below, and later resolves to
            // gender_none.
            entryCardGenderMale = entryCardGender == Gender.Male;
            // read (entryCard.lastname_kana) + (' ')
            String lastnameKanaWithSpace = new StringBuilder().append(entryCardLastnameKana).append(' ').toString();
            // read TextUtils.isEmpty(entryCard.start_block)
            boolean entryCardStartBlockIsEmpty = TextUtils.isEmpty(entryCardStartBlock);
            // read entryCard.Age >= 0
            ageKnown = entryCardAge >= 0;
            // read entryCard.qr_image != null
            boolean hasQrImage = entryCardQrImage != null;
            // read TextUtils.isEmpty(entryCard.team_name)
            boolean entryCardTeamNameIsEmpty = TextUtils.isEmpty(entryCardTeamName);
            // read TextUtils.isEmpty(entryCard.start_at)
            boolean entryCardStartAtIsEmpty = TextUtils.isEmpty(entryCardStartAt);
            // the handle height is only subtracted from the margin when there is no detail
            float handleHeight;
            // The handle height is taken off the running-man margin only when there is no detail.
            // Say the margin dimension is 40px and the handle is 24px: no detail gives 16px, and
            // detail gives 40px.
            if (entryCardHasDetail) {
                handleHeight = 0f;
            } else {
                // Dimension lookups use qrCode's resources, since the view that receives the
                // margin belongs to the same layout.
                handleHeight = qrCode.getResources().getDimension(R.dimen.race_detail_certificate_handle_height);
            }
            // read entryCard.hasDetail ? View.VISIBLE : View.INVISIBLE
            detailHandleVisibility = entryCardHasDetail ? View.VISIBLE : View.INVISIBLE;

            // Bit 0x800000, sponsor list not null, gates the size() read further down.
            if ((dirtyFlags & 0x3L) != 0) {
                if (sponsorImagesNotNull) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            // Bit 0x40000, not male, gates the female-or-none lookup below.
            if ((dirtyFlags & 0x3L) != 0) {
                if (entryCardGenderMale) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (entryCardStartBlockIsEmpty) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // Bit 0x80, age known, gates the format_age lookup.
            if ((dirtyFlags & 0x3L) != 0) {
                if (ageKnown) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Whether a QR image exists decides the QR and number-card visibilities and whether
            // bg_qr is applied.
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasQrImage) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (entryCardTeamNameIsEmpty) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (entryCardStartAtIsEmpty) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            // read (entryCard.lastname_kana + ' ') + (entryCard.firstname_kana)
            nameKanaText = new StringBuilder().append(lastnameKanaWithSpace).append(entryCardFirstnameKana).toString();
            // read TextUtils.isEmpty(entryCard.start_block) ? View.GONE : View.VISIBLE
            startBlockVisibility = entryCardStartBlockIsEmpty ? View.GONE : View.VISIBLE;
            // read entryCard.qr_image != null ? View.VISIBLE : View.GONE
            qrVisibility = hasQrImage ? View.VISIBLE : View.GONE;
            // read entryCard.qr_image != null ? null : @drawable/bg_qr
            qrBackground = hasQrImage ? null : getDrawableFromResource(mboundView8, R.drawable.bg_qr);
            // read TextUtils.isEmpty(entryCard.team_name) ? View.GONE : View.VISIBLE
            teamNameVisibility = entryCardTeamNameIsEmpty ? View.GONE : View.VISIBLE;
            // read TextUtils.isEmpty(entryCard.start_at) ? View.GONE : View.VISIBLE
            startAtVisibility = entryCardStartAtIsEmpty ? View.GONE : View.VISIBLE;
            // The result goes to qrCode through setRunningManBottonMargin; getDimension returns
            // pixels for the current display.
            runningManBottomMargin = qrCode.getResources().getDimension(R.dimen.race_detail_certificate_running_man_bottom_margin) - handleHeight;
        }
        // Runs only when the gender is not male. Female gives R.string.female, and any other
        // value, null included, gives R.string.gender_none.
        if ((dirtyFlags & 0x40000L) != 0) {
            // read entryCard.gender == Gender.Female
            boolean entryCardGenderFemale = entryCardGender == Gender.Female;
            if ((dirtyFlags & 0x40000L) != 0) {
                if (entryCardGenderFemale) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            if (entryCardGenderFemale) {
                femaleOrNoneText = mboundView4.getResources().getString(R.string.female);
            } else {
                femaleOrNoneText = mboundView4.getResources().getString(R.string.gender_none);
            }
        }
        // size() is read only when the list is not null; otherwise the size stays 0 and the list
        // counts as empty.
        if ((dirtyFlags & 0x800000L) != 0) {
            // read entryCard.sponsor_images.size()
            if (entryCardSponsorImages != null) {
                sponsorImagesSize = entryCardSponsorImages.size();
            }
            // read entryCard.sponsor_images.size() > 0
            sponsorImagesNotEmpty = sponsorImagesSize > 0;
        }
        // Only a non-negative age is formatted. An age of 35 is passed as the Long 35 to
        // format_age, while -1 skips this block and shows age_none instead.
        if ((dirtyFlags & 0x80L) != 0) {
            // read @string/format_age
            formattedAge = mboundView5.getResources().getString(R.string.format_age, Long.valueOf(entryCardAge));
        }
        // Combines the partial results: male wins outright, and otherwise the text chosen in the
        // 0x40000 block is used. The sponsor image is shown only when the list is non-null and
        // non-empty.
        if ((dirtyFlags & 0x3L) != 0) {
            if (ageKnown) {
                ageText = formattedAge;
            } else {
                ageText = mboundView5.getResources().getString(R.string.age_none);
            }
            if (entryCardGenderMale) {
                genderText = mboundView4.getResources().getString(R.string.male);
            } else {
                genderText = femaleOrNoneText;
            }
            // read entryCard.sponsor_images != null ? entryCard.sponsor_images.size() > 0 : false
            hasSponsorImages = sponsorImagesNotNull ? sponsorImagesNotEmpty : false;
            // Bit 0x20 is set only when the list is non-null and has at least one element, and it
            // is the only route to the get(0) below.
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasSponsorImages) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x10000L;
                }
            }
            sponsorImageVisibility = hasSponsorImages ? View.VISIBLE : View.GONE;
        }
        // Only the first sponsor image is shown; any further elements are ignored.
        if ((dirtyFlags & 0x20L) != 0 && entryCardSponsorImages != null) {
            // read entryCard.sponsor_images.get(0)
            firstSponsorImage = entryCardSponsorImages.get(0);
        }
        // With no sponsor images the view is given null and is also GONE, so an image from an
        // earlier card is replaced.
        if ((dirtyFlags & 0x3L) != 0) {
            if (hasSponsorImages) {
                sponsorImage = firstSponsorImage;
            } else {
                sponsorImage = null;
            }
        }
        // All view writes run on any card change or full invalidation, so the views always show
        // one consistent card.
        if ((dirtyFlags & 0x3L) != 0) {
            this.detailHandle.setVisibility(detailHandleVisibility);
            // Each group of label, value and third view shares one visibility, so an empty or null
            // team name hides all three together.
            this.mboundView13.setVisibility(teamNameVisibility);
            TextViewBindingAdapter.setText(this.mboundView14, entryCardTeamName);
            this.mboundView14.setVisibility(teamNameVisibility);
            this.mboundView15.setVisibility(teamNameVisibility);
            this.mboundView16.setVisibility(startAtVisibility);
            TextViewBindingAdapter.setText(this.mboundView17, entryCardStartAt);
            this.mboundView17.setVisibility(startAtVisibility);
            this.mboundView18.setVisibility(startAtVisibility);
            this.mboundView19.setVisibility(startBlockVisibility);
            TextViewBindingAdapter.setText(this.mboundView20, entryCardStartBlock);
            this.mboundView20.setVisibility(startBlockVisibility);
            this.mboundView21.setVisibility(startBlockVisibility);
            this.mboundView22.setVisibility(sponsorImageVisibility);
            this.mboundView22.setImageWithThumbnail(sponsorImage);
            TextViewBindingAdapter.setText(this.mboundView4, genderText);
            TextViewBindingAdapter.setText(this.mboundView5, ageText);
            // bg_qr is applied only when there is no QR image; when a QR image exists the
            // background is cleared to null.
            ViewBindingAdapter.setBackground(this.mboundView8, qrBackground);
            this.name.setFirstName(entryCardFirstname);
            this.name.setLastName(entryCardLastname);
            TextViewBindingAdapter.setText(this.nameKana, nameKanaText);
            TextViewBindingAdapter.setText(this.numberCard, entryCardNumberCard);
            // The number card background follows the QR image's visibility, so both are GONE when
            // the card has no QR image.
            this.numberCardBg.setVisibility(qrVisibility);
            // The profile image is loaded through PicassoBindingAdapter using the card's image
            // string, which is null when no card is set.
            PicassoBindingAdapter.loadImage(profileImageContent, entryCardImageUrl);
            this.qrCode.setVisibility(qrVisibility);
            this.qrCode.setImageWithThumbnail(entryCardQrImage);
            this.qrCode.setRunningManBottonMargin(runningManBottomMargin);
            TextViewBindingAdapter.setText(this.raceEventLabel, entryCardRaceEvent);
            TextViewBindingAdapter.setText(this.raceNameLabel, entryCardRaceName);
        }
        // Runs only on passes that include invalidateAll (bit 0x2), not on a plain setEntryCard,
        // so full-screen mode on the sponsor image is turned off once per invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView22.setEnableFullScreenMode(false);
        }
    }

    /**
     * Uses the application's default DataBindingComponent.
     */
    public static FragmentCerfificateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCerfificateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_cerfificate into the given parent and returns the
        // binding it creates for the root.
        return (FragmentCerfificateBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_cerfificate, root, attachToRoot, bindingComponent);
    }

    public static FragmentCerfificateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCerfificateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the parent's layout params are not
        // applied to the root before it is bound.
        return bind(inflater.inflate(R.layout.fragment_cerfificate, null, false), bindingComponent);
    }

    public static FragmentCerfificateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCerfificateBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag; a view from any other layout fails here with a
        // RuntimeException that shows the tag actually found.
        if (!"layout/fragment_cerfificate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCerfificateBinding(bindingComponent, view);
    }
}
