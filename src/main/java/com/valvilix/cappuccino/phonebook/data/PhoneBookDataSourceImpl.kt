/*
 * Implements the data source by sending each network call to the Retrofit service and keeping the
 * update timestamp in shared preferences. Every network method follows one pattern. It calls the
 * service and wraps the body in Response.Success, or it logs the exception and wraps the result of
 * parseHttpException in Response.Failure. Service exceptions therefore come back as Failure values
 * rather than being thrown. The timestamp methods share one preferences key and do no network
 * work.
 */
package com.valvilix.cappuccino.phonebook.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.phonebook.domain.Contacts
import com.valvilix.cappuccino.phonebook.domain.PhoneBookRequest
import com.valvilix.cappuccino.phonebook.domain.PhoneBookTag
import com.valvilix.cappuccino.timeline.data.parseHttpException
import com.valvilix.cappuccino.utils.SharedPreferencesUtil

import timber.log.Timber

internal class PhoneBookDataSourceImpl(
    private val networkService: PhoneBookNetworkService,
    private val sharedPreferencesUtil: SharedPreferencesUtil
) : PhoneBookDataSource {

    companion object {
        /**
         * Save and get both use this key, so renaming it would orphan values already stored under
         * the old one.
         */
        private const val LAST_PHONE_BOOK_UPDATE_DATE_TIME = "LAST_PHONE_BOOK_UPDATE_DATE_TIME"
    }

    override fun saveLastPhoneBookUpdateDateTime(time: Long) {
        sharedPreferencesUtil.write(LAST_PHONE_BOOK_UPDATE_DATE_TIME, time)
    }

    override fun getLastPhoneBookUpdateDateTime(): Long {
        // Returns 0L when nothing has been saved yet, which is below any positive saved time.
        return sharedPreferencesUtil.read(LAST_PHONE_BOOK_UPDATE_DATE_TIME, 0L)
    }

    override suspend fun getContacts(): Response<Failure, Contacts> {
        return try {
            val contacts = networkService.getContacts()
            Response.Success(contacts)
        } catch (exception: Exception) {
            Timber.e(exception)
            return Response.Failure(parseHttpException(exception))
        }
    }

    override suspend fun uploadPhoneBook(phoneBook: PhoneBookRequest): Response<Failure, Unit> {
        return try {
            networkService.uploadPhoneBook(phoneBook)
            // The reply body is discarded, so success means only that the request completed
            // without throwing.
            Response.Success(Unit)
        } catch (exception: Exception) {
            Timber.e(exception)
            return Response.Failure(parseHttpException(exception))
        }
    }

    override suspend fun getPhoneBookTag(): Response<Failure, PhoneBookTag> {
        return try {
            val tag = networkService.getPhoneBookTag()
            Response.Success(tag)
        } catch (exception: Exception) {
            Timber.e(exception)
            return Response.Failure(parseHttpException(exception))
        }
    }


}
