/*
 * Declares the backend REST API for Retrofit: each method maps to one HTTP verb and relative path,
 * sends request objects as serialized bodies and wraps the answer in an RxJava Single. Methods
 * returning Single<Response<...>> emit for any HTTP status, so callers must check the status code
 * themselves. Methods returning a bare body type signal a non-2xx answer as an HttpException
 * error. Several methods share a path and differ only in body type, and Kotlin overload resolution
 * on the argument's class picks which shape is sent.
 */
package com.ixrotec.autopartage.data.remote.api

import com.ixrotec.autopartage.data.remote.api.request.AccountActivationActivateRequest
import com.ixrotec.autopartage.data.remote.api.request.AccountActivationAskRequest
import com.ixrotec.autopartage.data.remote.api.request.AddVoucherPostRequest
import com.ixrotec.autopartage.data.remote.api.request.BillPayRequest
import com.ixrotec.autopartage.data.remote.api.request.CustomerInformationRequest
import com.ixrotec.autopartage.data.remote.api.request.FavoriteRequest
import com.ixrotec.autopartage.data.remote.api.request.FeedbackRequest
import com.ixrotec.autopartage.data.remote.api.request.PasswordChangeRequestEmail
import com.ixrotec.autopartage.data.remote.api.request.PasswordChangeRequestMobile
import com.ixrotec.autopartage.data.remote.api.request.PasswordResetRequestEmail
import com.ixrotec.autopartage.data.remote.api.request.PasswordResetRequestMobile
import com.ixrotec.autopartage.data.remote.api.request.PatchTicketRequest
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

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit implements this at runtime from the annotations. Paths have no leading slash, so they
 * resolve relative to the configured base URL, and each call runs only when its Single is
 * subscribed.
 */
interface APIService {
    /**
     * Registration and the two activation calls below return Void, so any body the server sends is
     * discarded and only the status is seen.
     */
    @POST("register/")
    fun postRegister(
        @Body registerRequest: RegisterRequest
    ): Single<Response<Void>>

    @POST("accountactivation/ask/")
    fun postAccountActivationAsk(
        @Body activationAskRequest: AccountActivationAskRequest
    ): Single<Response<Void>>

    @POST("accountactivation/activate/")
    fun postAccountActivationActivate(
        @Body activationActivateRequest: AccountActivationActivateRequest
    ): Single<Response<Void>>

    /**
     * Retrofit omits the If-None-Match header when the value is null. A 304 answer does not count
     * as successful and carries a null body, so the caller must handle that case.
     */
    @GET("stations/")
    fun getStations(
        @Header("If-None-Match") cacheHeader: String?
    ): Single<Response<APIResultsResponse<StationResponse>>>

    /**
     * A null subscriptionId drops that query parameter. The list is sent as a repeated parameter,
     * e.g. ["3","7"] becomes id=3&id=7, and an empty list sends no id at all.
     */
    @GET("availabilities/")
    fun getAvailabilities(
        @Query("subscription_id") subscriptionId: Int?,
        @Query("id") stationsIds: List<String>
    ): Single<AvailabilitiesResponse>

    @GET("activity/")
    fun getActivity(): Single<ActivityResponse>

    @GET("prereservations/")
    fun getPreReservation(): Single<APIResultsResponse<PreReservationResponse>>

    @POST("prereservations/")
    fun postPreReservation(
        @Body preReservationPostRequest: PreReservationPostRequest
    ): Single<PreReservationResponse>

    /**
     * Both path values are URL-encoded into the segments, e.g. kind k and id 12 give
     * prereservations/k/12/; the delete below uses the same URL.
     */
    @PUT("prereservations/{reservation_kind}/{reservation_id}/")
    fun putPreReservation(
        @Body preReservationPutRequest: PreReservationPutRequest,
        @Path("reservation_kind") type: String,
        @Path("reservation_id") reservationId: Int
    ): Single<Response<Void>>

    @DELETE("prereservations/{reservation_kind}/{reservation_id}/")
    fun deletePreReservation(
        @Path("reservation_kind") type: String,
        @Path("reservation_id") reservationId: Int
    ): Single<Response<Void>>

    @GET("reservations/")
    fun getReservations(): Single<APIResultsResponse<ReservationResponse>>

    @POST("reservations/")
    fun postReservation(
        @Body reservationPostRequest: ReservationRequest
    ): Single<ReservationResponse>

    /**
     * Two overloads target the same park reservation URL. The compile-time type of the body
     * argument decides whether the station request or the general update is serialized.
     */
    @PUT("reservations/parkreservation/{reservation_id}/")
    fun putParkReservation(
        @Path("reservation_id") reservationId: Int,
        @Body reservationPutStationRequest: ReservationPutStationRequest
    ): Single<Response<Void>>

