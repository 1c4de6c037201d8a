// Stand-in of the IDE platform.
package com.intellij.ui.dsl.builder

import com.intellij.ui.layout.ComponentPredicate
import java.awt.Desktop
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.event.HyperlinkEvent

interface Align {
  companion object {
    val FILL: Align = object : Align {}
  }
}

/**
 * Only BOTTOM is defined here, while the platform's AlignY also has TOP, CENTER and FILL.
 */
enum class AlignY : Align { BOTTOM }

fun interface HyperlinkEventAction {
  fun hyperlinkActivated(e: HyperlinkEvent)

  companion object {
    /** Opens the link's address in the browser, where the desktop can. */
    val HTML_HYPERLINK_INSTANCE = HyperlinkEventAction { e ->
      if (e.url != null && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(e.url.toURI())
      }
    }
  }
}

class Cell<T : JComponent>(val component: T) {
  internal val constraints = GridBagConstraints().apply { insets = Insets(2, 2, 2, 2); anchor = GridBagConstraints.WEST }

  fun resizableColumn(): Cell<T> = apply { constraints.weightx = 1.0 }

  fun align(align: Align): Cell<T> = apply {
    when (align) {
      Align.FILL -> constraints.fill = GridBagConstraints.BOTH
      AlignY.BOTTOM -> constraints.anchor = GridBagConstraints.SOUTHWEST
    }
  }

  fun visibleIf(predicate: ComponentPredicate): Cell<T> = apply {
    component.isVisible = predicate()
    predicate.addListener { component.isVisible = it }
  }
}

class Row {
  internal val cells = mutableListOf<Cell<*>>()
  internal var resizable = false

  fun <T : JComponent> cell(component: T): Cell<T> = Cell(component).also { cells.add(it) }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  /** HTML text; a click on one of its links calls the action. */
  fun comment(comment: String, action: HyperlinkEventAction = HyperlinkEventAction.HTML_HYPERLINK_INSTANCE): Cell<JEditorPane> {
    val pane = JEditorPane("text/html", comment)
    pane.isEditable = false
    pane.isOpaque = false
    pane.addHyperlinkListener { if (it.eventType == HyperlinkEvent.EventType.ACTIVATED) action.hyperlinkActivated(it) }
    return cell(pane)
  }

  fun resizableRow(): Row = apply { resizable = true }
}

class Panel {
  internal val rows = mutableListOf<Row>()

  fun row(init: Row.() -> Unit): Row = Row().apply(init).also { rows.add(it) }
}

/** Lays the rows out one under the other, their cells side by side; the last cell of a row takes the rest of it. */
fun panel(init: Panel.() -> Unit): JPanel {
  val result = JPanel(GridBagLayout())
  Panel().apply(init).rows.forEachIndexed { y, row ->
    row.cells.forEachIndexed { x, cell ->
      cell.constraints.gridx = x
      cell.constraints.gridy = y
      if (x == row.cells.lastIndex) cell.constraints.gridwidth = GridBagConstraints.REMAINDER
      if (row.resizable) cell.constraints.weighty = 1.0
      result.add(cell.component, cell.constraints)
    }
  }
  return result
}
