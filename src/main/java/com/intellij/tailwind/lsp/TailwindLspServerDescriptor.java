/*
 * Describes how the IDE starts and configures the Tailwind CSS language server for one project
 * root. The server is launched as a command line that runs the project's local Node.js interpreter
 * on the bundled server script, with the root directory as working directory. Initialization
 * options come from TailwindInitializationOptions, and workspace configuration comes from those
 * defaults or the stored project settings. Completion results are matched against only the text
 * after the last colon. Color items get an rgb(...) type text and a color swatch icon.
 */
package com.intellij.tailwind.lsp;

import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterManager;
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter;
import com.intellij.lang.javascript.service.JSLanguageServiceUtil;
import com.intellij.lsp.LspServerDescriptorBase;
import com.intellij.lsp.SocketModeDescriptor;
import com.intellij.lsp.data.LspCompletionItem;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.impl.util.CssPsiColorUtil;
import com.intellij.tailwind.TailwindCssBundle;
import com.intellij.tailwind.settings.TailwindSettings;
import com.intellij.xml.util.ColorIconCache;

import icons.TailwindcssIcons;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionItemKind;
import org.eclipse.lsp4j.ConfigurationItem;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TailwindLspServerDescriptor extends LspServerDescriptorBase {
  protected TailwindLspServerDescriptor(@NotNull Project project, @NotNull VirtualFile root) {
    super(project, root);
  }

  public @Nullable SocketModeDescriptor getSocketModeDescriptor() {
    return null;
  }

  /**
   * Throws ExecutionException instead of returning a command when the interpreter is not a local
   * one, because only a local interpreter gives an executable path to run.
   */
  public @NotNull GeneralCommandLine createStdioServerStartingCommandLine() throws ExecutionException {
    NodeJsInterpreter node = NodeJsInterpreterManager.getInstance(getProject()).getInterpreter();
    if (!(node instanceof NodeJsLocalInterpreter)) {
      throw new ExecutionException(TailwindCssBundle.message("local.node.js.not.specified"));
    }

    // The server script sits under the plugin's own directory and is passed to node as its single
    // argument.
    File lspFile = JSLanguageServiceUtil.getPluginDirectory(getClass(), "server/tailwindcss-language-server");

    return new GeneralCommandLine()
      .withExePath(((NodeJsLocalInterpreter)node).getInterpreterSystemDependentPath())
      .withCharset(StandardCharsets.UTF_8)
      .withWorkDirectory(getRoot().getPath())
      .withParameters(lspFile.getPath());
  }

  /**
   * Builds a new options object on each call; every value in it is a fixed default.
   */
  protected @Nullable Object createInitializationOptions() {
    return new TailwindInitializationOptions();
  }

  @Override
  protected @NotNull Object getWorkspaceConfiguration(@NotNull ConfigurationItem item) {
    // The editor section gets the defaults sent at initialization; tailwindCSS gets the project's
    // stored configuration. Other sections fall back to the base class.
    if ("editor".equals(item.getSection())) return new TailwindInitializationOptions.Editor();
    if ("tailwindCSS".equals(item.getSection())) return TailwindSettings.getParsedLspConfiguration(getProject());
    return super.getWorkspaceConfiguration(item);
  }

  /**
   * Returns an empty list for any element, including null.
   */
  public @NotNull List<PsiElement> getElementDefinitions(@Nullable PsiElement sourceElement) {
    return Collections.emptyList();
  }

  @Override
  public void processCompletionItems(@NotNull CompletionResultSet result, @NotNull List<LspCompletionItem> completionItems) {
    // match only the part after the last colon
    String prefix = result.getPrefixMatcher().getPrefix();
    // For "hover:bg-re" the last colon is at index 5, so items are matched against "bg-re". No
    // colon (-1) or a colon at index 0 leaves the prefix as it is.
    int colonIndex = prefix.lastIndexOf(":");

    if(colonIndex > 0)
      result = result.withPrefixMatcher(prefix.substring(colonIndex + 1));

    super.processCompletionItems(result, completionItems);
  }

  /**
   * Keeps the raw lsp4j item as the lookup object and shows its label, with the detail text as
   * type text and either a color swatch or the Tailwind icon.
   */
  protected @Nullable LookupElementBuilder createLookupElement(@NotNull LspCompletionItem completionItem) {
    return LookupElementBuilder.create(completionItem.getCompletionItem(), completionItem.getLabel())
      .withTypeText(getCompletionItemDetailText(completionItem.getCompletionItem()))
      .withIcon(getCompletionIcon(completionItem.getCompletionItem()));
  }

  /**
   * Prefers the server's detail. Only color items without a detail fall back to plain-string
   * documentation shaped like rgb(...); every other case gives null.
   */
  private static @Nullable String getCompletionItemDetailText(@NotNull CompletionItem completionItem) {
    if (completionItem.getDetail() != null) {
      return completionItem.getDetail();
    }

    if (completionItem.getKind() == CompletionItemKind.Color) {
      Either<String, MarkupContent> docEither = completionItem.getDocumentation();
      // Only the plain-string side of the documentation is used, so markup documentation yields
      // null here.
      String doc = docEither != null ? docEither.getLeft() : null;
      if (doc != null && doc.startsWith("rgb(") && doc.endsWith(")")) {
        return doc;
      }
    }

    return null;
  }

  private static @NotNull Icon getCompletionIcon(@NotNull CompletionItem completionItem) {
    if (completionItem.getKind() == CompletionItemKind.Color) {
      Either<String, MarkupContent> docEither = completionItem.getDocumentation();
      String doc = docEither != null ? docEither.getLeft() : null;
      if (doc != null && doc.startsWith("rgb(") && doc.endsWith(")")) {
        // Strips the wrapper, so "rgb(255 0 0)" becomes "255 0 0", which is then parsed into a
        // Color.
        String rgbArguments = doc.substring("rgb(".length(), doc.length() - 1);
        Color colorInRGBsFunctions = CssPsiColorUtil.getColorInRGBsFunctions(rgbArguments);
        // Arguments that cannot be parsed fall through to the default icon.
        if (colorInRGBsFunctions != null) {
          // A 16-pixel swatch of the parsed color, taken from the shared icon cache.
          return ColorIconCache.getIconCache().getIcon(colorInRGBsFunctions, 16);
        }
      }
    }
    // Default for items that are not colors and for colors whose documentation is missing or is
    // not an rgb(...) string.
    return TailwindcssIcons.Tailwind_16;
  }
}
