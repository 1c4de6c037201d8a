/*
 * Checks which Tailwind class name the documentation provider picks at a caret in CSS, HTML and
 * JavaScript text. elementAt builds an in-memory file from text that marks the caret with '|', and
 * asks the first registered documentation provider for its custom element at that offset. It
 * renders the result as its text plus its in-parent range, so each assertion pins both the class
 * name and where it sits.
 */
package com.intellij.tailwind.documentation;

import com.intellij.lang.documentation.DocumentationProvider;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TailwindDocumentationProviderTest {
  /** The documentation element at the caret "|" in a file of the project folder, as "name range-in-parent". */
  private static String elementAt(String fileName, String textWithCaret, String projectDir) {
    // The index is taken before the marker is removed, so it is the offset of the character just
    // after '|'; in ".a { @apply md:w|-1/2" that is 16, the '-'.
    int offset = textWithCaret.indexOf('|');
    Project project = new Project(Path.of(projectDir));
    VirtualFile virtualFile = new VirtualFile(Path.of(projectDir, fileName));
    PsiFile file = PsiFileFactory.getInstance(project).createFile(fileName, textWithCaret.replace("|", ""), virtualFile);
    DocumentationProvider provider = ExtensionPointName.<DocumentationProvider>getExtensions("com.intellij.documentationProvider", project).get(0);
    // The original-element argument is null; only the file, the leaf at the offset and the offset
    // itself are passed.
    PsiElement element = provider.getCustomDocumentationElement(null, file, file.findElementAt(offset), offset);
    // Null means the provider found no Tailwind class at the caret.
    return element == null ? null : element.getText() + " " + element.getTextRangeInParent();
  }

  private static String elementAt(String fileName, String textWithCaret) {
    // Defaults to the fixture project folder; the last HTML case passes the src/test folder
    // instead.
    return elementAt(fileName, textWithCaret, "src/test/project");
  }

  @Test
  void classNameInApplyRuleIsGluedFromItsTokens() {
    // The class spans several tokens but comes back whole: md:w-1/2 is 8 characters, from 7 to 15,
    // just after the 7 characters of "@apply ".
    assertEquals("md:w-1/2 (7,15)", elementAt("a.css", ".a { @apply md:w|-1/2 hover:bg-red-500; }"));
    assertEquals("hover:bg-red-500 (16,32)", elementAt("a.css", ".a { @apply md:w-1/2 hover:bg-red-500|; }"));
    // A caret right after the last character of the class, or right before its first one, still
    // selects it.
    assertEquals("md:w-1/2 (7,15)", elementAt("a.css", ".a { @apply md:w-1/2| hover:bg-red-500; }"));
    assertEquals("md:w-1/2 (7,15)", elementAt("a.css", ".a { @apply |md:w-1/2 hover:bg-red-500; }"));
    // A caret in the whitespace before a class gives no element, and neither does a class selector
    // in plain CSS.
    assertNull(elementAt("a.css", ".a { @apply |  md:w-1/2; }"));
    assertNull(elementAt("a.css", ".p-|4 { color: red; }"));
  }

  @Test
  void classNameInHtmlAttributeOrJavaScriptString() {
    // In HTML the range counts from the first character of the value, so text-lg starts at 4,
    // after "p-4 ".
    assertEquals("text-lg (4,11)", elementAt("a.html", "<div class=\"p-4 text-|lg\" title=\"flex\">"));
    // Only the class attribute counts; the same kind of word in title gives null.
    assertNull(elementAt("a.html", "<div class=\"p-4 text-lg\" title=\"fl|ex\">"));
    // In JavaScript the range counts the opening quote or backtick: flex sits at 5 after the quote
    // and "p-4 ", and at 13 after the quote and "p-4 ${size} ".
    assertEquals("flex (5,9)", elementAt("a.js", "el.className = \"p-4 fl|ex\";"));
    assertEquals("flex (13,17)", elementAt("a.js", "x = `p-4 ${size} fl|ex`;"));
    // The same markup gives null under the src/test folder, so the result depends on the project
    // folder.
    assertNull(elementAt("a.html", "<div class=\"text-|lg\">", "src/test"));
  }
}
