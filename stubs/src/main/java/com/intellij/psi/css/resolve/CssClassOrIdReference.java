// Stand-in of the IDE platform.
package com.intellij.psi.css.resolve;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

public class CssClassOrIdReference implements PsiReference {
  private final PsiElement myElement;
  private final TextRange myRange;

  public CssClassOrIdReference(PsiElement element, TextRange rangeInElement) {
    myElement = element;
    myRange = rangeInElement;
  }

  @Override
  public PsiElement getElement() {
    return myElement;
  }

  @Override
  public TextRange getRangeInElement() {
    return myRange;
  }

  /** No stylesheet index here: the class is not looked up. */
  @Override
  public PsiElement resolve() {
    return null;
  }
}
