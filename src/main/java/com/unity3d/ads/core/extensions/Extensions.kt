/*
 * Conversions between 16-byte protobuf ids and UUIDs, plus a time mark's elapsed time as
 * fractional milliseconds.
 */
package com.unity3d.ads.core.extensions

import com.google.protobuf.ByteString
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.TimeMark

/**
 * Reads two big-endian longs; a ByteString shorter than 16 bytes throws BufferUnderflowException.
 */
fun ByteString.toUUID(): UUID = asReadOnlyByteBuffer().let { UUID(it.long, it.long) }

fun UUID.toByteString(): ByteString =
    ByteString.copyFrom(ByteBuffer.allocate(16).putLong(mostSignificantBits).putLong(leastSignificantBits).array())

fun TimeMark.elapsedMillis(): Double = elapsedNow().toDouble(DurationUnit.MILLISECONDS)
