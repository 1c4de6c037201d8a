// Stand-in of the IDE platform.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public class CssAtRule extends PsiElement {
  public CssAtRule() {
    super(new IElementType("CSS_AT_RULE"), 0, 0);
  }

  /** The at-keyword, such as "@apply". */
  @Override
  public String getName() {
    return getChildList().get(0).getText();
  }
}
