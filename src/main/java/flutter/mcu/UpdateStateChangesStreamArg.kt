/*
 * Wraps an UpdateStateChanges together with a uuid, a done flag and an optional McuError, and
 * converts them to and from proto3 bytes through the companion ADAPTER. The outer adapter handles
 * tags 1 to 3 itself and hands tag 4 to UpdateStateChanges.ADAPTER. Unmapped state numbers
 * therefore end up as unknown fields of the nested message, not of this one. Instances are made
 * with the constructor or copy. Equality and hashing cover the unknown bytes as well as every
 * field, and encodedSize must agree with both encode paths so that length prefixes come out right.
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
 * Fields at their defaults (empty uuid, false, null) are left off the wire, so a decoded message
 * cannot tell an absent uuid from an empty one.
 */
class UpdateStateChangesStreamArg(
  val uuid: String = "",
  val done: Boolean = false,
  val error: McuError? = null,
  val updateStateChanges: UpdateStateChanges? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdateStateChangesStreamArg, Nothing>(ADAPTER, unknownFields) {
  // This message has no builder.
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateStateChangesStreamArg) return false
    // Unrecognised bytes count toward equality, ahead of the declared fields.
    if (unknownFields != other.unknownFields) return false
    if (uuid != other.uuid) return false
    if (done != other.done) return false
    if (error != other.error) return false
    if (updateStateChanges != other.updateStateChanges) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the message's hashCode field.
    var result = super.hashCode
    // The hash is cached after the first call unless it mixes to exactly zero, which is the "not
    // computed" marker.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uuid.hashCode()
      result = result * 37 + done.hashCode()
      result = result * 37 + (error?.hashCode() ?: 0)
      result = result * 37 + (updateStateChanges?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "uuid=${sanitize(uuid)}"
    result += "done=$done"
    // A null error or null updateStateChanges is omitted from the text rather than printed as
    // null.
    if (error != null) result += "error=$error"
    if (updateStateChanges != null) result += "updateStateChanges=$updateStateChanges"
    return result.joinToString(prefix = "ProtoUpdateStateChangesStreamArg{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments left out keep their current values, so the unknown bytes carry over unless they are
   * replaced.
   */
  fun copy(
    uuid: String = this.uuid,
    done: Boolean = this.done,
    error: McuError? = this.error,
    updateStateChanges: UpdateStateChanges? = this.updateStateChanges,
    unknownFields: ByteString = this.unknownFields,
  ): UpdateStateChangesStreamArg = UpdateStateChangesStreamArg(uuid, done, error, updateStateChanges, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UpdateStateChangesStreamArg> = object : ProtoAdapter<UpdateStateChangesStreamArg>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateStateChangesStreamArg::class, 
      "type.googleapis.com/ProtoUpdateStateChangesStreamArg", 
      Syntax.PROTO_3, 
      null, 
      "flutter_mcu.proto"
    ) {
      // Only null skips field 4: e.g. an all-default UpdateStateChanges has size 0 but still costs
      // 1 tag byte + 1 length byte = 2 bytes.
      override fun encodedSize(value: UpdateStateChangesStreamArg): Int {
        var size = value.unknownFields.size
        if (value.uuid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uuid)
        if (value.done != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.done)
        if (value.error != null) size += McuError.ADAPTER.encodedSizeWithTag(3, value.error)
        if (value.updateStateChanges != null) size +=
            UpdateStateChanges.ADAPTER.encodedSizeWithTag(4, value.updateStateChanges)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdateStateChangesStreamArg) {
        if (value.uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid)
        if (value.done != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.done)
        if (value.error != null) McuError.ADAPTER.encodeWithTag(writer, 3, value.error)
        if (value.updateStateChanges != null) UpdateStateChanges.ADAPTER.encodeWithTag(writer, 4, value.updateStateChanges)
        // Unknown bytes follow the known tags, so fields this adapter cannot read are kept on
        // re-encode.
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written in reverse because this writer prepends, and the result reads as tags 1
      // to 4 followed by the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: UpdateStateChangesStreamArg) {
        writer.writeBytes(value.unknownFields)
        if (value.updateStateChanges != null) UpdateStateChanges.ADAPTER.encodeWithTag(writer, 4, 
            value.updateStateChanges)
        if (value.error != null) McuError.ADAPTER.encodeWithTag(writer, 3, value.error)
        if (value.done != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.done)
        if (value.uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid)
      }

      override fun decode(reader: ProtoReader): UpdateStateChangesStreamArg {
        var uuid: String = ""
        var done: Boolean = false
        var error: McuError? = null
        var updateStateChanges: UpdateStateChanges? = null
        // Each tag assigns its local on arrival, so if a tag appears twice the later value
        // replaces the earlier one instead of merging with it.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uuid = ProtoAdapter.STRING.decode(reader)
            2 -> done = ProtoAdapter.BOOL.decode(reader)
            3 -> error = McuError.ADAPTER.decode(reader)
            4 -> updateStateChanges = UpdateStateChanges.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateStateChangesStreamArg(
          uuid = uuid,
          done = done,
          error = error,
          updateStateChanges = updateStateChanges,
          unknownFields = unknownFields
        )
      }

      // Redacts the McuError and the nested UpdateStateChanges through their adapters and clears
      // this message's unknown bytes; the nested adapter clears its own.
      override fun redact(value: UpdateStateChangesStreamArg): UpdateStateChangesStreamArg =
          value.copy(
        error = value.error?.let(McuError.ADAPTER::redact),
        updateStateChanges = value.updateStateChanges?.let(UpdateStateChanges.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
