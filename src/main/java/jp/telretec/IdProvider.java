/*
 * Source of the device id sent as _xuniq in each ad URL.
 */
package jp.telretec;

interface IdProvider {

    String getId();
}
