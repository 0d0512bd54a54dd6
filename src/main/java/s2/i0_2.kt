package s2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView.ViewHolder under its short name (a class, as Java files extend it). */
abstract class i0_2(itemView: View) : RecyclerView.ViewHolder(itemView)
