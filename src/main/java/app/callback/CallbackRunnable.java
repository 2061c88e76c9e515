/*
 * Bundles a listener, a result and an action code so that handing the result over can be posted as
 * a Runnable; run() passes the stored Result to the stored ResultListener's onResult.
 */
package app.callback;

import app.outcome.Result;

import app.listener.ResultListener;

public final class CallbackRunnable implements Runnable {
  public final int action;
  public final ResultListener target;
  public final Result argument;

  public CallbackRunnable(ResultListener target, Result argument, int action) {
    this.action = action;
    this.target = target;
    this.argument = argument;
  }


  @Override
  public final void run() {
    int type = action;
    Result arg1 = argument;
    ResultListener recipient = target;
    // Both branches call onResult with the same argument, so every action value leads to the same
    // delivery.
    switch (type) {
      case 0: {
        recipient.onResult(arg1);
        return;
      }
      default: {
        recipient.onResult(arg1);
        return;
      }
    }
  }
}
