/*
 * Empty interface passed to ActionHandler.init as the event listener.
 */
package jp.telretec.mediation;

public interface WebEventListener {

}
