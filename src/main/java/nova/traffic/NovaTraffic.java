/*
 * Client for a control card in which each call is one packet exchange over a socket, opened on
 * first use when the client is built from ip and port. A reply holds the code, a result byte, then
 * text: setters return the result byte and getters return the text. Any failure closes the socket
 * and is rethrown unchecked.
 */
package nova.traffic;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.DataInputStream;
import java.net.Socket;

import nova.traffic.been.DeviceSecretParam;
import nova.traffic.been.DeviceType;

public class NovaTraffic {
	private String ip;
	private int port;
	private Socket socket;
	private String password;

	public NovaTraffic(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public NovaTraffic(Socket socket) {
		this.socket = socket;
	}

	public void NovaTrafficSetPassword(String password) {
		this.password = password;
	}

	public DeviceType getDeviceType() {
		return new DeviceType(read(NovaUtils.WHAT_DEVICE_TYPE));
	}

	public String getDeviceName() {
		return read(NovaUtils.WHAT_DEVICE_NAME);
	}

	public int setDeviceSecretParam(DeviceSecretParam param) {
		// Goes out unencrypted whatever the password, since NovaUtils skips DES for this code.
		return send(NovaUtils.WHAT_SECRET_PARAM, param.toString())[1];
	}

	public int removeAppPageName(String packageName) {
		return send(NovaUtils.WHAT_REMOVE_APP, packageName)[1];
	}

	public int sendLocalUpdate(int index, String content) {
		return send(NovaUtils.WHAT_LOCAL_UPDATE, index + "," + content)[1];
	}

	public int setRDSRoad(String road) {
		return send(NovaUtils.WHAT_SET_RDS_ROAD, road)[1];
	}

	public String getRDSRoad() {
		return read(NovaUtils.WHAT_GET_RDS_ROAD);
	}

	private String read(int what) {
		byte[] answer = send(what, "");
		// Drops the code and the result byte: a reply {2, 0, 'a'} yields "a".
		return new String(answer, 2, answer.length - 2, UTF_8);
	}

	/** Returns the answer: its what, the result code, then the text. */
	private byte[] send(int what, String request) {
		try {
			// Only a client built from ip and port reconnects; one given a socket keeps using it,
			// even after it closes.
			if (ip != null && (socket == null || socket.isClosed()))
				socket = new Socket(ip, port);
			NovaUtils.writePacket(socket.getOutputStream(), password, what, request.getBytes(UTF_8));
			return NovaUtils.readPacket(new DataInputStream(socket.getInputStream()), password);
		} catch (Exception e) {
			try {
				socket.close();
			} catch (Exception ignored) {
			}
			throw new RuntimeException(e);
		}
	}
}
