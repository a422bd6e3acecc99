/*
 * Single-method listener handed a Bluetooth device with an integer state.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

@FunctionalInterface
public interface DeviceStateCallback {
    public void onDeviceState(BluetoothDevice device, int state);
}
