/*
 * Drives the Tailwind settings page through the Configurable calls: create, reset, edit, apply,
 * restore defaults and dispose. components walks the Swing tree so the test can find the JSON text
 * area and the restore link by type and text. applyRestarts checks whether apply replaces the
 * running server: it should for the fixture folder, but not for a Project with a null folder.
 */
package com.intellij.tailwind.settings;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServer;
import com.intellij.platform.lsp.api.LspServerManager;
import com.intellij.tailwind.lsp.TailwindLspServerSupportProvider;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class TailwindConfigurableTest {
  private static Stream<Component> components(Component c) {
    // A component that isn't a container contributes only itself; the recursion flattens nested
    // panels into one stream, with each parent before its children.
    Stream<Component> children = c instanceof Container container ? Arrays.stream(container.getComponents()) : Stream.empty();
    return Stream.concat(Stream.of(c), children.flatMap(TailwindConfigurableTest::components));
  }

  private static Configurable configurable(Project project) {
    return ExtensionPointName.<Configurable>getExtensions("com.intellij.projectConfigurable", project).get(0);
  }

  @Test
  void pageEditsAndAppliesTheTrimmedConfiguration(@TempDir Path dir) {
    Project project = new Project(dir);
    Configurable configurable = configurable(project);
    JComponent page = configurable.createComponent();
    // reset fills the editor from the stored settings, which for a fresh project hold
    // DEFAULT_CONFIGURATION.
    configurable.reset();
    JTextArea editor = (JTextArea)components(page).filter(JTextArea.class::isInstance).findFirst().orElseThrow();
    JEditorPane restoreLink = (JEditorPane)components(page)
      .filter(c -> c instanceof JEditorPane pane && pane.getText().contains("Restore default")).findFirst().orElseThrow();
    assertEquals(TailwindSettings.DEFAULT_CONFIGURATION, editor.getText());
    // While the defaults are shown, the restore link stays hidden and nothing counts as modified.
    assertFalse(restoreLink.isVisible());
    assertFalse(configurable.isModified());

    // The leading spaces and the trailing newline are trimmed on apply, so the stored value is
    // {"rootFontSize": 10}.
    editor.setText("  {\"rootFontSize\": 10}\n");
    // The link appears as soon as the text differs from the defaults, before anything is applied.
    assertTrue(restoreLink.isVisible());
    assertTrue(configurable.isModified());
    configurable.apply();
    assertEquals("{\"rootFontSize\": 10}", TailwindSettings.getInstance(project).getLspConfiguration());
    assertFalse(configurable.isModified());

    // A synthetic ACTIVATED event stands for a click on the link; it restores the default text and
    // hides the link again, and the stored value is not checked afterwards.
    restoreLink.fireHyperlinkUpdate(new HyperlinkEvent(restoreLink, HyperlinkEvent.EventType.ACTIVATED, null, ""));
    assertEquals(TailwindSettings.DEFAULT_CONFIGURATION, editor.getText());
    assertFalse(restoreLink.isVisible());
    configurable.disposeUIResources();
  }

  /** The server instance that runs for the fixture project after apply: a new one when it was restarted. */
  private static boolean applyRestarts(Project project) {
    LspServerManager manager = LspServerManager.getInstance(project);
    try {
      // Opening the fixture's index.html starts a server, whose identity is compared after apply.
      LspServer before = manager.fileOpened(new VirtualFile(Path.of("src/test/project/index.html"))).get(0);
      Configurable configurable = configurable(project);
      configurable.createComponent();
      configurable.apply();
      // Compares by identity: a restart leaves a different server object for the provider.
      return manager.getServersForProvider(TailwindLspServerSupportProvider.class).get(0) != before;
    }
    finally {
      // Servers are stopped in finally, so a failed check doesn't leave one running for the next
      // call.
      manager.stopServers();
    }
  }

  @Test
  void applyRestartsTheRunningServersExceptForTheDefaultProject() {
    assertTrue(applyRestarts(new Project(Path.of("src/test/project"))));
    // The null-folder Project still opens the fixture index.html by its relative path, yet apply
    // does not restart its server.
    assertFalse(applyRestarts(new Project(null)));
  }
}
