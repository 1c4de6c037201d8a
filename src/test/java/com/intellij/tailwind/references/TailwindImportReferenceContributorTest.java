/*
 * Checks what the references inside a CSS @import string resolve to. resolve creates styles.css in
 * the given project folder and takes the references of the leaf at the first "tailwindcss". It
 * maps each resolved file or folder to a path relative to that folder, with null for anything
 * unresolved.
 */
package com.intellij.tailwind.references;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.PsiFileSystemItem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class TailwindImportReferenceContributorTest {
  private static final Path FIXTURE = Path.of("src/test/project").toAbsolutePath();

  /** What each reference of the import's string resolves to, relative to the project folder. */
  private static List<String> resolve(Path projectDir, String css) {
    Project project = new Project(projectDir);
    PsiFile file = PsiFileFactory.getInstance(project).createFile("styles.css", css, new VirtualFile(projectDir.resolve("styles.css")));
    // indexOf finds the first occurrence, which in every case here lies inside the import string.
    return Arrays.stream(file.findElementAt(css.indexOf("tailwindcss")).getReferences()).map(reference -> {
      PsiElement target = reference.resolve();
      // Targets that are not files or folders also map to null.
      return target instanceof PsiFileSystemItem item ? projectDir.relativize(Path.of(item.getVirtualFile().getPath())).toString() : null;
    }).toList();
  }

  @Test
  void listedImportsResolveIntoTheInstalledPackage() {
    // The string gives two references: the package folder, then a .css file named after the last
    // segment, so base resolves to base.css.
    assertEquals(List.of("node_modules/tailwindcss", "node_modules/tailwindcss/base.css"), resolve(FIXTURE, "@import \"tailwindcss/base\";"));
    assertEquals(List.of("node_modules/tailwindcss", "node_modules/tailwindcss/screens.css"), resolve(FIXTURE, "@import 'tailwindcss/screens';"));
    // An unknown name such as other gives no references at all, rather than unresolved ones.
    assertEquals(List.of(), resolve(FIXTURE, "@import \"tailwindcss/other\";"));
  }

  @Test
  void nothingResolvesWithoutTheInstalledPackage(@TempDir Path dir) throws Exception {
    Files.writeString(dir.resolve("package.json"), "{}");
    // Without node_modules/tailwindcss both references still exist, but neither resolves.
    assertEquals(Arrays.asList(null, null), resolve(dir, "@import \"tailwindcss/base\";"));
  }
}
