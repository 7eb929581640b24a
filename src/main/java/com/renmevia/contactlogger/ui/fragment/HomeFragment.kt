/*
 * Shows the contact list in a RecyclerView that is fed by the contacts LiveData of
 * ContactViewModel, with an options menu for adding a contact and sharing the app. Each emission
 * of the list builds a new adapter, wires its delete callback to removeContact and toggles two
 * hint texts. Adding goes through AddContactDialogFragment, whose onOk callback passes the entered
 * contact to addContact on the view model.
 */
package com.renmevia.contactlogger.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmevia.contactlogger.Constants
import com.renmevia.contactlogger.R
import com.renmevia.contactlogger.helper.DependencyInjectorHelper
import com.renmevia.contactlogger.model.ContactCreate
import com.renmevia.contactlogger.ui.adapter.ContactAdapter
import com.renmevia.contactlogger.ui.viewmodel.ContactViewModel

class HomeFragment : Fragment() {

    /**
     * Created lazily on first access, using the factory from DependencyInjectorHelper, and scoped
     * to this fragment.
     */
    private val contactViewModel: ContactViewModel by viewModels{
        DependencyInjectorHelper.provideContactViewModelFactory(requireContext())
    }

    companion object {
        fun newInstance() = HomeFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init action bar
        setHasOptionsMenu(true)
        // The list is set up here rather than in onCreateView because loadContactAdapter looks up
        // views through requireView.
        loadContactAdapter()
    }

    /**
     * Unset until the first contacts emission, and replaced on every later one.
     */
    private lateinit var contactAdapter: ContactAdapter

    private fun loadContactAdapter() {
        // The layout manager and divider are set once, outside the observer, so later emissions do
        // not stack extra dividers.
        with (requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = LinearLayoutManager(context)
        }
        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)){
            addItemDecoration(
                DividerItemDecoration(
                    this@HomeFragment.context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so
        // requireView inside is not reached without a view. For example, an empty list shows both
        // hints and a list of three hides both.
        contactViewModel.contacts.observe(viewLifecycleOwner, Observer { contacts ->
            contactAdapter = ContactAdapter(contacts)
            contactAdapter.onDeleteButtonClick = { contactId ->
                deleteContact(contactId)
            }
            with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
                adapter = contactAdapter
            }
            manageHowToContactsVisibility(contacts.isNotEmpty())
            manageInfoVisibility(contacts.isNotEmpty())
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_setting, menu)
    }

    /**
     * Returns true for the two handled items to consume the event, and defers any other id to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_add -> {
            showAddContactDialog()
            true
        }
        R.id.action_share -> {
            shareApplication()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun showAddContactDialog() {
        val dialog = AddContactDialogFragment()
        // The dialog is shown before onOk is assigned, which works because onOk is only read when
        // Save is pressed, after this method has returned.
        dialog.show(fragmentManager?.beginTransaction()!!, "AddContact")
        dialog.onOk = {
            dialog.contact?.let { addContact(it) }
        }
    }

    private fun addContact(contact: ContactCreate) {
        contactViewModel.addContact(contact)
    }

    internal fun deleteContact(contactId: Int) {
        contactViewModel.removeContact(contactId)
    }

    /**
     * The caller passes contacts.isNotEmpty(), so true hides the how-to hint and false shows it.
     */
    internal fun manageHowToContactsVisibility(contactsIsNotEmpty: Boolean) {
        if (contactsIsNotEmpty)
            requireView().findViewById<TextView>(R.id.howToAddContactTextView).visibility =
                    View.GONE
        else
            requireView().findViewById<TextView>(R.id.howToAddContactTextView).visibility =
                    View.VISIBLE
    }

    /**
     * Follows the same rule as the how-to hint, for the info text.
     */
    internal fun manageInfoVisibility(contactsIsNotEmpty: Boolean) {
        if (contactsIsNotEmpty)
            requireView().findViewById<TextView>(R.id.infoTextView).visibility =
                    View.GONE
        else
            requireView().findViewById<TextView>(R.id.infoTextView).visibility =
                    View.VISIBLE
    }

    /**
     * Sends plain text made of share_text, a newline and the store URL through a system chooser
     * titled with the share menu label, so the user picks the target app.
     */
    private fun shareApplication() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
                Intent.EXTRA_TEXT, getString(R.string.share_text) +
                "\n" + Constants.GOOGLE_PLAY_APPLICATION_URL
        )
        startActivity(Intent.createChooser(shareIntent, getString(R.string.menu_item_share)))
    }
}
