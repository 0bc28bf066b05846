/*
 * Optional check for handlers: createHandler discards any handler whose isAvailable returns false.
 */
package jp.telretec.mediation;

public interface Availability {

  // 利用可否判断用
  boolean isAvailable();
}
