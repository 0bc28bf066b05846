/*
 * Three entry kinds with no API code attached; only names and ordinals tell them apart.
 */
package jp.co.telmetia.runpassport.api.code;

public enum EntryType {
    None
    , Board
    , Entry
}
