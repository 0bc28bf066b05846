/*
 * Carries the picker fragment's mSelectedItems through a Bundle as a Serializable. It chains to
 * the BaseApiRecyclerFragment$$Icepick injector, so that parent's state is written before this
 * field on save and restored after it.
 */
package jp.co.telmetia.runpassport.ui.common.picker;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class LicensePicker$LicensePickerFragment$$Icepick<T extends jp.co.telmetia.runpassport.ui.common.picker.LicensePicker.LicensePickerFragment> extends com.mirario.api.app.BaseApiRecyclerFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("jp.co.telmetia.runpassport.ui.common.picker.LicensePicker$LicensePickerFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // With no Bundle nothing is restored, not even the parent injector's fields.
    if (state == null) return;
    target.mSelectedItems = H.getSerializable(state, "mSelectedItems");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mSelectedItems", target.mSelectedItems);
  }
}
