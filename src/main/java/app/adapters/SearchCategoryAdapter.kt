package app.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.JsEntry
import com.dalralix.jsreference.Activities.FullPostActivity
import com.dalralix.jsreference.R

// SearchCategoryAdapter lists entry titles; a click opens FullPostActivity for that title
class SearchCategoryAdapter(
    private val context: Context,
    private val items: List<JsEntry?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Row holding one entry title
    class SearchResultViewHolder(itemView: View, val context: Context) :
        RecyclerView.ViewHolder(itemView),  View.OnClickListener {
        // here we will put our data, that we want to show in RecyclerView
        val titleView: TextView = itemView.findViewById(R.id.my_menu_one_item)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val intent = Intent(context, FullPostActivity::class.java)
            // Passes the displayed title, a CharSequence, as the "title" extra, so the opened post
            // is chosen by what the row shows.
            intent.putExtra("title", titleView.text)
            context.startActivity(intent)
        }
    }

    // return the size of items
    override fun getItemCount(): Int {
        return items.size
    }

    // Bind THE search result to view holder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position must stay below items.size, so changes to items need a notify call to keep
        // getItemCount in step.
        val item = items[position]
        // The cast holds because onCreateViewHolder creates only SearchResultViewHolder rows.
        val vh = holder as SearchResultViewHolder
        vh.titleView.text = item?.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.one_item_category_search, parent, false)
        return SearchResultViewHolder(view, context)
    }
}
