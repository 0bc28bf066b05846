/*
 * Inflates each data-bound layout of the app and of the com.mirario.api library through
 * DataBindingUtil, sets the variables the screens set, and looks for expected texts among the
 * visible views. cases() builds the sample models once and pairs each layout with its texts and
 * with alternating BR ids and values. The main test walks that list and checks four things: the
 * binding class name derived by bindingClassName, every public instance field, the result of each
 * setVariable, and the texts found by showsText. A second test checks that
 * PicassoBindingAdapter.loadImage, given an empty URL after an earlier load, keeps the fallback
 * drawable.
 */
package jp.co.telmetia.runpassport.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvabex.lib.app.BaseApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.telmetia.runpassport.BR;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.code.Stage;
import jp.co.telmetia.runpassport.api.model.BestTime;
import jp.co.telmetia.runpassport.api.model.BulletinBoard;
import jp.co.telmetia.runpassport.api.model.CheckIn;
import jp.co.telmetia.runpassport.api.model.EntryCard;
import jp.co.telmetia.runpassport.api.model.Information;
import jp.co.telmetia.runpassport.api.model.License;
import jp.co.telmetia.runpassport.api.model.Race;
import jp.co.telmetia.runpassport.api.model.RacePhoto;
import jp.co.telmetia.runpassport.api.model.RaceResult;
import jp.co.telmetia.runpassport.api.model.RunMile;
import jp.co.telmetia.runpassport.api.model.Stamp;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.api.model.picker.StampPicker;
import jp.co.telmetia.runpassport.telretec.TelreTecData;
import jp.co.telmetia.runpassport.ui.common.databinding.PicassoBindingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

@RunWith(RobolectricTestRunner.class)
// the app's base application: it sets up ThreeTen, whose zone data the date bindings read
@Config(application = BaseApplication.class)
public class DataBoundLayoutsTest {

    /** A data-bound layout, the variables the app sets on it and texts they must show. */
    private static final class Case {
        /**
         * Resource id of the layout to inflate; getResourceEntryName turns it into the name used
         * in failure messages.
         */
        final int layout;
        /**
         * Texts that must appear in visible TextViews after binding; when empty, only inflation,
         * view fields and variables are checked.
         */
        final String[] texts;
        /**
         * Alternating pairs of a BR variable id, cast to Integer by the test, and the value to
         * set; the loop reads them two at a time, so an odd length would index past the end.
         */
        final Object[] variables;

        Case(int layout, String[] texts, Object... variables) {
            this.layout = layout;
            this.texts = texts;
            this.variables = variables;
        }
    }

    /**
     * A case with no texts and no variables, for layouts that only need to inflate and find their
     * views.
     */
    private static Case layout(int layout) {
        return new Case(layout, new String[0]);
    }

    private static Case layout(int layout, String[] texts, Object... variables) {
        return new Case(layout, texts, variables);
    }

    /**
     * Returns its varargs as an array, so each case reads as layout, then shows(...), then the
     * variable pairs.
     */
    private static String[] shows(String... texts) {
        return texts;
    }

