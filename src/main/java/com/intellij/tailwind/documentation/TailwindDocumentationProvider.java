/*
 * Supplies documentation popups for Tailwind utility classes by wrapping a class name, or an LSP
 * completion item, in a synthetic CSS element and asking the Tailwind language server for text
 * about it. getCustomDocumentationElement finds the name under the caret in one of three places:
 * an @apply rule, a class or className attribute, or a JS string or template that carries a CSS
 * class reference. getDocumentationElementForLookupItem wraps completion items instead.
 * generateDoc later receives either kind of element. Off the dispatch thread, it takes the first
 * Tailwind language server and asks it to resolve the completion item, or falls back to hover
 * information at the element's start offset.
 */
package com.intellij.tailwind.documentation;

import com.intellij.lang.documentation.DocumentationProvider;
import com.intellij.lang.javascript.JSTokenTypes;
import com.intellij.lang.javascript.psi.JSLiteralExpression;
import com.intellij.lang.javascript.psi.ecma6.JSStringTemplateExpression;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.StandardPatterns;
import com.intellij.platform.lsp.api.LspServer;
import com.intellij.platform.lsp.api.LspServerManager;
import com.intellij.platform.lsp.impl.LspServerImpl;
import com.intellij.platform.lsp.util.Lsp4jUtilKt;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.css.CssAtRule;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.util.completion.CssClassOrIdReferenceCompletionContributor;
import com.intellij.psi.css.resolve.CssClassOrIdReference;
import com.intellij.psi.css.resolve.HtmlCssClassOrIdReference;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTokenType;
import com.intellij.tailwind.lsp.TailwindLspServerSupportProvider;
import com.intellij.tailwind.util.TailwindUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collections;
import java.util.List;

