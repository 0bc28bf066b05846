/*
 * Holds the C2D_MESSAGE permission name, prefixed with this app's application id.
 */
package jp.co.telmetia.runpassport;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "jp.co.telmetia.runpassportapp.permission.C2D_MESSAGE";
  }
}
