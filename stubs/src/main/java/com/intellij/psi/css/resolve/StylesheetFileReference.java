// Stand-in of the IDE platform.
package com.intellij.psi.css.resolve;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet;

public class StylesheetFileReference extends FileReference {
  public StylesheetFileReference(FileReferenceSet set, TextRange range, int index, String text) {
    super(set, range, index, text);
  }
}
