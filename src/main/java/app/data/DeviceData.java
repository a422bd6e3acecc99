package app.data;

/**
 * Data a device reports, handed to DeviceDataCallback and DevicePayloadCallback.
 */
public class DeviceData {
}
