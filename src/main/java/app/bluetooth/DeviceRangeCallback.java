/*
 * Single-method listener handed a Bluetooth device with rssi, lwr and upr integers.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

@FunctionalInterface
public interface DeviceRangeCallback {
    public void onDeviceRange(BluetoothDevice device, int rssi, int lwr, int upr);
}
