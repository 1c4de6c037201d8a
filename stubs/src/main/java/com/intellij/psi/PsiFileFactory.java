// Stand-in of the IDE platform.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.javascript.JSTokenTypes;
import com.intellij.lang.javascript.psi.JSLiteralExpression;
import com.intellij.lang.javascript.psi.ecma6.JSStringTemplateExpression;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.css.*;
import com.intellij.psi.css.resolve.*;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.xml.*;

import java.util.Map;
import java.util.function.*;
import java.util.regex.*;

import static com.intellij.psi.css.impl.CssElementTypes.*;

/**
 * Builds flat token trees with small hand-written scanners instead of the platform's language
 * parsers: CSS at-rules collect tokens up to a semicolon or brace, HTML attributes become
 * XmlAttribute nodes, and JS strings and template parts become literal nodes whose words get class
 * references.
 */
public class PsiFileFactory {
  private static final IElementType OTHER = new IElementType("OTHER");
  private static final Map<Character, IElementType> CSS_CHARS = Map.of(
    ':', CSS_COLON, '-', CSS_MINUS, '/', CSS_SLASH, '[', CSS_LBRACKET, ']', CSS_RBRACKET, ';', CSS_SEMICOLON);
  private static final Pattern WORD = Pattern.compile("\\S+");
  private final Project myProject;

  public PsiFileFactory(Project project) {
    myProject = project;
  }

  public static PsiFileFactory getInstance(Project project) {
    return project.getService(PsiFileFactory.class);
  }

  public PsiFile createFileFromText(String name, Language language, CharSequence text, boolean eventSystemEnabled, boolean markAsCopy) {
    // Language and both flags are ignored: the name's extension alone picks the scanner, where the
    // platform parses with the given language.
    return createFile(name, text.toString(), null);
  }

  /** Parses by the name's extension; other files are one plain token. The registered reference providers then run. */
  public PsiFile createFile(String name, String text, VirtualFile virtualFile) {
    PsiFile file = new PsiFile(myProject, text, virtualFile);
    switch (name.substring(name.lastIndexOf('.') + 1).toLowerCase()) {
      case "css" -> parseCss(file, text);
      case "html", "htm" -> parseHtml(file, text);
      case "js", "jsx", "ts", "tsx" -> parseJs(file, text);
      default -> {
        if (!text.isEmpty()) file.add(new PsiElement(OTHER, 0, text.length()));
      }
    }
    // References are attached once, at creation, to every node a provider's pattern accepts,
    // rather than computed when asked for as in the platform.
    PsiReferenceRegistrar.getInstance(myProject).addReferences(file);
    return file;
  }

  private static void parseCss(PsiFile file, String t) {
    PsiElement rule = null;
    for (int i = 0, j; i < t.length(); i = j) {
      char c = t.charAt(i);
      PsiElement token;
      if (Character.isWhitespace(c)) token = new PsiWhiteSpace(i, j = skip(t, i, Character::isWhitespace));
      else if (c == '"' || c == '\'') token = new CssString(i, j = stringEnd(t, i));
      else if (c == '@' || isIdentStart(t, i)) {
        token = new PsiElement(c == '@' ? CSS_ATKEYWORD : CSS_IDENT, i, j = skip(t, i + 1, ch -> Character.isLetterOrDigit(ch) || ch == '-' || ch == '_'));
      }
      else if (Character.isDigit(c)) token = new PsiElement(CSS_NUMBER, i, j = skip(t, i, ch -> Character.isDigit(ch) || ch == '.'));
      else token = new PsiElement(CSS_CHARS.getOrDefault(c, OTHER), i, j = i + 1);

      if (c == '@') file.add(rule = t.startsWith("@import", i) && j == i + 7 ? new CssImport() : new CssAtRule());
      else if (c == '{' || c == '}') rule = null;
      (rule != null ? rule : file).add(token);
      if (c == ';') rule = null;
    }
  }

  private static void parseHtml(PsiFile file, String t) {
    for (int i = 0, j; i < t.length(); i = j) {
      if (t.charAt(i) != '<') file.add(new PsiElement(OTHER, i, j = skip(t, i, ch -> ch != '<')));
      else {
        file.add(new PsiElement(OTHER, i, j = skip(t, i + 1, ch -> !Character.isWhitespace(ch) && ch != '>')));
        while (j < t.length() && t.charAt(j) != '>') j = parseHtmlAttribute(file, t, j);
        if (j < t.length()) file.add(new PsiElement(OTHER, j, ++j));
      }
    }
  }

