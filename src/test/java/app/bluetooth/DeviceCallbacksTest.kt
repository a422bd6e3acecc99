/*
 * Checks that each one-method device callback can be built from a lambda and passes its device and
 * values through unchanged. Robolectric supplies the BluetoothAdapter that makes the device. Every
 * call appends its arguments to seen, and one final comparison checks both the values and the
 * order of the calls.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import app.data.DeviceData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceCallbacksTest {
  @Test
  fun eachCallbackReceivesTheDeviceAndItsValues() {
    val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC")
    val data = DeviceData()
    // This is a second instance rather than a reuse of data, so the comparison would catch the
    // payload callback receiving the wrong object, since DeviceData compares by identity.
    val payload = DeviceData()
    val seen = mutableListOf<List<Any>>()

    DeviceCallback { d -> seen.add(listOf(d)) }.onDevice(device)
    DeviceEventCallback { d -> seen.add(listOf(d)) }.onDeviceEvent(device)
    DeviceCodeCallback { d, code -> seen.add(listOf(d, code)) }.onDeviceCode(device, 133)
    DeviceStateCallback { d, state -> seen.add(listOf(d, state)) }.onDeviceState(device, 2)
    DeviceStatusCallback { d, status -> seen.add(listOf(d, status)) }.onDeviceStatus(device, 8)
    DeviceIndexCallback { d, index, mtu -> seen.add(listOf(d, index, mtu)) }.onDeviceIndex(device, 3, 247)
    // The negative values must arrive unchanged and in parameter order.
    DeviceRangeCallback { d, rssi, lwr, upr -> seen.add(listOf(d, rssi, lwr, upr)) }
        .onDeviceRange(device, -60, -90, -30)
    DeviceDataCallback { d, value -> seen.add(listOf(d, value)) }.onDeviceData(device, data)
    DevicePayloadCallback { d, value -> seen.add(listOf(d, value)) }.onDevicePayload(device, payload)

    assertEquals(
      listOf(listOf(device), listOf(device), listOf(device, 133), listOf(device, 2), listOf(device, 8),
          listOf(device, 3, 247), listOf(device, -60, -90, -30), listOf(device, data),
          listOf(device, payload)),
      seen
    )
  }
}
