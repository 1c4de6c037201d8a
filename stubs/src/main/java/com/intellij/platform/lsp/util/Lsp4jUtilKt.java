// Stand-in of the IDE platform.
package com.intellij.platform.lsp.util;

import com.intellij.openapi.util.text.StringUtil;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.MarkupKind;

public final class Lsp4jUtilKt {
  public static String convertMarkupContentToHtml(MarkupContent content) {
    if (MarkupKind.MARKDOWN.equals(content.getKind())) {
      return HtmlRenderer.builder().build().render(Parser.builder().build().parse(content.getValue()));
    }
    return StringUtil.escapeXmlEntities(content.getValue());
  }
}
