/*
 * Carries one chunk of a log stream: an identifier string, a done flag, an optional McuError and a
 * list of ProtoLogMessage records, with the Wire adapter that converts it to and from proto3
 * bytes. Nested messages are delegated to their own adapters: the error to McuError.ADAPTER and
 * each list entry to ProtoLogMessage.ADAPTER. Decode collects tag 4 entries into a mutable list,
 * which the constructor turns into a read-only copy. Size, forward encode and reverse encode share
 * the same skip rules and have to stay in step.
 */
package flutter.mcu

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ProtoLogMessageStreamArg(
  val uuid: String = "",
  val done: Boolean = false,
  val error: McuError? = null,
  protoLogMessage: List<ProtoLogMessage> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProtoLogMessageStreamArg, Nothing>(ADAPTER, unknownFields) {
  /**
   * Stores a read-only copy, so neither the caller's list nor the mutable list built by decode can
   * change the message afterwards.
   */
  val protoLogMessage: List<ProtoLogMessage> = immutableCopyOf("protoLogMessage",
      protoLogMessage)

  // Builders are not generated for this message.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

  /**
   * A null error equals only another null error; the lists are compared element by element in
   * order.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProtoLogMessageStreamArg) return false
    if (unknownFields != other.unknownFields) return false
    if (uuid != other.uuid) return false
    if (done != other.done) return false
    if (error != other.error) return false
    if (protoLogMessage != other.protoLogMessage) return false
    return true
  }

  /**
   * A missing error adds 0 to the hash, and the hash is cached as in the other messages.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uuid.hashCode()
      result = result * 37 + done.hashCode()
      result = result * 37 + (error?.hashCode() ?: 0)
      result = result * 37 + protoLogMessage.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * uuid and done are always shown, while a null error or an empty list is left out of the text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uuid=${sanitize(uuid)}"""
    result += """done=$done"""
    if (error != null) result += """error=$error"""
    if (protoLogMessage.isNotEmpty()) result += """protoLogMessage=$protoLogMessage"""
    return result.joinToString(prefix = "ProtoLogMessageStreamArg{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProtoLogMessageStreamArg> = object : ProtoAdapter<ProtoLogMessageStreamArg>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProtoLogMessageStreamArg::class, 
      "type.googleapis.com/ProtoLogMessageStreamArg", 
      Syntax.PROTO_3, 
      null, 
      "flutter_mcu.proto"
    ) {
      // The repeated field has no default check because an empty list adds 0 bytes; each element
      // is sized as its own tag 4 length-delimited record.
      override fun encodedSize(value: ProtoLogMessageStreamArg): Int {
        var size = value.unknownFields.size
        if (value.uuid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uuid)
        if (value.done) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.done)
        if (value.error != null) size += McuError.ADAPTER.encodedSizeWithTag(3, value.error)
        size += ProtoLogMessage.ADAPTER.asRepeated().encodedSizeWithTag(4, value.protoLogMessage)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ProtoLogMessageStreamArg) {
        if (value.uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid)
        if (value.done) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.done)
        if (value.error != null) McuError.ADAPTER.encodeWithTag(writer, 3, value.error)
        // Every element is written as a separate tag 4 entry in list order.
        ProtoLogMessage.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.protoLogMessage)
        writer.writeBytes(value.unknownFields)
      }

      // Reverse order again: unknown bytes first, then the list, so the finished buffer reads
      // uuid, done, error, list.
      override fun encode(writer: ReverseProtoWriter, value: ProtoLogMessageStreamArg) {
        writer.writeBytes(value.unknownFields)
        ProtoLogMessage.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.protoLogMessage)
        if (value.error != null) McuError.ADAPTER.encodeWithTag(writer, 3, value.error)
        if (value.done) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.done)
        if (value.uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid)
      }

      // Fields missing from the input keep their defaults: empty uuid, false, null error and an
      // empty list.
      override fun decode(reader: ProtoReader): ProtoLogMessageStreamArg {
        var uuid: String = ""
        var done: Boolean = false
        var error: McuError? = null
        val protoLogMessage = mutableListOf<ProtoLogMessage>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uuid = ProtoAdapter.STRING.decode(reader)
            2 -> done = ProtoAdapter.BOOL.decode(reader)
            3 -> error = McuError.ADAPTER.decode(reader)
            // Each tag 4 occurrence appends one element, so the list keeps the order the entries
            // appeared on the wire.
            4 -> protoLogMessage.add(ProtoLogMessage.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ProtoLogMessageStreamArg(
          uuid = uuid,
          done = done,
          error = error,
          protoLogMessage = protoLogMessage,
          unknownFields = unknownFields
        )
      }

      // The nested error and each log entry are passed through their own adapters' redact, which
      // drops their unknown fields; this message's unknown bytes are cleared as well.
      override fun redact(value: ProtoLogMessageStreamArg): ProtoLogMessageStreamArg = ProtoLogMessageStreamArg(
        uuid = value.uuid,
        done = value.done,
        error = value.error?.let(McuError.ADAPTER::redact),
        protoLogMessage = value.protoLogMessage.redactElements(ProtoLogMessage.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
