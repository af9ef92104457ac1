/*
 * Frames a packet as a code byte, a four-byte big-endian length and the data, encrypting the data
 * with DES under the key first; readPacket undoes both steps and returns the code followed by the
 * plain data.
 */
package nova.traffic;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class NovaUtils {
	public static final int SUCCESS = 0;
	public static final int WHAT_HEART_BEAT = 0, WHAT_DEVICE_TYPE = 1, WHAT_DEVICE_NAME = 2, WHAT_SECRET_PARAM = 3,
			WHAT_REMOVE_APP = 4, WHAT_LOCAL_UPDATE = 5, WHAT_SET_RDS_ROAD = 6, WHAT_GET_RDS_ROAD = 7;

	public static byte[] makeSendPacket(int what, byte[] data, int len) {
		// Only the first len bytes of data are copied: code 7, data {1,2,3} and len 2 give
		// {7,0,0,0,2,1,2}.
		return ByteBuffer.allocate(5 + len).put((byte) what).putInt(len).put(data, 0, len).array();
	}

	public static void writePacket(OutputStream out, String key, int what, byte[] data) throws Exception {
		data = des(Cipher.ENCRYPT_MODE, key, what, data);
		out.write(makeSendPacket(what, data, data.length));
	}

	/** Reads one packet, its data back through the DES step; returns its what, then its data. */
	public static byte[] readPacket(DataInputStream in, String key) throws Exception {
		byte what = in.readByte();
		byte[] data = new byte[in.readInt()];
		in.readFully(data);
		data = des(Cipher.DECRYPT_MODE, key, what, data);
		return ByteBuffer.allocate(1 + data.length).put(what).put(data).array();
	}

	/** The DES step: none without a key, and none for the secret param. */
	private static byte[] des(int mode, String key, int what, byte[] data) throws Exception {
		// Writing and reading both apply this rule, so secret-param packets travel plain even when
		// a key is set.
		if (key == null || what == WHAT_SECRET_PARAM)
			return data;
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DES takes the first 8 bytes of the key in the platform charset and rejects a key shorter
		// than that.
		cipher.init(mode, new SecretKeySpec(key.getBytes(), "DES"));
		return cipher.doFinal(data);
	}
}
