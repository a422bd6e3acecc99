/*
 * Single-method listener handed a Bluetooth device with an integer status.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

@FunctionalInterface
public interface DeviceStatusCallback {
    public void onDeviceStatus(BluetoothDevice device, int status);
}
