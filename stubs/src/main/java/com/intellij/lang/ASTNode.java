// Stand-in of the IDE platform.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface ASTNode {
  IElementType getElementType();
}
