/*
 * Raised by DataParser when the reply's error flag is set, carrying the reply's status text.
 */
package jp.telretec.data;

class DeliverException extends Exception {

  private final String status;

  DeliverException(String status) {
    super("Deliver status is '" + status + "'");
    this.status = status;
  }
}
