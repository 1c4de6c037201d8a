// Stand-in of the IDE platform.
package com.intellij.lang.javascript;

import com.intellij.psi.tree.IElementType;

public interface JSTokenTypes {
  IElementType STRING_LITERAL = new IElementType("STRING_LITERAL");
  IElementType STRING_TEMPLATE_PART = new IElementType("STRING_TEMPLATE_PART");
}
