// Stand-in of the IDE platform.
package com.intellij.psi.css.impl.util.completion;

import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.resolve.HtmlCssClassOrIdReference;

import java.util.Arrays;

public final class CssClassOrIdReferenceCompletionContributor {
  /** An element that carries an HTML class reference. */
  public static final ElementPattern<PsiElement> HTML_CLASS_OR_ID_REFERENCE_PATTERN =
    o -> o instanceof PsiElement && Arrays.stream(((PsiElement)o).getReferences()).anyMatch(HtmlCssClassOrIdReference.class::isInstance);

  public static HtmlCssClassOrIdReference getCssClassOrIdReference(int offset, PsiFile file) {
    return file.findReferenceAt(offset) instanceof HtmlCssClassOrIdReference reference ? reference : null;
  }
}
