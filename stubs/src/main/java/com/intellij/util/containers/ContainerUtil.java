// Stand-in of the IDE platform.
package com.intellij.util.containers;

import java.util.Collection;
import java.util.List;

public final class ContainerUtil {
  public static <T> T getFirstItem(Collection<? extends T> items) {
    return items == null || items.isEmpty() ? null : items.iterator().next();
  }

  public static <T> List<T> createMaybeSingletonList(T element) {
    return element == null ? List.of() : List.of(element);
  }
}
