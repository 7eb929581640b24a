/*
 * Gives the UI the repository's contact list as LiveData and passes add and remove requests
 * straight to the repository.
 */
package com.renmevia.contactlogger.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.renmevia.contactlogger.data.entity.ContactEntity
import com.renmevia.contactlogger.model.ContactCreate
import com.renmevia.contactlogger.repository.ContactRepository

class ContactViewModel(private val contactRepository: ContactRepository) : ViewModel() {

    /**
     * Fetched once when the view model is built, so all observers share this one LiveData.
     */
    val contacts: LiveData<List<ContactEntity>> = contactRepository.getContacts()

    fun addContact(contact: ContactCreate) {
        contactRepository.addContact(contact)
    }

    /**
     * Removal goes by id alone.
     */
    fun removeContact(contactId: Int) {
        contactRepository.removeContact(contactId)
    }
}
