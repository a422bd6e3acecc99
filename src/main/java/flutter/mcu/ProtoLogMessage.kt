/*
 * Defines a protobuf log record (text, category, level, a 64-bit date-time number) and the Wire
 * adapter that converts it to and from proto3 bytes. The adapter's encodedSize, forward encode and
 * reverse encode each skip any field that holds its default, so all three must be changed
 * together. Decode starts from those same defaults, overwrites whichever tags appear, and keeps
 * everything it cannot map in unknownFields so it is written back out on re-encode. The two nested
 * enums supply their own adapters, which the message adapter calls for tags 2 and 3.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Each default here matches the value the adapter leaves off the wire, so a message built with no
 * arguments encodes only its unknown fields.
 */
class ProtoLogMessage(
  val message: String = "",
  val logCategory: LogCategory = LogCategory.TRANSPORT,
  val logLevel: LogLevel = LogLevel.DEBUG,
  val logDateTime: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProtoLogMessage, Nothing>(ADAPTER, unknownFields) {
  // Builders are not generated for this message.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

  /**
   * Unknown fields are compared too, so two decoded messages with the same known fields but
   * different extra bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProtoLogMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (message != other.message) return false
    if (logCategory != other.logCategory) return false
    if (logLevel != other.logLevel) return false
    if (logDateTime != other.logDateTime) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed; a
   * message whose hash really is 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + message.hashCode()
      result = result * 37 + logCategory.hashCode()
      result = result * 37 + logLevel.hashCode()
      result = result * 37 + logDateTime.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Only the string field goes through sanitize; enums print by constant name and the date-time as
   * a raw number, and every field is listed even when it holds its default.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """message=${sanitize(message)}"""
    result += """logCategory=$logCategory"""
    result += """logLevel=$logLevel"""
    result += """logDateTime=$logDateTime"""
    return result.joinToString(prefix = "ProtoLogMessage{", separator = ", ", postfix = "}")
  }

  /**
   * Category a log message belongs to.
   */
  enum class LogCategory(
    override val value: Int,
  ) : WireEnum {
    /**
     * The number in parentheses is the wire value, and fromValue below must map each one back;
     * TRANSPORT at 0 is the proto3 default, which is never written.
     */
    TRANSPORT(0),
    CONFIG(1),
    CRASH(2),
    DEFAULT(3),
    FS(4),
    IMAGE(5),
    LOG(6),
    RUN_TEST(7),
    STATS(8),
    DFU(9),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<LogCategory> = object : EnumAdapter<LogCategory>(
        LogCategory::class,
        Syntax.PROTO_3,
        TRANSPORT
      ) {
        // The adapter calls this on decode; a null result makes it throw
        // EnumConstantNotFoundException, which the message decoder catches.
        override fun fromValue(value: Int): LogCategory? = LogCategory.fromValue(value)
      }

      fun fromValue(`value`: Int): LogCategory? = when (value) {
        0 -> TRANSPORT
        1 -> CONFIG
        2 -> CRASH
        3 -> DEFAULT
        4 -> FS
        5 -> IMAGE
        6 -> LOG
        7 -> RUN_TEST
        8 -> STATS
        9 -> DFU
        else -> null
      }
    }
  }

  /**
   * This represents the granularity for the message
   */
  enum class LogLevel(
    override val value: Int,
  ) : WireEnum {
    /**
     * DEBUG at 0 is the default level, so it is omitted on encode and assumed on decode when tag 3
     * is absent.
     */
    DEBUG(0),
    VERBOSE(1),
    INFO(2),
    APPLICATION(3),
    WARNING(4),
    ERROR(5),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<LogLevel> = object : EnumAdapter<LogLevel>(
        LogLevel::class,
        Syntax.PROTO_3,
        DEBUG
      ) {
        override fun fromValue(value: Int): LogLevel? = LogLevel.fromValue(value)
      }

      fun fromValue(`value`: Int): LogLevel? = when (value) {
        0 -> DEBUG
        1 -> VERBOSE
        2 -> INFO
        3 -> APPLICATION
        4 -> WARNING
        5 -> ERROR
        else -> null
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProtoLogMessage> = object : ProtoAdapter<ProtoLogMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProtoLogMessage::class, 
      "type.googleapis.com/ProtoLogMessage", 
      Syntax.PROTO_3, 
      null, 
      "flutter_mcu.proto"
    ) {
      // Must add up exactly the bytes that encode writes. For example, message "hi" with category
      // CRASH takes 1 tag byte, 1 length byte and 2 text bytes, plus 1 tag byte and 1 varint byte,
      // giving 6 bytes plus unknownFields.
      override fun encodedSize(value: ProtoLogMessage): Int {
        var size = value.unknownFields.size
        if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.message)
        if (value.logCategory != ProtoLogMessage.LogCategory.TRANSPORT) size += ProtoLogMessage.LogCategory.ADAPTER.encodedSizeWithTag(2, value.logCategory)
        if (value.logLevel != ProtoLogMessage.LogLevel.DEBUG) size += ProtoLogMessage.LogLevel.ADAPTER.encodedSizeWithTag(3, value.logLevel)
        if (value.logDateTime != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.logDateTime)
        return size
      }

      // Writes fields in ascending tag order and appends preserved unknown bytes last.
      override fun encode(writer: ProtoWriter, value: ProtoLogMessage) {
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
        if (value.logCategory != ProtoLogMessage.LogCategory.TRANSPORT) ProtoLogMessage.LogCategory.ADAPTER.encodeWithTag(writer, 2, value.logCategory)
        if (value.logLevel != ProtoLogMessage.LogLevel.DEBUG) ProtoLogMessage.LogLevel.ADAPTER.encodeWithTag(writer, 3, value.logLevel)
        if (value.logDateTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.logDateTime)
        writer.writeBytes(value.unknownFields)
      }

      // Fields go out from last to first because this writer builds its buffer from the end, so
      // the final bytes come out in the same order as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: ProtoLogMessage) {
        writer.writeBytes(value.unknownFields)
        if (value.logDateTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.logDateTime)
        if (value.logLevel != ProtoLogMessage.LogLevel.DEBUG) ProtoLogMessage.LogLevel.ADAPTER.encodeWithTag(writer, 3, value.logLevel)
        if (value.logCategory != ProtoLogMessage.LogCategory.TRANSPORT) ProtoLogMessage.LogCategory.ADAPTER.encodeWithTag(writer, 2, value.logCategory)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
      }

      // Tags can arrive in any order or repeat; for a repeated scalar tag the last value read
      // wins.
      override fun decode(reader: ProtoReader): ProtoLogMessage {
        var message: String = ""
        var logCategory: ProtoLogMessage.LogCategory = ProtoLogMessage.LogCategory.TRANSPORT
        var logLevel: ProtoLogMessage.LogLevel = ProtoLogMessage.LogLevel.DEBUG
        var logDateTime: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> message = ProtoAdapter.STRING.decode(reader)
            // An enum number this code does not know leaves the default in place and stores the
            // raw number as a varint unknown field, so it survives a decode and re-encode round
            // trip.
            2 -> try {
              logCategory = ProtoLogMessage.LogCategory.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> try {
              logLevel = ProtoLogMessage.LogLevel.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> logDateTime = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProtoLogMessage(
          message = message,
          logCategory = logCategory,
          logLevel = logLevel,
          logDateTime = logDateTime,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so all known values are kept and only the unknown bytes
      // are dropped.
      override fun redact(value: ProtoLogMessage): ProtoLogMessage = ProtoLogMessage(
        message = value.message,
        logCategory = value.logCategory,
        logLevel = value.logLevel,
        logDateTime = value.logDateTime,
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
