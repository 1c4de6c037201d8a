// Stand-in of the IDE platform.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public class PlatformPatterns {
  public static PsiElementPattern<PsiElement> psiElement(IElementType type) {
    return new PsiElementPattern<>(e -> e.getNode() != null && e.getNode().getElementType() == type);
  }

  public static <T extends PsiElement> PsiElementPattern<T> psiElement(Class<T> aClass) {
    return new PsiElementPattern<>(aClass::isInstance);
  }
}
