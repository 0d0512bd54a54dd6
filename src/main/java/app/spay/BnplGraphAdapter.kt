package app.spay

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

/** Items compared by equality: the same item is one with equal content. */
open class HashUtil : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}

/** A row's holder that shows its item. */
abstract class BinderBase(binding: ViewBinding) : s2.i0_2(binding.root) {
    abstract fun bind(item: Any)
}

/** A list whose subclass makes the rows' holders; each row shows its item. */
abstract class BaseViewHolderFactory(
    val valueCallback: Function1<*, *>,
    hashUtil: HashUtil,
) : ListAdapter<Any, s2.i0_2>(hashUtil) {
    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): s2.i0_2

    override fun onBindViewHolder(holder: s2.i0_2, position: Int) = (holder as BinderBase).bind(getItem(position))
}
