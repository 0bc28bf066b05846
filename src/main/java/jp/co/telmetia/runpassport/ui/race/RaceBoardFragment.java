/*
 * Shows a race's bulletin board as a paged list inside RaceDetailActivity, which supplies the race
 * IDs and the tab badge. callApi fetches each page from RunPassportApi. On the first page only, it
 * also starts an ad request keyed by the total race ID. bindResponse appends the boards and
 * reports whether more remain. When ad data arrives, it fills every tenth row and, while the list
 * is empty, a scrollable empty view; without it a plain empty view is used.
 */
package jp.co.telmetia.runpassport.ui.race;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;

import com.trello.rxlifecycle.android.FragmentEvent;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.telretec.TelreTecData;
import jp.co.telmetia.runpassport.telretec.TelreTecUtil;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.BulletinBoard;
import jp.co.telmetia.runpassport.api.model.envelope.BulletinBoardEnvelope;
import jp.co.telmetia.runpassport.databinding.ListItemRaceBoardAdBinding;
import jp.co.telmetia.runpassport.databinding.ListItemRaceBoardBinding;
import jp.co.telmetia.runpassport.ui.common.ApiListFragment;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 大会掲示板
 */
public class RaceBoardFragment extends ApiListFragment<BulletinBoardEnvelope, BulletinBoard>
        implements RaceDetailActivity.Page {

    //////////////////////////////////////////////
    // Constants
    private static final int SHOW_AD_PER = 10;

    //////////////////////////////////////////////
    // Fields
    private TelreTecData mTelreTecData;
    /**
     * The view currently installed as the list's empty view and added to the list's parent. It is
     * kept so the next setup call can remove it before adding a replacement.
     */
    private View mEmptyView;

    //////////////////////////////////////////////
    // Overridden Methods

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Adds the top header and installs the first empty view. On first creation mTelreTecData
        // is still null, so setupEmptyView picks the plain empty view until ad data arrives.
        super.onViewCreated(view, savedInstanceState);

        //
        // ヘッダー
        //
        View header = new View(getActivity());
        // A blank, non-selectable header whose height is race_board_header_margin gives the list a
        // top gap. The ad empty view uses the same dimension as top padding so both line up.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.race_board_header_margin));
        header.setLayoutParams(lp);
        getListView().addHeaderView(header, null, false);

        //
        // Empty View
        //
        setupEmptyView();

        // 選択時のハイライトを消す
        getListView().setSelector(android.R.color.transparent);
    }

    /**
     * API page numbers are one-based: lastPage 0 requests page 1, and lastPage 2 requests page 3.
     * The ad request starts only on the first load and runs independently of the page request.
     */
    @Override protected Observable<Response<BulletinBoardEnvelope>> callApi(BulletinBoard lastItem, int lastPage, int defaultPerPage) {
        if (lastPage == 0) {  // 初回のみ広告を取得
            // Assumes the host is RaceDetailActivity; any other host throws ClassCastException.
            String totalRaceId = ((RaceDetailActivity)getActivity()).getTotalRaceId();
            requestTelreTecData(totalRaceId);
        }
        String raceId = ((RaceDetailActivity)getActivity()).getRaceId();
        return RunPassportApi.sharedService().getRaceBoards(raceId, lastPage + 1, defaultPerPage);
    }

    // データを入れたらタブのバッジを消す
    @Override protected boolean bindResponse(ArrayAdapter<BulletinBoard> adapter, BulletinBoardEnvelope envelope) {
        adapter.addAll(envelope.boards);

        ((RaceDetailActivity)getActivity()).setTabBadge(RaceDetailActivity.Tab.Board, false);

        // Returns true while the adapter holds fewer items than envelope.count. With count 45, 40
        // loaded gives true and 45 loaded gives false.
        return adapter.getCount() < envelope.count;
    }

    @Override protected View getListItemView(BulletinBoard item, int position, View convertView, ViewGroup parent) {
        // DataBinding
        ListItemRaceBoardBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.list_item_race_board, parent, false);
        } else {
            // A reused row already carries its binding, so it is looked up instead of inflating
            // again.
            binding = DataBindingUtil.findBinding(convertView);
        }
        binding.setBoard(item);

        // 広告を10件に1件セット
        if (mTelreTecData != null && position % SHOW_AD_PER == 0) {
            // Rows at positions 0, 10, 20 and so on carry the ad. Position 15 gives 15 % 10 = 5
            // and gets none.
            binding.setTelreTecData(mTelreTecData);
        } else {
            binding.setTelreTecData(null); // 再利用時に前の広告を残さない
        }

        return binding.getRoot();
    }

    //////////////////////////////////////////////
    // Implemented interfaces

    @Override public void onTabClicked() {
        // Called through RaceDetailActivity.Page when the tab is clicked; it scrolls smoothly back
        // to the first row.
        getListView().smoothScrollToPosition(0);
    }

    //////////////////////////////////////////////
    // Private Methods

    /**
     * TelreTecDataを読み込む。
     * 
     * @param totalRaceId 全体大会ID
     */
    private void requestTelreTecData(String totalRaceId) {
        // 全体大会IDが空なら何もしない
        if (TextUtils.isEmpty(totalRaceId)) {
            // Returns early and leaves mTelreTecData as it was.
            return;
        }

        // 全体大会IDを引数にTelreTecDataを引っ張ってくる
        TelreTecUtil.requestData(getContext(), totalRaceId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(telreTecData -> {
                    // The subscription is dropped at DESTROY_VIEW, so these callbacks do not run
                    // against a destroyed list. On success the new ad data is stored first, then
                    // the empty view is rebuilt and the rows redrawn so the ad appears in both.
                    mTelreTecData = telreTecData;
                    setupEmptyView();
                    notifyDataSetChanged();

                }, error -> {
                    // On failure the ad is cleared, so any earlier ad disappears from both the
                    // empty view and the rows.
                    mTelreTecData = null;
                    setupEmptyView();
                    notifyDataSetChanged();
                });
    }

    /**
     * 広告データの有無に応じてEmptyViewを差し替える。
     */
    private void setupEmptyView() {
        if (mTelreTecData != null) {  // 広告データがあれば広告をEmptyViewにする
            setupAdViewAsEmptyView(mTelreTecData);
        } else {
            setupDefaultEmptyView();
        }
    }

    /**
     * Replaces the current empty view with the ad layout wrapped in a ScrollView. The wrapper is
     * added as a sibling of the list in the list's parent.
     */
    private void setupAdViewAsEmptyView(TelreTecData telreTecData) {
        // The list's parent must be a ViewGroup, since the empty view is placed there beside the
        // list.
        ViewGroup group = (ViewGroup)getListView().getParent();

        // 既存の EmptyView消去
        if (mEmptyView != null) {
            // Removing the old view first keeps a single empty view in the parent across repeated
            // calls.
            group.removeView(mEmptyView);
            getListView().setEmptyView(null);
        }

        // Inflated against group without attaching; the ScrollView below becomes its actual
        // parent.
        ListItemRaceBoardAdBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.list_item_race_board_ad, group, false);
        binding.setTelreTecData(telreTecData);
        View adView = binding.getRoot();

        // リストのヘッダー分の余白を上につける
        adView.setPadding(adView.getPaddingLeft(),
                getResources().getDimensionPixelSize(R.dimen.race_board_header_margin),
                adView.getPaddingRight(),
                adView.getPaddingBottom());

        // スクロールできるようにScrollViewで包む
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(adView);
        mEmptyView = scrollView;

        // View追加・セット
        group.addView(mEmptyView);
        // ListView shows this view in place of the list only while its adapter is empty.
        getListView().setEmptyView(mEmptyView);
    }

    /**
     * Runs the same replace steps as the ad version, but with the plain list_empty_race_board
     * layout and no header padding.
     */
    private void setupDefaultEmptyView() {
        ViewGroup group = (ViewGroup)getListView().getParent();

        // 既存の EmptyView消去
        if (mEmptyView != null) {
            group.removeView(mEmptyView);
            getListView().setEmptyView(null);
        }

        // 通常のEmptyView
        mEmptyView = getActivity().getLayoutInflater().inflate(R.layout.list_empty_race_board, group, false);

        // View追加・セット
        group.addView(mEmptyView);
        getListView().setEmptyView(mEmptyView);
    }

}
