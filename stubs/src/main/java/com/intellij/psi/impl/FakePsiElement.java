// Stand-in of the IDE platform.
package com.intellij.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;

public abstract class FakePsiElement extends PsiElement {
  protected FakePsiElement() {
    super(null, 0, 0);
  }

  @Override
  public ASTNode getNode() {
    return null;
  }

  public abstract Language getLanguage();
}
