/*
 * Fills a RecyclerView with one row per entry of a map from browser name to support text, giving
 * each known browser an icon drawable. onCreateViewHolder inflates the one_item_horizontal row
 * into a BrowserViewHolder. onBindViewHolder then finds the map key for the row's position, picks
 * its drawable and writes the support text with HTML spaces removed. Rows follow the map's key
 * iteration order, so a row's position always refers to the same key only while the map is
 * unchanged.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalralix.jsreference.R

class BrowserCompatAdapter(
    private val context: Context,
    private val browsers: MutableMap<String, String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row showing one browser's compatibility text and icon.
     *
     * @param itemView the inflated row
     * @param context the adapter's context
     */
    class BrowserViewHolder(itemView: View, context: Context): RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val nameView: TextView = itemView.findViewById(R.id.tv_horizontal_one_item)
        val iconView: ImageView = itemView.findViewById(R.id.iv_br)

        init {
            // Registers the holder as the row's click listener, but onClick has an empty body, so
            // a tap has no effect.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
        }
    }

    override fun getItemCount(): Int {
        return browsers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as BrowserViewHolder // cast a new object holder to have access into methods of vh
        // The key array is rebuilt on every bind, and position indexes into it; position 0 is the
        // map's first key.
        val keys = browsers.keys.toTypedArray()

        // Desktop and mobile variants share one icon, and both Internet Explorer keys use the Edge
        // drawable. Any key not listed here returns before either view is written.
        val browserIcon = when (keys[position]) {
            "Firefox (Gecko)" -> R.drawable.compatible_firefox
            "Firefox Mobile (Gecko)" -> R.drawable.compatible_firefox

            "Opera" -> R.drawable.compatible_opera
            "Opera Mobile" -> R.drawable.compatible_opera

            "Safari" -> R.drawable.compatible_safari

            "Chrome" -> R.drawable.compatible_chrome
            "Chrome for Android" -> R.drawable.compatible_chrome

            "Internet Explorer" -> R.drawable.compatible_edge
            "IE Mobile" -> R.drawable.compatible_edge

            "Android" -> R.drawable.android

            else -> return
        }

        // Turns HTML non-breaking spaces into plain ones, e.g. "Yes&nbsp;(3.5)" becomes "Yes
        // (3.5)".
        holder.nameView.text = browsers[keys[position]]?.replace("&nbsp;", " ")
        holder.iconView.setImageResource(browserIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // Passing parent with attachToRoot false lets the row use its layout params while leaving
        // it to RecyclerView to attach the row.
        val rootView: View = inflater.inflate(R.layout.one_item_horizontal, parent, false)
        return BrowserViewHolder(rootView, context)
    }
}
