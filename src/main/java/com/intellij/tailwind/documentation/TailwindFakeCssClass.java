/*
 * Stands in for one Tailwind class name as a PSI element, so the documentation machinery has
 * something to resolve and render. It stores the name, a smart pointer to the real context
 * element, the name's range relative to that context, and optionally the LSP completion item it
 * came from. The absolute range is computed once at construction by shifting the relative range by
 * the context's start offset. Text, length and offsets are then answered from these stored values,
 * not from the document. It reports CSS as its language and exposes no references of its own.
 */
package com.intellij.tailwind.documentation;

import com.intellij.lang.Language;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.model.psi.PsiSymbolReference;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.impl.FakePsiElement;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.lsp4j.CompletionItem;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TailwindFakeCssClass extends FakePsiElement {

  @NotNull
  private final String myCssClassName;
  @NotNull
  private final SmartPsiElementPointer<PsiElement> myContextPointer;
  /**
   * Relative to the context element, so the start offset and length in parent are read straight
   * from it.
   */
  @NotNull
  private final TextRange myTextRangeInParent;
  /**
   * Absolute range fixed at construction, and never updated afterwards since the field is final.
   * For example, 7..14 inside a context starting at 100 becomes 107..114.
   */
  @NotNull
  private final TextRange myTextRange;
  /**
   * Present only when built from a completion item; the provider uses this to choose between
   * resolving the item and asking for hover.
   */
  @Nullable
  private final CompletionItem myCompletionItem;

  public TailwindFakeCssClass(@NotNull String cssClassName, @NotNull PsiElement context) {
    // Without an explicit range, the name is taken to cover the whole context element.
    this(null, cssClassName, context, TextRange.create(0, context.getTextLength()));
  }

  public TailwindFakeCssClass(@NotNull CompletionItem completionItem, @NotNull PsiElement context) {
    // The completion item's label becomes the class name.
    this(completionItem, completionItem.getLabel(), context, TextRange.create(0, context.getTextLength()));
  }

  public TailwindFakeCssClass(@NotNull String cssClassName, @NotNull PsiElement context, @NotNull TextRange textRangeInParent) {
    this(null, cssClassName, context, textRangeInParent);
  }

  private TailwindFakeCssClass(@Nullable CompletionItem completionItem,
                               @NotNull String cssClassName,
                               @NotNull PsiElement context,
                               @NotNull TextRange textRangeInParent) {
    myCssClassName = cssClassName;
    // A smart pointer lets getParent find the context again after PSI changes; it yields null if
    // that element no longer exists.
    myContextPointer = SmartPointerManager.getInstance(context.getProject()).createSmartPsiElementPointer(context);
    myTextRangeInParent = textRangeInParent;
    myTextRange = textRangeInParent.shiftRight(context.getTextRange().getStartOffset());
    myCompletionItem = completionItem;
  }

  @Nullable
  public CompletionItem getCompletionItem() {
    return myCompletionItem;
  }

  @NotNull
  @Override
  public String getName() {
    return myCssClassName;
  }

  @Override
  public PsiElement getParent() {
    return myContextPointer.getElement();
  }

  @NotNull
  @Override
  public TextRange getTextRangeInParent() {
    return myTextRangeInParent;
  }

  @NotNull
  @Override
  public TextRange getTextRange() {
    return myTextRange;
  }

  @Override
  public int getStartOffsetInParent() {
    return myTextRangeInParent.getStartOffset();
  }

  @Override
  public int getTextLength() {
    return myTextRangeInParent.getLength();
  }

  @Override
  public int getTextOffset() {
    return myTextRange.getStartOffset();
  }

  @NotNull
  @Override
  public String getText() {
    // The text is the stored name, not whatever the document now holds at the stored range.
    return getName();
  }

  @NotNull
  @Override
  public Language getLanguage() {
    return CSSLanguage.INSTANCE;
  }

  @Override
  public @NotNull Collection<? extends @NotNull PsiSymbolReference> getOwnReferences() {
    return Collections.emptyList();
  }
}
