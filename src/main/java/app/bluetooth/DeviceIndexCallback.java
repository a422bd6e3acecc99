/*
 * Single-method listener handed a Bluetooth device, an index and an mtu.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

@FunctionalInterface
public interface DeviceIndexCallback {
    public void onDeviceIndex(BluetoothDevice device, int index, int mtu);
}
