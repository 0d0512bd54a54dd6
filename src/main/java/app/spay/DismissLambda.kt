/*
 * Runs one of two close actions picked by kind: kind 0 finishes the sheet's host activity when it
 * has one, and any other kind dismisses the sheet.
 */
package app.spay

class DismissLambda(
    val sheet: SdkBottomSheet,
    val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                val act = sheet.getActivity()
                if (act != null) {
                    act.finish()
                }
            }

            else -> {
                sheet.dismiss()
            }
        }
    }
}