    @PUT("reservations/parkreservation/{reservation_id}/")
    fun putParkReservation(
        @Path("reservation_id") reservationId: Int,
        @Body reservationPutRequest: ReservationPutRequest
    ): Single<Response<Void>>

    @DELETE("reservations/parkreservation/{reservation_id}/")
    fun deleteParkReservation(
        @Path("reservation_id") reservationId: Int
    ): Single<Response<Void>>

    /**
     * On this carreservation URL only the package overload and the car overload return the updated
     * ReservationResponse. The category, station and general overloads report status only.
     */
    @PUT("reservations/carreservation/{reservation_id}/")
    fun putPackageReservation(
        @Path("reservation_id") reservationId: Int,
        @Body reservationPutPackageRequest: ReservationPutPackageRequest
    ): Single<Response<ReservationResponse>>

    @PUT("reservations/carreservation/{reservation_id}/")
    fun putCarReservation(
        @Path("reservation_id") reservationId: Int,
        @Body reservationPutCategoryRequest: ReservationPutCategoryRequest
    ): Single<Response<Void>>

    @PUT("reservations/carreservation/{reservation_id}/")
    fun putCarReservation(
        @Path("reservation_id") reservationId: Int,
        @Body reservationPutCarRequest: ReservationPutCarRequest
    ): Single<Response<ReservationResponse>>

    @PUT("reservations/carreservation/{reservation_id}/")
    fun putCarReservation(
        @Path("reservation_id") reservationId: Int,
        @Body reservationPutStationRequest: ReservationPutStationRequest
    ): Single<Response<Void>>

    @PUT("reservations/carreservation/{reservation_id}/")
    fun putCarReservation(
        @Path("reservation_id") reservationId: Int,
        @Body reservationPutRequest: ReservationPutRequest
    ): Single<Response<Void>>

    @DELETE("reservations/carreservation/{reservation_id}/")
    fun deleteCarReservation(
        @Path("reservation_id") reservationId: Int
    ): Single<Response<Void>>

    /**
     * Both rental lookups pass the reservation id as a query parameter, e.g. reservation=42. Each
     * wraps its results in its own wrapper type rather than APIResultsResponse.
     */
    @GET("rentals/available-vehicles/")
    fun getRentalAvailVehicles(
        @Query("reservation") reservationId: Int
    ): Single<AvailCarResultsResponse<RentalAvailVehiclesResponse>>

    @GET("rentals/available-packages/")
    fun getRentalAvailPackages(
        @Query("reservation") reservationId: Int
    ): Single<AvailPackageResultsResponse<RentalAvailPackagesResponse>>

    /**
     * Any leaves the body's shape to the configured converter. A rejected start arrives as a
     * non-successful Response, not as an error.
     */
    @POST("rentals/start/")
    fun postRentalStart(
        @Body rentalStartRequest: StartRentalRequest
    ): Single<Response<Any>>

    /**
     * The rental is addressed by a string uid in the path, unlike the integer reservation ids.
     */
    @POST("rentals/{uid}/feedback/")
    fun postRentalFeedback(
        @Path("uid") uid: String,
        @Body feedbackRequest: FeedbackRequest
    ): Single<Response<Any>>

    /**
     * The PUT below returns no body, so a fresh GET is needed to see the stored values.
     */
    @GET("customerinformation/")
    fun getCustomerInformation(): Single<CustomerInformationResponse>

    @PUT("customerinformation/")
    fun putCustomerInformation(
        @Body customerInformationRequest: CustomerInformationRequest
    ): Single<Response<Void>>

    /**
     * A non-2xx payment answer surfaces as an HttpException, because the return type is the bare
     * body.
     */
    @POST("bills/pay/")
    fun postPayBills(
        @Body billPayRequest: BillPayRequest
    ): Single<BillPayResponse>

    @GET("rentals/")
    fun getRentalsHistory(): Single<APIResultsResponse<RentalsResponse>>

    @GET("charges/")
    fun getChargesHistory(): Single<APIResultsResponse<ChargesResponse>>

    @GET("bills/")
    fun getBills(): Single<APIResultsResponse<BillsResponse>>

    /**
     * Unlike the other paths, this one has no trailing slash, so the id is followed directly by
     * pdf, e.g. bills/5/pdf.
     */
    @GET("bills/{id}/pdf")
    fun getBillPdf(
        @Path("id") id: Int
    ): Single<BillPdfResponse>

