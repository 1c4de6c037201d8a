// Stand-in of the IDE platform.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public class XmlAttribute extends PsiElement {
  public XmlAttribute() {
    super(new IElementType("XML_ATTRIBUTE"), 0, 0);
  }

  @Override
  public String getName() {
    return getChildList().get(0).getText();
  }
}
