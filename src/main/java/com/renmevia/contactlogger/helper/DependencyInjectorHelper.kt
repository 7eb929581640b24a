/*
 * Builds the view-model factory from the process-wide contact repository, so every factory it
 * returns shares one repository and one database.
 */
package com.renmevia.contactlogger.helper

import android.content.Context
import com.renmevia.contactlogger.repository.ContactRepository
import com.renmevia.contactlogger.ui.viewmodel.ContactViewModelFactory

object DependencyInjectorHelper {
    private fun getContactRepository(context: Context): ContactRepository {
        return ContactRepository.getInstance(context)
    }

    fun provideContactViewModelFactory(context: Context): ContactViewModelFactory {
        return ContactViewModelFactory(getContactRepository(context))
    }
}
