package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** The SDK's button. */
class SPayMaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle,
) : MaterialButton(context, attrs, defStyleAttr)
