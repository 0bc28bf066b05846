/*
 * Wraps the destroy call on a mediation action handler as a Runnable, so AdWebView can hand it to
 * MainThreadRunner and have it run on the main thread.
 */
package jp.telretec;

import jp.telretec.mediation.ActionHandler;

class ActionTask implements Runnable {
    final AdWebView webView;
    final ActionHandler action;

    ActionTask(AdWebView webView, ActionHandler action) {
        this.webView = webView;
        this.action = action;
    }

    @Override
    public void run() {
        action.destroy();
    }
}
