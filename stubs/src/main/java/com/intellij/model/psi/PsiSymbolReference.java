// Stand-in of the IDE platform.
package com.intellij.model.psi;

public interface PsiSymbolReference {
}
