/*
 * Wire proto3 message with one string field, tag 1, plus the fields it doesn't know, kept as raw
 * bytes in unknownFields. The companion ADAPTER is how it is read and written: decode fills
 * message and collects every other tag, both encode paths write tag 1 and then the unknown bytes,
 * and encodedSize counts the same bytes. equals, hashCode and toString work only from the two
 * stored values, and hashCode caches its result in the base Message.
 */
package flutter.mcu

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Proto3 message carrying the text of an error. An empty message is the default and is never
 * written.
 */
class McuError(
  val message: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<McuError, Nothing>(ADAPTER, unknownFields) {
  // Builders are not generated for this message.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

  /**
   * Two errors are equal only when both the text and the kept unknown bytes match, so a decoded
   * copy that carries extra fields differs from a freshly built one.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is McuError) return false
    if (unknownFields != other.unknownFields) return false
    if (message != other.message) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the value cached in the base class, where 0 means not yet computed, so a hash that
    // comes out as 0 is computed again on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + message.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """message=${sanitize(message)}"""
    return result.joinToString(prefix = "ProtoMcuError{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<McuError> = object : ProtoAdapter<McuError>(
      FieldEncoding.LENGTH_DELIMITED, 
      McuError::class, 
      "type.googleapis.com/ProtoMcuError", 
      Syntax.PROTO_3, 
      null, 
      "flutter_mcu.proto"
    ) {
      override fun encodedSize(value: McuError): Int {
        var size = value.unknownFields.size
        // Example: "timeout" costs 1 tag byte, 1 length byte and 7 text bytes, 9 in all, on top of
        // the unknown bytes.
        if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.message)
        return size
      }

      override fun encode(writer: ProtoWriter, value: McuError) {
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: McuError) {
        // The reverse writer fills its buffer from the end, so the unknown bytes go first here and
        // come out after tag 1, giving the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
      }

      override fun decode(reader: ProtoReader): McuError {
        var message: String = ""
        // forEachTag returns the bytes of the tags passed to readUnknownField; a repeated tag 1
        // overwrites, so the last one read wins, and a missing tag leaves the empty default.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> message = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return McuError(
          message = message,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; the error text survives redaction.
      override fun redact(value: McuError): McuError = McuError(
        message = value.message,
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
