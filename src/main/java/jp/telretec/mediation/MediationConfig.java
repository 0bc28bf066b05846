/*
 * Base for lists of mediation handler class names. createHandler loads a name through this class's
 * class loader and instantiates it. It returns null when loading or construction fails, or when
 * the handler reports itself unavailable.
 */
package jp.telretec.mediation;

import android.util.Log;

public abstract class MediationConfig {

  // そのクラスに合わせたログを吐けるように
  private final String logTag = getClass().getSimpleName();

  // 読み込み候補のクラス名
  public abstract String[] getClassNames();

  /**
   * Bit i is set when the name at index i yields a handler, so if only the first and third names
   * load the mask is 0b101, which is 5. Each call builds and discards a fresh instance for every
   * name.
   */
  public long getAvailabilityMask() {
    long mask = 0;
    String[] keys = getClassNames();
    for (int i = 0; i < keys.length; i++) {
      ActionHandler handler = createHandler(keys[i]);
      if (handler != null) {
        mask |= 1 << i;
      }
    }
    return mask;
  }

  public ActionHandler createHandler(String className) {
    ActionHandler handler;
    try {
      ClassLoader loader = getClass().getClassLoader();
      Class clazz = loader.loadClass(className);
      handler = (ActionHandler) clazz.newInstance();
    } catch (Exception e) {
      Log.w(logTag, className + " cannot load.");
      return null;
    }

    if (!(handler instanceof ActionHandler)) {
      Log.w(logTag, className + " not implemented 'Mediation' interface.");
      handler = null;
    } else if (handler instanceof Availability) {
      if (!((Availability) handler).isAvailable()) {
        Log.w(logTag, className + " not implemented 'Mediation' interface.");
        handler = null;
      }
    }

    return handler;
  }
}
