// Stand-in of the IDE platform.
package org.jetbrains.annotations;

public @interface Nls {
}
