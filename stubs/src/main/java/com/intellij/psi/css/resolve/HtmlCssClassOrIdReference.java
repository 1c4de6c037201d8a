// Stand-in of the IDE platform.
package com.intellij.psi.css.resolve;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

public class HtmlCssClassOrIdReference extends CssClassOrIdReference {
  public HtmlCssClassOrIdReference(PsiElement element, TextRange rangeInElement) {
    super(element, rangeInElement);
  }
}
