/*
 * Finds the installed tailwindcss package for a file and walks CSS token siblings to find where a
 * Tailwind class name starts and ends. The package lookup goes up to the nearest package.json and
 * asks the Node package finder for tailwindcss. isTailwindProject is only a non-null check on that
 * lookup. Both boundary walks use canBeTailwindCssClassNamePart to decide which tokens extend a
 * name.
 */
package com.intellij.tailwind.util;

import com.intellij.javascript.nodejs.packageJson.InstalledPackageVersion;
import com.intellij.javascript.nodejs.packageJson.NodeInstalledPackageFinder;
import com.intellij.lang.ASTNode;
import com.intellij.lang.javascript.buildTools.npm.PackageJsonUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TailwindUtil {
  private static final String TAILWIND_CSS_PACKAGE_NAME = "tailwindcss";

  private TailwindUtil() {
  }

  public static boolean isTailwindProject(@NotNull Project project, @NotNull VirtualFile contextFileOrDir) {
    return getTailwindCssPackageDir(project, contextFileOrDir) != null;
  }

  /**
   * Returns null when no package.json is found above the context or when tailwindcss is not
   * installed for it.
   */
  public static @Nullable VirtualFile getTailwindCssPackageDir(@NotNull Project project, @NotNull VirtualFile contextFileOrDir) {
    VirtualFile packageJson = PackageJsonUtil.findUpPackageJson(contextFileOrDir);
    if (packageJson == null) return null;
    InstalledPackageVersion tailwindCssPackage = new NodeInstalledPackageFinder(project, packageJson).findInstalledPackage(TAILWIND_CSS_PACKAGE_NAME);
    if (tailwindCssPackage == null) return null;
    return tailwindCssPackage.getPackageDir();
  }

  /**
   * An element without an AST node gets a null type and so never counts as a name part. Any token
   * outside this list, such as whitespace, ends a name.
   */
  public static boolean canBeTailwindCssClassNamePart(@NotNull PsiElement element) {
    ASTNode node = element.getNode();
    IElementType type = node != null ? node.getElementType() : null;
    return type == CssElementTypes.CSS_IDENT ||
           type == CssElementTypes.CSS_COLON ||
           type == CssElementTypes.CSS_NUMBER ||
           type == CssElementTypes.CSS_MINUS ||
           type == CssElementTypes.CSS_SLASH ||
           type == CssElementTypes.CSS_LBRACKET ||
           type == CssElementTypes.CSS_RBRACKET;
  }

  /**
   * Steps back through previous siblings while each is a name part. If the element's own previous
   * sibling is not a part, the element itself is returned.
   */
  public static @NotNull PsiElement getFirstElementInTailwindClassName(@NotNull PsiElement namePartElement) {
    PsiElement identStart = namePartElement;
    PsiElement prev = identStart.getPrevSibling();
    while (prev != null && canBeTailwindCssClassNamePart(prev)) {
      identStart = prev;
      prev = prev.getPrevSibling();
    }
    return identStart;
  }

  /**
   * Works like the backward walk, but steps through next siblings and stops at the first non-part
   * or at the end of the sibling list.
   */
  public static @NotNull PsiElement getLastElementInTailwindClassName(@NotNull PsiElement namePartElement) {
    PsiElement identEnd = namePartElement;
    PsiElement next = identEnd.getNextSibling();
    while (next != null && canBeTailwindCssClassNamePart(next)) {
      identEnd = next;
      next = identEnd.getNextSibling();
    }
    return identEnd;
  }
}
