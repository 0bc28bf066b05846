/*
 * Checks that a runner with a registered profile but no linked account is offered the account link
 * before checking in. Tapping check-in on a row raises an alert, and its positive button must open
 * the link form in a modal activity.
 */
package jp.co.telmetia.runpassport.ui.sidemenu;

import static jp.co.telmetia.runpassport.ui.sidemenu.CheckInTest.row;

import android.support.v7.widget.RecyclerView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.ui.common.ModalActivity;
import jp.co.telmetia.runpassport.ui.top.TopRunnetConnectFragment;

import org.junit.Test;

/**
 * Check-in (J13) for a runner who has not linked RUNNET: the link is offered first.
 */
public class CheckInUnlinkedTest extends SideMenuTestBase {

    /**
     * The base class reads this during setup. False makes it register a profile instead of logging
     * in, and dismiss the prompt the top screen raises on start.
     */
    @Override
    protected boolean linkedToRunnet() {
        return false;
    }

    @Test
    public void aCheckInOffersToLinkRunnetFirst() {
        CheckInFragment screen = openFromMenu(R.id.side_menu_checkin, CheckInFragment.class);
        RecyclerView list = find(screen.getView(), RecyclerView.class);
        // The list fills asynchronously, so row(list, 501) is polled until it is non-null before
        // its button is used.
        mApp.runUntil(() -> row(list, 501) != null);

        row(list, 501).btnCheckIn.performClick();
        String link = mTop.getString(R.string.alert_checkin_runnet_positive);
        // text only matches shown views, so this waits until the dialog is laid out with its
        // positive label.
        mApp.runUntil(() -> mApp.alert() != null && text(mApp.alert().getWindow().getDecorView(), link) != null);
        text(mApp.alert().getWindow().getDecorView(), link).performClick();
        // Passing requires a modal activity whose contents are the link form, not the check-in
        // flow going on.
        mApp.runUntil(() -> mApp.current() instanceof ModalActivity
                && ((ModalActivity) mApp.current()).getContents() instanceof TopRunnetConnectFragment);
    }
}
