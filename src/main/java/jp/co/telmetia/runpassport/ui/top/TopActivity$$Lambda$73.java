package jp.co.telmetia.runpassport.ui.top;

/**
 * Runnable that passes the captured activity to TopActivity._lambda$null$4 when run.
 */
final class TopActivity$$Lambda$73 implements Runnable {
  private final TopActivity arg$1;

  private TopActivity$$Lambda$73(TopActivity activity) {
    this.arg$1 = activity;
  }

  public static Runnable lambdaFactory$(TopActivity activity) {
    return new TopActivity$$Lambda$73(activity);
  }

  @Override
  public void run() {
    TopActivity._lambda$null$4(this.arg$1);
  }
}
