// Stand-in of the IDE platform.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class FileReferenceSet {
  private final PsiElement myElement;
  private final String myPath;
  private final int myStartInElement;
  private FileReference[] myReferences;

  public FileReferenceSet(PsiElement element, String path, TextRange rangeInElement) {
    myElement = element;
    myPath = path;
    myStartInElement = rangeInElement.getStartOffset();
  }

  public PsiElement getElement() {
    return myElement;
  }

  public PsiFile getContainingFile() {
    return myElement.getContainingFile();
  }

  /** Where the first segment is looked up. */
  public abstract Collection<PsiFileSystemItem> computeDefaultContexts();

  public FileReference createFileReference(TextRange range, int index, String text) {
    return new FileReference(this, range, index, text);
  }

  /**
   * Builds the references on the first call and caches them, whereas the platform's set builds
   * them when it is constructed.
   */
  public FileReference[] getAllReferences() {
    if (myReferences == null) {
      List<FileReference> references = new ArrayList<>();
      int start = myStartInElement;
      for (String segment : myPath.split("/", -1)) {
        references.add(createFileReference(new TextRange(start, start + segment.length()), references.size(), segment));
        start += segment.length() + 1;
      }
      myReferences = references.toArray(new FileReference[0]);
    }
    return myReferences;
  }
}