    /**
     * Inflates every layout DataBinderMapper names through DataBindingUtil, as the screens do, so a
     * missing layout, root tag, bound view or binding class fails here. Each view field of the
     * binding must be found, each variable must be accepted, and the bound texts must show.
     */
    @Test
    public void everyDataBoundLayoutBindsItsViewsAndVariables() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<Case> cases = cases();
        // Pins the number of cases, so a case added to or dropped from the list without updating
        // this count fails here first.
        assertEquals(64, cases.size());
        for (Case c : cases) {
            // An entry name such as list_item_race labels every failure message and feeds
            // bindingClassName.
            String name = activity.getResources().getResourceEntryName(c.layout);
            // The stamp cell is a <merge> of three roots, which the stamp page includes; it binds
            // only when inflated into a parent.
            boolean merge = c.layout == R.layout.parts_stamp_book_page_cell;
            FrameLayout parent = new FrameLayout(activity);
            // Other layouts inflate with no parent and attachToParent false; the merge cell is
            // attached to the FrameLayout, which then holds its roots as children.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, c.layout, merge ? parent : null, merge);
            assertNotNull(name, binding);
            // For example, list_item_race must yield a binding whose simple class name is
            // ListItemRaceBinding.
            assertEquals(name, bindingClassName(name), binding.getClass().getSimpleName());
            // Public instance fields of the generated binding hold its views; a null one means the
            // layout no longer provides that view.
            for (Field f : binding.getClass().getDeclaredFields()) {
                if (Modifier.isPublic(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())) {
                    assertNotNull(name + "." + f.getName(), f.get(binding));
                }
            }
            // setVariable returns false for an id the layout does not declare, so a renamed or
            // removed variable fails its case.
            for (int i = 0; i < c.variables.length; i += 2) {
                assertTrue(name + " variable " + c.variables[i],
                        binding.setVariable((Integer) c.variables[i], c.variables[i + 1]));
            }
            // Applies the variables at once instead of on a later frame, so the texts are in place
            // before they are searched.
            binding.executePendingBindings();
            for (String text : c.texts) {
                // For the merge cell the search starts at the parent, because its three roots have
                // no single root view of their own.
                assertTrue(name + " shows " + text, showsText(merge ? parent : binding.getRoot(), text));
            }
        }
    }

    @Test
    public void anImageViewGivenNoImageKeepsItWhileAnEarlierLoadIsPending() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageView image = new ImageView(activity);
        // Starts a load of the launcher icon through its android.resource URI; that load is still
        // pending when the next call arrives.
        PicassoBindingAdapter.loadImage(image, "android.resource://" + activity.getPackageName() + "/" + R.mipmap.ic_launcher, false);
        Drawable none = new ColorDrawable(Color.GRAY);
        // An empty URL with a fallback drawable; the assertion below checks that the earlier load
        // did not later replace this drawable.
        PicassoBindingAdapter.loadImage(image, "", none);
        // Picasso decodes on its own threads and hands the image over on the main looper
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // assertSame demands the very fallback instance, not merely an equal drawable.
        assertSame(none, image.getDrawable());
    }

    /**
     * Splits the layout name on underscores, upper-cases the first letter of each part and appends
     * Binding; fragment_run_mile becomes FragmentRunMileBinding. An empty part from a doubled
     * underscore would throw at charAt(0).
     */
    private static String bindingClassName(String layout) {
        StringBuilder b = new StringBuilder();
        for (String part : layout.split("_")) {
            b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return b.append("Binding").toString();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given one; a view that is not
     * VISIBLE ends the search of its whole subtree, so text under a GONE or INVISIBLE view never
     * counts.
     */
    private static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Case> cases() throws Exception {
        // One fixed instant at a +9 hour offset is shared by every dated model, so the formatted
        // dates do not depend on the JVM's zone.
        ZonedDateTime april1 = ZonedDateTime.of(2024, 4, 1, 10, 0, 0, 0, ZoneOffset.ofHours(9));

        // Both the label and the count 12, shown as text, are expected by the two picker layouts.
        StampPicker picker = new StampPicker();
        picker.display_text = "全て";
        picker.count = new ObservableInt(12);

        EntryCard card = new EntryCard();
        card.race_name = "湘南マラソン";
        card.race_event = "フルマラソン";
        card.team_name = "湘南RC";
        // Each list on the entry card is set to an empty list; covenant, card item and contact
        // item are bound on their own in the list-item cases.
        card.entry_card_items = new ArrayList<>();
        card.covenants = new ArrayList<>();
        card.emergency_contact = new EntryCard.EmergencyContact();
        card.emergency_contact.contact_name = "山田花子";
        card.emergency_contact.emergency_contact_items = new ArrayList<>();
        EntryCard.Covenant covenant = new EntryCard.Covenant();
        covenant.covenant = "健康状態に問題はありません";
        EntryCard.EntryCardItem cardItem = new EntryCard.EntryCardItem();
        cardItem.title = "スタート";
        cardItem.content = "9:00";
        EntryCard.EmergencyContact.Item contactItem = new EntryCard.EmergencyContact.Item();
        contactItem.name = "血液型";
        contactItem.value = "A";
        // The case for this item also expects 必須, a text that none of these fields holds.
        contactItem.required = true;

        Information information = new Information();
        information.title = "大会写真を公開しました";
        information.deliver_at = april1;

        License license = new License();
        license.license_name = "陸連登録";

        UserProfile user = new UserProfile();
        user.lastname = "山田";
        user.firstname = "太郎";
        user.lastname_kana = "ヤマダ";
        user.firstname_kana = "タロウ";

        RunMile runMile = new RunMile();
        // The run-mile case expects whatever runMile.formatedMile() returns for 1200, so the test
        // follows that method's format.
        runMile.mile = 1200;
        runMile.stage = Stage.Bronze;

        Race race = new Race();
        race.race_name = "湘南マラソン";
        race.place = "神奈川県";
        race.term_from = april1;
        race.has_unread_result_photos = new ObservableInt(0);

        Stamp stamp = new Stamp();
        stamp.checkin_name = "受付";
        stamp.checkin_date = april1;

        BestTime bestTime = new BestTime();
        bestTime.best_time_class = "フル";
        bestTime.best_time = "3:59:59";

        CheckIn checkIn = new CheckIn();
        checkIn.event_name = "受付";

        BulletinBoard board = new BulletinBoard();
        board.title = "駐車場のご案内";
        board.deliver_at = april1;

        // The constructor is reached by reflection with setAccessible(true); this ad gets null
        // URIs, a title, a body and a null last string.
        Constructor<TelreTecData> newAd = TelreTecData.class.getDeclaredConstructor(
                Uri.class, Uri.class, String.class, String.class, String.class);
        newAd.setAccessible(true);
        TelreTecData ad = newAd.newInstance(null, null, "ランニングシューズ", "本文", null);

        RacePhoto.Item photoItem = new RacePhoto.Item();
        photoItem.thumbnail_url = "http://127.0.0.1/photo.png";
        photoItem.point = "10km";
        photoItem.favourite = new ObservableBoolean(false);
        RacePhoto photo = new RacePhoto();
        photo.race_name = "湘南マラソン";
        photo.term_from = april1;
        photo.photos = Collections.singletonList(photoItem);

        RaceResult result = new RaceResult();
        result.race_name = "湘南マラソン";
        result.term_from = april1;
        result.items = new ArrayList<>();
        // Entry is an inner class, so it is created through the RaceResult instance.
        RaceResult.Entry entry = result.new Entry();
        entry.name = "山田太郎";

        // Variables set to null, such as BR.mccIconUrl, BR.lastAccessed and
        // BR.unreadInformationCount, check that those layouts accept a missing value. The
        // side-menu case expects 3, the unread check-in count it is given. The profile case
        // expects the two kana names joined by a space.
        return Arrays.asList(
                layout(R.layout.activity_fullscreen_modal),
                layout(R.layout.activity_logo_modal),
                layout(R.layout.activity_race_detail, shows(), BR.mccIconUrl, null),
                layout(R.layout.activity_walkthrough),
                layout(R.layout.activity_web_view_modal),
                layout(R.layout.dialog_add_race_method_select),
                layout(R.layout.fragment_base_picker_api, shows("全て", "12"), BR.selectedPicker, picker),
                layout(R.layout.fragment_cerfificate, shows("湘南RC"), BR.entryCard, card),
                layout(R.layout.fragment_commitment_form, shows("湘南マラソン"), BR.entryCard, card),
                layout(R.layout.fragment_dore_bridge),
                layout(R.layout.fragment_emergency_contact, shows("湘南マラソン", "山田花子"), BR.entryCard, card),
                layout(R.layout.fragment_faq),
                layout(R.layout.fragment_information_detail, shows("お知らせ"), BR.title, "お知らせ",
                        BR.deliverAt, "2024/04/01", BR.content, "本文"),
                layout(R.layout.fragment_license_picker),
                layout(R.layout.fragment_ouen_navi_bridge),
                layout(R.layout.fragment_profile_edit),
                layout(R.layout.fragment_profile_input, shows(), BR.user, user),
                layout(R.layout.fragment_race_list),
                layout(R.layout.fragment_race_summary, shows("湘南マラソン"), BR.race, race),
                layout(R.layout.fragment_run_mile, shows(runMile.formatedMile()), BR.runMile, runMile, BR.user, user),
                layout(R.layout.fragment_run_mile_runnet_connect),
                layout(R.layout.fragment_runners_note_bridge),
                layout(R.layout.fragment_runnet_connect),
                layout(R.layout.fragment_runpass_code_race_detail, shows("湘南マラソン"), BR.raceName, "湘南マラソン",
                        BR.raceDate, "2024/04/01", BR.racePlace, "神奈川県", BR.raceDisplayRunPassCode, true,
                        BR.racePublicBulletinBoard, true),
                layout(R.layout.fragment_stamp_book_empty_page),
                layout(R.layout.fragment_stamp_book_page, shows("受付"), BR.stamps, Collections.singletonList(stamp)),
                layout(R.layout.fragment_tatta_bridge),
                layout(R.layout.fragment_top_runnet_connet),
                layout(R.layout.fragment_walkthrough_profile_input, shows(), BR.user, user),
                layout(R.layout.fragment_walkthrough_runnet),
                layout(R.layout.fragment_walkthrough_welcome),
                layout(R.layout.fragment_web_view),
                layout(R.layout.grid_item_race_photo, shows(), BR.photo, photoItem),
                layout(R.layout.list_empty_complete_race),
                layout(R.layout.list_empty_entry_race),
                layout(R.layout.list_empty_race_certificate_no_entry, shows(), BR.displayRunPassCode, true),
                layout(R.layout.list_footer_complete_race_runnet),
                layout(R.layout.list_header_entry_race),
                layout(R.layout.list_item_best_time, shows("フル", "3:59:59"), BR.besttime, bestTime),
                layout(R.layout.list_item_checkin, shows("受付"), BR.checkin, checkIn),
                layout(R.layout.list_item_commitment_form, shows("健康状態に問題はありません"), BR.covenant, covenant),
                layout(R.layout.list_item_emergency_contact_additional, shows("血液型", "A", "必須"), BR.item, contactItem),
                layout(R.layout.list_item_entry_card_item, shows("スタート", "9:00"), BR.entryCardItem, cardItem),
                layout(R.layout.list_item_information, shows("大会写真を公開しました", "2024/04/01", "NEW"),
                        BR.information, information, BR.lastAccessed, null, BR.isReadLocally, false),
                layout(R.layout.list_item_license_picker, shows("陸連登録"), BR.license, license),
                layout(R.layout.list_item_race, shows("湘南マラソン"), BR.race, race, BR.completed, false),
                layout(R.layout.list_item_race_board, shows("駐車場のご案内"), BR.board, board, BR.telreTecData, ad),
                layout(R.layout.list_item_race_board_ad, shows("ランニングシューズ"), BR.telreTecData, ad),
                layout(R.layout.list_item_race_certificate, shows("フルマラソン"), BR.entryCard, card, BR.entryCardCount, 2),
                layout(R.layout.list_item_race_photo, shows("湘南マラソン"), BR.photo, photo),
                layout(R.layout.list_item_race_result, shows("湘南マラソン"), BR.result, result),
                layout(R.layout.list_item_race_result_entry, shows("山田太郎"), BR.entry, entry, BR.indentTeamName, false),
                layout(R.layout.list_item_runpasscode_race, shows("湘南マラソン"), BR.race, race),
                layout(R.layout.list_item_stamp_filter_picker, shows("全て", "12"), BR.item, picker, BR.selected, true),
                layout(R.layout.parts_stamp_book_page_cell, shows("受付"), BR.stamp, stamp),
                layout(com.mirario.api.R.layout.view_action_sheet),
                layout(R.layout.view_certificate_qr_code_overlay),
                layout(com.mirario.api.R.layout.view_list_alert),
                layout(com.mirario.api.R.layout.view_number_picker_alert),
                layout(R.layout.view_race_photo_overlay, shows("撮影ポイント：10km"), BR.photo, photoItem,
                        BR.enableToolbarButton, true),
                layout(R.layout.view_stampbook_filter_picker),
                layout(R.layout.view_top_portalmenu),
                layout(R.layout.view_top_profile, shows("ヤマダ タロウ"), BR.user, user, BR.unreadCheckinCount, 0,
                        BR.unreadRaceResultCount, 0, BR.unreadInformationCount, 0),
                layout(R.layout.view_top_sidemenu, shows("山田 太郎", "3"), BR.user, user, BR.unreadCheckinCount, 3,
                        BR.unreadRaceResultCount, 0, BR.unreadInformationCount, null));
    }
}
