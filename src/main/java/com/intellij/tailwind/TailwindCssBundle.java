/*
 * Looks up localized strings in the messages.TailwindCssBundle resource bundle and fills in their
 * MessageFormat placeholders.
 */
package com.intellij.tailwind;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public final class TailwindCssBundle {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages.TailwindCssBundle");

  private TailwindCssBundle() {
  }

  public static @NotNull String message(@NotNull String key, Object @NotNull ... params) {
    // An unknown key makes getString throw MissingResourceException; params fill {0}, {1} and so
    // on, in order.
    return MessageFormat.format(BUNDLE.getString(key), params);
  }
}
