/*
 * Shows web content over whatever lies behind it. newInstance fixes the request to GET with a null
 * final argument, so callers pass only a title and URL, and once the view exists the WebView
 * background is cleared.
 */
package jp.co.telmetia.runpassport.ui.sidemenu;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.ixvabex.lib.app.BaseWebViewFragment;

import jp.co.telmetia.runpassport.ui.common.WebViewFragment;

public class TransparentWebViewFragment extends WebViewFragment {

    public static TransparentWebViewFragment newInstance(String title, String url) {
        return newInstance(TransparentWebViewFragment.class, title, BaseWebViewFragment.Method.GET, url, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getWebView().setBackgroundColor(Color.TRANSPARENT);
        // The software layer is set after super.onViewCreated, so it applies to the WebView the
        // base class has already set up.
        getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

}
