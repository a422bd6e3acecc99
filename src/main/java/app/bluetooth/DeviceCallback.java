package app.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Single-method interface, so a lambda or method reference works.
 */
@FunctionalInterface
public interface DeviceCallback {
    public void onDevice(BluetoothDevice device);
}
