/*
 * Contract for mediation handlers. MediationConfig loads them by class name, so each needs a
 * public no-argument constructor.
 */
package jp.telretec.mediation;

import android.content.Context;

public interface ActionHandler {

  public void init(Context context, WebEventListener event, String parameterCode, boolean testModeEnable);

  public void destroy();

  public void start();

  public void stop();
}
