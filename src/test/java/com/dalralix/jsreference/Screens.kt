package com.dalralix.jsreference

import android.app.Activity
import android.view.View
import android.view.View.MeasureSpec
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lays out the screen that holds the list, as drawing it would, and gives the list's rows. */
fun rows(activity: Activity, listId: Int): List<View> {
    val list: RecyclerView = activity.findViewById(listId)
    val spec = MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY)
    list.rootView.measure(spec, spec)
    list.rootView.layout(0, 0, 2000, 2000)
    return (0 until list.childCount).map(list::getChildAt)
}

fun titles(activity: Activity, listId: Int) = rows(activity, listId).map { (it as TextView).text.toString() }

/** Selects the item with this title from the menu that the activity creates. */
fun selectMenuItem(activity: Activity, title: String) {
    val menu = PopupMenu(activity, View(activity)).menu
    activity.onCreateOptionsMenu(menu)
    activity.onOptionsItemSelected((0 until menu.size()).map(menu::getItem).first { it.title == title })
}
