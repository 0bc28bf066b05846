/*
 * Copies two scroll-position fields of the fragment to and from a Bundle as boxed ints. save runs
 * the superclass injector first and then writes both values. restore does nothing for a null
 * bundle; otherwise it sets both fields and then lets the superclass injector restore its own.
 */
package com.mirario.api.app;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class BaseApiListFragment$$Icepick<T extends com.mirario.api.app.BaseApiListFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.mirario.api.app.BaseApiListFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mSavedFirstVisiblePosition = H.getBoxedInt(state, "mSavedFirstVisiblePosition");
    target.mSavedFirstViewTop = H.getBoxedInt(state, "mSavedFirstViewTop");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoxedInt(state, "mSavedFirstVisiblePosition", target.mSavedFirstVisiblePosition);
    H.putBoxedInt(state, "mSavedFirstViewTop", target.mSavedFirstViewTop);
  }
}
