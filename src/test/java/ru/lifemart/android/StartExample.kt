/*
 * Launches MainActivity under Robolectric and prints the visible texts under R.id.container, found
 * depth first in child order.
 */
package ru.lifemart.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Starts the app from its launcher activity, as Android would, and prints what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        // setup() runs create, start and resume, so the views exist before the lookup.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println(screenTexts(activity.findViewById<View>(R.id.container)!!).joinToString("\n"))
    }
}

fun screenTexts(view: View): List<String> = when {
    // A hidden view drops its whole subtree.
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
    // Empty text falls back to the hint, then to an empty string.
    view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString())
    else -> emptyList()
}
