// Stand-in of the IDE platform.
package com.intellij.psi;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.patterns.ElementPattern;
import com.intellij.util.ProcessingContext;

import java.util.LinkedHashMap;
import java.util.Map;

public class PsiReferenceRegistrar {
  private final Map<PsiReferenceProvider, ElementPattern<? extends PsiElement>> myProviders = new LinkedHashMap<>();

  public PsiReferenceRegistrar(Project project) {
    for (PsiReferenceContributor contributor : ExtensionPointName.<PsiReferenceContributor>getExtensions("com.intellij.psi.referenceContributor", project)) {
      contributor.registerReferenceProviders(this);
    }
  }

  static PsiReferenceRegistrar getInstance(Project project) {
    return project.getService(PsiReferenceRegistrar.class);
  }

  public void registerReferenceProvider(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider, double priority) {
    // The priority is ignored, and a provider registered twice keeps only its last pattern; the
    // platform orders providers by priority.
    myProviders.put(provider, pattern);
  }

  /** Gives the element and everything under it the references of each provider whose pattern accepts it. */
  void addReferences(PsiElement element) {
    myProviders.forEach((provider, pattern) -> {
      if (pattern.accepts(element)) {
        for (PsiReference reference : provider.getReferencesByElement(element, new ProcessingContext())) element.addReference(reference);
      }
    });
    element.getChildList().forEach(this::addReferences);
  }
}
