// Stand-in of the IDE platform.
package com.intellij.openapi.application;

import com.intellij.util.ThrowableRunnable;

public final class WriteAction {
  private static final Object LOCK = new Object();

  public static <E extends Throwable> void run(ThrowableRunnable<E> action) throws E {
    // In this stub, callers only take turns on one private lock; this is not the platform's
    // application write lock.
    synchronized (LOCK) {
      action.run();
    }
  }
}