import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TailwindDocumentationProvider implements DocumentationProvider {

  /**
   * Matches an attribute value token whose grandparent is an attribute named class or className.
   * The token must also fit the platform's HTML class/id reference pattern.
   */
  private static final ElementPattern<PsiElement> CLASS_ATTRIBUTE_PATTERN =
    PlatformPatterns.psiElement(XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN)
      .withSuperParent(2, PlatformPatterns
        .psiElement(XmlAttribute.class)
        .withName(StandardPatterns
                    .string()
                    .oneOf("class", "className"))
      )
      .with(CssClassOrIdReferenceCompletionContributor.HTML_CLASS_OR_ID_REFERENCE_PATTERN);

  /**
   * Matches a plain JS string literal, or a template string part, whose parent expression carries
   * a CSS class/id reference.
   */
  @NotNull
  private static final ElementPattern<PsiElement> JS_STRING_WITH_CSS_REF_PATTERN = StandardPatterns.or(
    PlatformPatterns.psiElement(JSTokenTypes.STRING_LITERAL).withParent(PlatformPatterns.psiElement(JSLiteralExpression.class).withReference(CssClassOrIdReference.class)),
    PlatformPatterns.psiElement(JSTokenTypes.STRING_TEMPLATE_PART).withParent(PlatformPatterns.psiElement(JSStringTemplateExpression.class).withReference(CssClassOrIdReference.class))
  );

  @Nullable
  @Override
  public PsiElement getDocumentationElementForLookupItem(PsiManager psiManager, Object object, PsiElement element) {
    // Only lsp4j completion items get a documentation element here; any other lookup object, or a
    // missing context, gives null.
    if (object instanceof CompletionItem && element != null) {
      return new TailwindFakeCssClass((CompletionItem) object, element);
    }
    return null;
  }

  @Nullable
  @Override
  public PsiElement getCustomDocumentationElement(@NotNull Editor editor, @NotNull PsiFile file, @Nullable PsiElement contextElement, int targetOffset) {
    VirtualFile virtualFile = file.getVirtualFile();
    // Nothing is produced without a context element, without a backing virtual file, or outside a
    // Tailwind project.
    if (contextElement == null || virtualFile == null || !TailwindUtil.isTailwindProject(file.getProject(), virtualFile)) {
      return null;
    }

    PsiElement parent = contextElement.getParent();
    if (parent instanceof CssAtRule && "@apply".equals(((CssAtRule)parent).getName())) {
      // The targetOffset > 0 check keeps targetOffset - 1 from going negative. For example, in
      // "@apply p-4;" with the caret right after "4", the context is the semicolon, so the lookup
      // moves back one character to the element holding "4".
      if (targetOffset > 0 && targetOffset == contextElement.getTextRange().getStartOffset() && (contextElement instanceof PsiWhiteSpace || contextElement.getNode().getElementType() == CssElementTypes.CSS_SEMICOLON)) {
        // offset sits right before whitespace or a semicolon: use the element that ends there
        contextElement = file.findElementAt(targetOffset - 1);
      }
      // The class name runs from the first element to the last element that the two helpers return
      // around the context. Its text is then cut from the @apply rule using their start offsets in
      // their parent.
      if (contextElement != null && TailwindUtil.canBeTailwindCssClassNamePart(contextElement)) {
        PsiElement nameStart = TailwindUtil.getFirstElementInTailwindClassName(contextElement);
        PsiElement nameEnd = TailwindUtil.getLastElementInTailwindClassName(contextElement);
        int startIndex = nameStart.getStartOffsetInParent();
        // The end is the last piece's start plus its length. For example, pieces starting at 7 and
        // at 10 with length 4 give the range 7..14.
        int endIndex = nameEnd.getStartOffsetInParent() + nameEnd.getTextLength();
        // This guards the substring call: an inverted range or one past the rule's text gives no
        // element instead of throwing.
        if (startIndex <= endIndex && endIndex <= parent.getTextLength()) {
          String cssClassName = parent.getText().substring(startIndex, endIndex);
          // The range is relative to the @apply rule, which becomes the fake element's parent.
          return new TailwindFakeCssClass(cssClassName, parent, TextRange.create(startIndex, endIndex));
        }
      }
      return null;
    }

    if (CLASS_ATTRIBUTE_PATTERN.accepts(contextElement)) {
      // The reference is resolved at the exact caret offset, so a value such as "p-4 mt-2" yields
      // only the class under the caret, with that reference's range.
      HtmlCssClassOrIdReference reference = CssClassOrIdReferenceCompletionContributor.getCssClassOrIdReference(targetOffset, file);
      if (reference != null) {
        return new TailwindFakeCssClass(reference.getCanonicalText(), contextElement, reference.getRangeInElement());
      }
    }

    if (JS_STRING_WITH_CSS_REF_PATTERN.accepts(contextElement)) {
      PsiReference reference = file.findReferenceAt(targetOffset);
      if (reference instanceof CssClassOrIdReference) {
        // The range is relative to the reference's own element, which for a template string is the
        // whole template, not the part under the caret.
        return new TailwindFakeCssClass(reference.getCanonicalText(), reference.getElement(), reference.getRangeInElement());
      }
    }

    return null;
  }

  @Nullable
  @Override
  public List<String> getUrlFor(PsiElement element, PsiElement originalElement) {
    // Tailwind elements report an empty URL list; any other element gets null.
    if (element instanceof TailwindFakeCssClass) {
      return Collections.emptyList();
    }
    return null;
  }

  @Nls
  @Nullable
  @Override
  public String generateDoc(PsiElement element, @Nullable PsiElement originalElement) {
    // The LSP requests below are synchronous calls, so no documentation is generated on the event
    // dispatch thread.
    if (ApplicationManager.getApplication().isDispatchThread()) {
      return null;
    }

    if (!(element instanceof TailwindFakeCssClass)) {
      return null;
    }

    Project project = element.getProject();
    VirtualFile contextFile = ((TailwindFakeCssClass)element).getContainingFile().getVirtualFile();
    if (!TailwindUtil.isTailwindProject(project, contextFile)) {
      return null;
    }

    // Only the first server registered for the Tailwind provider is used; with no server there is
    // no documentation.
    LspServer lspServer = ContainerUtil.getFirstItem(LspServerManager.getInstance(project).getServersForProvider(TailwindLspServerSupportProvider.class));
    if (lspServer == null) {
      return null;
    }

    return generateLspBasedDocumentation(lspServer, (TailwindFakeCssClass)element);
  }

  @NlsSafe
  @Nullable
  private static String generateLspBasedDocumentation(@NotNull LspServer lspServer, @NotNull TailwindFakeCssClass tailwindClass) {
    CompletionItem completionItem = tailwindClass.getCompletionItem();
    if (completionItem != null) {
      // The item is resolved first, since LSP lets a server leave documentation out of the
      // completion list and fill it in on resolve.
      CompletionItem resolvedItem = ((LspServerImpl)lspServer).getRequestExecutor().getResolvedCompletionItem(completionItem);

      Either<String,MarkupContent> stringOrMarkupContent = resolvedItem.getDocumentation();
      if (stringOrMarkupContent != null) {
        if (stringOrMarkupContent.isLeft()) {
          String doc = stringOrMarkupContent.getLeft();
          // A plain-string doc shaped like "rgb(...)" is replaced by the item's detail when a
          // detail exists. Any other plain string is shown as the documentation.
          if (doc.startsWith("rgb(") &&
              doc.endsWith(")") &&
              resolvedItem.getDetail() != null) {
            return resolvedItem.getDetail();
          }
          else {
            // The text is appended as plain text, so HtmlBuilder escapes any HTML characters in
            // it.
            return new HtmlBuilder().append(doc).toString();
          }
        }
        else if (stringOrMarkupContent.isRight()) {
          return Lsp4jUtilKt.convertMarkupContentToHtml(stringOrMarkupContent.getRight());
        }
      }

      // When the server returns no documentation, the detail is shown instead, and an empty detail
      // becomes null.
      return StringUtil.nullize(resolvedItem.getDetail());
    }

    // Elements built from the caret carry no completion item, so hover is requested at the class
    // name's absolute start offset in the file.
    VirtualFile file = tailwindClass.getContainingFile().getVirtualFile();
    int offset = tailwindClass.getTextRange().getStartOffset();
    MarkupContent markupContent = ((LspServerImpl)lspServer).getRequestExecutor().getHoverInformation(file, offset);
    return markupContent != null ? Lsp4jUtilKt.convertMarkupContentToHtml(markupContent) : null;
  }
}
