/*
 * Read-side contact: stored id, text and creation time in epoch milliseconds.
 */
package com.renmevia.contactlogger.model

data class Contact(
    val id: Int,
    val contact: String,
    val createdAt: Long,
)
