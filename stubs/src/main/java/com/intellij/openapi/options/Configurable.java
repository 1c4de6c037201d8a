// Stand-in of the IDE platform.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable {
  String getDisplayName();

  default String getHelpTopic() {
    return null;
  }

  JComponent createComponent();

  boolean isModified();

  /**
   * In this stub, apply declares no exception; the platform's apply throws ConfigurationException.
   */
  void apply();

  default void reset() {
  }

  default void disposeUIResources() {
  }
}
