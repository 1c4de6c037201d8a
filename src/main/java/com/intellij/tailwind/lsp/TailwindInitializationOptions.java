/*
 * Fixed default settings that the descriptor sends as the server's initialization options, nested
 * as userLanguages and configuration with editor and tailwindCSS sections. Editor is also returned
 * for the editor workspace section, so its tab size of 4 reaches the server both ways.
 */
package com.intellij.tailwind.lsp;

class TailwindInitializationOptions {

  private static class UserLanguages {
    private final String smarty = "html";
  }

  static class Editor {
    private final int tabSize = 4;
  }

  static class TailwindCSS {
    private final boolean emmetCompletions = false;
    private final Object includeLanguages = new Object();
    private final boolean colorDecorators = false;
    private final boolean validate = false;
    private final Object experimental = new Object();
    private final boolean showPixelEquivalents = false;
    private final int rootFontSize = 16;
  }

  private static class Configuration {
    private final Editor editor = new Editor();
    private final TailwindCSS tailwindCSS = new TailwindCSS();
  }

  private final Object userLanguages = new UserLanguages();
  private final Configuration configuration = new Configuration();
}
