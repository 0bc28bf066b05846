/*
 * Opens the stamp book, information, profile edit, run mile, FAQ, contact and version screens from
 * the top screen's side menu and checks what each shows. Every test opens its screen with
 * openFromMenu and polls with runUntil, because loads are asynchronous. Some tests push an empty
 * fragment over the modal and go back, to check that a screen fills its rebuilt view again.
 * Helpers find the stamp book's page fragments and the new mark of an information row by its place
 * in the row layout.
 */
package jp.co.telmetia.runpassport.ui.sidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.BaseModalActivity;
import com.ixvabex.lib.widget.textview.AppVersionView;
import com.ixvabex.lib.widget.utils.ViewPagerUtils;

import jp.co.telmetia.runpassport.BuildConfig;
import jp.co.telmetia.runpassport.Constants;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.ui.common.WebViewModalActivity;
import jp.co.telmetia.runpassport.ui.sidemenu.information.InformationDetailFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.information.InformationListFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.runmile.RunMileFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.stamp.StampBookFragment;
import jp.co.telmetia.runpassport.ui.widget.VerticalViewPager;

import org.junit.Test;

import java.lang.reflect.Proxy;

/**
 * The stamp book (J16), run mile (J17), information (J18), profile edit (J19), FAQ and contact
 * (J20) and version (J21) screens from the side menu.
 */
public class SideMenuScreensTest extends SideMenuTestBase {

    @Test
    public void theStampBooksSecondPageShowsTheNextStamps() {
        StampBookFragment screen = openFromMenu(R.id.side_menu_stamp_book, StampBookFragment.class);
        VerticalViewPager book = find(screen.getView(), VerticalViewPager.class);
        // page returns null until the pager has created page 0's fragment, so the adapter and page
        // are checked before reading text.
        mApp.runUntil(() -> book.getAdapter() != null && page(screen, book, 0) != null
                && text(page(screen, book, 0), "Lakeside Half expo") != null);
        // the seed's ten stamps by date: nine on the first page, the newest on the second
        assertEquals(2, book.getAdapter().getCount());

        // Moving to page 1 lets the pager create that page's fragment, which is then polled for
        // its stamp.
        book.setCurrentItem(1);
        mApp.runUntil(() -> page(screen, book, 1) != null && text(page(screen, book, 1), "Harbour 10K reception") != null);
        // The newest stamp must appear only on the second page, not on the first.
        assertNull(text(page(screen, book, 0), "Harbour 10K reception"));

        // back from a screen pushed over it, the book's new view shows its pages again
        overAnotherScreenAndBack();
        // The old pager went with the old view, so a new one is looked up and its adapter awaited.
        mApp.runUntil(() -> screen.getView() != null && find(screen.getView(), VerticalViewPager.class).getAdapter() != null);
        VerticalViewPager again = find(screen.getView(), VerticalViewPager.class);
        mApp.runUntil(() -> page(screen, again, 0) != null && text(page(screen, again, 0), "Lakeside Half expo") != null);
    }

    @Test
    public void readingAnInformationItemLowersTheUnreadCount() {
        // badge returns an empty text while the badge is hidden, so its number is awaited before
        // parsing.
        mApp.runUntil(() -> !badge(R.id.side_menu_information).isEmpty());
        int unread = Integer.parseInt(badge(R.id.side_menu_information));

        InformationListFragment list = openFromMenu(R.id.side_menu_information, InformationListFragment.class);
        mApp.runUntil(() -> text(list.getView(), "Check-in stamps") != null);
        // each row is new before the list was ever seen
        assertEquals(View.VISIBLE, newMark(list, "Check-in stamps").getVisibility());
        ListView rows = find(list.getView(), ListView.class);
        // The row is the title's parent; its position and item id are passed to performItemClick
        // as a tap would pass them.
        View row = (View) text(rows, "Check-in stamps").getParent();
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        // The detail opens as a modal's contents, and the title shown there confirms the right
        // item was opened.
        mApp.runUntil(() -> ((BaseModalActivity) mApp.current()).getContents() instanceof InformationDetailFragment);
        assertNotNull(text(mApp.current().getWindow().getDecorView(), "Check-in stamps"));

        // back on the list, the item read is no longer new
        mApp.back();
        mApp.runUntil(() -> list.getView() != null && text(list.getView(), "Check-in stamps") != null);
        // After reading, the row's mark turns GONE.
        assertEquals(View.GONE, newMark(list, "Check-in stamps").getVisibility());
        mApp.back();
        mApp.runUntil(() -> mApp.current() == mTop);
        // The badge either hides, when nothing unread is left, or shows a number below the one
        // read at the start.
        mApp.runUntil(() -> badge(R.id.side_menu_information).isEmpty()
                || Integer.parseInt(badge(R.id.side_menu_information)) < unread);
    }

