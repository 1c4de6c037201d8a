/*
 * Holds one mutable LSP configuration string, initialized to the settings default.
 */
package com.intellij.tailwind.settings

import com.intellij.tailwind.settings.TailwindSettings.Companion.DEFAULT_CONFIGURATION

class TailwindState {
  var lspConfiguration: String = DEFAULT_CONFIGURATION
}
