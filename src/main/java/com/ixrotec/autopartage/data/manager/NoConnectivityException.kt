/*
 * NetworkException subtype that mapNetworkErrors raises for an UnknownHostException.
 */
package com.ixrotec.autopartage.data.manager

class NoConnectivityException(error: Throwable) : NetworkException(error)
