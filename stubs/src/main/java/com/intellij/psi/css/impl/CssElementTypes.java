// Stand-in of the IDE platform.
package com.intellij.psi.css.impl;

import com.intellij.psi.tree.IElementType;

/**
 * Bare types lacking the CSS language of the platform's token types.
 */
public interface CssElementTypes {
  IElementType CSS_IDENT = new IElementType("CSS_IDENT");
  IElementType CSS_ATKEYWORD = new IElementType("CSS_ATKEYWORD");
  IElementType CSS_STRING_TOKEN = new IElementType("CSS_STRING_TOKEN");
  IElementType CSS_NUMBER = new IElementType("CSS_NUMBER");
  IElementType CSS_COLON = new IElementType("CSS_COLON");
  IElementType CSS_MINUS = new IElementType("CSS_MINUS");
  IElementType CSS_SLASH = new IElementType("CSS_SLASH");
  IElementType CSS_LBRACKET = new IElementType("CSS_LBRACKET");
  IElementType CSS_RBRACKET = new IElementType("CSS_RBRACKET");
  IElementType CSS_SEMICOLON = new IElementType("CSS_SEMICOLON");
}
