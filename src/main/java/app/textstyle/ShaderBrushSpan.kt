package app.textstyle

import graphics.ShaderBrush
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import text.ShaderAlpha
import geometry.Size

/**
 * [CharacterStyle] that will render the text it's applied to with
 * the [ShaderBrush] that is passed in.
 */
internal class ShaderBrushSpan(
    private val shaderBrush: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {
    private var lastSize: Size = Size.Unspecified
    private var cachedShader: Pair<Size, Shader>? = null

    /**
     * Specify the size of the region to be drawn to
     */
    fun setSize(size: Size) {
        lastSize = size
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.ShaderAlpha = alpha
        // Alpha is applied even when no size is known yet, but no shader is set until setSize is
        // called.
        if (lastSize == Size.Unspecified) {
            return
        }

        val cachedShader = cachedShader

        // The shader is reused only while the size is unchanged. A new size creates a new shader,
        // which then replaces the cache.
        val shader = if (cachedShader != null && cachedShader.first == lastSize) {
            cachedShader.second
        } else {
            shaderBrush.createShader(lastSize)
        }

        textPaint.shader = shader
        this.cachedShader = lastSize to shader
    }
}
