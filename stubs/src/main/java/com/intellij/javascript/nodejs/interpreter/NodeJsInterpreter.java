// Stand-in of the IDE platform.
package com.intellij.javascript.nodejs.interpreter;

public interface NodeJsInterpreter {
}
