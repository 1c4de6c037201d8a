package com.intellij.tailwind.documentation;

import com.intellij.lang.Language;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.lsp.data.LspCompletionItem;
import com.intellij.model.psi.PsiSymbolReference;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.impl.FakePsiElement;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fake CSS-language element standing for one class name inside a context element. It keeps the
 * range both relative to the context and absolute in the file.
 */
public class TailwindFakeCssClass extends FakePsiElement {

  private final @NotNull String myCssClassName;
  private final @NotNull SmartPsiElementPointer<PsiElement> myContextPointer;
  private final @NotNull TextRange myTextRangeInParent;
  private final @NotNull TextRange myTextRange;
  private final @Nullable LspCompletionItem myCompletionItem;

  public TailwindFakeCssClass(@NotNull String cssClassName, @NotNull PsiElement context) {
    // With no explicit range, the class covers the whole context text. For example, a context 12
    // characters long gives the range (0,12).
    this(null, cssClassName, context, TextRange.create(0, context.getTextLength()));
  }

  public TailwindFakeCssClass(@NotNull LspCompletionItem completionItem, @NotNull PsiElement context) {
    this(completionItem, completionItem.getLabel(), context, TextRange.create(0, context.getTextLength()));
  }

  public TailwindFakeCssClass(@NotNull String cssClassName, @NotNull PsiElement context, @NotNull TextRange textRangeInParent) {
    this(null, cssClassName, context, textRangeInParent);
  }

  private TailwindFakeCssClass(@Nullable LspCompletionItem completionItem,
                               @NotNull String cssClassName,
                               @NotNull PsiElement context,
                               @NotNull TextRange textRangeInParent) {
    myCssClassName = cssClassName;
    // The context is held through a smart pointer so it survives reparsing. As a result, getParent
    // may return null once the context element is gone.
    myContextPointer = SmartPointerManager.getInstance(context.getProject()).createSmartPsiElementPointer(context);
    myTextRangeInParent = textRangeInParent;
    // The absolute range is computed once here and does not follow later edits. For example, an
    // in-parent range (3,8) with the context starting at offset 100 gives (103,108).
    myTextRange = textRangeInParent.shiftRight(context.getTextRange().getStartOffset());
    myCompletionItem = completionItem;
  }

  public @Nullable LspCompletionItem getCompletionItem() {
    return myCompletionItem;
  }

  public @NotNull String getName() {
    return myCssClassName;
  }

  @Override
  public PsiElement getParent() {
    return myContextPointer.getElement();
  }

  public @NotNull TextRange getTextRangeInParent() {
    return myTextRangeInParent;
  }

  @Override
  public @NotNull TextRange getTextRange() {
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

  public int getTextOffset() {
    return myTextRange.getStartOffset();
  }

  @Override
  public @NotNull String getText() {
    // The text is the class name, so its length need not equal getTextLength, which comes from the
    // range.
    return getName();
  }

  public @NotNull Language getLanguage() {
    return CSSLanguage.INSTANCE;
  }

  public @NotNull Collection<? extends @NotNull PsiSymbolReference> getOwnReferences() {
    return Collections.emptyList();
  }
}
