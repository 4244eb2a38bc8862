/*
 * Wraps the app's back-end HTTP calls behind one lazily created shared instance, and turns each
 * operation into an RxJava Single built from request objects. Three Retrofit services are built
 * once from ConfigDataManager.backEndApiUrl: apiService for the REST API, oauthService for token
 * grants, and simpleRequestService for calls that carry their own full URL. Most calls go through
 * the private newThread extension, so they subscribe on a new thread, deliver on the Android main
 * thread, and pass errors through mapNetworkErrors and NewThreadMapper. Some reads can return data
 * from HackConfigAPI or HackConfigStartRental instead of the network. getAvailabilities splits
 * large station lists into parallel requests and merges the results.
 */
package com.ixrotec.autopartage.data.remote

import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.manager.AppConfigManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.mapNetworkErrors
import com.ixrotec.autopartage.data.manager.OAuthTokenManager
import com.ixrotec.autopartage.data.remote.api.APIService
import com.ixrotec.autopartage.data.remote.api.ServiceGeneratorAPI
import com.ixrotec.autopartage.data.remote.api.request.AccountActivationActivateRequest
import com.ixrotec.autopartage.data.remote.api.request.AccountActivationAskRequest
import com.ixrotec.autopartage.data.remote.api.request.AddVoucherPostRequest
import com.ixrotec.autopartage.data.remote.api.request.AddressRequest
import com.ixrotec.autopartage.data.remote.api.request.BillPayRequest
import com.ixrotec.autopartage.data.remote.api.request.CustomerInformationRequest
import com.ixrotec.autopartage.data.remote.api.request.FavoriteRequest
import com.ixrotec.autopartage.data.remote.api.request.Feedback
import com.ixrotec.autopartage.data.remote.api.request.FeedbackRequest
import com.ixrotec.autopartage.data.remote.api.request.PasswordChangeRequestEmail
import com.ixrotec.autopartage.data.remote.api.request.PasswordChangeRequestMobile
import com.ixrotec.autopartage.data.remote.api.request.PasswordResetRequestEmail
import com.ixrotec.autopartage.data.remote.api.request.PasswordResetRequestMobile
import com.ixrotec.autopartage.data.remote.api.request.PinResetRequest
import com.ixrotec.autopartage.data.remote.api.request.PostTicketRequest
import com.ixrotec.autopartage.data.remote.api.request.PreReservationPostRequest
import com.ixrotec.autopartage.data.remote.api.request.PreReservationPutRequest
import com.ixrotec.autopartage.data.remote.api.request.PushMobileApplicationRequest
import com.ixrotec.autopartage.data.remote.api.request.PushMobileCustomerPreferencesRequest
import com.ixrotec.autopartage.data.remote.api.request.RegisterRequest
import com.ixrotec.autopartage.data.remote.api.request.ReservationPutCarRequest
import com.ixrotec.autopartage.data.remote.api.request.ReservationPutCategoryRequest
import com.ixrotec.autopartage.data.remote.api.request.ReservationPutPackageRequest
import com.ixrotec.autopartage.data.remote.api.request.ReservationPutRequest
import com.ixrotec.autopartage.data.remote.api.request.ReservationPutStationRequest
import com.ixrotec.autopartage.data.remote.api.request.ReservationRequest
import com.ixrotec.autopartage.data.remote.api.request.StartRentalRequest
import com.ixrotec.autopartage.data.remote.api.response.APIResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.ActivityResponse
import com.ixrotec.autopartage.data.remote.api.response.AvailCarResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.AvailPackageResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.AvailabilitiesResponse
import com.ixrotec.autopartage.data.remote.api.response.BillPayResponse
import com.ixrotec.autopartage.data.remote.api.response.BillPdfResponse
import com.ixrotec.autopartage.data.remote.api.response.BillsResponse
import com.ixrotec.autopartage.data.remote.api.response.ChargesResponse
import com.ixrotec.autopartage.data.remote.api.response.ConfigResponse
import com.ixrotec.autopartage.data.remote.api.response.CustomerInformationResponse
import com.ixrotec.autopartage.data.remote.api.response.FavoriteResponse
import com.ixrotec.autopartage.data.remote.api.response.PreReservationResponse
import com.ixrotec.autopartage.data.remote.api.response.PushResponse
import com.ixrotec.autopartage.data.remote.api.response.RentalAvailPackagesResponse
import com.ixrotec.autopartage.data.remote.api.response.RentalAvailVehiclesResponse
import com.ixrotec.autopartage.data.remote.api.response.RentalsResponse
import com.ixrotec.autopartage.data.remote.api.response.ReservationResponse
import com.ixrotec.autopartage.data.remote.api.response.StationResponse
import com.ixrotec.autopartage.data.remote.api.response.SubscriptionResponse
import com.ixrotec.autopartage.data.remote.api.response.TicketResponse
import com.ixrotec.autopartage.data.remote.api.response.VouchersResponse
import com.ixrotec.autopartage.data.remote.oauth.OAuthService
import com.ixrotec.autopartage.data.remote.oauth.ServiceGeneratorOAuth
import com.ixrotec.autopartage.data.remote.oauth.response.AccessTokenResponse
import com.ixrotec.autopartage.data.remote.simple.ServiceGeneratorSimple
import com.ixrotec.autopartage.data.remote.simple.SimpleRequestService
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.ui.pushnotif.PushNotifHelper
import com.ixrotec.autopartage.utils.app.LanguageHelper
import com.ixrotec.autopartage.utils.debug.HackConfigAPI
import com.ixrotec.autopartage.utils.debug.HackConfigStartRental
import com.ixrotec.autopartage.utils.system.UUIDGeneratorUtils
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class NetworkManager {

    companion object {
        private var instance: NetworkManager? = null
        /**
         * The first call builds the instance and every later call returns that same object. The
         * service URLs are therefore fixed by whatever ConfigDataManager holds at that first call,
         * and later changes to the configured back-end URL are not picked up.
         */
        fun getInstance(): NetworkManager {
            if (instance == null) {
                instance = NetworkManager()
            }
            return instance as NetworkManager
        }
    }

    /**
     * Used by every REST endpoint below, with the configured back-end URL plus a trailing slash as
     * its base.
     */
    private val apiService: APIService
    /**
     * Used only by the three token methods, with a base URL derived from the same back-end URL.
     */
    private val oauthService: OAuthService
    /**
     * Every call on this service passes its own target URL, as downloadFile and getEHPServer do,
     * so its base URL does not decide where requests go.
     */
    private val simpleRequestService: SimpleRequestService

    init {
        val baseUrl = ConfigDataManager.backEndApiUrl
        apiService = ServiceGeneratorAPI.createService(
            "$baseUrl/",
            APIService::class.java,
        )

        // dropLast(2) removes the last two characters of the API URL, and no slash is appended
        // here, unlike the apiService base.
        oauthService = ServiceGeneratorOAuth.createService(
            baseUrl.dropLast(2),
            OAuthService::class.java,
        )
        simpleRequestService = ServiceGeneratorSimple.createService(
            "https://localhost/",
            SimpleRequestService::class.java,
        )
        // NB: will be set in the method
    }

    /**
     * The order matters: subscribeOn puts the network call on a fresh thread, and observeOn moves
     * everything after it to the main thread. mapNetworkErrors and doOnError therefore run on the
     * main thread and see every failure from the call. Any map chained after this extension, such
     * as in updateFavorites or putPushPrefs, also runs on the main thread.
     */
    private fun <T : Any> Single<T>.newThread(): Single<T> {
        return this
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .mapNetworkErrors()
            .doOnError(NewThreadMapper::newThread)
    }

    /*****************************************************
     * USERS
     *****************************************************/
    fun registerUser(
        id: Int,
        firstName: String,
        lastName: String,
        birthdate: Date,
        email: String,
        password: String,
        consents: HashMap<String, Boolean>,
    ): Single<Response<Void>> {
        // The birthdate is sent as a date-only string in the app's current locale, so a date in 5
        // March 1990 becomes "1990-03-05" and the time of day is dropped.
        val birthdateFormatted = SimpleDateFormat(
            "yyyy-MM-dd",
            LanguageHelper.getLocale(),
        ).format(birthdate)
        return apiService.postRegister(
            RegisterRequest(
                id,
                firstName,
                lastName,
                birthdateFormatted,
                email,
                password,
                consents,
            ),
        ).newThread()
    }

    /*****************************************************
     * AUTHENTICATION
     *****************************************************/
    fun getClientCredentialsToken(): Single<AccessTokenResponse> {
        // The token request itself is fully defined by OAuthService, so this method only adds
        // threading and error mapping.
        return oauthService.getClientCredentialsToken().newThread()
    }

    fun getResourceOwnerToken(username: String, password: String): Single<AccessTokenResponse> {
        // "password" is the OAuth 2.0 resource owner password credentials grant, so the user's raw
        // credentials are sent to the token endpoint.
        return oauthService.getAccessToken("password", username, password).newThread()
    }

    fun getRefreshToken(refreshToken: String): Single<AccessTokenResponse> {
        // "refresh_token" is the OAuth 2.0 refresh grant, and it trades the stored refresh token
        // for a new access token.
        return oauthService.getRefreshToken("refresh_token", refreshToken).newThread()
    }

    /*****************************************************
     * FILES
     *****************************************************/
    fun downloadFile(remoteUrl: String): Single<ResponseBody> {
        Timber.d("[Network] Download file: $remoteUrl")
        // The Authorization header is read when downloadFile is called, not when the Single is
        // subscribed, so a Single that is kept and subscribed later carries the token that was
        // current at creation. singleOrError makes the stream fail if the service emits no item.
        return simpleRequestService.downloadFile(
            OAuthTokenManager.getInstance().getAuthorizationHeader(),
            fileUrl = remoteUrl,
        ).singleOrError().newThread()
    }

    /*****************************************************
     * BUILD CORPORATE
     *****************************************************/
    fun getConfig(): Single<ConfigResponse> {
        // When the debug hook returns a config, that value is served through ConfigOnSubscribe
        // without newThread. That path has no thread switch and no error mapping, and no request
        // is sent.
        HackConfigAPI.fakeConfig()?.let {
            return Single.create(ConfigOnSubscribe(it))
        }
        return apiService.getConfig().newThread()
    }

    /*****************************************************
     * EHP - CHECK
     *****************************************************/
    fun getEHPServer(): Single<Response<Void>> {
        // The EHP URL is read from ConfigDataManager on each call. Only the status in the Void
        // response is of interest, and an empty source fails through singleOrError.
        return simpleRequestService.getEHPServer(ConfigDataManager.backEndEHPBaseUrl).singleOrError()
            .newThread()
    }

    /*****************************************************
     * CUSTOMER
     *****************************************************/
    fun editCustomerInformation(
        landline: String,
        mobileline: String,
        email: String,
        mobilePhone: String?,
        commercialActions: String?,
        street: String,
        building: String,
        neighborhood: String,
        zipcode: String,
        city: String,
        country: String,
        countryName: String?,
    ): Single<Response<Void>> {
        // The seven address parameters are grouped into a nested AddressRequest, while the phone,
        // email and commercial fields sit at the top level of the request. The nullable fields
        // mobilePhone, commercialActions and countryName are passed through unchanged.
        return apiService.putCustomerInformation(
            CustomerInformationRequest(
                landline,
                mobileline,
                email,
                mobilePhone,
                commercialActions,
                AddressRequest(
                    street,
                    building,
                    neighborhood,
                    zipcode,
                    city,
                    country,
                    countryName,
                ),
            ),
        ).newThread()
    }

    fun getCustomerInformation(): Single<CustomerInformationResponse> {
        return apiService.getCustomerInformation().newThread()
    }

    /*****************************************************
     * SUBSCRIPTIONS
     *****************************************************/
    fun getSubscriptions(): Single<APIResultsResponse<SubscriptionResponse>> {
        // Same short-circuit as getConfig: a non-null fake list is emitted directly, without
        // threading or error mapping.
        HackConfigAPI.fakeSubscriptions()?.let {
            return Single.create(SubscriptionsOnSubscribe(it))
        }
        return apiService.getSubscriptions().newThread()
    }

    /*****************************************************
     * ACTIVITY
     *****************************************************/
    fun getActivity(): Single<ActivityResponse> {
        return apiService.getActivity()
            .newThread()
    }

    /*****************************************************
     * CHARGES
     *****************************************************/
    fun getCharges(): Single<APIResultsResponse<ChargesResponse>> {
        return apiService.getChargesHistory().newThread()
    }

    /*****************************************************
     * PASSWORD
     *****************************************************/
    fun resetPasswordStepOne(phoneEmail: String): Single<Response<Void>> {
        return if (phoneEmail.contains("@")) {
            apiService.postPasswordResetEmail(PasswordResetRequestEmail(email = phoneEmail))
                .newThread()
        } else {
            apiService.postPasswordResetMobile(PasswordResetRequestMobile(mobileLine = phoneEmail))
                .newThread()
        }
    }

    /**
     * Step two routes on the same "@" rule, so it must get the same phoneEmail string as step one.
     * The token it sends must be the one issued for that email or mobile line.
     */
    fun resetPasswordStepTwo(phoneEmail: String, token: String, newPassword: String): Single<Response<Void>> {
        return if (phoneEmail.contains("@")) {
            apiService.putPasswordChangeEmail(
                PasswordChangeRequestEmail(
                    email = phoneEmail,
                    token = token,
                    password = newPassword,
                ),
            ).newThread()
        } else {
            apiService.putPasswordChangeMobile(
                PasswordChangeRequestMobile(
                    mobileLine = phoneEmail,
                    token = token,
                    password = newPassword,
                ),
            ).newThread()
        }
    }

    /*****************************************************
     * PIN
     *****************************************************/
    fun changePIN(password: String, pin: String): Single<Response<Void>> {
        // Both the account password and the new PIN are sent in one request, and the response body
        // is discarded.
        return apiService.postPinReset(
            PinResetRequest(
                password,
                pin,
            ),
        ).newThread()
    }

    /*****************************************************
     * BILLS
     *****************************************************/
    fun getBillPdf(id: Int): Single<BillPdfResponse> {
        return apiService.getBillPdf(id).newThread()
    }

    fun getBills(): Single<APIResultsResponse<BillsResponse>> {
        return apiService.getBills().newThread()
    }

    fun postPayBills(
        selectedBills: ArrayList<Int>,
        paymentMethod: Boolean,
    ): Single<BillPayResponse> {
        // The paymentMethod flag is sent as savePmode, together with the ids of the bills to pay.
        return apiService.postPayBills(
            BillPayRequest(
                selectedBills = selectedBills,
                savePmode = paymentMethod,
            ),
        ).newThread()
    }

    /*****************************************************
     * VOUCHER
     *****************************************************/
    fun addVoucher(token: String, packageId: Int): Single<APIResultsResponse<VouchersResponse>> {
        // The packageId argument is sent as subscriptionId in the voucher request.
        return apiService.addVouchers(
            AddVoucherPostRequest(
                token = token,
                subscriptionId = packageId,
            ),
        ).newThread()
    }

    fun getVouchers(): Single<APIResultsResponse<VouchersResponse>> {
        return apiService.getVouchers().newThread()
    }

    /*****************************************************
     * FAVORITES
     *****************************************************/
    fun addOrEditFavorite(favorite: Favorite): Single<FavoriteResponse> {
        val request = FavoriteRequest(favorite = favorite)
        // An empty uid means the favorite is new, so a fresh RFC 4122 version 4 UUID is made for
        // the request path. That id is used only in the URL, and this method does not store it on
        // the favorite. An existing uid is reused, so both cases use the same PUT endpoint.
        return if (favorite.uid.isEmpty()) {
            apiService.putFavorite(
                favoriteUid = UUIDGeneratorUtils.generateUuidRFC4122V4(),
                favoriteRequest = request,
            ).newThread()
        } else {
            apiService.putFavorite(
                favoriteUid = favorite.uid,
                favoriteRequest = request,
            ).newThread()
        }
    }

    /**
     * All favorites are sent in one POST, one FavoriteRequest each. The UpdateFavoritesMapper step
     * runs after newThread, so it works on the main thread and only on successful responses.
     */
    fun updateFavorites(favorites: List<Favorite>): Single<APIResultsResponse<FavoriteResponse>> {
        return apiService
            .postFavorite(
                favoriteRequests = favorites.map { fav ->
                    FavoriteRequest(favorite = fav)
                },
            )
            .newThread()
            .map(UpdateFavoritesMapper::updateFavorites)
    }

    fun deleteFavorite(uid: String): Single<Response<Void>> {
        return apiService.deleteFavorite(uid).newThread()
    }

    fun getFavorites(): Single<APIResultsResponse<FavoriteResponse>> {
        return apiService.getFavorites().newThread()
    }

    /*****************************************************
     * PUSH
     *****************************************************/
    fun getPushHistory(): Single<APIResultsResponse<PushResponse>> {
        return apiService.getPushHistory().newThread()
    }

    /**
     * This overload takes no token. It hands this manager to PutPushMobileOnSubscribe, which
     * decides what to emit when subscribed.
     */
    fun putPushMobile(): Single<Any> {
        return Single.create(PutPushMobileOnSubscribe(this))
    }

    fun putPushMobile(pushToken: String): Single<Response<Void>> {
        val data = PushMobileApplicationRequest(pushToken)
        // The full push token is written to the debug log.
        Timber.d("[Push][Firebase] Update Push Token: $pushToken")
        // The app instance is identified by AppConfigManager.getUUID(), read at call time, so this
        // UUID must be set before any push registration.
        return apiService.putPushMobile(
            appUuid = AppConfigManager.getUUID(),
            pushMobileApplicationRequest = data,
        ).newThread()
    }

    /**
     * Unlike putPushMobile, the app UUID to unregister is given by the caller.
     */
    fun deletePushMobile(appUUID: String): Single<Response<Void>> {
        return apiService.deletePushMobile(appUUID).newThread()
    }

    fun putPushPreferences(
        user: User,
        availabilityNotificationsEnabled: Boolean,
        deadlineNotificationsEnabled: Boolean,
        favoriteNotificationsEnabled: Boolean = false,
    ): Single<Response<Void>> {
        // The requested preferences are sent only if notifications are enabled on the device and
        // the notification channels are available. If either check fails, all three options are
        // sent as false. For example, a request with availability true while system notifications
        // are off is sent with all options false.
        return if (PushNotifHelper.areNotifEnabledOnDevice(BaseApp.appContext()) &&
            PushNotifHelper.areNotifChanAvailable(BaseApp.appContext())
        ) {
            putPushPrefs(
                user = user,
                availabilityNotificationsEnabled = availabilityNotificationsEnabled,
                deadlineNotificationsEnabled = deadlineNotificationsEnabled,
                favoriteNotificationsEnabled = favoriteNotificationsEnabled,
            )
        } else {
            // The mapper also receives these false values, so it sees the settings that were
            // actually sent rather than the ones requested.
            putPushPrefs(
                user = user,
                availabilityNotificationsEnabled = false,
                deadlineNotificationsEnabled = false,
                favoriteNotificationsEnabled = false,
            )
        }
    }

    private fun putPushPrefs(
        user: User,
        availabilityNotificationsEnabled: Boolean,
        deadlineNotificationsEnabled: Boolean,
        favoriteNotificationsEnabled: Boolean = false,
    ): Single<Response<Void>> {
        // The parameters map onto the request fields as follows: availability to
        // promotionNotifsOption, deadline to systemNotifsOption, and favorite to
        // partnerNotifsOption.
        val request = PushMobileCustomerPreferencesRequest(
            promotionNotifsOption = availabilityNotificationsEnabled,
            systemNotifsOption = deadlineNotificationsEnabled,
            partnerNotifsOption = favoriteNotificationsEnabled,
        )
        // PutPushPrefsMapper receives the sent request, the user and the three flags, and runs
        // only after a successful response, on the main thread.
        return apiService.putPushPreferences(AppConfigManager.getUUID(), request)
            .newThread()
            .map(
                PutPushPrefsMapper(
                    request,
                    user,
                    availabilityNotificationsEnabled,
                    deadlineNotificationsEnabled,
                    favoriteNotificationsEnabled,
                ),
            )
    }

    /*****************************************************
     * TICKET
     *****************************************************/
    fun getTicket(ticketId: String): Single<TicketResponse> {
        return apiService.getTicket(ticketId).newThread()
    }

    fun getTickets(): Single<APIResultsResponse<TicketResponse>> {
        return apiService.getTickets().newThread()
    }

    /**
     * The message fields are the same in both cases. A null or empty id posts to the endpoint
     * without an id, and any other id uses the overload that includes it in the request.
     */
    fun postTicket(id: String? = null, subjectId: String, message: String, stationId: String? = null): Single<TicketResponse> {
        val data = PostTicketRequest(subjectId, message, stationId)
        return if (id.isNullOrEmpty()) {
            apiService.postTicket(data).newThread()
        } else {
            apiService.postTicket(id, data).newThread()
        }
    }

    /**
     * Only the ticket id is sent, so the change applied is fixed by the endpoint.
     */
    fun patchTicket(ticketId: String): Single<Response<Void>> {
        return apiService.patchTicket(ticketId).newThread()
    }

    /*****************************************************
     * STATIONS
     *****************************************************/
    fun getStations(lastUpdate: String?): Single<Response<APIResultsResponse<StationResponse>>> {
        // lastUpdate may be null and is passed through as is. The Retrofit Response wrapper is
        // kept, so callers can read status and headers as well as the body.
        return apiService.getStations(lastUpdate).newThread()
    }

    /**
     * The request Singles are built inside create, so nothing is sent until the returned Single is
     * subscribed. Each new subscription sends a fresh set of requests.
     */
    fun getAvailabilities(subscriptionId: Int?, stationsIds: List<String>): Single<AvailabilitiesResponse> {
        // Stations are requested in chunks of 40, the responses are then combined into one
        return Single.create<AvailabilitiesResponse> { emitter ->
            val chunksStations: MutableList<Single<AvailabilitiesResponse>> = ArrayList()
            // For example, 95 ids become chunks of 40, 40 and 15, which means three requests. An
            // empty list gives no chunks, so the stream completes at once and the empty initial
            // response is emitted.
            val flattenChunksStationsListOfList: List<List<String>> = stationsIds.chunked(40)

            // This starts with no meta and an empty station list, and it is replaced by each
            // combine result as chunk responses arrive.
            var finalAvailabilities = AvailabilitiesResponse(meta = null, stations = mutableListOf())

            val combine = AvailabilitiesCombiner::combine
            flattenChunksStationsListOfList.forEach { flattenChunkStationsList: List<String> ->
                chunksStations.add(
                    apiService.getAvailabilities(
                        subscriptionId = subscriptionId,
                        stationsIds = flattenChunkStationsList,
                    ).newThread(),
                )
            }

            // flatMap with delayErrors false and unlimited concurrency subscribes to all chunk
            // requests at once. Results are combined in arrival order, not chunk order. The first
            // failing chunk ends the whole result with that error, and partial results are
            // dropped.
            Flowable.fromIterable(chunksStations).flatMap(
                { singleAvailabilities: Single<AvailabilitiesResponse> ->
                    singleAvailabilities.toFlowable()
                },
                false,
                Int.MAX_VALUE,
                Flowable.bufferSize(),
            ).subscribeOn(
                Schedulers.io(),
            ).subscribeBy(
                onComplete = { emitter.onSuccess(finalAvailabilities) },
                onNext = { finalAvailabilities = combine(finalAvailabilities, it) },
                onError = { emitter.onError(it) },
            )
        }
    }

    /*****************************************************
     * RENTAL
     *****************************************************/
    fun getRentalAvailPackages(stationId: Int): Single<AvailPackageResultsResponse<RentalAvailPackagesResponse>> {
        // A non-null fake package list from the rental debug hook is returned without a request
        // and without newThread.
        HackConfigStartRental.fakeAvailPackages()?.let {
            return Single.create(RentalAvailPackagesOnSubscribe(it))
        }
        return apiService.getRentalAvailPackages(stationId).newThread()
    }

    fun getRentalAvailVehicles(stationId: Int): Single<AvailCarResultsResponse<RentalAvailVehiclesResponse>> {
        // This is the vehicle counterpart of the hook above and follows the same short-circuit
        // rule.
        HackConfigStartRental.fakeAvailVehicles()?.let {
            return Single.create(RentalAvailVehiclesOnSubscribe(it))
        }
        return apiService.getRentalAvailVehicles(stationId).newThread()
    }

    fun getRentals(): Single<APIResultsResponse<RentalsResponse>> {
        return apiService.getRentalsHistory().newThread()
    }

    fun postRentalStart(uuidPackage: Int): Single<Response<Any>> {
        // The Int argument is sent as the reservationId of the start request.
        return apiService.postRentalStart(StartRentalRequest(reservationId = uuidPackage)).newThread()
    }

    fun postRentalFeedback(uid: String, feedback: Feedback): Single<Response<Any>> {
        // The feedback value is wrapped as the rating field, and the rental is identified by uid
        // in the call.
        return apiService.postRentalFeedback(
            uid = uid,
            feedbackRequest = FeedbackRequest(rating = feedback),
        ).newThread()
    }

    /*****************************************************
     * RESERVATION
     *****************************************************/

    fun getReservations(): Single<APIResultsResponse<ReservationResponse>> {
        return apiService.getReservations()
            .newThread()
    }

    fun makeReservation(
        kind: String,
        reservationEndDate: String?,
        packageId: Int,
        stationId: String,
        onlyInSubscriptionOrigin: Boolean = true,
        accessible: Boolean = false,
        subscriptionId: Int,
    ): Single<ReservationResponse> {
        // The arguments are passed by position, so their order must match the ReservationRequest
        // constructor. By default, onlyInSubscriptionOrigin is true and accessible is false.
        return apiService.postReservation(
            reservationPostRequest = ReservationRequest(
                kind,
                reservationEndDate,
                packageId,
                stationId,
                onlyInSubscriptionOrigin,
                accessible,
                subscriptionId,
            ),
        ).newThread()
    }

    /**
     * The request shape depends on the kind and on which of date and stationId are set. packageId
     * is always sent, either as the package or as quotedPrice. newThread is applied once to the
     * Single chosen by the when.
     */
    fun modifyReservation(
        reservationId: Int,
        kind: Reservation.Kind,
        date: String?,
        stationId: String,
        packageId: Int,
    ): Single<Response<Void>> {
        return when (kind) {
            Reservation.Kind.CAR_RESERVATION -> {
                // Only when both a station and a date are given is the full ReservationPutRequest
                // sent.
                if (stationId.isNotEmpty() && !date.isNullOrEmpty()) {
                    apiService.putCarReservation(
                        reservationId = reservationId,
                        reservationPutRequest = ReservationPutRequest(
                            stationId,
                            date,
                            packageId,
                        ),
                    )
                } else {
                    // With a date but no station, the date string is sent as newCategory. For
                    // example, stationId "" and date "X" gives a category change to "X".
                    if (!date.isNullOrEmpty()) {
                        apiService.putCarReservation(
                            reservationId = reservationId,
                            reservationPutCategoryRequest = ReservationPutCategoryRequest(
                                newCategory = date,
                                quotedPrice = packageId,
                            ),
                        )
                    } else {
                        // This is reached when date is null or empty, whether or not a station is
                        // set. An empty stationId with no date still sends a station request
                        // carrying an empty newStation.
                        apiService.putCarReservation(
                            reservationId = reservationId,
                            reservationPutStationRequest = ReservationPutStationRequest(
                                newStation = stationId,
                                quotedPrice = packageId,
                            ),
                        )
                    }
                }
            }
            Reservation.Kind.PARK_RESERVATION -> {
                // For parking, any non-empty date sends the full request even if stationId is
                // empty. Otherwise only the station is changed.
                if (!date.isNullOrEmpty()) {
                    apiService.putParkReservation(
                        reservationId = reservationId,
                        reservationPutRequest = ReservationPutRequest(
                            stationId,
                            date,
                            packageId,
                        ),
                    )
                } else {
                    apiService.putParkReservation(
                        reservationId = reservationId,
                        reservationPutStationRequest = ReservationPutStationRequest(
                            newStation = stationId,
                            quotedPrice = packageId,
                        ),
                    )
                }
            }
        }.newThread()
    }

    fun cancelReservation(kind: Reservation.Kind, reservationId: Int): Single<Response<Void>> {
        // The when is used as a value with no else branch, so every Reservation.Kind needs a
        // branch here and in modifyReservation, or the code will not compile.
        return when (kind) {
            Reservation.Kind.CAR_RESERVATION -> apiService.deleteCarReservation(reservationId).newThread()
            Reservation.Kind.PARK_RESERVATION -> apiService.deleteParkReservation(reservationId).newThread()
        }
    }

    /**
     * Only the package's string identifier is sent. The typed response is wrapped in Response, so
     * callers also get the status.
     */
    fun modifyReservationPackage(
        reservationId: Int,
        packageHrid: String,
    ): Single<Response<ReservationResponse>> {
        return apiService.putPackageReservation(
            reservationId = reservationId,
            reservationPutPackageRequest = ReservationPutPackageRequest(packageHrid),
        ).newThread()
    }

    /**
     * The car id is sent as newCar through the same putCarReservation name used by
     * modifyReservation, with a different request type.
     */
    fun modifyReservationCar(reservationId: Int, carId: String): Single<Response<ReservationResponse>> {
        return apiService.putCarReservation(
            reservationId = reservationId,
            reservationPutCarRequest = ReservationPutCarRequest(newCar = carId),
        ).newThread()
    }

    /*****************************************************
     * PRE-RESERVATION
     *****************************************************/

    fun getPreReservations(): Single<APIResultsResponse<PreReservationResponse>> {
        return apiService.getPreReservation()
            .newThread()
    }

    /**
     * The parameters go by position into PreReservationPostRequest. quotedPrice maps string keys
     * to integer prices, and subscriptionIds may be null.
     */
    fun makePreReservation(
        kind: String,
        subscriptionIds: List<String>?,
        subscriptionId: Int,
        stationsIds: List<String>,
        quotedPrice: Map<String, Int>,
    ): Single<PreReservationResponse> {
        return apiService.postPreReservation(
            preReservationPostRequest = PreReservationPostRequest(
                kind,
                subscriptionIds,
                subscriptionId,
                stationsIds,
                quotedPrice,
            ),
        ).newThread()
    }

    /**
     * Here the kind is a raw string that goes to the endpoint, while cancelPreReservation takes a
     * Reservation.Kind instead.
     */
    fun modifyPreReservation(
        kind: String,
        reservationId: Int,
        stationsIds: List<String>,
    ): Single<Response<Void>> {
        return apiService.putPreReservation(
            PreReservationPutRequest(stationsIds),
            kind,
            reservationId,
        ).newThread()
    }

    fun cancelPreReservation(kind: Reservation.Kind, reservationId: Int): Single<Response<Void>> {
        // The kind's fieldName is passed as the first argument to the delete call.
        return apiService.deletePreReservation(kind.fieldName, reservationId)
            .newThread()
    }

    /*****************************************************
     * ACCOUNT ACTIVATION
     *****************************************************/
    fun accountActivationStepOne(customerIdentifier: String): Single<Response<Void>> {
        // Step one sends only the customer identifier, and the response body is discarded.
        return apiService.postAccountActivationAsk(AccountActivationAskRequest(customerIdentifier))
            .newThread()
    }

    /**
     * This needs the token issued after step one, together with the new password, and the response
     * body is discarded.
     */
    fun accountActivationStepTwo(token: String, password: String): Single<Response<Void>> {
        return apiService.postAccountActivationActivate(
            AccountActivationActivateRequest(
                token,
                password,
            ),
        ).newThread()
    }
}
