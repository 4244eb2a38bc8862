/*
 * Builds a connection client for the given APIs by hand and republishes its connection callbacks
 * as Flowable streams. The init block collects per-API options and creates callback and failure
 * listeners that push each event into one of three relays. It then builds one client per API,
 * checks that no two of them report h() true, and assembles them into one m0 instance. The new
 * client is added to f_2.a_4 inside a block synchronized on that set and kept in googleApiClient.
 * The relays only receive values once that client calls back.
 */
package com.ixrotec.autopartage.utils.map

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import g.x.w
import i.g.a.b.e.e
import i.g.a.b.e.m.a
import i.g.a.b.e.m.f_2
import i.g.a.b.e.m.m.d2
import i.g.a.b.e.m.m.m0
import i.g.a.b.o.d_2
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.locks.ReentrantLock
import g.e.a as ArrayMap
import i.g.a.b.e.b as ConnectionResult
import i.h.a.b as BehaviorRelay
import l.b.c as Flowable

class RxGoogleApiClient(context: Context,
                        vararg apiArray: a<*>) {

	private val connectedRelay = BehaviorRelay<Bundle>()

	private val onConnectionSuspendedRelay = BehaviorRelay<Int>()

	private val onConnectionFailedRelay = BehaviorRelay<ConnectionResult>()

	/**
	 * Each accessor exposes its relay through g(4), so subscribers see the events that the
	 * listeners in init push.
	 */
	fun onConnected(): Flowable<Bundle> {
		return connectedRelay.g(4)
	}

	fun onConnectionSuspended(): Flowable<Int> {
		return onConnectionSuspendedRelay.g(4)
	}

	fun onConnectionFailed(): Flowable<ConnectionResult> {
		return onConnectionFailedRelay.g(4)
	}

	val googleApiClient: f_2

	init {
		s.a.a.d.a("GoogleApiClient: Init")

		// scopes and requestedScopes receive the same additions, so they stay equal and the scope
		// check after the build loop does not throw.
		val scopes: MutableSet<Any> = hashSetOf()
		val requestedScopes: MutableSet<Any> = hashSetOf()
		val scopedServices: ArrayMap<a<*>, Any?> = ArrayMap()
		val apiOptionsBuild: ArrayMap<a<*>, Any?> = ArrayMap()
		val api: a.a_2<i.g.a.b.o.b.a, i.g.a.b.o.a> = d_2.c
		val connectiončallbacks: MutableList<f_2.a> = mutableListOf()
		val onConnectionFailedListeners: MutableList<f_2.b> = mutableListOf()
		val looper: Looper = context.mainLooper
		val packageName = context.packageName
		val className = context.javaClass.name

		for (requestedApi in apiArray) {
			w.p(requestedApi, "Api must not be null")
			// Each API is stored with a null options value; an empty apiArray leaves this map
			// empty, which is the condition the addApi() check below tests.
			apiOptionsBuild.put(requestedApi, null)
			Objects.requireNonNull(requestedApi.a)
			val impliedScopes = Collections.emptyList<Any>()
			requestedScopes.addAll(impliedScopes)
			scopes.addAll(impliedScopes)
		}

		val callbacks = object : f_2.a {
			override fun onConnected(bundle: Bundle?) {
				s.a.a.d.a("GoogleApiClient: %s onConnected", this)
				// A null bundle is replaced by an empty Bundle, so the relay always receives a
				// value.
				connectedRelay.accept(bundle ?: Bundle())
			}

			override fun onConnectionSuspended(cause: Int) {
				onConnectionSuspendedRelay.accept(cause)
			}
		}

		w.p(callbacks, "Listener must not be null")
		connectiončallbacks.add(callbacks)


		val failedListeners = object : f_2.b {
			override fun onConnectionFailed(connectionResult: ConnectionResult) {
				s.a.a.d.b("GoogleApiClient: %s onConnectionFailed: %s", this@RxGoogleApiClient, connectionResult)
				onConnectionFailedRelay.accept(connectionResult)
			}
		}

		w.p(failedListeners, "Listener must not be null")
		onConnectionFailedListeners.add(failedListeners)


		w.f(!apiOptionsBuild.isEmpty(), "must call addApi() to add at least one API")
		val defaultOptions = i.g.a.b.o.a.a
		// Every stored value is null, so apiOptions is null when d_2.e was requested and the
		// default options otherwise.
		val apiOptions: i.g.a.b.o.a? = if (apiOptionsBuild.containsKey(d_2.e)) {
			apiOptionsBuild[d_2.e] as i.g.a.b.o.a?
		} else {
			defaultOptions
		}

		val clientSettings = i.g.a.b.e.o.d_2(null, scopes, scopedServices, 0,
				null, packageName, className, apiOptions, false)
		val optionalApiSettings = clientSettings.d
		val optionalApis = ArrayMap<a<*>, Boolean>()
		val clients = ArrayMap<a.c<*>, a.f_2>()
		val apiCallbacksList = ArrayList<d2>()
		var exclusiveApi: a<*>? = null
		for (api in apiOptionsBuild.keys) {
			val item = apiOptionsBuild[api]
			// An API counts as optional when clientSettings.d has an entry for it; the same d2
			// object is passed as both listener arguments of the build call.
			val isOptional = optionalApiSettings[api] != null
			optionalApis[api] = isOptional
			val apiCallbacks = d2(api, isOptional)
			apiCallbacksList.add(apiCallbacks)
			w.r(api.a != null,
					"This API was constructed with a SimpleClientBuilder. Use getSimpleClientBuilder")
			val buildClient = api.a
					.a(context, looper, clientSettings, item, apiCallbacks, apiCallbacks)
			clients[api.a()] = buildClient

			// Only one API whose client reports h() true is allowed; a second one throws, with a
			// message joining the two API names by the phrase cannot be used with.
			if (buildClient.h()) {
				if (exclusiveApi != null) {
					val apiName = api.c
					val otherApiName = exclusiveApi.c
					throw IllegalStateException(
							i.b.a.a.a.K(
									i.b.a.a.a.G(otherApiName, i.b.a.a.a.G(apiName, 21)),
									apiName,
									" cannot be used with ",
									otherApiName
							)
					)
				}
				exclusiveApi = api
			}
		}
		if (exclusiveApi != null) {
			if (scopes != requestedScopes) {
				throw IllegalStateException(String.format(
						"Must not set scopes in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead.",
						exclusiveApi.c))
			}
		}

		val client = m0(
				context,
				ReentrantLock(),
				looper,
				clientSettings,
				e.d,
				api,
				optionalApis,
				connectiončallbacks,
				onConnectionFailedListeners, clients,
				-1,
				m0.l(clients.values, true),
				apiCallbacksList
		)
		synchronized(f_2.a_4) { f_2.a_4.add(client) }

		googleApiClient = client
	}

	companion object {

		fun manageError(connectionResult: ConnectionResult,
		                activity: Activity,
		                requestCode: Int) {
			val errorCode = connectionResult.c
			s.a.a.d.a("MyLocationManager: onConnectionFailed - getErrorCode(): %s and getErrorMessage(): %s - hasResolution: %b",
					errorCode,
					connectionResult.e,
					connectionResult.f0())
			// Only codes 1, 2 and 3 show a dialog, built from the activity and requestCode; any
			// other code is only logged.
			when (connectionResult.c) {
				1, 2, 3 -> {
					val errorDialog = e.d.e(activity,
							errorCode,
							requestCode, null)
					errorDialog.show()
				}
			}
		}
	}
}
