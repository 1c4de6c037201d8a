// Stand-in of the IDE platform.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FileReference implements PsiReference {
  private final FileReferenceSet mySet;
  private final TextRange myRange;
  private final int myIndex;
  private final String myText;

  public FileReference(FileReferenceSet set, TextRange range, int index, String text) {
    mySet = set;
    myRange = range;
    myIndex = index;
    myText = text;
  }

  @Override
  public PsiElement getElement() {
    return mySet.getElement();
  }

  @Override
  public TextRange getRangeInElement() {
    return myRange;
  }

  public boolean isLast() {
    return myIndex == mySet.getAllReferences().length - 1;
  }

  @Override
  public PsiElement resolve() {
    Collection<PsiFileSystemItem> contexts = mySet.computeDefaultContexts();
    if (myIndex > 0) {
      PsiElement previous = mySet.getAllReferences()[myIndex - 1].resolve();
      contexts = ContainerUtil.createMaybeSingletonList(previous instanceof PsiFileSystemItem item ? item : null);
    }
    List<ResolveResult> results = new ArrayList<>();
    for (PsiFileSystemItem context : contexts) innerResolveInContext(myText, context, results, true);
    // Takes the first of several results, whereas the platform's FileReference.resolve gives null
    // unless exactly one result is found.
    return results.isEmpty() ? null : results.get(0).getElement();
  }

  /** Finds the child of the context folder named by the text. */
  protected void innerResolveInContext(String text, PsiFileSystemItem context,
                                       Collection<? super ResolveResult> result, boolean caseSensitive) {
    // The caseSensitive flag is ignored here, while the platform's version takes it into account
    // when matching the name.
    VirtualFile child = context.getVirtualFile().findChild(text);
    PsiManager manager = getElement().getManager();
    PsiElement item = child == null ? null : child.isDirectory() ? manager.findDirectory(child) : manager.findFile(child);
    if (item != null) result.add((ResolveResult)() -> item);
  }
}
