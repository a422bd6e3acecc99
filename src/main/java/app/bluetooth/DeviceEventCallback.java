/*
 * Single-method listener handed a Bluetooth device when an event occurs.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

@FunctionalInterface
public interface DeviceEventCallback {
    public void onDeviceEvent(BluetoothDevice device);
}
