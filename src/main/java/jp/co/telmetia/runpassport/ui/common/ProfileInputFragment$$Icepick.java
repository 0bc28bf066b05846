/*
 * Saves and restores two fields of a ProfileInputFragment through a Bundle. save lets the parent
 * injector write first, then stores mCropedFile as a Serializable and mPhotoUri as a Parcelable.
 * restore reads them back before handing over to the parent. The fields are read and written
 * directly, so they cannot be private.
 */
package jp.co.telmetia.runpassport.ui.common;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ProfileInputFragment$$Icepick<T extends jp.co.telmetia.runpassport.ui.common.ProfileInputFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("jp.co.telmetia.runpassport.ui.common.ProfileInputFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // A null Bundle means a fresh start: both fields, and the parent's, keep their current values.
    if (state == null) return;
    target.mCropedFile = H.getSerializable(state, "mCropedFile");
    target.mPhotoUri = H.getParcelable(state, "mPhotoUri");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mCropedFile", target.mCropedFile);
    H.putParcelable(state, "mPhotoUri", target.mPhotoUri);
  }
}
