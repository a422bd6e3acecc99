/*
 * Single-method listener handed a Bluetooth device with an integer code.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

@FunctionalInterface
public interface DeviceCodeCallback {
    public void onDeviceCode(BluetoothDevice device, int code);
}
