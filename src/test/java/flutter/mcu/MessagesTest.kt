/*
 * Round-trip tests for the Wire messages: each value is encoded through bytes(), which also
 * requires the forward and reverse writers to agree, and is then decoded and compared. The tests
 * also check that defaults encode to nothing and that enum values the code doesn't know decode to
 * the enum default. The raw bytes of such values stay in unknownFields and are written back
 * unchanged. Redact clears unknown fields at every nesting level, and repeated log messages keep
 * their wire order.
 */
package flutter.mcu

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoWriter
import flutter.mcu.FirmwareUpgradeConfiguration.ByteAlignment
import flutter.mcu.ProtoLogMessage.LogCategory
import flutter.mcu.ProtoLogMessage.LogLevel
import flutter.mcu.UpdateStateChanges.UpdateState
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test

class MessagesTest {
  // Unknown varint field 15 holding 1.
  private val unknown = "7801".decodeHex()

  /** Encodes with the forward writer, checks the reverse writer gives the same bytes. */
  private fun <M> bytes(adapter: ProtoAdapter<M>, value: M): ByteString {
    val forward = Buffer().also { adapter.encode(ProtoWriter(it), value) }.readByteString()
    assertEquals(forward, adapter.encodeByteString(value))
    return forward
  }

  @Test
  fun configurationSurvivesEncodeAndDefaultsEncodeToNothing() {
    val adapter = FirmwareUpgradeConfiguration.ADAPTER
    val config = FirmwareUpgradeConfiguration(1500L, true, 4L, ByteAlignment.FOUR_BYTE, 2048L)
    val encoded = bytes(adapter, config)
    // The fixed expected bytes pin the field tags, their order and the varint sizes, so any change
    // in how the schema encodes shows up here.
    assertEquals("08dc0b100118042002288010", encoded.hex())
    val decoded = adapter.decode(encoded)
    assertEquals(config, decoded)
    assertEquals(config.toString(), decoded.toString())
    // A message with every field at its default writes no bytes at all.
    assertEquals(ByteString.EMPTY, bytes(adapter, FirmwareUpgradeConfiguration()))
  }

  @Test
  fun unknownByteAlignmentIsKeptAndWrittenBack() {
    val adapter = FirmwareUpgradeConfiguration.ADAPTER
    val decoded = adapter.decode("2007".decodeHex())
    // The value the enum doesn't know falls back to DISABLED while the original bytes land in
    // unknownFields; re-encoding gives back exactly the input, so the DISABLED field itself is not
    // written again.
    assertEquals(ByteAlignment.DISABLED, decoded.byteAlignment)
    assertEquals("2007".decodeHex(), decoded.unknownFields)
    assertEquals("2007".decodeHex(), bytes(adapter, decoded))
  }

  @Test
  fun pairSurvivesEncode() {
    val pair = PairMessage(7, "image".encodeUtf8())
    assertEquals(pair, PairMessage.ADAPTER.decode(bytes(PairMessage.ADAPTER, pair)))
  }

  @Test
  fun progressStreamSurvivesEncodeAndRedactDropsUnknownFields() {
    // unknown is attached at three levels: the inner error, the progress update and the outer
    // argument.
    val arg = ProgressUpdateStreamArg("id-1", true, McuError("timeout", unknown),
        ProtoProgressUpdate(512L, 4096L, 1.5, unknown), unknown)
    val decoded = ProgressUpdateStreamArg.ADAPTER.decode(bytes(ProgressUpdateStreamArg.ADAPTER, arg))
    assertEquals(arg, decoded)
    // Redact keeps every known value, including the error text, and clears unknown fields at all
    // three levels.
    assertEquals(
      ProgressUpdateStreamArg("id-1", true, McuError("timeout"), ProtoProgressUpdate(512L, 4096L, 1.5)),
      ProgressUpdateStreamArg.ADAPTER.redact(decoded)
    )
  }

  @Test
  fun logStreamKeepsWireOrderAndUnknownLevel() {
    val first = ProtoLogMessage("connected", LogCategory.FS, LogLevel.INFO, 1L)
    val second = ProtoLogMessage("failed", LogCategory.IMAGE, LogLevel.ERROR, 2L)
    val arg = ProtoLogMessageStreamArg("id-2", false, McuError("lost"), listOf(first, second))
    val decoded = ProtoLogMessageStreamArg.ADAPTER.decode(bytes(ProtoLogMessageStreamArg.ADAPTER, arg))
    // The repeated field decodes in the order it was written.
    assertEquals(listOf(first, second), decoded.protoLogMessage)
    assertEquals(arg, decoded)

    // Tag 4 holds a log message whose level (tag 3) is 9.
    val unknownLevel = ProtoLogMessageStreamArg.ADAPTER.decode("22021809".decodeHex())
    // The nested message falls back to DEBUG and keeps the raw level in its own unknownFields, not
    // in those of the outer message.
    assertEquals(LogLevel.DEBUG, unknownLevel.protoLogMessage.single().logLevel)
    assertEquals("1809".decodeHex(), unknownLevel.protoLogMessage.single().unknownFields)
    assertEquals("22021809".decodeHex(), bytes(ProtoLogMessageStreamArg.ADAPTER, unknownLevel))
  }

  @Test
  fun stateChangeStreamKeepsUnknownState() {
    val arg = UpdateStateChangesStreamArg("id-3", true, McuError("late"),
        UpdateStateChanges(UpdateState.UPLOAD, UpdateState.TEST, true))
    val adapter = UpdateStateChangesStreamArg.ADAPTER
    assertEquals(arg, adapter.decode(bytes(adapter, arg)))

    // Tag 4 holds a state change whose old state (tag 1) is 9.
    val unknownState = adapter.decode("22020809".decodeHex())
    // An unknown old state falls back to NONE; updateStateChanges is nullable, which is why the !!
    // is needed.
    assertEquals(UpdateState.NONE, unknownState.updateStateChanges!!.oldState)
    assertEquals("22020809".decodeHex(), bytes(adapter, unknownState))
  }
}
