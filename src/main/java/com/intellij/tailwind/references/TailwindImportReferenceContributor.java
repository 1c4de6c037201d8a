/*
 * Attaches file references to the quoted string of a CSS import when its text is one of the quoted
 * tailwindcss entry paths, so those imports resolve to stylesheets of the installed tailwindcss
 * package. The registered provider builds a TailwindImportFileReferenceSet for the string. The
 * set's default context is the directory holding the package directory found by TailwindUtil, so a
 * path such as tailwindcss/base is resolved from there. Its file references add ".css" to the last
 * segment when that segment is one of the four entry names.
 */
package com.intellij.tailwind.references;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.StandardPatterns;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.css.CssImport;
import com.intellij.psi.css.CssString;
import com.intellij.psi.css.resolve.StylesheetFileReference;
import com.intellij.psi.css.resolve.StylesheetFileReferenceSet;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference;
import com.intellij.tailwind.util.TailwindUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class TailwindImportReferenceContributor extends PsiReferenceContributor {
  /**
   * Entries include their quote characters because both the pattern and the provider compare the
   * whole element text, quotes and all; double-quoted and single-quoted forms are listed
   * separately.
   */
  private static final String[] TAILWIND_IMPORTS_WITH_QUOTES = {
    "\"tailwindcss/base\"", "'tailwindcss/base'",
    "\"tailwindcss/components\"", "'tailwindcss/components'",
    "\"tailwindcss/utilities\"", "'tailwindcss/utilities'",
    "\"tailwindcss/screens\"", "'tailwindcss/screens'",
  };

  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    double priority = 100.0;
    registrar.registerReferenceProvider(PlatformPatterns.psiElement(CssString.class)
                                          .withParent(CssImport.class)
                                          .withText(StandardPatterns.string().oneOf(TAILWIND_IMPORTS_WITH_QUOTES)),
                                        new PsiReferenceProvider() {
                                          @Override
                                          public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element,
                                                                                                 @NotNull ProcessingContext context) {
                                            // Guards the cast to CssString in the reference set
                                            // constructor.
                                            if (!(element instanceof CssString)) {
                                              return PsiReference.EMPTY_ARRAY;
                                            }
                                            String text = element.getText();
                                            // Repeats the pattern's text check, so only the listed
                                            // quoted paths get references.
                                            if (!ArrayUtil.contains(text, TAILWIND_IMPORTS_WITH_QUOTES)) {
                                              return PsiReference.EMPTY_ARRAY;
                                            }
                                            return new TailwindImportFileReferenceSet(element).getAllReferences();
                                          }
                                        }, priority);
  }

  private static class TailwindImportFileReferenceSet extends StylesheetFileReferenceSet {

    private TailwindImportFileReferenceSet(@NotNull PsiElement element) {
      // The range skips the opening and closing quote: for "'tailwindcss/base'" (length 18) it
      // covers offsets 1 to 17, which is the unquoted value passed alongside it.
      super(element, ((CssString)element).getValue(), TextRange.create(1, element.getTextLength() - 1), new FileType[0]);
    }

    @Override
    public @NotNull Collection<PsiFileSystemItem> computeDefaultContexts() {
      // Each step yields null when its input is missing: no file, no tailwindcss package found, no
      // parent directory or no PSI directory. A final null gives an empty list, so the references
      // have no context to resolve in. With a package directory of node_modules/tailwindcss, the
      // context is node_modules, and the first path segment matches the package directory itself.
      PsiFile psiFile = getContainingFile();
      VirtualFile contextFile = psiFile != null ? psiFile.getVirtualFile() : null;
      VirtualFile packageDir = contextFile != null ? TailwindUtil.getTailwindCssPackageDir(psiFile.getProject(), contextFile) : null;
      VirtualFile parentDir = packageDir != null ? packageDir.getParent() : null;
      PsiDirectory parentPsiDir = parentDir != null ? getElement().getManager().findDirectory(parentDir) : null;
      return ContainerUtil.createMaybeSingletonList(parentPsiDir);
    }

    @Override
    public FileReference createFileReference(TextRange range, int index, String text) {
      return new StylesheetFileReference(this, range, index, text) {
        @Override
        protected void innerResolveInContext(@NotNull String text,
                                             @NotNull PsiFileSystemItem context,
                                             @NotNull Collection<? super ResolveResult> result,
                                             boolean caseSensitive) {
          // the last path segment names a stylesheet file inside the package
          if (isLast() && ArrayUtil.contains(text, "base", "components", "utilities", "screens")) {
            // For example, base becomes base.css and is looked up inside the tailwindcss
            // directory. The isLast check leaves the tailwindcss segment unchanged.
            text += ".css";
          }
          super.innerResolveInContext(text, context, result, caseSensitive);
        }
      };
    }
  }
}
