/*
 * Strips tag markup from a string and records the output range that each tag enclosed. It then
 * attaches the span objects from the style map over each range. An open tag pushes a partial span
 * holding the current output length. A closing tag completes the newest open entry with the same
 * name.
 */
package app.result

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString

// Turns <style>text</style> markup into spans built by the matching style factories
internal open class StyleTagParser(private val styles: Map<String, () -> List<Any>>) {
    private data class PartialStyleSpan(val startPos: Int, val style: String) {
        fun toStyleSpan(endPos: Int) = StyleSpan(startPos, endPos, style)
    }

    private data class StyleSpan(val startPos: Int, val endPos: Int, val style: String)

    fun parse(string: String): SpannedString {
        var body = string
        val output = SpannableStringBuilder()
        val stack = ArrayList<PartialStyleSpan>()
        val spans = ArrayList<StyleSpan>()

        /**
         * Each pass appends the text before the next '<' and consumes one tag. Text after the last
         * tag is appended before the loop breaks.
         */
        while (body.isNotEmpty()) {
            val text = body.split('<', limit = 2)
            output.append(text[0])
            if (text.size < 2) {
                break
            }
            val styleString = text[1].split('>', limit = 2)
            if (styleString.size < 2) {
                throw IllegalArgumentException("Unterminated tag \"<${text[1]}\"")
            }
            body = styleString[1]
            val openTag = styleString[0]
            if (openTag.startsWith('/')) {
                val name = openTag.substring(1)
                // The search runs from the top of the stack, so nested same-named tags close
                // innermost first. Tags need not close in order, so <a><b></a></b> is accepted.
                // With no open match the index is -1, and removeAt throws.
                val startTagIndex = stack.listIterator(stack.size).run {
                    while (hasPrevious()) {
                        if (previous().style == name) return@run nextIndex()
                    }
                    return@run -1
                }
                // Closed ranges are inserted at the front, so spans are set in reverse order of
                // closing.
                spans.add(0, stack.removeAt(startTagIndex).toStyleSpan(output.length))
            } else {
                stack += PartialStyleSpan(output.length, openTag)
            }
        }
        if (stack.isNotEmpty()) {
            throw IllegalArgumentException("No closing tag for ${stack.map(PartialStyleSpan::style)}")
        }
        spans.forEach {
            // Tag names missing from the map add no span, but their text stays in the output.
            styles[it.style]?.invoke()?.forEach { style ->
                output.setSpan(style, it.startPos, it.endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return SpannedString(output)
    }
}
