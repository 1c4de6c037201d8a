// Stand-in of the IDE platform.
package com.intellij.psi.css;

public class CssImport extends CssAtRule {
}
