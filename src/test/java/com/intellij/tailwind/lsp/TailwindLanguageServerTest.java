/*
 * Runs the language server against the fixture project's index.html and checks completion, hover
 * documentation and configuration reload end to end. Each test starts a server by reporting the
 * file as opened, and the AfterEach hook stops every server so the next test starts fresh.
 * Documentation for both completion items and caret positions goes through the first registered
 * documentation provider.
 */
package com.intellij.tailwind.lsp;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.lang.documentation.DocumentationProvider;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServerManager;
import com.intellij.platform.lsp.impl.LspServerImpl;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.tailwind.settings.TailwindSettings;

import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Against the real Tailwind CSS language server on the fixture project, whose index.html has class="hover:bg-re p-4 ...". */
class TailwindLanguageServerTest {
  private final Project myProject = new Project(Path.of("src/test/project"));
  private final VirtualFile myHtml = new VirtualFile(Path.of("src/test/project/index.html"));
  /**
   * File and provider are resolved once per test, since JUnit creates a new instance for each test
   * method by default.
   */
  private final PsiFile myFile = PsiManager.getInstance(myProject).findFile(myHtml);
  private final DocumentationProvider myProvider =
    ExtensionPointName.<DocumentationProvider>getExtensions("com.intellij.documentationProvider", myProject).get(0);

  @AfterEach
  void stopServers() {
    LspServerManager.getInstance(myProject).stopServers();
  }

  private LspServerImpl startServer() {
    // get(0) takes the first server started for the file; the cast gives access to getCompletion.
    return (LspServerImpl)LspServerManager.getInstance(myProject).fileOpened(myHtml).get(0);
  }

  private String hoverDocOfP4() {
    // Adding 1 puts the offset on the '-' inside p-4 rather than on the boundary before it.
    int offset = myFile.getText().indexOf("p-4") + 1;
    PsiElement element = myProvider.getCustomDocumentationElement(null, myFile, myFile.findElementAt(offset), offset);
    return myProvider.generateDoc(element, null);
  }

  @Test
  void completionMatchesAfterTheLastColonAndItsItemsHaveDocumentation() {
    // The offset is right after the typed bg-re, at the end of hover:bg-re.
    int offset = myFile.getText().indexOf("bg-re") + "bg-re".length();
    List<LookupElementBuilder> elements = startServer().getCompletion(myHtml, offset);
    assertTrue(elements.stream().anyMatch(e -> e.getLookupString().equals("bg-red-500")));
    // Every item must start with bg-re, so the prefix used for matching is the text after
    // "hover:", not the whole word.
    assertTrue(elements.stream().allMatch(e -> e.getLookupString().startsWith("bg-re")));

    LookupElementBuilder red = elements.stream().filter(e -> e.getLookupString().equals("bg-red-500")).findFirst().orElseThrow();
    // The lookup object of the item is what the provider turns into a documentation element.
    PsiElement element = myProvider.getDocumentationElementForLookupItem(myFile.getManager(), red.getObject(), myFile.findElementAt(offset));
    assertEquals("#ef4444", myProvider.generateDoc(element, null));
  }

  @Test
  void hoverDocumentationAtTheCaretButNotOnTheEventDispatchThread() throws Exception {
    startServer();
    // With the default rootFontSize of 16 the hover shows 1rem as 16px; the message argument
    // prints the actual text when the check fails.
    assertTrue(hoverDocOfP4().contains("padding: 1rem /* 16px */"), hoverDocOfP4());
    String[] onEdt = {"not run"};
    // The one-element array lets the lambda pass its result out; invokeAndWait blocks until the
    // event dispatch thread has run it.
    SwingUtilities.invokeAndWait(() -> onEdt[0] = hoverDocOfP4());
    // On the event dispatch thread the provider returns null, overwriting the "not run" marker, so
    // no hover is fetched there.
    assertNull(onEdt[0]);
  }

  @Test
  void storedConfigurationReachesTheRestartedServer() {
    startServer();
    // Only rootFontSize changes, from 16 to 10; the rest stays the default JSON.
    TailwindSettings.getInstance(myProject).setLspConfiguration(
      TailwindSettings.DEFAULT_CONFIGURATION.replace("\"rootFontSize\": 16", "\"rootFontSize\": 10"));
    // The servers of the Tailwind provider are restarted so they start with the stored
    // configuration.
    LspServerManager.getInstance(myProject).stopAndRestartIfNeeded(TailwindLspServerSupportProvider.class);
    // 1rem now shows as 10px, so the restarted server received the new rootFontSize.
    assertTrue(hoverDocOfP4().contains("padding: 1rem /* 10px */"), hoverDocOfP4());
  }
}
