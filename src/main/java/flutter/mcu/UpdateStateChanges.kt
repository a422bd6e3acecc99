/*
 * Records a move from one UpdateState to another plus a canceled flag, and converts it to and from
 * proto3 bytes through the companion ADAPTER, which delegates the two states to the nested enum's
 * adapter. decode reads each tag into locals and builds the message at the end. A state number it
 * cannot map does not make decode fail: it is kept in unknownFields and written back after the
 * known fields. Encoding skips NONE states and a false flag, and encodedSize counts exactly what
 * encode writes. UpdateState maps the wire numbers 0 to 8 onto constants through fromValue, which
 * the enum adapter calls while decoding.
 */
package flutter.mcu

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import okio.ByteString

/**
 * The defaults are NONE, NONE and false, all of which are omitted on the wire, so an instance
 * built with no arguments encodes to zero bytes.
 */
class UpdateStateChanges(
  val oldState: UpdateState = UpdateState.NONE,
  val newState: UpdateState = UpdateState.NONE,
  val canceled: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdateStateChanges, Nothing>(ADAPTER, unknownFields) {
  // This message has no builder.
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateStateChanges) return false
    // Unknown bytes take part, so two messages that decoded different unmapped state numbers are
    // unequal even though both show NONE for that state.
    if (unknownFields != other.unknownFields) return false
    if (oldState != other.oldState) return false
    if (newState != other.newState) return false
    return canceled == other.canceled
  }

  override fun hashCode(): Int {
    // The result is cached in the message's hashCode field.
    var result = super.hashCode
    // The hash is computed once and stored in the base class's field; a value of zero counts as
    // not yet computed.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + oldState.hashCode()
      result = result * 37 + newState.hashCode()
      result = result * 37 + canceled.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Every field prints, defaults included, and the text uses the prefix from the type URL name
   * rather than the class name.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "oldState=$oldState"
    result += "newState=$newState"
    result += "canceled=$canceled"
    return result.joinToString(prefix = "ProtoUpdateStateChanges{", separator = ", ", postfix = "}")
  }

  fun copy(
    oldState: UpdateState = this.oldState,
    newState: UpdateState = this.newState,
    canceled: Boolean = this.canceled,
    unknownFields: ByteString = this.unknownFields,
  ): UpdateStateChanges = UpdateStateChanges(oldState, newState, canceled, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UpdateStateChanges> = object : ProtoAdapter<UpdateStateChanges>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateStateChanges::class, 
      "type.googleapis.com/ProtoUpdateStateChanges", 
      Syntax.PROTO_3, 
      null, 
      "flutter_mcu.proto"
    ) {
      override fun encodedSize(value: UpdateStateChanges): Int {
        var size = value.unknownFields.size
        // An enum is sized as a varint of its value; e.g. oldState VALIDATE gives 1 tag + 1 value
        // = 2 bytes, so with newState UPLOAD and canceled true the total is 2 + 2 + 2 = 6.
        if (value.oldState != UpdateState.NONE) size +=
            UpdateState.ADAPTER.encodedSizeWithTag(1, value.oldState)
        if (value.newState != UpdateState.NONE) size +=
            UpdateState.ADAPTER.encodedSizeWithTag(2, value.newState)
        if (value.canceled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.canceled)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdateStateChanges) {
        if (value.oldState != UpdateState.NONE) UpdateState.ADAPTER.encodeWithTag(writer, 1, value.oldState)
        if (value.newState != UpdateState.NONE) UpdateState.ADAPTER.encodeWithTag(writer, 2, value.newState)
        if (value.canceled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.canceled)
        // Appending unknown bytes last keeps any unmapped state numbers caught by decode in the
        // re-encoded output.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds its output from the back, so tag 3 comes before tag 1 here to
      // end up in the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: UpdateStateChanges) {
        writer.writeBytes(value.unknownFields)
        if (value.canceled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.canceled)
        if (value.newState != UpdateState.NONE) UpdateState.ADAPTER.encodeWithTag(writer, 2, value.newState)
        if (value.oldState != UpdateState.NONE) UpdateState.ADAPTER.encodeWithTag(writer, 1, value.oldState)
      }

      override fun decode(reader: ProtoReader): UpdateStateChanges {
        var oldState: UpdateState = UpdateState.NONE
        var newState: UpdateState = UpdateState.NONE
        var canceled: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unmapped number, e.g. 9 on tag 1, leaves oldState at NONE and is stored as a
            // varint unknown field under tag 1, so the number survives a round trip.
            1 -> try {
              oldState = UpdateState.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> try {
              newState = UpdateState.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> canceled = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateStateChanges(
          oldState = oldState,
          newState = newState,
          canceled = canceled,
          unknownFields = unknownFields
        )
      }

      // There are no nested messages, so only the unknown bytes are cleared; both states and the
      // flag are kept.
      override fun redact(value: UpdateStateChanges): UpdateStateChanges = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }

  /**
   * Each constant carries its wire number as value; encoding writes that number and fromValue maps
   * it back.
   */
  enum class UpdateState(
    override val value: Int,
  ) : WireEnum {
    NONE(0),
    VALIDATE(1),
    UPLOAD(2),
    TEST(3),
    RESET(4),
    CONFIRM(5),
    SUCCESS(6),
    REQUEST_MCU_MGR_PARAMETERS(7),
    ERASE_APP_SETTINGS(8);

    companion object {
      /**
       * NONE is the adapter's identity, the proto3 default that the message encoders leave off the
       * wire.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<UpdateState> = object : EnumAdapter<UpdateState>(
        UpdateState::class, 
        Syntax.PROTO_3, 
        UpdateState.NONE
      ) {
        // A null result makes the adapter's decode throw EnumConstantNotFoundException, which
        // UpdateStateChanges' decode catches.
        override fun fromValue(`value`: Int): UpdateState? = UpdateState.fromValue(value)
      }

      /**
       * Any number outside 0 to 8, negatives included, yields null.
       */
      @JvmStatic
      fun fromValue(`value`: Int): UpdateState? = when (value) {
        0 -> UpdateState.NONE
        1 -> UpdateState.VALIDATE
        2 -> UpdateState.UPLOAD
        3 -> UpdateState.TEST
        4 -> UpdateState.RESET
        5 -> UpdateState.CONFIRM
        6 -> UpdateState.SUCCESS
        7 -> UpdateState.REQUEST_MCU_MGR_PARAMETERS
        8 -> UpdateState.ERASE_APP_SETTINGS
        else -> null
      }
    }
  }
}
