/*
 * Saves and restores a picker's mToken and mSelected through a Bundle that wraps the parent view
 * state. save stores the parent state first and then the two fields; restore reads the fields back
 * and hands the wrapped parent state to the superclass. The string keys used in restore must match
 * those used in save.
 */
package com.ixvabex.lib.widget.picker;

import android.os.Bundle;
import android.os.Parcelable;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class BasePicker$$Icepick<T extends com.ixvabex.lib.widget.picker.BasePicker> extends Injector.View<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.ixvabex.lib.widget.picker.BasePicker$$Icepick.", BUNDLERS);
  @Override public Parcelable restore(T target, Parcelable state) {
    Bundle bundle = (Bundle) state;
    target.mToken = H.getBoxedInt(bundle, "mToken");
    target.mSelected = H.getSerializable(bundle, "mSelected");
    return super.restore(target, H.getParent(bundle));
  }

  @Override public Parcelable save(T target, Parcelable state) {
    Bundle bundle = H.putParent(super.save(target, state));
    H.putBoxedInt(bundle, "mToken", target.mToken);
    H.putSerializable(bundle, "mSelected", target.mSelected);
    return bundle;
  }
}
