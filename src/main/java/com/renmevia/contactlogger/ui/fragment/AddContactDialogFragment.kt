/*
 * Shows an alert dialog with one text field and Save and Cancel buttons for entering a contact. On
 * Save the typed text is wrapped in a ContactCreate, stored in the contact property, and then onOk
 * is invoked so the host can read that property. Cancel only dismisses the dialog.
 */
package com.renmevia.contactlogger.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.renmevia.contactlogger.R
import com.renmevia.contactlogger.model.ContactCreate

class AddContactDialogFragment : DialogFragment() {

    /**
     * Stays null until Save is pressed, and is set before onOk runs, so a host reading it inside
     * onOk finds the new entry.
     */
    var contact: ContactCreate? = null
    var onOk: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity, because the builder needs the
        // activity as its context.
        return activity?.let {

            val builder = AlertDialog.Builder(it)
            // Get the layout inflater.
            val inflater = requireActivity().layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_add_contact, null).apply {
                findViewById<EditText>(R.id.contactEditText).requestFocus()
            }
                builder.setView(dialogView)
                .setPositiveButton(R.string.save) { dialog, id ->
                        positiveButtonClicked(ContactCreate(contact = dialogView.findViewById<EditText>(R.id.contactEditText).text.toString()))
                    }
                    .setNegativeButton(R.string.cancel) { dialog, id ->
                      dialog?.cancel()
                    }

            // Create the AlertDialog object and return it.
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * Stores the entry first and then notifies, which is the order the onOk handler depends on.
     */
    internal fun positiveButtonClicked(contact: ContactCreate) {
        // Send the positive button event back to the listener.
        this.contact = contact
        onOk?.invoke()
    }
}
