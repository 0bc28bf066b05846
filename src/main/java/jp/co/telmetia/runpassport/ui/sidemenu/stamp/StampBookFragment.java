/*
 * Shows the stamps of the selected picker as a vertical pager with nine stamps per page. The base
 * class loads the list of pickers through callApi and then calls onSelectPicker, which attaches an
 * adapter on the first selection and refreshes it afterwards. The adapter reads the selected
 * picker again each time it builds a page or counts pages, so a new selection changes both the
 * pages and their number. Pull-to-refresh is enabled only while the first page is showing.
 */
package jp.co.telmetia.runpassport.ui.sidemenu.stamp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.widget.pager.UpdatableFragmentPagerAdapter;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.picker.StampPicker;
import jp.co.telmetia.runpassport.ui.sidemenu.BasePickerApiFragment;
import jp.co.telmetia.runpassport.ui.widget.VerticalViewPager;

import retrofit2.Response;

import rx.Observable;

@BaseActivity.ActionBarTitle(R.string.stamp_book)
public class StampBookFragment extends BasePickerApiFragment<StampPicker> {

    /**
     * Stamps per page, which StampBookPageFragment also sends as the page size of its request, so
     * the pager and the API split the stamps the same way.
     */
    public static final int STAMP_PER_PAGE = 9;

    private VerticalViewPager mStampBook;
    private StampPageAdapter mPageAdapter;

    @Override
    protected View onCreatePickerContentView(ViewGroup container) {
        mStampBook = new VerticalViewPager(getActivity());
        mStampBook.setId(R.id.stamp_book);
        mStampBook.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A downward drag past the first page then turns the pager back rather than
                // starting a refresh.
                setSwipeRefreshEnabled(position == 0);
            }
        });
        // A view made again (back from the back stack) takes the adapter of the one before.
        if (mPageAdapter != null)
            mStampBook.setAdapter(mPageAdapter);
        return mStampBook;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view is dropped; mPageAdapter outlives it so a rebuilt view can reattach it.
        mStampBook = null;
    }

    @Override
    protected Fragment onCreatePickerContentFragment(FragmentManager fragmentManager) {
        return null;
    }

    @Override
    protected Observable<Response<List<StampPicker>>> callApi() {
        return RunPassportApi.sharedService().getStampFilterPickers();
    }

    @Override
    protected void onSelectPicker(StampPicker picker) {
        // mStampBook must already exist when the first picker is selected, since the new adapter
        // is set on it directly.
        if (mPageAdapter == null) {
            mPageAdapter = new StampPageAdapter();
            mStampBook.setAdapter(mPageAdapter);
        } else
            mPageAdapter.notifyDataSetChanged();
    }

    private class StampPageAdapter extends UpdatableFragmentPagerAdapter {

        public StampPageAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            StampPicker picker = getSelectedPicker();
            // A picker with no stamps shows the single empty page instead of a stamp page.
            return picker.count.get() > 0 ? StampBookPageFragment.newInstance(picker, position) : new StampBookEmptyPageFragment();
        }

        @Override
        public int getCount() {
            // The page count is count divided by STAMP_PER_PAGE, rounded up and never below one:
            // 20 stamps give 20 / 9 = 2 with remainder 2, so 3 pages; 18 give exactly 2; 0 gives
            // the one empty page.
            StampPicker picker = getSelectedPicker();
            int count = picker.count.get();
            int p = 1;
            if (count > 0) {
                p = count / STAMP_PER_PAGE;
                if (count % STAMP_PER_PAGE > 0)
                    p++;
            }
            return p;
        }
    }
}
