// Stand-in of the IDE platform.
package com.intellij.lang.javascript.psi.ecma6;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public class JSStringTemplateExpression extends PsiElement {
  public JSStringTemplateExpression() {
    super(new IElementType("JS_STRING_TEMPLATE_EXPRESSION"), 0, 0);
  }
}