  /** Adds whitespace, a stray character or one attribute at i; returns where it ends. */
  private static int parseHtmlAttribute(PsiFile file, String t, int i) {
    if (Character.isWhitespace(t.charAt(i))) {
      file.add(new PsiWhiteSpace(i, i = skip(t, i, Character::isWhitespace)));
      return i;
    }
    int j = skip(t, i, ch -> !Character.isWhitespace(ch) && ch != '=' && ch != '>' && ch != '/');
    if (j == i) {
      file.add(new PsiElement(OTHER, i, i + 1));
      return i + 1;
    }
    XmlAttribute attribute = new XmlAttribute();
    file.add(attribute.add(new PsiElement(OTHER, i, j)));
    if (j == t.length() || t.charAt(j) != '=') return j;
    attribute.add(new PsiElement(OTHER, j, ++j));
    PsiElement value = new PsiElement(new IElementType("XML_ATTRIBUTE_VALUE"), 0, 0);
    attribute.add(value);
    char quote = j < t.length() ? t.charAt(j) : ' ';
    boolean quoted = quote == '"' || quote == '\'';
    if (quoted) value.add(new PsiElement(OTHER, j, ++j));
    int end = quoted ? skip(t, j, ch -> ch != quote) : skip(t, j, ch -> !Character.isWhitespace(ch) && ch != '>');
    if (end > j) {
      PsiElement token = new PsiElement(XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN, j, end);
      value.add(token);
      if (attribute.getName().equals("class") || attribute.getName().equals("className")) {
        addWordReferences(token, t, j, end, HtmlCssClassOrIdReference::new);
      }
    }
    if (quoted && end < t.length()) value.add(new PsiElement(OTHER, end, ++end));
    return end;
  }

  private static void parseJs(PsiFile file, String t) {
    for (int i = 0, j; i < t.length(); i = j) {
      char c = t.charAt(i);
      if (c == '"' || c == '\'') {
        JSLiteralExpression literal = new JSLiteralExpression();
        file.add(literal.add(new PsiElement(JSTokenTypes.STRING_LITERAL, i, j = stringEnd(t, i))));
        addWordReferences(literal, t, i + 1, Math.max(i + 1, j - 1), CssClassOrIdReference::new);
      }
      else if (c == '`') {
        JSStringTemplateExpression template = new JSStringTemplateExpression();
        file.add(template.add(new PsiElement(OTHER, i, j = i + 1)));
        while (j < t.length() && t.charAt(j) != '`') {
          int k = j + 1;
          if (t.startsWith("${", j)) {
            for (int depth = 0; k < t.length(); ) {
              char ch = t.charAt(k++);
              if (ch == '{') depth++;
              else if (ch == '}' && --depth == 0) break;
            }
            template.add(new PsiElement(OTHER, j, k));
          }
          else {
            k = j;
            while (k < t.length() && t.charAt(k) != '`' && !t.startsWith("${", k)) k += t.charAt(k) == '\\' ? 2 : 1;
            template.add(new PsiElement(JSTokenTypes.STRING_TEMPLATE_PART, j, k = Math.min(k, t.length())));
            addWordReferences(template, t, j, k, CssClassOrIdReference::new);
          }
          j = k;
        }
        if (j < t.length()) template.add(new PsiElement(OTHER, j, ++j));
      }
      else file.add(new PsiElement(OTHER, i, j = Math.max(i + 1, skip(t, i, ch -> "\"'`".indexOf(ch) < 0))));
    }
  }

  /** One reference per whitespace-separated word of t between start and end, ranged within the element. */
  private static void addWordReferences(PsiElement element, String t, int start, int end,
                                        BiFunction<PsiElement, TextRange, PsiReference> factory) {
    int elementStart = element.getTextRange().getStartOffset();
    Matcher m = WORD.matcher(t).region(start, end);
    while (m.find()) element.addReference(factory.apply(element, new TextRange(m.start() - elementStart, m.end() - elementStart)));
  }

  private static boolean isIdentStart(String t, int i) {
    char c = t.charAt(i);
    return Character.isLetter(c) || c == '_' || c == '-' && i + 1 < t.length() && (Character.isLetter(t.charAt(i + 1)) || t.charAt(i + 1) == '-');
  }

  private static int skip(String t, int i, IntPredicate accepts) {
    while (i < t.length() && accepts.test(t.charAt(i))) i++;
    return i;
  }

  private static int stringEnd(String t, int i) {
    char quote = t.charAt(i);
    for (i++; i < t.length() && t.charAt(i) != quote && t.charAt(i) != '\n'; i++) {
      if (t.charAt(i) == '\\') i++;
    }
    return Math.min(i + 1, t.length());
  }
}
