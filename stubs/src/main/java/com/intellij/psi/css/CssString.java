// Stand-in of the IDE platform.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.impl.CssElementTypes;

public class CssString extends PsiElement {
  public CssString(int start, int end) {
    super(CssElementTypes.CSS_STRING_TOKEN, start, end);
  }

  /** The text without its quotes. */
  public String getValue() {
    String text = getText();
    boolean closed = text.length() > 1 && text.charAt(text.length() - 1) == text.charAt(0);
    return text.substring(1, closed ? text.length() - 1 : text.length());
  }
}
