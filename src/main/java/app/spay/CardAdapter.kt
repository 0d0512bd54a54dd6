package app.spay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Shows one kind of item of a list. */
abstract class AdapterDelegate {
    abstract fun matches(item: Any): Boolean

    abstract fun createBinding(parent: ViewGroup): ViewBinding

    abstract fun bind(holder: ViewBinding, item: Any?)

    open fun getItemId(item: Any?): Int? = null
}

/** A delegate whose content inflates its binding: (inflater, parent, attachToParent) -> binding. */
abstract class ItemAdapterDelegate(private val content: Function3<*, *, *, *>) : AdapterDelegate() {
    @Suppress("UNCHECKED_CAST")
    override fun createBinding(parent: ViewGroup): ViewBinding =
        (content as (LayoutInflater, ViewGroup, Boolean) -> ViewBinding)(LayoutInflater.from(parent.context), parent, false)
}

/** A list whose items are shown by the first delegate that matches each; taps go to onItemClick. */
class CardAdapter(vararg delegates: AdapterDelegate) : RecyclerView.Adapter<CardAdapter.Holder>() {
    private val delegates = delegates.toList()
    var onItemClick: ((position: Int, item: Any) -> Unit)? = null

    var items: List<Any> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegates.indexOfFirst { it.matches(items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(delegates[viewType].createBinding(parent))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        delegates[holder.itemViewType].bind(holder.binding, item)
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition, item) }
    }
}
