// Stand-in of the IDE platform.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;

public class PsiFile extends PsiElement implements PsiFileSystemItem {
  private final Project myProject;
  private final String myText;
  private final VirtualFile myVirtualFile;

  /**
   * The text is fixed at creation and never reparsed, unlike the platform's files.
   */
  public PsiFile(Project project, String text, VirtualFile virtualFile) {
    super(null, 0, 0);
    myProject = project;
    myText = text;
    myVirtualFile = virtualFile;
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public String getText() {
    return myText;
  }

  @Override
  public TextRange getTextRange() {
    return new TextRange(0, myText.length());
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myVirtualFile;
  }

  /** The innermost reference whose range holds the offset, its end included. */
  public PsiReference findReferenceAt(int offset) {
    for (PsiElement e = findElementAt(offset); e != null; e = e.getParent()) {
      for (PsiReference reference : e.getReferences()) {
        if (reference.getRangeInElement().shiftRight(e.getTextRange().getStartOffset()).containsOffset(offset)) return reference;
      }
    }
    return null;
  }
}
