/*
 * Persists the Tailwind CSS language-server configuration for a project as a JSON string in
 * tailwindcss.xml, through the platform's state-component mechanism. The platform hands stored
 * state to loadState and reads it back through getState, while lspConfiguration reads and writes
 * whichever state object is current. Companion helpers turn that string into a JsonObject, falling
 * back to DEFAULT_CONFIGURATION when it cannot be used, and pull out the includeLanguages mapping.
 */
package com.intellij.tailwind.settings

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

@Service
@State(name = "TailwindSettings", storages = [Storage("tailwindcss.xml")])
class TailwindSettings : PersistentStateComponent<TailwindState> {

  companion object {
    @JvmStatic
    fun getInstance(project: Project): TailwindSettings = project.service()

    @JvmStatic
    fun getParsedLspConfiguration(project: Project): JsonObject {
      try {
        (JsonParser.parseString(getInstance(project).lspConfiguration) as? JsonObject)?.let { return it }
      }
      catch (e: JsonParseException) {
        Logger.getInstance(TailwindSettings::class.java)
          .warn("Manually specified Tailwind CSS configuration has invalid JSON syntax. " +
                "Falling back to the default configuration.\n" + e)
      }
      // Non-object or unparsable user configuration falls back to a fresh copy of the defaults
      return JsonParser.parseString(DEFAULT_CONFIGURATION).asJsonObject
    }

    @JvmStatic
    fun getCustomLanguages(project: Project): JsonObject? {
      // Returns null when the parsed object lacks includeLanguages or holds a non-object there,
      // for example "includeLanguages": []. The defaults apply only when the whole configuration
      // is rejected.
      return getParsedLspConfiguration(project).get("includeLanguages") as? JsonObject
    }

    @JvmField
    val DEFAULT_CONFIGURATION: String = """
      {
        "includeLanguages": {
          "ftl": "html",
          "jinja": "html",
          "jinja2": "html",
          "smarty": "html",
          "tmpl": "gohtml",
          "cshtml": "html",
          "vbhtml": "html",
          "razor": "html"
        },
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
      }
    """.trimIndent()
  }

  /**
   * loadState replaces this reference, so callers should not keep the old object.
   */
  private var state = TailwindState()

  override fun getState() = state

  override fun loadState(state: TailwindState) {
    this.state = state
  }

  /**
   * Writes change the object getState returns, so the new value is stored at the next save.
   */
  var lspConfiguration: String
    get() = state.lspConfiguration
    set(lspConfiguration) {
      state.lspConfiguration = lspConfiguration
    }

}
