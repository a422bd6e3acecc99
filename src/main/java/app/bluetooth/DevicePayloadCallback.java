/*
 * Single-method listener handed a Bluetooth device and a DeviceData payload object.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import app.data.DeviceData;

@FunctionalInterface
public interface DevicePayloadCallback {
    public void onDevicePayload(BluetoothDevice device, DeviceData data);
}
