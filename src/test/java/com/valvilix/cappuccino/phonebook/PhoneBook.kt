package com.valvilix.cappuccino.phonebook

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import org.robolectric.Robolectric

/**
 * The device's phone book (the system's contacts provider, which Robolectric does not have): rows of contact id, last
 * update time, display name and number, as the phone's address book would hold them.
 */
class PhoneBook : ContentProvider() {
    class Entry(val id: Int, val name: String, var phone: String, var updatedAt: Long)

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
        val cursor = MatrixCursor(projection!!)
        entries.sortedBy { it.name }.forEach { e ->
            cursor.addRow(projection.map {
                when (it) {
                    ContactsContract.Data.CONTACT_ID -> e.id
                    ContactsContract.Data.CONTACT_LAST_UPDATED_TIMESTAMP -> e.updatedAt
                    ContactsContract.Data.DISPLAY_NAME -> e.name
                    ContactsContract.CommonDataKinds.Phone.NUMBER -> e.phone
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val entries = mutableListOf<Entry>()

        /** Installs the phone book with [people] (name to number), all last changed at [time]. */
        fun install(vararg people: Pair<String, String>, time: Long = System.currentTimeMillis()) {
            entries.clear()
            people.forEachIndexed { i, (name, phone) -> entries += Entry(i + 1, name, phone, time) }
            Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        }
    }
}
