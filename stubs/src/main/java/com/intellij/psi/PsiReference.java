// Stand-in of the IDE platform.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public interface PsiReference {
  PsiReference[] EMPTY_ARRAY = new PsiReference[0];

  PsiElement getElement();

  TextRange getRangeInElement();

  /**
   * Abstract in the platform; here the text under the range.
   */
  default String getCanonicalText() {
    return getRangeInElement().substring(getElement().getText());
  }

  PsiElement resolve();
}