    @GET("favourites/")
    fun getFavorites(): Single<APIResultsResponse<FavoriteResponse>>

    /**
     * Posting one FavoriteRequest returns a single favorite. Posting a list to the same path
     * returns them wrapped in APIResultsResponse, and the argument type picks which call is made.
     */
    @POST("favourites/")
    fun postFavorite(
        @Body favoriteRequest: FavoriteRequest
    ): Single<FavoriteResponse>

    @POST("favourites/")
    fun postFavorite(
        @Body favoriteRequests: List<FavoriteRequest>
    ): Single<APIResultsResponse<FavoriteResponse>>

    @PUT("favourites/{favoriteUid}/")
    fun putFavorite(
        @Path("favoriteUid") favoriteUid: String,
        @Body favoriteRequest: FavoriteRequest
    ): Single<FavoriteResponse>

    @DELETE("favourites/{favoriteUid}/")
    fun deleteFavorite(
        @Path("favoriteUid") favoriteUid: String
    ): Single<Response<Void>>

    @GET("configuration/")
    fun getConfig(): Single<ConfigResponse>

    /**
     * The same app_uuid segment is used to register, remove and set preferences for push, so all
     * three calls must use an identical uuid.
     */
    @PUT("push/{app_uuid}/")
    fun putPushMobile(
        @Path("app_uuid") appUuid: String,
        @Body pushMobileApplicationRequest: PushMobileApplicationRequest
    ): Single<Response<Void>>

    @DELETE("push/{app_uuid}/")
    fun deletePushMobile(
        @Path("app_uuid") appUuid: String
    ): Single<Response<Void>>

    @PUT("push/{app_uuid}/preferences/")
    fun putPushPreferences(
        @Path("app_uuid") appUuid: String,
        @Body pushMobileCustomerPreferencesRequest: PushMobileCustomerPreferencesRequest
    ): Single<Response<Void>>

    @GET("push/")
    fun getPushHistory(): Single<APIResultsResponse<PushResponse>>

    @GET("subscriptions/")
    fun getSubscriptions(): Single<APIResultsResponse<SubscriptionResponse>>

    /**
     * The mobile and email variants share one URL and differ only in body class, and the argument
     * type selects which is sent; the two password reset calls below work the same way.
     */
    @PUT("passwordchange/")
    fun putPasswordChangeMobile(
        @Body passwordChangeRequestMobile: PasswordChangeRequestMobile
    ): Single<Response<Void>>

    @PUT("passwordchange/")
    fun putPasswordChangeEmail(
        @Body passwordChangeRequestEmail: PasswordChangeRequestEmail
    ): Single<Response<Void>>

    @POST("passwordreset/")
    fun postPasswordResetMobile(
        @Body passwordResetRequestMobile: PasswordResetRequestMobile
    ): Single<Response<Void>>

    @POST("passwordreset/")
    fun postPasswordResetEmail(
        @Body passwordResetRequestEmail: PasswordResetRequestEmail
    ): Single<Response<Void>>

    @POST("pinreset/")
    fun postPinReset(
        @Body pinResetRequest: PinResetRequest
    ): Single<Response<Void>>

    @GET("vouchers/")
    fun getVouchers(): Single<APIResultsResponse<VouchersResponse>>

    /**
     * Adding a voucher answers with the same list wrapper type that getVouchers returns.
     */
    @POST("vouchers/")
    fun addVouchers(
        @Body addVoucherRequest: AddVoucherPostRequest
    ): Single<APIResultsResponse<VouchersResponse>>

    /**
     * The first overload posts to the tickets collection and the second to the URL of the given
     * ticket id. Both decode a single TicketResponse.
     */
    @POST("tickets/")
    fun postTicket(
        @Body postTicketRequest: PostTicketRequest
    ): Single<TicketResponse>

    @POST("tickets/{ticket_id}/")
    fun postTicket(
        @Path("ticket_id") reservationId: String,
        @Body postTicketRequest: PostTicketRequest
    ): Single<TicketResponse>

    @GET("tickets/")
    fun getTickets(): Single<APIResultsResponse<TicketResponse>>

    @GET("tickets/{ticket_id}/")
    fun getTicket(
        @Path("ticket_id") ticketId: String
    ): Single<TicketResponse>

    /**
     * Because the body parameter has a Kotlin default, Kotlin callers can pass only the id and a
     * default PatchTicketRequest is serialized.
     */
    @PATCH("tickets/{ticket_id}/")
    fun patchTicket(
        @Path("ticket_id") ticketId: String,
        @Body patchTicketRequest: PatchTicketRequest = PatchTicketRequest()
    ): Single<Response<Void>>
}
