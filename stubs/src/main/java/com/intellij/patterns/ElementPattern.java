// Stand-in of the IDE platform.
package com.intellij.patterns;

public interface ElementPattern<T> {
  boolean accepts(Object o);
}
