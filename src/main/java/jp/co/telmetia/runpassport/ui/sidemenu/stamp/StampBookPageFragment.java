/*
 * Shows one page of a stamp book, fetching that page's stamps from the API. newInstance stores the
 * picker and the zero-based page position in the arguments; callApi reads them back and requests
 * that page in ascending order, sized by StampBookFragment.STAMP_PER_PAGE. The response's stamps
 * are handed to the data binding created in onCreateContentView, so the view has to exist before
 * bindApiResponse runs.
 */
package jp.co.telmetia.runpassport.ui.sidemenu.stamp;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.code.OrderBy;
import jp.co.telmetia.runpassport.api.model.envelope.StampEnvelope;
import jp.co.telmetia.runpassport.api.model.picker.StampPicker;
import jp.co.telmetia.runpassport.databinding.FragmentStampBookPageBinding;
import jp.co.telmetia.runpassport.ui.common.ApiProgressFragment;

import retrofit2.Response;

import rx.Observable;

public class StampBookPageFragment extends ApiProgressFragment<StampEnvelope> {

    private static final String ARG_PICKER = "picker";
    private static final String ARG_POSITION = "position";

    private FragmentStampBookPageBinding mBinding;

    /**
     * Fragments rebuilt by the framework are made through this no-argument constructor, which is
     * why the page data travels in the arguments bundle.
     */
    public StampBookPageFragment() {
    }

    static StampBookPageFragment newInstance(StampPicker picker, int position) {
        StampBookPageFragment fragment = new StampBookPageFragment();
        Bundle args = new Bundle();
        // The picker is put in as a Serializable, so StampPicker must be serializable for the
        // arguments to be saved and restored.
        args.putSerializable(ARG_PICKER, picker);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_stamp_book_page, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected Observable<Response<StampEnvelope>> callApi() {
        Bundle args = getArguments();
        StampPicker picker = (StampPicker) args.getSerializable(ARG_PICKER);
        int position = args.getInt(ARG_POSITION);
        // The pager position is zero-based while the requested page number starts at one: position
        // 0 asks for page 1 and position 2 for page 3.
        return RunPassportApi.sharedService().getStamps(picker.type, picker.event_id, OrderBy.Asc, position + 1, StampBookFragment.STAMP_PER_PAGE);
    }

    @Override
    protected void bindApiResponse(StampEnvelope response) {
        mBinding.setStamps(response.stamps);
    }
}
