/*
 * Lets the lifecycle framework create ContactViewModel with a constructor argument, which the
 * default no-argument factory cannot supply.
 */
package com.renmevia.contactlogger.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renmevia.contactlogger.repository.ContactRepository

/**
 * Builds ContactViewModel around the repository it is given.
 */
class ContactViewModelFactory(private val contactRepository: ContactRepository) :
    ViewModelProvider.Factory {

    /**
     * Needed because the new ContactViewModel is cast to the caller's T, which the compiler cannot
     * check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ContactViewModel(contactRepository) as T
    }
}
