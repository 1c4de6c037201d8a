// Stand-in of the IDE platform.
package com.intellij.util;

public interface ThrowableRunnable<T extends Throwable> {
  void run() throws T;
}
