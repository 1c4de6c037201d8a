/*
 * Unit-tests two descriptor hooks without running a server: filtering completion items against the
 * typed prefix, and turning an item into a lookup element with type text and icon. The descriptor
 * is built for a Project with a null folder. complete sends bare labels through
 * processCompletionItems into a fresh CompletionResultSet and reads back the lookup strings that
 * were added.
 */
package com.intellij.tailwind.lsp;

import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.lsp.data.LspCompletionItem;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import icons.TailwindcssIcons;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionItemKind;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TailwindLspServerDescriptorTest {
  private final TailwindLspServerDescriptor myDescriptor = new TailwindLspServerDescriptor(new Project(null), new VirtualFile(Path.of(".")));

  private List<String> complete(String prefix, String... labels) {
    CompletionResultSet result = new CompletionResultSet(prefix);
    // Each label becomes a minimal CompletionItem with no kind, detail or documentation.
    myDescriptor.processCompletionItems(result, Stream.of(labels).map(label -> new LspCompletionItem(new CompletionItem(label))).toList());
    return result.getElements().stream().map(LookupElementBuilder::getLookupString).toList();
  }

  @Test
  void prefixIsMatchedAfterTheLastColonUnlessTheColonLeads() {
    // Only the part after the last colon is matched: md:hover:bg-re matches as bg-re, so flex and
    // :flex drop out.
    assertEquals(List.of("bg-red-500"), complete("md:hover:bg-re", "bg-red-500", "flex", ":flex"));
    // With a leading colon the whole prefix :fl is kept, and it matches only :flex.
    assertEquals(List.of(":flex"), complete(":fl", "bg-red-500", "flex", ":flex"));
    // A prefix ending in a colon leaves an empty part to match, so every item passes.
    assertEquals(List.of("bg-red-500", "flex", ":flex"), complete("hover:", "bg-red-500", "flex", ":flex"));
  }

  private LookupElementBuilder lookup(String detail, Either<String, MarkupContent> documentation) {
    CompletionItem item = new CompletionItem("bg-red-500");
    // Every lookup item is a Color-kind item labelled bg-red-500; only detail and documentation
    // vary.
    item.setKind(CompletionItemKind.Color);
    item.setDetail(detail);
    item.setDocumentation(documentation);
    return myDescriptor.createLookupElement(new LspCompletionItem(item));
  }

  @Test
  void typeTextAndIconComeFromDetailOrAnRgbColourDocumentation() {
    LookupElementBuilder colour = lookup(null, Either.forLeft("rgb(255 0 0)"));
    // With no detail, a plain-string rgb(255 0 0) documentation becomes the type text, and the
    // icon prints as #ff0000.
    assertEquals("rgb(255 0 0) #ff0000", colour.getTypeText() + " " + colour.getIcon());
    assertInstanceOf(CompletionItem.class, colour.getObject());
    // A detail wins over the documentation as type text.
    assertEquals("red", lookup("red", Either.forLeft("rgb(255 0 0)")).getTypeText());
    // Markdown documentation, even with the same rgb text, and missing documentation both give no
    // type text and the Tailwind icon.
    for (LookupElementBuilder noColour : List.of(lookup(null, Either.forRight(new MarkupContent("markdown", "rgb(255 0 0)"))), lookup(null, null))) {
      assertNull(noColour.getTypeText());
      assertSame(TailwindcssIcons.Tailwind_16, noColour.getIcon());
    }
  }
}
