// Stand-in of the IDE platform.
package com.intellij.util;

public class ProcessingContext {
}
