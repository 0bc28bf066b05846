/*
 * Maps data-binding layout ids to the binding objects that wrap inflated views, and maps root-view
 * tags back to those layout ids. A caller typically reads a tag such as "layout/fragment_faq_0"
 * from a root view, turns it into a layout id with getLayoutId, then passes that id with the view
 * (or views) to one of the getDataBinder overloads to get a ViewDataBinding. A result of 0 from
 * getLayoutId has no getDataBinder case, so that chain ends in null. convertBrIdToString is
 * separate: it turns a numeric binding id into its property name through the InnerBrLookup table.
 * The class holds no per-instance state, so one instance can serve any number of lookups.
 */
package android.databinding;

import android.view.View;

/**
 * Stateless dispatcher: each method works only from its arguments and static constants, so results
 * depend on nothing but the inputs.
 */
class DataBinderMapper {
  /**
   * Holds the SDK level 19 as a compile-time constant; the methods in this class do not read it.
   */
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }
  /**
   * Picks the binding class for a single root view by layout id and returns what that class's
   * static bind(view, bindingComponent) produces. bindingComponent is handed through unchanged to
   * every bind call and constructor. An id with no case, including 0, skips the switch and yields
   * null, so callers must treat null as an unsupported layout rather than an error. Each case
   * returns directly, so no case falls through into the next one.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Java requires every case label here to be a compile-time constant and all labels to be
    // distinct, so two layouts sharing one id value would stop this class from compiling rather
    // than silently picking one of them.
    switch(layoutId) {
      // Layout ids come from the app's R class and each case names the binding class built for
      // that same layout; adding a layout means adding a case here and a matching tag case in
      // getLayoutId.
      case jp.co.telmetia.runpassport.R.layout.activity_fullscreen_modal: {
        return jp.co.telmetia.runpassport.databinding.ActivityFullscreenModalBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.activity_logo_modal: {
        return jp.co.telmetia.runpassport.databinding.ActivityLogoModalBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.activity_race_detail: {
        return jp.co.telmetia.runpassport.databinding.ActivityRaceDetailBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.activity_walkthrough: {
        return jp.co.telmetia.runpassport.databinding.ActivityWalkthroughBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.activity_web_view_modal: {
        return jp.co.telmetia.runpassport.databinding.ActivityWebViewModalBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.dialog_add_race_method_select: {
        return jp.co.telmetia.runpassport.databinding.DialogAddRaceMethodSelectBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_base_picker_api: {
        return jp.co.telmetia.runpassport.databinding.FragmentBasePickerApiBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_cerfificate: {
        return jp.co.telmetia.runpassport.databinding.FragmentCerfificateBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_commitment_form: {
        return jp.co.telmetia.runpassport.databinding.FragmentCommitmentFormBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_dore_bridge: {
        return jp.co.telmetia.runpassport.databinding.FragmentDoreBridgeBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_emergency_contact: {
        return jp.co.telmetia.runpassport.databinding.FragmentEmergencyContactBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_faq: {
        return jp.co.telmetia.runpassport.databinding.FragmentFaqBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_information_detail: {
        return jp.co.telmetia.runpassport.databinding.FragmentInformationDetailBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_license_picker: {
        return jp.co.telmetia.runpassport.databinding.FragmentLicensePickerBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_ouen_navi_bridge: {
        return jp.co.telmetia.runpassport.databinding.FragmentOuenNaviBridgeBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_profile_edit: {
        return jp.co.telmetia.runpassport.databinding.FragmentProfileEditBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_profile_input: {
        return jp.co.telmetia.runpassport.databinding.FragmentProfileInputBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_race_list: {
        return jp.co.telmetia.runpassport.databinding.FragmentRaceListBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_race_summary: {
        return jp.co.telmetia.runpassport.databinding.FragmentRaceSummaryBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_run_mile: {
        return jp.co.telmetia.runpassport.databinding.FragmentRunMileBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_run_mile_runnet_connect: {
        return jp.co.telmetia.runpassport.databinding.FragmentRunMileRunnetConnectBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_runners_note_bridge: {
        return jp.co.telmetia.runpassport.databinding.FragmentRunnersNoteBridgeBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_runnet_connect: {
        return jp.co.telmetia.runpassport.databinding.FragmentRunnetConnectBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_runpass_code_race_detail: {
        return jp.co.telmetia.runpassport.databinding.FragmentRunpassCodeRaceDetailBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_stamp_book_empty_page: {
        return jp.co.telmetia.runpassport.databinding.FragmentStampBookEmptyPageBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_stamp_book_page: {
        return jp.co.telmetia.runpassport.databinding.FragmentStampBookPageBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_tatta_bridge: {
        return jp.co.telmetia.runpassport.databinding.FragmentTattaBridgeBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_top_runnet_connet: {
        return jp.co.telmetia.runpassport.databinding.FragmentTopRunnetConnetBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_walkthrough_profile_input: {
        return jp.co.telmetia.runpassport.databinding.FragmentWalkthroughProfileInputBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_walkthrough_runnet: {
        return jp.co.telmetia.runpassport.databinding.FragmentWalkthroughRunnetBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_walkthrough_welcome: {
        return jp.co.telmetia.runpassport.databinding.FragmentWalkthroughWelcomeBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.fragment_web_view: {
        return jp.co.telmetia.runpassport.databinding.FragmentWebViewBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.grid_item_race_photo: {
        return jp.co.telmetia.runpassport.databinding.GridItemRacePhotoBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_empty_complete_race: {
        return jp.co.telmetia.runpassport.databinding.ListEmptyCompleteRaceBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_empty_entry_race: {
        return jp.co.telmetia.runpassport.databinding.ListEmptyEntryRaceBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_empty_race_certificate_no_entry: {
        return jp.co.telmetia.runpassport.databinding.ListEmptyRaceCertificateNoEntryBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_footer_complete_race_runnet: {
        return jp.co.telmetia.runpassport.databinding.ListFooterCompleteRaceRunnetBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_header_entry_race: {
        return jp.co.telmetia.runpassport.databinding.ListHeaderEntryRaceBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_best_time: {
        return jp.co.telmetia.runpassport.databinding.ListItemBestTimeBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_checkin: {
        return jp.co.telmetia.runpassport.databinding.ListItemCheckinBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_commitment_form: {
        return jp.co.telmetia.runpassport.databinding.ListItemCommitmentFormBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_emergency_contact_additional: {
        return jp.co.telmetia.runpassport.databinding.ListItemEmergencyContactAdditionalBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_entry_card_item: {
        return jp.co.telmetia.runpassport.databinding.ListItemEntryCardItemBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_information: {
        return jp.co.telmetia.runpassport.databinding.ListItemInformationBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_license_picker: {
        return jp.co.telmetia.runpassport.databinding.ListItemLicensePickerBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_race: {
        return jp.co.telmetia.runpassport.databinding.ListItemRaceBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_race_board: {
        return jp.co.telmetia.runpassport.databinding.ListItemRaceBoardBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_race_board_ad: {
        return jp.co.telmetia.runpassport.databinding.ListItemRaceBoardAdBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_race_certificate: {
        return jp.co.telmetia.runpassport.databinding.ListItemRaceCertificateBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_race_photo: {
        return jp.co.telmetia.runpassport.databinding.ListItemRacePhotoBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_race_result: {
        return jp.co.telmetia.runpassport.databinding.ListItemRaceResultBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_race_result_entry: {
        return jp.co.telmetia.runpassport.databinding.ListItemRaceResultEntryBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_runpasscode_race: {
        return jp.co.telmetia.runpassport.databinding.ListItemRunpasscodeRaceBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.list_item_stamp_filter_picker: {
        return jp.co.telmetia.runpassport.databinding.ListItemStampFilterPickerBinding.bind(view, bindingComponent);
      }
      // This layout is the only one built through a constructor instead of a static bind call, and
      // its constructor takes a View array.
      case jp.co.telmetia.runpassport.R.layout.parts_stamp_book_page_cell: {
        // The single view is wrapped in a one-element array so this path and the array overload
        // below construct the binding the same way; for example, getDataBinder(c, v, id) here
        // behaves like getDataBinder(c, new View[]{v}, id).
        return new jp.co.telmetia.runpassport.databinding.PartsStampBookPageCellBinding(bindingComponent, new View[]{view});
      }
      // The layout id here comes from a different package's R class than the binding class it
      // returns, so both sides must stay in step when either package changes.
      case com.mirario.api.R.layout.view_action_sheet: {
        return com.ixvabex.lib.databinding.ViewActionSheetBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.view_certificate_qr_code_overlay: {
        return jp.co.telmetia.runpassport.databinding.ViewCertificateQrCodeOverlayBinding.bind(view, bindingComponent);
      }
      case com.mirario.api.R.layout.view_list_alert: {
        return com.ixvabex.lib.databinding.ViewListAlertBinding.bind(view, bindingComponent);
      }
      case com.mirario.api.R.layout.view_number_picker_alert: {
        return com.ixvabex.lib.databinding.ViewNumberPickerAlertBinding.bind(view, bindingComponent);
      }
      // Like the cases above, this maps one layout id to exactly one binding class; the case order
      // has no effect because the switch matches by value.
      case jp.co.telmetia.runpassport.R.layout.view_race_photo_overlay: {
        return jp.co.telmetia.runpassport.databinding.ViewRacePhotoOverlayBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.view_stampbook_filter_picker: {
        return jp.co.telmetia.runpassport.databinding.ViewStampbookFilterPickerBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.view_top_portalmenu: {
        return jp.co.telmetia.runpassport.databinding.ViewTopPortalmenuBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.view_top_profile: {
        return jp.co.telmetia.runpassport.databinding.ViewTopProfileBinding.bind(view, bindingComponent);
      }
      case jp.co.telmetia.runpassport.R.layout.view_top_sidemenu: {
        return jp.co.telmetia.runpassport.databinding.ViewTopSidemenuBinding.bind(view, bindingComponent);
      }
    }
    // Reached only when no case matched the id.
    return null;
  }
  /**
   * Array overload for layouts whose binding is built from several root views. Only
   * parts_stamp_book_page_cell is handled; the array is handed as is to the binding constructor,
   * and any other id, including every layout served by the single-view method, returns null here.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    switch(layoutId) {
      case jp.co.telmetia.runpassport.R.layout.parts_stamp_book_page_cell: {
        return new jp.co.telmetia.runpassport.databinding.PartsStampBookPageCellBinding(bindingComponent, view);
      }
    }
    // Null here tells the caller that this layout has no multi-view binding.
    return null;
  }
  /**
   * Turns a root-view tag string into a layout id. The tag's String.hashCode selects a case, and
   * that case then compares the full string before returning, so only an exact tag such as
   * "layout/fragment_faq_0" yields R.layout.fragment_faq. A null tag, an unknown tag, or a tag
   * whose hash matches a case but whose text differs all produce 0.
   */
  int getLayoutId(String tag) {
    // Checked first because calling hashCode on a null tag would throw NullPointerException.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is defined by the Java language spec from the characters alone, so the same
    // tag gives the same value on every run and device, which is what lets fixed case constants
    // work.
    final int code = tag.hashCode();
    switch(code) {
      case 2116340933: {
        // The equals check is needed because different strings can share a hash value; without it,
        // a colliding tag would be mapped to the wrong layout.
        if(tag.equals("layout/activity_race_detail_0")) {
          return jp.co.telmetia.runpassport.R.layout.activity_race_detail;
        }
        // A hash match with different text breaks out to the final return of 0 instead of trying
        // other cases, since no other case can carry the same hash value.
        break;
      }
      case 2057367507: {
        if(tag.equals("layout/list_footer_complete_race_runnet_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_footer_complete_race_runnet;
        }
        break;
      }
      case 1995866989: {
        if(tag.equals("layout/grid_item_race_photo_0")) {
          return jp.co.telmetia.runpassport.R.layout.grid_item_race_photo;
        }
        break;
      }
      case 1957976877: {
        if(tag.equals("layout/fragment_ouen_navi_bridge_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_ouen_navi_bridge;
        }
        break;
      }
      case 1904178438: {
        if(tag.equals("layout/view_top_sidemenu_0")) {
          return jp.co.telmetia.runpassport.R.layout.view_top_sidemenu;
        }
        break;
      }
      case 1732752427: {
        if(tag.equals("layout/list_item_race_board_ad_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_race_board_ad;
        }
        break;
      }
      case 1666622331: {
        if(tag.equals("layout/view_race_photo_overlay_0")) {
          return jp.co.telmetia.runpassport.R.layout.view_race_photo_overlay;
        }
        break;
      }
      case 1584721819: {
        if(tag.equals("layout/view_top_profile_0")) {
          return jp.co.telmetia.runpassport.R.layout.view_top_profile;
        }
        break;
      }
      // This tag maps to a layout id from the other package's R class, matching the cross-package
      // case in getDataBinder.
      case 1483747004: {
        if(tag.equals("layout/view_action_sheet_0")) {
          return com.mirario.api.R.layout.view_action_sheet;
        }
        break;
      }
      case 1344630636: {
        if(tag.equals("layout/list_item_race_result_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_race_result;
        }
        break;
      }
      case 1327471800: {
        if(tag.equals("layout/fragment_runnet_connect_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_runnet_connect;
        }
        break;
      }
      case 1299698619: {
        if(tag.equals("layout/fragment_profile_input_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_profile_input;
        }
        break;
      }
      case 882983504: {
        if(tag.equals("layout/view_certificate_qr_code_overlay_0")) {
          return jp.co.telmetia.runpassport.R.layout.view_certificate_qr_code_overlay;
        }
        break;
      }
      case 844525338: {
        if(tag.equals("layout/activity_web_view_modal_0")) {
          return jp.co.telmetia.runpassport.R.layout.activity_web_view_modal;
        }
        break;
      }
      case 742962520: {
        if(tag.equals("layout/fragment_walkthrough_profile_input_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_walkthrough_profile_input;
        }
        break;
      }
      case 680924555: {
        if(tag.equals("layout/fragment_runpass_code_race_detail_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_runpass_code_race_detail;
        }
        break;
      }
      case 610700411: {
        if(tag.equals("layout/fragment_profile_edit_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_profile_edit;
        }
        break;
      }
      case 605077282: {
        if(tag.equals("layout/fragment_stamp_book_empty_page_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_stamp_book_empty_page;
        }
        break;
      }
      case 597310448: {
        if(tag.equals("layout/fragment_stamp_book_page_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_stamp_book_page;
        }
        break;
      }
      case 507229799: {
        if(tag.equals("layout/fragment_license_picker_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_license_picker;
        }
        break;
      }
      case 380071366: {
        if(tag.equals("layout/fragment_walkthrough_welcome_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_walkthrough_welcome;
        }
        break;
      }
      case 325160915: {
        if(tag.equals("layout/fragment_race_summary_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_race_summary;
        }
        break;
      }
      case 317935771: {
        if(tag.equals("layout/view_top_portalmenu_0")) {
          return jp.co.telmetia.runpassport.R.layout.view_top_portalmenu;
        }
        break;
      }
      case 249948821: {
        if(tag.equals("layout/activity_logo_modal_0")) {
          return jp.co.telmetia.runpassport.R.layout.activity_logo_modal;
        }
        break;
      }
      case 51190526: {
        if(tag.equals("layout/view_stampbook_filter_picker_0")) {
          return jp.co.telmetia.runpassport.R.layout.view_stampbook_filter_picker;
        }
        break;
      }
      case -46324166: {
        if(tag.equals("layout/list_empty_complete_race_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_empty_complete_race;
        }
        break;
      }
      case -55135060: {
        if(tag.equals("layout/fragment_cerfificate_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_cerfificate;
        }
        break;
      }
      case -179833043: {
        if(tag.equals("layout/list_empty_race_certificate_no_entry_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_empty_race_certificate_no_entry;
        }
        break;
      }
      case -251439319: {
        if(tag.equals("layout/list_item_best_time_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_best_time;
        }
        break;
      }
      case -255702578: {
        if(tag.equals("layout/list_item_checkin_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_checkin;
        }
        break;
      }
      case -361884723: {
        if(tag.equals("layout/list_item_license_picker_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_license_picker;
        }
        break;
      }
      // The tag for the multi-view cell layout resolves like any other; whether the caller then
      // uses the single-view or array form of getDataBinder is up to the caller.
      case -370312723: {
        if(tag.equals("layout/parts_stamp_book_page_cell_0")) {
          return jp.co.telmetia.runpassport.R.layout.parts_stamp_book_page_cell;
        }
        break;
      }
      // Traced: "layout/fragment_faq_0" gives the hash value of this case, equals succeeds, and
      // R.layout.fragment_faq is returned; "layout/fragment_faq_1" fails equals wherever its hash
      // lands and ends with 0.
      case -453902307: {
        if(tag.equals("layout/fragment_faq_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_faq;
        }
        break;
      }
      case -524370507: {
        if(tag.equals("layout/fragment_commitment_form_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_commitment_form;
        }
        break;
      }
      case -650756675: {
        if(tag.equals("layout/list_empty_entry_race_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_empty_entry_race;
        }
        break;
      }
      case -652169454: {
        if(tag.equals("layout/list_item_race_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_race;
        }
        break;
      }
      case -671894751: {
        if(tag.equals("layout/view_list_alert_0")) {
          return com.mirario.api.R.layout.view_list_alert;
        }
        break;
      }
      case -748744043: {
        if(tag.equals("layout/list_item_emergency_contact_additional_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_emergency_contact_additional;
        }
        break;
      }
      case -754786908: {
        if(tag.equals("layout/fragment_run_mile_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_run_mile;
        }
        break;
      }
      case -806566136: {
        if(tag.equals("layout/list_item_runpasscode_race_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_runpasscode_race;
        }
        break;
      }
      case -819616166: {
        if(tag.equals("layout/list_item_stamp_filter_picker_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_stamp_filter_picker;
        }
        break;
      }
      case -973562779: {
        if(tag.equals("layout/activity_fullscreen_modal_0")) {
          return jp.co.telmetia.runpassport.R.layout.activity_fullscreen_modal;
        }
        break;
      }
      case -1036086515: {
        if(tag.equals("layout/list_item_information_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_information;
        }
        break;
      }
      case -1065937535: {
        if(tag.equals("layout/fragment_runners_note_bridge_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_runners_note_bridge;
        }
        break;
      }
      case -1071039247: {
        if(tag.equals("layout/fragment_dore_bridge_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_dore_bridge;
        }
        break;
      }
      case -1096285862: {
        if(tag.equals("layout/fragment_run_mile_runnet_connect_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_run_mile_runnet_connect;
        }
        break;
      }
      case -1154559521: {
        if(tag.equals("layout/list_item_race_result_entry_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_race_result_entry;
        }
        break;
      }
      case -1158309563: {
        if(tag.equals("layout/list_header_entry_race_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_header_entry_race;
        }
        break;
      }
      case -1244274954: {
        if(tag.equals("layout/list_item_entry_card_item_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_entry_card_item;
        }
        break;
      }
      case -1270799963: {
        if(tag.equals("layout/fragment_top_runnet_connet_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_top_runnet_connet;
        }
        break;
      }
      case -1279306119: {
        if(tag.equals("layout/list_item_race_board_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_race_board;
        }
        break;
      }
      case -1297859985: {
        if(tag.equals("layout/fragment_tatta_bridge_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_tatta_bridge;
        }
        break;
      }
      case -1311600903: {
        if(tag.equals("layout/fragment_emergency_contact_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_emergency_contact;
        }
        break;
      }
      case -1410792481: {
        if(tag.equals("layout/fragment_information_detail_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_information_detail;
        }
        break;
      }
      case -1470758829: {
        if(tag.equals("layout/fragment_race_list_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_race_list;
        }
        break;
      }
      case -1482312482: {
        if(tag.equals("layout/fragment_base_picker_api_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_base_picker_api;
        }
        break;
      }
      case -1597198486: {
        if(tag.equals("layout/list_item_race_certificate_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_race_certificate;
        }
        break;
      }
      case -1697116913: {
        if(tag.equals("layout/list_item_commitment_form_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_commitment_form;
        }
        break;
      }
      case -1720805635: {
        if(tag.equals("layout/view_number_picker_alert_0")) {
          return com.mirario.api.R.layout.view_number_picker_alert;
        }
        break;
      }
      case -1915072286: {
        if(tag.equals("layout/activity_walkthrough_0")) {
          return jp.co.telmetia.runpassport.R.layout.activity_walkthrough;
        }
        break;
      }
      case -1926561083: {
        if(tag.equals("layout/list_item_race_photo_0")) {
          return jp.co.telmetia.runpassport.R.layout.list_item_race_photo;
        }
        break;
      }
      case -2054710064: {
        if(tag.equals("layout/fragment_walkthrough_runnet_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_walkthrough_runnet;
        }
        break;
      }
      case -2062826771: {
        if(tag.equals("layout/dialog_add_race_method_select_0")) {
          return jp.co.telmetia.runpassport.R.layout.dialog_add_race_method_select;
        }
        break;
      }
      // The case labels run from the largest hash value down to the smallest, but the switch
      // matches by value, so inserting a new case anywhere gives the same result.
      case -2064270517: {
        if(tag.equals("layout/fragment_web_view_0")) {
          return jp.co.telmetia.runpassport.R.layout.fragment_web_view;
        }
        break;
      }
    }
    // 0 is the "no layout" result for null, unknown, or colliding tags, and getDataBinder has no
    // case for it, so passing it on gives null.
    return 0;
  }
  /**
   * Returns the name for a binding id. The id is used directly as an index into sKeys, so id 0
   * gives "_all", id 1 gives "telreTecData", and so on. Out-of-range ids, negative or at least the
   * array length, give null instead of throwing ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    // Guards both ends of the range: with the 40 names in sKeys, ids 0 through 39 are valid, so id
    // 39 returns "user" while id 40 or -1 returns null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Holds the binding-id names in a nested class, so the Java class-initialization rules build the
   * array only when convertBrIdToString first reads sKeys, not when DataBinderMapper is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Position in this array is the binding id itself, so inserting, removing, or reordering a
     * name shifts every id after it and changes what convertBrIdToString returns for those ids.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"telreTecData"
      ,"besttime"
      ,"board"
      ,"checkin"
      ,"completed"
      ,"content"
      ,"covenant"
      ,"deliverAt"
      ,"displayRunPassCode"
      ,"enableToolbarButton"
      ,"entry"
      ,"entryCard"
      ,"entryCardCount"
      ,"entryCardItem"
      ,"indentTeamName"
      ,"information"
      ,"isReadLocally"
      ,"item"
      ,"lastAccessed"
      ,"license"
      ,"mccIconUrl"
      ,"photo"
      ,"race"
      ,"raceDate"
      ,"raceDisplayRunPassCode"
      ,"raceName"
      ,"racePlace"
      ,"racePublicBulletinBoard"
      ,"result"
      ,"runMile"
      ,"selected"
      ,"selectedPicker"
      ,"stamp"
      ,"stamps"
      ,"title"
      ,"unreadCheckinCount"
      ,"unreadInformationCount"
      ,"unreadRaceResultCount"
      ,"user"};
  }
}
