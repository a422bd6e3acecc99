/*
 * Holds five upgrade settings as an immutable Wire proto3 message, together with the ProtoAdapter
 * that sizes, encodes, decodes and redacts it. Encoding leaves out any field equal to its default
 * (0, false or DISABLED) and appends bytes from fields the decoder did not recognize, so a round
 * trip keeps unknown data. encodedSize must agree field by field with both encode paths. decode
 * rebuilds an instance through the constructor because no builder exists, and field 4 goes through
 * ByteAlignment's own enum adapter.
 */
package flutter.mcu

import okio.ByteString
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Every property defaults to its proto3 default, so an instance built with no arguments encodes to
 * zero bytes; unknownFields carries the unrecognized bytes collected by decode.
 */
public class FirmwareUpgradeConfiguration(
  public val estimatedSwapTimeMs: Long = 0L,
  public val eraseAppSettings: Boolean = false,
  public val pipelineDepth: Long = 0L,
  public val byteAlignment: ByteAlignment = ByteAlignment.DISABLED,
  public val reassemblyBufferSize: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FirmwareUpgradeConfiguration, Nothing>(FirmwareUpgradeConfiguration.ADAPTER, unknownFields) {
  /**
   * The builder type is Nothing, so asking for a builder always throws AssertionError; create
   * instances with the constructor instead.
   */
  public override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Unknown field bytes take part in equality, so two messages with the same five values but
   * different unrecognized data are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FirmwareUpgradeConfiguration) return false
    if (unknownFields != other.unknownFields) return false
    if (estimatedSwapTimeMs != other.estimatedSwapTimeMs) return false
    if (eraseAppSettings != other.eraseAppSettings) return false
    if (pipelineDepth != other.pipelineDepth) return false
    if (byteAlignment != other.byteAlignment) return false
    return reassemblyBufferSize == other.reassemblyBufferSize
  }

  /**
   * Caches the hash in the base class field and treats 0 as not yet computed, so a hash that
   * really comes out as 0 is recomputed on every call. Each step multiplies by 37 and adds the
   * next field's hash, starting from unknownFields and then following declaration order.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + estimatedSwapTimeMs.hashCode()
      result = result * 37 + eraseAppSettings.hashCode()
      result = result * 37 + pipelineDepth.hashCode()
      result = result * 37 + byteAlignment.hashCode()
      result = result * 37 + reassemblyBufferSize.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """estimatedSwapTimeMs=$estimatedSwapTimeMs"""
    result += """eraseAppSettings=$eraseAppSettings"""
    result += """pipelineDepth=$pipelineDepth"""
    result += """byteAlignment=$byteAlignment"""
    result += """reassemblyBufferSize=$reassemblyBufferSize"""
    // The text is printed under the name ProtoFirmwareUpgradeConfiguration rather than the class
    // name, and unknown fields are left out.
    return result.joinToString(prefix = "ProtoFirmwareUpgradeConfiguration{", separator = ", ", postfix
        = "}")
  }

  /**
   * The wire number is the declaration index, not a byte count: FOUR_BYTE travels as 2 and
   * SIXTEEN_BYTE as 4.
   */
  public enum class ByteAlignment(
    override val `value`: Int,
  ) : WireEnum {
    DISABLED(0),
    TWO_BYTE(1),
    FOUR_BYTE(2),
    EIGHT_BYTE(3),
    SIXTEEN_BYTE(4),
    ;

    public companion object {
      /**
       * Uses DISABLED as the proto3 default constant and hands number lookup to fromValue below.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<ByteAlignment> = object : EnumAdapter<ByteAlignment>(
        ByteAlignment::class,
        Syntax.PROTO_3,
        ByteAlignment.DISABLED
      ) {
        public override fun fromValue(`value`: Int): ByteAlignment? = ByteAlignment.fromValue(value)
      }

      /**
       * Returns null for any number outside 0 to 4, which the enum adapter turns into
       * EnumConstantNotFoundException while decoding.
       */
      public fun fromValue(`value`: Int): ByteAlignment? = when (value) {
        0 -> DISABLED
        1 -> TWO_BYTE
        2 -> FOUR_BYTE
        3 -> EIGHT_BYTE
        4 -> SIXTEEN_BYTE
        else -> null
      }
    }
  }

  public companion object {
    /**
     * Registers the message as length-delimited, under its type URL and the flutter_mcu.proto
     * source file, with a null identity value.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<FirmwareUpgradeConfiguration> = object : ProtoAdapter<FirmwareUpgradeConfiguration>(
      FieldEncoding.LENGTH_DELIMITED, 
      FirmwareUpgradeConfiguration::class, 
      "type.googleapis.com/ProtoFirmwareUpgradeConfiguration", 
      Syntax.PROTO_3, 
      null, 
      "flutter_mcu.proto"
    ) {
      // Must match what encode writes, byte for byte. Example: estimatedSwapTimeMs of 1500 alone
      // costs 3 bytes, which is one tag byte plus a two-byte varint because 1500 needs 11 bits;
      // all-default values with no unknown bytes give 0.
      public override fun encodedSize(`value`: FirmwareUpgradeConfiguration): Int {
        var size = 0
        size += value.unknownFields.size
        // INT64 writes negative values as ten-byte varints, so a negative time costs 11 bytes
        // including its tag.
        if (value.estimatedSwapTimeMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.estimatedSwapTimeMs)
        if (value.eraseAppSettings != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.eraseAppSettings)
        if (value.pipelineDepth != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.pipelineDepth)
        if (value.byteAlignment != ByteAlignment.DISABLED) size +=
            ByteAlignment.ADAPTER.encodedSizeWithTag(4, value.byteAlignment)
        // UINT64 reads the Long as unsigned, so a negative buffer size is sent as a large unsigned
        // value rather than rejected.
        if (value.reassemblyBufferSize != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(5, value.reassemblyBufferSize)
        return size
      }

      // Writes the fields in ascending tag order and leaves defaults out entirely, then appends
      // the preserved unknown bytes at the end.
      public override fun encode(writer: ProtoWriter, `value`: FirmwareUpgradeConfiguration) {
        if (value.estimatedSwapTimeMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.estimatedSwapTimeMs)
        if (value.eraseAppSettings != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.eraseAppSettings)
        if (value.pipelineDepth != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.pipelineDepth)
        if (value.byteAlignment != ByteAlignment.DISABLED) ByteAlignment.ADAPTER.encodeWithTag(writer, 4, value.byteAlignment)
        if (value.reassemblyBufferSize != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.reassemblyBufferSize)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer takes the fields last to first.
      public override fun encode(writer: ReverseProtoWriter, `value`: FirmwareUpgradeConfiguration) {
        // Writing the unknown bytes first places them last in the finished output, which matches
        // the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.reassemblyBufferSize != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.reassemblyBufferSize)
        if (value.byteAlignment != ByteAlignment.DISABLED) ByteAlignment.ADAPTER.encodeWithTag(writer, 4, value.byteAlignment)
        if (value.pipelineDepth != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.pipelineDepth)
        if (value.eraseAppSettings != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.eraseAppSettings)
        if (value.estimatedSwapTimeMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.estimatedSwapTimeMs)
      }

      // Every field starts at its default, so a field absent from the input keeps that default; if
      // a tag repeats, the later value overwrites the earlier one.
      public override fun decode(reader: ProtoReader): FirmwareUpgradeConfiguration {
        var estimatedSwapTimeMs: Long = 0L
        var eraseAppSettings: Boolean = false
        var pipelineDepth: Long = 0L
        var byteAlignment: ByteAlignment = ByteAlignment.DISABLED
        var reassemblyBufferSize: Long = 0L
        // The token from beginMessage must be passed back to endMessageAndGetUnknownFields once
        // the loop ends, so that the skipped bytes are collected.
        val unknownFields = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 at the end of this message's bytes, which ends the loop.
          when (tag) {
            -1 -> break
            1 -> estimatedSwapTimeMs = ProtoAdapter.INT64.decode(reader)
            2 -> eraseAppSettings = ProtoAdapter.BOOL.decode(reader)
            3 -> pipelineDepth = ProtoAdapter.INT64.decode(reader)
            // An unknown enum number is kept as an unknown varint field.
            4 -> try {
              // For an unrecognized number such as 7, byteAlignment keeps its previous value,
              // which is DISABLED unless an earlier field 4 set it.
              byteAlignment = ByteAlignment.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> reassemblyBufferSize = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return FirmwareUpgradeConfiguration(
          estimatedSwapTimeMs = estimatedSwapTimeMs,
          eraseAppSettings = eraseAppSettings,
          pipelineDepth = pipelineDepth,
          byteAlignment = byteAlignment,
          reassemblyBufferSize = reassemblyBufferSize,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Copies every field unchanged, since none is marked as redacted, and drops only the unknown
      // bytes.
      public override fun redact(`value`: FirmwareUpgradeConfiguration): FirmwareUpgradeConfiguration = FirmwareUpgradeConfiguration(
        estimatedSwapTimeMs = value.estimatedSwapTimeMs,
        eraseAppSettings = value.eraseAppSettings,
        pipelineDepth = value.pipelineDepth,
        byteAlignment = value.byteAlignment,
        reassemblyBufferSize = value.reassemblyBufferSize,
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
