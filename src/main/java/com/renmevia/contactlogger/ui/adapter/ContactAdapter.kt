/*
 * Binds a list of contact entities to recycled item rows that show the text, a formatted creation
 * date and a delete button. A tap on a row's delete button passes that row's entity id to
 * onDeleteButtonClick, so whoever sets the callback performs the actual deletion.
 */
package com.renmevia.contactlogger.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmevia.contactlogger.R
import com.renmevia.contactlogger.data.entity.ContactEntity
import java.text.SimpleDateFormat
import java.util.Date

class ContactAdapter(private val contactList: List<ContactEntity>?) :
    RecyclerView.Adapter<ContactAdapter.ViewHolder>() {

    /**
     * Must be set before any delete button is tapped, because the click handler invokes it with
     * !!.
     */
    var onDeleteButtonClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView passes a position below getItemCount, which is the list size, so the index
        // stays in range.
        val contactEntity = contactList?.get(position)!!
        holder.contactTextView.text = contactEntity.contact
        holder.createdAtTextView.text = timestampToFormattedDate(contactEntity.createdAt)
    }

    override fun getItemCount(): Int {
        return contactList!!.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var contactTextView: TextView = view.findViewById(R.id.contactTextView)
        var createdAtTextView: TextView = view.findViewById(R.id.createdAtTextView)
        var deleteButton: Button = view.findViewById(R.id.deleteButton)

        /**
         * The position is read when the button is tapped, not when the row is bound. This keeps
         * the id matched to the row's current slot after the view holder is recycled.
         */
        init {
            deleteButton.setOnClickListener {
                val contactEntity = contactList?.get(adapterPosition)!!
                onDeleteButtonClick!!.invoke(contactEntity.id)
            }
        }
    }

    private fun timestampToFormattedDate(timestampDate: Long): String {
        // Uses the device's default time zone and locale. The pattern gives a two-digit day and
        // month and a four-digit year, separated by slashes.
        return SimpleDateFormat("dd/MM/yyyy").format(Date(timestampDate))
    }
}
