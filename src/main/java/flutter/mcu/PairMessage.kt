/*
 * Pairs an int key with a byte string value as a proto3 message, together with its Wire
 * ProtoAdapter for sizing, encoding in both directions, decoding and redacting. Defaults (0 and
 * empty bytes) are left off the wire. Unrecognized fields are kept in unknownFields, so
 * re-encoding reproduces them after the two known fields.
 */
package flutter.mcu

import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax

public class PairMessage(
  public val key: Int = 0,
  public val value_: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PairMessage, Nothing>(PairMessage.ADAPTER, unknownFields) {
  /**
   * The builder type is Nothing, so this always throws; create instances with the constructor.
   */
  public override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Unknown bytes count toward equality, as do both fields.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PairMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (key != other.key) return false
    if (value_ != other.value_) return false
    return true
  }

  /**
   * Caches the hash in the base class field and treats 0 as not yet computed; unknownFields, key
   * and value_ are folded in, in that order, each with a factor of 37.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + key.hashCode()
      result = result * 37 + value_.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """key=$key"""
    result += """value_=$value_"""
    // The text is printed under the name Pair, with unknown fields left out.
    return result.joinToString(prefix = "Pair{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PairMessage> = object : ProtoAdapter<PairMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      PairMessage::class, 
      "type.googleapis.com/Pair", 
      Syntax.PROTO_3, 
      null, 
      "flutter_mcu.proto"
    ) {
      // Example: key 5 with a three-byte value gives 7 bytes, which is a tag byte and a one-byte
      // varint for the key, then a tag byte, a length byte and three data bytes. A negative key
      // alone costs 11 bytes, because INT32 sign-extends it to a ten-byte varint.
      public override fun encodedSize(`value`: PairMessage): Int {
        var size = 0
        size += value.unknownFields.size
        if (value.key != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.key)
        // ByteString compares by content, so any empty value is skipped, not only the EMPTY
        // instance.
        if (value.value_ != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.value_)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PairMessage) {
        if (value.key != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.key)
        if (value.value_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer takes the fields last to first.
      public override fun encode(writer: ReverseProtoWriter, `value`: PairMessage) {
        // Unknown bytes go in first so that the reverse writer places them after both fields.
        writer.writeBytes(value.unknownFields)
        if (value.value_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.value_)
        if (value.key != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.key)
      }

      // Absent fields stay 0 or empty, and a repeated tag keeps the last value read.
      public override fun decode(reader: ProtoReader): PairMessage {
        var key: Int = 0
        var value_: ByteString = ByteString.EMPTY
        val unknownFields = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          when (tag) {
            -1 -> break
            1 -> key = ProtoAdapter.INT32.decode(reader)
            // Any tag other than 1 or 2 falls to readUnknownField and is kept in the unknown
            // bytes.
            2 -> value_ = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // endMessageAndGetUnknownFields closes the message begun above and returns the bytes that
        // readUnknownField skipped.
        return PairMessage(
          key = key,
          value_ = value_,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Copies both fields as they are and clears only the unknown bytes.
      public override fun redact(`value`: PairMessage): PairMessage = PairMessage(
        key = value.key,
        value_ = value.value_,
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
