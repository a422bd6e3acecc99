/*
 * Carries a uuid, a done flag, an optional McuError and an optional ProtoProgressUpdate, and
 * converts them to and from proto3 bytes through the companion ADAPTER. Instances are made with
 * the constructor or copy, never a builder. decode collects each tag into locals and calls the
 * constructor once the input ends. Both encode paths produce tags 1 to 4 followed by the preserved
 * unknown bytes, skipping any field at its default, and encodedSize must count exactly those same
 * fields. equals and hashCode include unknownFields, so re-decoding an encoded message gives one
 * equal to it.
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
 * Every field defaults to its proto3 zero value, and the adapter omits those, so an instance built
 * with no arguments encodes to zero bytes.
 */
class ProgressUpdateStreamArg(
  val uuid: String = "",
  val done: Boolean = false,
  val error: McuError? = null,
  val progressUpdate: ProtoProgressUpdate? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProgressUpdateStreamArg, Nothing>(ADAPTER, unknownFields) {
  // This message has no builder.
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProgressUpdateStreamArg) return false
    // Unknown bytes are compared first, so two messages with identical fields but different
    // unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (uuid != other.uuid) return false
    if (done != other.done) return false
    if (error != other.error) return false
    if (progressUpdate != other.progressUpdate) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the message's hashCode field.
    var result = super.hashCode
    // Zero marks a hash that has not been computed yet, so a result that happens to mix to zero is
    // recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uuid.hashCode()
      result = result * 37 + done.hashCode()
      result = result * 37 + (error?.hashCode() ?: 0)
      result = result * 37 + (progressUpdate?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "uuid=${sanitize(uuid)}"
    result += "done=$done"
    // Null sub-messages are left out of the text, while uuid and done always print, even at their
    // defaults.
    if (error != null) result += "error=$error"
    if (progressUpdate != null) result += "progressUpdate=$progressUpdate"
    return result.joinToString(prefix = "ProtoProgressUpdateStreamArg{", separator = ", ", postfix = "}")
  }

  /**
   * Takes the place of the missing builder: any argument left out keeps the current value,
   * including the unknown bytes.
   */
  fun copy(
    uuid: String = this.uuid,
    done: Boolean = this.done,
    error: McuError? = this.error,
    progressUpdate: ProtoProgressUpdate? = this.progressUpdate,
    unknownFields: ByteString = this.unknownFields,
  ): ProgressUpdateStreamArg = ProgressUpdateStreamArg(uuid, done, error, progressUpdate, unknownFields)

  companion object {
    // Registered with proto3 rules under the type URL ProtoProgressUpdateStreamArg, which is also
    // the name that toString prints.
    @JvmField
    val ADAPTER: ProtoAdapter<ProgressUpdateStreamArg> = object : ProtoAdapter<ProgressUpdateStreamArg>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProgressUpdateStreamArg::class, 
      "type.googleapis.com/ProtoProgressUpdateStreamArg", 
      Syntax.PROTO_3, 
      null, 
      "flutter_mcu.proto"
    ) {
      // Must match what encode writes; e.g. uuid "abc" with done true gives 1 tag + 1 length + 3
      // bytes = 5, plus 1 tag + 1 value = 2, for 7 bytes in total.
      override fun encodedSize(value: ProgressUpdateStreamArg): Int {
        var size = value.unknownFields.size
        if (value.uuid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uuid)
        if (value.done != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.done)
        if (value.error != null) size += McuError.ADAPTER.encodedSizeWithTag(3, value.error)
        if (value.progressUpdate != null) size += ProtoProgressUpdate.ADAPTER.encodedSizeWithTag(4, value.progressUpdate)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ProgressUpdateStreamArg) {
        if (value.uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid)
        if (value.done != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.done)
        if (value.error != null) McuError.ADAPTER.encodeWithTag(writer, 3, value.error)
        if (value.progressUpdate != null) ProtoProgressUpdate.ADAPTER.encodeWithTag(writer, 4, value.progressUpdate)
        // Unknown fields go after all known tags, so bytes this adapter cannot read are written
        // back out when the message is re-encoded.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so these steps run in the opposite order
      // to give the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ProgressUpdateStreamArg) {
        writer.writeBytes(value.unknownFields)
        if (value.progressUpdate != null) ProtoProgressUpdate.ADAPTER.encodeWithTag(writer, 4, value.progressUpdate)
        if (value.error != null) McuError.ADAPTER.encodeWithTag(writer, 3, value.error)
        if (value.done != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.done)
        if (value.uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid)
      }

      override fun decode(reader: ProtoReader): ProgressUpdateStreamArg {
        var uuid: String = ""
        var done: Boolean = false
        var error: McuError? = null
        var progressUpdate: ProtoProgressUpdate? = null
        // forEachTag reads tags until the message ends and returns the bytes kept by
        // readUnknownField; a repeated tag overwrites the value read before it.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uuid = ProtoAdapter.STRING.decode(reader)
            2 -> done = ProtoAdapter.BOOL.decode(reader)
            3 -> error = McuError.ADAPTER.decode(reader)
            4 -> progressUpdate = ProtoProgressUpdate.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProgressUpdateStreamArg(
          uuid = uuid,
          done = done,
          error = error,
          progressUpdate = progressUpdate,
          unknownFields = unknownFields
        )
      }

      // Clears the unknown bytes and redacts both sub-messages through their own adapters, while
      // uuid and done are copied unchanged.
      override fun redact(value: ProgressUpdateStreamArg): ProgressUpdateStreamArg = value.copy(
        error = value.error?.let(McuError.ADAPTER::redact),
        progressUpdate = value.progressUpdate?.let(ProtoProgressUpdate.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
