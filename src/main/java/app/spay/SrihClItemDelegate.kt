/*
 * Adapts list items of one type to their view binding. It claims only matching items, keys each by
 * its hash code, and binds an icon, a title, a description and a click handler. The icon is
 * enqueued on the SDK component's image loader, which fills the icon view asynchronously. When
 * there is no component, the icon is skipped but the texts and the click handler are still bound.
 */
package app.spay

import androidx.viewbinding.ViewBinding
import coil.ImageLoader
import coil.request.ImageRequest
import spay.sdk.SPaySdkApp

class SrihClItemDelegate(val listener: ItemClickHandler) : BaseItemDelegate(SrihClBindingFactory.DEFAULT) {

    override fun itemKey(item: Any?): Int {
        val file = item as SrihClItem
        return file.hashCode()
    }

    override fun isForItem(item: Any): Boolean {
        return item is SrihClItem
    }

    override fun bind(holder: ViewBinding, item: Any) {
        val holder = holder as SrihClItemBinding
        val item = item as SrihClItem
        val component = SPaySdkApp.getInstance().getSdkComponent()
        if (component != null) {
            val images = (component as SdkComponentImpl).imageLoaderProvider()
            val imageUrl = item.iconUrl
            val dataLoader = images.imageLoader
            val request = ImageRequest.Builder(images.context)
            request.data(imageUrl)
            request.target(holder.spaySrihClIcon)
            (dataLoader as ImageLoader).enqueue(request.build())
        }
        holder.spaySrihClTitle.text = item.title
        holder.spaySrihClDescription.text = item.description
        val clickState = kotlin.jvm.internal.y_2()
        holder.spaySrihClRoot.setOnClickListener(ItemClickAction(clickState, this, item, 1))
    }
}
