// Stand-in of the IDE platform.
package com.intellij.psi;

import com.intellij.psi.tree.IElementType;

public class PsiWhiteSpace extends PsiElement {
  /**
   * A type of its own, not TokenType.WHITE_SPACE.
   */
  public static final IElementType WHITE_SPACE = new IElementType("WHITE_SPACE");

  public PsiWhiteSpace(int start, int end) {
    super(WHITE_SPACE, start, end);
  }
}
