// Stand-in of the IDE platform.
package com.intellij.lang.css;

import com.intellij.lang.Language;

public final class CSSLanguage extends Language {
  public static final CSSLanguage INSTANCE = new CSSLanguage();

  private CSSLanguage() {
    super("CSS");
  }
}
