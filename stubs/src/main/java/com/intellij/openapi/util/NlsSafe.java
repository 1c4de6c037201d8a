// Stand-in of the IDE platform.
package com.intellij.openapi.util;

public @interface NlsSafe {
}
