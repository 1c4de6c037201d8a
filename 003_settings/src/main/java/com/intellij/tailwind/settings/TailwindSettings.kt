package com.intellij.tailwind.settings

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import org.intellij.lang.annotations.Language

/**
 * Stored per project in tailwindcss.xml.
 */
@State(name = "TailwindSettings", storages = [Storage("tailwindcss.xml")])
class TailwindSettings : PersistentStateComponent<TailwindState> {

  companion object {
    fun getInstance(project: Project): TailwindSettings {
      return project.service()
    }

    /**
     * Must have no leading or trailing whitespace: the editor text is trimmed before being
     * compared with it, so any such whitespace would keep the restore link always visible.
     */
    @Language("JSON")
    val DEFAULT_CONFIGURATION: String = """{
  "includeLanguages": {},
  "files": {
    "exclude": [
      "**/.git/**",
      "**/node_modules/**",
      "**/.hg/**",
      "**/.svn/**"
    ]
  },
  "emmetCompletions": false,
  "classAttributes": ["class", "className", "ngClass"],
  "colorDecorators": false,
  "showPixelEquivalents": true,
  "rootFontSize": 16,
  "hovers": true,
  "suggestions": true,
  "codeActions": true,
  "validate": true,
  "lint": {
    "invalidScreen": "error",
    "invalidVariant": "error",
    "invalidTailwindDirective": "error",
    "invalidApply": "error",
    "invalidConfigPath": "error",
    "cssConflict": "warning",
    "recommendedVariantOrder": "warning"
  },
  "experimental": {
    "configFile": null,
    "classRegex": []
  }
}"""
  }

  /**
   * loadState swaps in a whole new object, so the setter below writes into whichever state is
   * current.
   */
  private var _state = TailwindState()

  override fun getState(): TailwindState {
    return _state
  }

  override fun loadState(state: TailwindState) {
    _state = state
  }

  /**
   * Kept as raw text; nothing here checks that it is valid JSON.
   */
  var lspConfiguration: String
    get() = _state.lspConfiguration
    set(value) {
      _state.lspConfiguration = value
    }
}
