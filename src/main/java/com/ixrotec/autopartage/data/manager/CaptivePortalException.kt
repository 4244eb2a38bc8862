/*
 * A separate NetworkException subtype that passes its wrapped error to its parent.
 */
package com.ixrotec.autopartage.data.manager

class CaptivePortalException(error: Throwable) : NetworkException(error)
