/*
 * Wraps the ticket network calls and keeps the local database in step with them. fetchTicket,
 * fetchTickets and postTicket run on the IO scheduler and write the returned tickets through
 * ticketDao before emitting. Because of that, observers of observeTickets, which only reads the
 * database, pick up the changes. downloadAttachment saves the downloaded bytes to a cache file as
 * a side effect.
 */
package com.ixrotec.autopartage.data.manager

import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.dao.TicketDao
import com.ixrotec.autopartage.data.local.entity.Ticket
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.data.remote.api.response.APIResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.TicketResponse
import com.ixrotec.autopartage.utils.AssetHelper
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

object TicketDataManager {

    /**
     * Created once, on first use.
     */
    private val networkManager by lazy { NetworkManager.getInstance() }

    /**
     * Resolved on every access rather than cached, so each call goes through
     * AutoPartageDB.getDatabase().
     */
    private val ticketDao: TicketDao
        get() = AutoPartageDB.getDatabase().ticketDao()

    fun downloadAttachment(cacheDirectory: String, fileName: String, url: String): Single<ResponseBody> =
            networkManager.downloadFile(url).doOnSuccess { response ->
                Timber.d("[Messaging] Download attachment succeeded => Try to save it")
                // bytes() reads the whole body into memory, then the file is written on the
                // subscriber's thread, since no scheduler is set here.
                AssetHelper.saveFile(response.bytes(), cacheDirectory, fileName)
            }

    /**
     * The ticket is stored before it is emitted; an insert failure inside doOnSuccess reaches the
     * subscriber as onError.
     */
    fun fetchTicket(
        ticketId: String
    ): Single<TicketResponse> = networkManager.getTicket(ticketId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .doOnSuccess { ticketResponse ->
            ticketDao.insert(Ticket(ticketResponse))
        }

    /**
     * The whole result list is converted and handed to mergeFromRemote in one call, not inserted
     * one by one.
     */
    fun fetchTickets(): Single<APIResultsResponse<TicketResponse>> =
            networkManager.getTickets()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnSuccess { apiResponse ->
                        ticketDao.mergeFromRemote(apiResponse.results.map { Ticket(it) })
                    }

    fun observeTickets(): Flowable<List<Ticket>> = ticketDao.observeTickets()

    /**
     * No scheduler is set and nothing is written locally.
     */
    fun patchTicket(ticketId: String): Single<Response<Void>> = networkManager.patchTicket(ticketId)

    /**
     * ticketId may be null; attachmentId defaults to null.
     */
    fun postTicket(
        ticketId: String?,
        subjectId: String,
        message: String,
        attachmentId: String? = null
    ): Single<TicketResponse> =
            networkManager.postTicket(ticketId, subjectId, message, attachmentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnSuccess { ticketResponse ->
                        ticketDao.insert(Ticket(ticketResponse))
                    }
}
