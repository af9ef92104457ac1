package nova.traffic;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class NovaUtils {
	public static final int SUCCESS = 0;
	public static final int WHAT_HEART_BEAT = 0, WHAT_DEVICE_TYPE = 1, WHAT_DEVICE_NAME = 2, WHAT_SECRET_PARAM = 3,
			WHAT_REMOVE_APP = 4, WHAT_LOCAL_UPDATE = 5, WHAT_SET_RDS_ROAD = 6, WHAT_GET_RDS_ROAD = 7;

	public static byte[] makeSendPacket(int what, byte[] data, int len) {
		return ByteBuffer.allocate(5 + len).put((byte) what).putInt(len).put(data, 0, len).array();
	}

	/** Reads one packet; returns its what, then its data. */
	public static byte[] readPacket(DataInputStream in) throws IOException {
		byte what = in.readByte();
		byte[] packet = new byte[1 + in.readInt()];
		in.readFully(packet, 1, packet.length - 1);
		packet[0] = what;
		return packet;
	}

	/** The DES step (mode is Cipher's): none without a key, and none for the secret param. */
	public static byte[] des(int mode, String key, int what, byte[] data) throws GeneralSecurityException {
		if (key == null || what == WHAT_SECRET_PARAM)
			return data;
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes(), "DES"));
		return cipher.doFinal(data);
	}
}
