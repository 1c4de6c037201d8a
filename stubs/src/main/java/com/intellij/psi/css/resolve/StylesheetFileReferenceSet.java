// Stand-in of the IDE platform.
package com.intellij.psi.css.resolve;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet;

public abstract class StylesheetFileReferenceSet extends FileReferenceSet {
  /**
   * File types are ignored; the platform limits targets to them.
   */
  public StylesheetFileReferenceSet(PsiElement element, String path, TextRange range, FileType... suitableFileTypes) {
    super(element, path, range);
  }
}
