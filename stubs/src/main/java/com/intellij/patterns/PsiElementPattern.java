// Stand-in of the IDE platform.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

import java.util.Arrays;
import java.util.function.Predicate;

public class PsiElementPattern<T extends PsiElement> implements ElementPattern<T> {
  private final Predicate<PsiElement> myCondition;

  PsiElementPattern(Predicate<PsiElement> condition) {
    myCondition = condition;
  }

  @Override
  public boolean accepts(Object o) {
    return o instanceof PsiElement && myCondition.test((PsiElement)o);
  }

  private PsiElementPattern<T> and(Predicate<PsiElement> condition) {
    return new PsiElementPattern<>(myCondition.and(condition));
  }

  public PsiElementPattern<T> with(ElementPattern<? super T> pattern) {
    return and(pattern::accepts);
  }

  public PsiElementPattern<T> withSuperParent(int level, ElementPattern<? extends PsiElement> pattern) {
    return and(e -> {
      for (int i = 0; i < level && e != null; i++) e = e.getParent();
      return pattern.accepts(e);
    });
  }

  public PsiElementPattern<T> withParent(ElementPattern<? extends PsiElement> pattern) {
    return withSuperParent(1, pattern);
  }

  public PsiElementPattern<T> withParent(Class<? extends PsiElement> parentClass) {
    return withParent(PlatformPatterns.psiElement(parentClass));
  }

  public PsiElementPattern<T> withName(ElementPattern<String> name) {
    return and(e -> name.accepts(e.getName()));
  }

  public PsiElementPattern<T> withText(ElementPattern<String> text) {
    return and(e -> text.accepts(e.getText()));
  }

  public PsiElementPattern<T> withReference(Class<? extends PsiReference> referenceClass) {
    return and(e -> Arrays.stream(e.getReferences()).anyMatch(referenceClass::isInstance));
  }
}
