// Stand-in of the IDE platform.
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public class JSLiteralExpression extends PsiElement {
  public JSLiteralExpression() {
    super(new IElementType("JS_LITERAL_EXPRESSION"), 0, 0);
  }
}
