// Stand-in of the IDE platform.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.model.psi.PsiSymbolReference;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike the platform, element and AST node are one object, and a node with children takes its
 * range from its first and last child rather than its own text.
 */
public class PsiElement implements ASTNode {
  private final IElementType myType;
  private final int myStart;
  private final int myEnd;
  private PsiElement myParent;
  private final List<PsiElement> myChildren = new ArrayList<>();
  private final List<PsiReference> myReferences = new ArrayList<>();

  /** A token from start to end, or, with no children added, an empty node. */
  public PsiElement(IElementType type, int start, int end) {
    myType = type;
    myStart = start;
    myEnd = end;
  }

  public PsiElement add(PsiElement child) {
    child.myParent = this;
    myChildren.add(child);
    return this;
  }

  public void addReference(PsiReference reference) {
    myReferences.add(reference);
  }

  @Override
  public IElementType getElementType() {
    return myType;
  }

  public ASTNode getNode() {
    return this;
  }

  public PsiElement getParent() {
    return myParent;
  }

  public List<PsiElement> getChildList() {
    return myChildren;
  }

  public PsiElement getPrevSibling() {
    return getSibling(-1);
  }

  public PsiElement getNextSibling() {
    return getSibling(1);
  }

  private PsiElement getSibling(int step) {
    if (myParent == null) return null;
    int index = myParent.myChildren.indexOf(this) + step;
    return index >= 0 && index < myParent.myChildren.size() ? myParent.myChildren.get(index) : null;
  }

  public PsiFile getContainingFile() {
    return getParent() == null ? null : getParent().getContainingFile();
  }

  public Project getProject() {
    return getContainingFile().getProject();
  }

  public PsiManager getManager() {
    return PsiManager.getInstance(getProject());
  }

  public String getName() {
    return null;
  }

  public String getText() {
    return getTextRange().substring(getContainingFile().getText());
  }

  public TextRange getTextRange() {
    if (myChildren.isEmpty()) return new TextRange(myStart, myEnd);
    return new TextRange(myChildren.get(0).getTextRange().getStartOffset(), myChildren.get(myChildren.size() - 1).getTextRange().getEndOffset());
  }

  public int getTextLength() {
    return getTextRange().getLength();
  }

  public int getStartOffsetInParent() {
    return getTextRange().getStartOffset() - getParent().getTextRange().getStartOffset();
  }

  public int getTextOffset() {
    return getTextRange().getStartOffset();
  }

  public TextRange getTextRangeInParent() {
    return TextRange.create(getStartOffsetInParent(), getStartOffsetInParent() + getTextLength());
  }

  public PsiReference[] getReferences() {
    return myReferences.toArray(PsiReference.EMPTY_ARRAY);
  }

  public Collection<? extends PsiSymbolReference> getOwnReferences() {
    return List.of();
  }

  /** The token at the offset, or null past the end. */
  public PsiElement findElementAt(int offset) {
    for (PsiElement child : myChildren) {
      TextRange range = child.getTextRange();
      if (range.getStartOffset() <= offset && offset < range.getEndOffset()) {
        return child.myChildren.isEmpty() ? child : child.findElementAt(offset);
      }
    }
    return null;
  }
}
