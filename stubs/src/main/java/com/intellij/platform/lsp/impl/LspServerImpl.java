// Stand-in of the IDE platform.
package com.intellij.platform.lsp.impl;

import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.execution.ExecutionException;
import com.intellij.lsp.LspServerDescriptorBase;
import com.intellij.lsp.data.LspCompletionItem;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.eclipse.lsp4j.*;
import org.eclipse.lsp4j.jsonrpc.Launcher;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.eclipse.lsp4j.launch.LSPLauncher;
import org.eclipse.lsp4j.services.LanguageClient;
import org.eclipse.lsp4j.services.LanguageServer;

/**
 * Unlike the platform, the server's messages and diagnostics are dropped, its message requests and
 * capability registrations get null, and only configuration requests are answered, from the
 * descriptor.
 */
public class LspServerImpl implements LspServer, LanguageClient {
  private static final long TIMEOUT_SECONDS = 60;
  private static final Map<String, String> LANGUAGE_IDS = Map.of(
    "htm", "html", "js", "javascript", "jsx", "javascriptreact", "ts", "typescript", "tsx", "typescriptreact");
  private final LspServerDescriptorBase myDescriptor;
  private final Process myProcess;
  private final LanguageServer myServer;
  private final Set<VirtualFile> myOpenedFiles = new HashSet<>();

  /** Kept quiet about the server's own notifications, such as @/tailwindCSS/projectInitialized. */
  private static final java.util.logging.Logger LSP4J_LOGGER = java.util.logging.Logger.getLogger("org.eclipse.lsp4j.jsonrpc");

  static {
    LSP4J_LOGGER.setLevel(Level.SEVERE);
  }

  public LspServerImpl(LspServerDescriptorBase descriptor) throws ExecutionException {
    myDescriptor = descriptor;
    myProcess = descriptor.createStdioServerStartingCommandLine().createProcess();
    Launcher<LanguageServer> launcher = LSPLauncher.createClientLauncher(this, myProcess.getInputStream(), myProcess.getOutputStream());
    myServer = launcher.getRemoteProxy();
    launcher.startListening();
    if (await(myServer.initialize(descriptor.createInitializeParams())) == null) {
      myProcess.destroy();
      throw new ExecutionException("The language server did not initialize");
    }
    myServer.initialized(new InitializedParams());
  }

  public LspServerDescriptorBase getDescriptor() {
    return myDescriptor;
  }

  public LspServerImpl getRequestExecutor() {
    return this;
  }

  /** The item as the server resolves it, or the item itself when the server gives nothing. */
  public CompletionItem getResolvedCompletionItem(CompletionItem item) {
    CompletionItem resolved = await(myServer.getTextDocumentService().resolveCompletionItem(item));
    return resolved != null ? resolved : item;
  }

  /** The hover at the offset; marked strings become markdown. */
  public MarkupContent getHoverInformation(VirtualFile file, int offset) {
    String text = open(file);
    Hover hover = await(myServer.getTextDocumentService().hover(new HoverParams(id(file), position(text, offset))));
    if (hover == null || hover.getContents() == null) return null;
    if (hover.getContents().isRight()) return hover.getContents().getRight();
    String markdown = hover.getContents().getLeft().stream()
      .map(part -> part.isLeft() ? part.getLeft() : "```" + part.getRight().getLanguage() + "\n" + part.getRight().getValue() + "\n```")
      .collect(Collectors.joining("\n\n"));
    return new MarkupContent(MarkupKind.MARKDOWN, markdown);
  }

  /** Completion at the offset: the descriptor gets the server's items and a prefix back from the caret to whitespace or a quote. */
  public List<LookupElementBuilder> getCompletion(VirtualFile file, int offset) {
    String text = open(file);
    Either<List<CompletionItem>, CompletionList> items = await(myServer.getTextDocumentService().completion(new CompletionParams(id(file), position(text, offset))));
    int start = offset;
    while (start > 0 && !Character.isWhitespace(text.charAt(start - 1)) && "\"'`".indexOf(text.charAt(start - 1)) < 0) start--;
    CompletionResultSet result = new CompletionResultSet(text.substring(start, offset));
    List<CompletionItem> list = items == null ? List.of() : items.isLeft() ? items.getLeft() : items.getRight().getItems();
    myDescriptor.processCompletionItems(result, list.stream().map(LspCompletionItem::new).toList());
    return result.getElements();
  }

  public void stop() {
    try {
      await(myServer.shutdown());
      myServer.exit();
    }
    finally {
      myProcess.destroy();
    }
  }

  /** Opens the document on the server once; gives its text. */
  private synchronized String open(VirtualFile file) {
    String text;
    try {
      text = new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
    // Each file is opened once, at version 1 with the text read at that moment, and no didChange
    // or didClose follows, whereas the platform keeps open documents in sync with the server.
    if (myOpenedFiles.add(file)) {
      TextDocumentItem document = new TextDocumentItem(file.getUrl(), LANGUAGE_IDS.getOrDefault(extension, extension), 1, text);
      myServer.getTextDocumentService().didOpen(new DidOpenTextDocumentParams(document));
    }
    return text;
  }

  private static TextDocumentIdentifier id(VirtualFile file) {
    return new TextDocumentIdentifier(file.getUrl());
  }

  private static Position position(String text, int offset) {
    int line = (int)text.substring(0, offset).chars().filter(c -> c == '\n').count();
    return new Position(line, offset - text.lastIndexOf('\n', offset - 1) - 1);
  }

  /** The answer, or null when the server fails or does not answer in time. */
  private static <T> T await(CompletableFuture<T> future) {
    try {
      return future.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }
    catch (Exception e) {
      future.cancel(true);
      Logger.getInstance(LspServerImpl.class).warn("Language server request failed: " + e);
      return null;
    }
  }

  @Override
  public CompletableFuture<List<Object>> configuration(ConfigurationParams params) {
    return CompletableFuture.completedFuture(myDescriptor.getConfiguration(params));
  }

  @Override
  public CompletableFuture<Void> registerCapability(RegistrationParams params) {
    return CompletableFuture.completedFuture(null);
  }

  @Override
  public CompletableFuture<Void> unregisterCapability(UnregistrationParams params) {
    return CompletableFuture.completedFuture(null);
  }

  @Override
  public CompletableFuture<MessageActionItem> showMessageRequest(ShowMessageRequestParams params) {
    return CompletableFuture.completedFuture(null);
  }

  @Override
  public void telemetryEvent(Object object) {
  }

  @Override
  public void publishDiagnostics(PublishDiagnosticsParams diagnostics) {
  }

  @Override
  public void showMessage(MessageParams params) {
  }

  @Override
  public void logMessage(MessageParams params) {
  }
}