    @Test
    public void aProfileEditReachesTheBackendAndTheTopCard() {
        ProfileEditFragment screen = openFromMenu(R.id.side_menu_profile_edit, ProfileEditFragment.class);
        EditText lastname = screen.getView().findViewById(R.id.edit_lastname);
        EditText firstname = screen.getView().findViewById(R.id.edit_firstname);
        // the stored values are shown
        mApp.runUntil(() -> "Yamada".equals(lastname.getText().toString()));
        assertEquals("Taro", firstname.getText().toString());

        lastname.setText("山田");
        firstname.setText("次郎");
        // Done saves and closes the modal, returning to the top activity.
        screen.getView().findViewById(R.id.btn_done).performClick();
        mApp.runUntil(() -> mApp.current() == mTop);

        // Three places must agree: the backend's profile, the top card's name (last name, a space,
        // first name) and the locally observed UserProfile.
        assertEquals("次郎", mApp.await(RunPassportApi.sharedService().getUserProfile()).body().firstname);
        mApp.runUntil(() -> "山田 次郎".equals(((TextView) mTop.findViewById(R.id.name_shrink)).getText().toString()));
        assertEquals("次郎", UserProfile.blockingObserve().firstname);
    }

    @Test
    public void theRunMileFaqContactAndVersionScreensShowTheirContents() {
        RunMileFragment runMile = openFromMenu(R.id.side_menu_run_mile, RunMileFragment.class);
        // The expected text is fetched and formatted with the model's own formatedMile, so it
        // matches the screen's format.
        String mile = mApp.await(RunPassportApi.sharedService().getRunMile()).body().formatedMile();
        mApp.runUntil(() -> text(runMile.getView(), mile) != null);
        mApp.back();

        // the FAQ page of the device's language (English here), and the contact page
        FaqFragment faq = openFromMenu(R.id.side_menu_faq, FaqFragment.class);
        mApp.runUntil(() -> find(faq.getView(), WebView.class) != null);
        // Robolectric's WebView shadow records the last URL loaded.
        assertEquals(Constants.Url.FAQ_EN, shadowOf(find(faq.getView(), WebView.class)).getLastLoadedUrl());
        // and again back from a screen pushed over it
        overAnotherScreenAndBack();
        mApp.runUntil(() -> faq.getView() != null && find(faq.getView(), WebView.class) != null);
        faq.getView().findViewById(R.id.btn_contact_runnet).performClick();
        // runUntil with a class waits for an activity of that type and returns it.
        WebViewModalActivity contact = mApp.runUntil(WebViewModalActivity.class);
        mApp.runUntil(() -> find(contact.getWindow().getDecorView(), WebView.class) != null);
        WebView page = find(contact.getWindow().getDecorView(), WebView.class);
        assertEquals(Constants.Url.Runnet.CONTACT, shadowOf(page).getLastLoadedUrl());
        // an image of the page fails (every question to this request answers false), the page loads
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // The client's callbacks are invoked directly: a failed sub-resource first, then the
        // finished page. The WebView must be visible afterwards.
        shadowOf(page).getWebViewClient().onReceivedError(page, image, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, Constants.Url.Runnet.CONTACT);
        assertEquals(View.VISIBLE, page.getVisibility());
        // Two backs: the first closes the contact page, the second the FAQ modal, leaving the top
        // screen for the next menu tap.
        mApp.back();
        mApp.back();

        VersionLicenseFragment version = openFromMenu(R.id.side_menu_version_license, VersionLicenseFragment.class);
        mApp.runUntil(() -> find(version.getView(), AppVersionView.class) != null);
        // The version text only has to contain the build's version name, whatever label surrounds
        // it.
        assertTrue(find(version.getView(), AppVersionView.class).getText().toString().contains(BuildConfig.VERSION_NAME));
        // One license entry is matched as a whole text of three lines joined by newlines.
        assertNotNull(text(version.getView(), "Android Support Library\nApache License, Version 2.0\nhttp://www.apache.org/licenses/LICENSE-2.0"));
    }

    /** Pushes a screen over the modal's contents and goes back to them. */
    private void overAnotherScreenAndBack() {
        ((BaseActivity) mApp.current()).pushContents(BaseActivity.PushAnimationType.None, new Fragment(), null);
        // 100 ms of looper time lets the push take effect before back pops it.
        mApp.run(100);
        mApp.back();
    }

    /** The "NEW" mark of the information row with this title. */
    private static View newMark(Fragment list, String title) {
        ViewGroup row = (ViewGroup) text(list.getView(), title).getParent();
        // Depends on the row layout: the title's parent's first child is a group whose second
        // child is the mark.
        return ((ViewGroup) row.getChildAt(0)).getChildAt(1);
    }

    private static View page(StampBookFragment screen, VerticalViewPager book, int position) {
        // The page fragment is looked up through the screen's child fragment manager. It is null
        // until the pager creates that position, and then the view is null too.
        Fragment page = ViewPagerUtils.getPageFragment(screen.getChildFragmentManager(), book, position);
        return page == null ? null : page.getView();
    }
}
