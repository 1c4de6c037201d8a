// Stand-in of the IDE platform.
package com.intellij.psi;

public interface ResolveResult {
  PsiElement getElement();
}
