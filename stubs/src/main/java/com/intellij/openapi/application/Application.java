// Stand-in of the IDE platform.
package com.intellij.openapi.application;

import javax.swing.SwingUtilities;

public class Application {
  public boolean isDispatchThread() {
    return SwingUtilities.isEventDispatchThread();
  }
}
