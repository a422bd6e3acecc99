/*
 * Single-method listener handed a Bluetooth device and its DeviceData value.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import app.data.DeviceData;

@FunctionalInterface
public interface DeviceDataCallback {
    public void onDeviceData(BluetoothDevice device, DeviceData data);
}
