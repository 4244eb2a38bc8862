/*
 * Message codec that adds no custom types: both overrides only delegate to StandardMessageCodec,
 * so values are read and written exactly as the standard codec does.
 */
package com.garrovo.pgw.sdk.flutter.core

import io.flutter.plugin.common.StandardMessageCodec

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

internal object PGWSDKPigeonPigeonCodec : StandardMessageCodec() {
  
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return super.readValueOfType(type, buffer)
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?)  {
          super.writeValue(stream, value)
    }
}
