// Stand-in of the IDE platform.
package com.intellij.openapi.components;

public @interface Service {
}
