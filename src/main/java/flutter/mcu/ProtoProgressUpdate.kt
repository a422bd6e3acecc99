/*
 * Holds a progress report with a count of bytes sent, a total image size and a floating-point
 * timestamp, plus the Wire adapter that serialises it as proto3. Both counts travel as uint64
 * varints held in Kotlin Long, and the timestamp as an 8-byte double. A field holding zero is
 * omitted on encode and restored as zero on decode, and unrecognised tags are kept in
 * unknownFields.
 */
package flutter.mcu

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class ProtoProgressUpdate(
  val bytesSent: Long = 0L,
  val imageSize: Long = 0L,
  val timestamp: Double = 0.0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProtoProgressUpdate, Nothing>(ADAPTER, unknownFields) {
  // Builders are not generated for this message.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

  /**
   * Timestamps are compared with the numeric != on Double, while the adapter's zero test below
   * uses equals(); the two behave differently for -0.0 and NaN.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProtoProgressUpdate) return false
    if (unknownFields != other.unknownFields) return false
    if (bytesSent != other.bytesSent) return false
    if (imageSize != other.imageSize) return false
    if (timestamp != other.timestamp) return false
    return true
  }

  /**
   * Uses the boxed Double hash for the timestamp; the result is cached as in the other messages.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + bytesSent.hashCode()
      result = result * 37 + imageSize.hashCode()
      result = result * 37 + timestamp.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """bytesSent=$bytesSent"""
    result += """imageSize=$imageSize"""
    result += """timestamp=$timestamp"""
    return result.joinToString(prefix = "ProtoProgressUpdate{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProtoProgressUpdate> = object : ProtoAdapter<ProtoProgressUpdate>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProtoProgressUpdate::class, 
      "type.googleapis.com/ProtoProgressUpdate", 
      Syntax.PROTO_3, 
      null, 
      "flutter_mcu.proto"
    ) {
      // Example: bytesSent 300 needs 1 tag byte plus a 2-byte varint, and a nonzero timestamp
      // needs 1 tag byte plus 8, so 12 bytes before unknown fields; with imageSize 0 that field
      // adds nothing.
      override fun encodedSize(value: ProtoProgressUpdate): Int {
        var size = value.unknownFields.size
        if (value.bytesSent != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.bytesSent)
        if (value.imageSize != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.imageSize)
        // equals() treats -0.0 as different from 0.0, so a negative zero timestamp is still
        // written and is sized the same way here.
        if (!value.timestamp.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.timestamp)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ProtoProgressUpdate) {
        if (value.bytesSent != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.bytesSent)
        if (value.imageSize != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.imageSize)
        if (!value.timestamp.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.timestamp)
        writer.writeBytes(value.unknownFields)
      }

      // Written from tag 3 down to tag 1 so the reverse writer's buffer ends up in ascending tag
      // order.
      override fun encode(writer: ReverseProtoWriter, value: ProtoProgressUpdate) {
        writer.writeBytes(value.unknownFields)
        if (!value.timestamp.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.timestamp)
        if (value.imageSize != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.imageSize)
        if (value.bytesSent != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.bytesSent)
      }

      // A uint64 value above Long.MAX_VALUE comes back as a negative Long and is written back
      // unchanged on re-encode.
      override fun decode(reader: ProtoReader): ProtoProgressUpdate {
        var bytesSent: Long = 0L
        var imageSize: Long = 0L
        var timestamp: Double = 0.0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> bytesSent = ProtoAdapter.UINT64.decode(reader)
            2 -> imageSize = ProtoAdapter.UINT64.decode(reader)
            3 -> timestamp = ProtoAdapter.DOUBLE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProtoProgressUpdate(
          bytesSent = bytesSent,
          imageSize = imageSize,
          timestamp = timestamp,
          unknownFields = unknownFields
        )
      }

      // With no field marked for redaction, this only drops the unknown bytes.
      override fun redact(value: ProtoProgressUpdate): ProtoProgressUpdate = ProtoProgressUpdate(
        bytesSent = value.bytesSent,
        imageSize = value.imageSize,
        timestamp = value.timestamp,
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
