// Stand-in of the IDE: opens a project folder, loads the plug-in from META-INF/plugin.xml and runs one job.
package example;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.lang.documentation.DocumentationProvider;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServer;
import com.intellij.platform.lsp.api.LspServerManager;
import com.intellij.platform.lsp.impl.LspServerImpl;
import com.intellij.psi.*;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;

import javax.swing.*;

public final class Main {
  public static void main(String[] args) throws Exception {
    if (args.length < 2 || !args[1].equals("settings") && args.length < 4) {
      System.err.println("usage: PROJECT_DIR complete|doc|resolve FILE OFFSET, or PROJECT_DIR settings [FILE]");
      System.exit(2);
    }
    Project project = new Project(Path.of(args[0]).toAbsolutePath());
    VirtualFile file = args.length > 2 ? new VirtualFile(Path.of(args[0], args[2])) : null;
    List<LspServer> servers = file != null ? LspServerManager.getInstance(project).fileOpened(file) : List.of();
    if (args[1].equals("settings")) {
      SwingUtilities.invokeLater(() -> showSettings(project));
      return;
    }
    PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
    int offset = Integer.parseInt(args[3]);
    PsiElement context = psiFile.findElementAt(offset);
    for (DocumentationProvider provider : ExtensionPointName.<DocumentationProvider>getExtensions("com.intellij.documentationProvider", project)) {
      if (args[1].equals("complete")) complete(psiFile, offset, servers, provider);
      if (args[1].equals("doc")) {
        Editor editor = new Editor(PsiDocumentManager.getInstance(project).getDocument(psiFile), true);
        PsiElement element = provider.getCustomDocumentationElement(editor, psiFile, context, offset);
        System.out.println(element == null ? "No documentation element" :
                           "Element: " + element.getText() + " at " + element.getTextRange() + ", " + element.getTextRangeInParent() + " in its parent");
        if (element != null) System.out.println(Objects.requireNonNullElse(provider.generateDoc(element, context), "No documentation"));
      }
    }
    if (args[1].equals("resolve")) resolve(context);
    LspServerManager.getInstance(project).stopServers();
    System.exit(0);
  }

  private static void complete(PsiFile psiFile, int offset, List<LspServer> servers, DocumentationProvider provider) {
    if (servers.isEmpty()) System.out.println("No language server for this file");
    for (LspServer server : servers) {
      List<LookupElementBuilder> elements = ((LspServerImpl)server).getCompletion(psiFile.getVirtualFile(), offset);
      System.out.println(elements.size() + " completions");
      elements.stream().limit(20).forEach(e -> System.out.println(e.getLookupString() + "\t" + e.getTypeText() + "\t" + e.getIcon()));
      if (elements.isEmpty()) continue;
      PsiElement context = psiFile.findElementAt(Math.max(0, offset - 1));
      PsiElement element = provider.getDocumentationElementForLookupItem(psiFile.getManager(), elements.get(0).getObject(), context);
      System.out.println("Documentation of " + elements.get(0).getLookupString() + ":\n" + (element == null ? null : provider.generateDoc(element, context)));
    }
  }

  /** The references of the innermost element at the offset that has any, and what each resolves to. */
  private static void resolve(PsiElement element) {
    for (PsiElement e = element; e != null; e = e.getParent()) {
      for (PsiReference reference : e.getReferences()) {
        PsiElement target = reference.resolve();
        System.out.println(reference.getCanonicalText() + " -> " + (target instanceof PsiFileSystemItem item ? item.getVirtualFile().getPath() : target));
      }
      if (e.getReferences().length > 0) return;
    }
    System.out.println("No references");
  }

  /** The settings page with Reset, Apply and OK, as a settings dialog has them; closing the window saves the project. */
  private static void showSettings(Project project) {
    // Only the first registered project configurable is shown, unlike the IDE's settings dialog,
    // which lists every registered page.
    Configurable configurable = ExtensionPointName.<Configurable>getExtensions("com.intellij.projectConfigurable", project).get(0);
    JFrame frame = new JFrame(configurable.getDisplayName());
    frame.add(configurable.createComponent());
    configurable.reset();
    JButton reset = new JButton("Reset");
    JButton apply = new JButton("Apply");
    JButton ok = new JButton("OK");
    reset.addActionListener(e -> configurable.reset());
    apply.addActionListener(e -> configurable.apply());
    ok.addActionListener(e -> {
      if (configurable.isModified()) configurable.apply();
      frame.dispose();
    });
    new Timer(200, e -> apply.setEnabled(configurable.isModified())).start();
    JPanel buttons = new JPanel();
    buttons.add(reset);
    buttons.add(apply);
    buttons.add(ok);
    frame.add(buttons, BorderLayout.SOUTH);
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosed(WindowEvent e) {
        configurable.disposeUIResources();
        try {
          project.save();
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        LspServerManager.getInstance(project).stopServers();
        // Closing the page ends the whole process here, whereas closing the IDE's settings dialog
        // leaves the IDE running.
        System.exit(0);
      }
    });
    frame.setSize(640, 480);
    frame.setVisible(true);
  }
}
