// Stand-in for the control card, a device: it answers result 0 and its fixed type, name or the stored road.
// Run: java -cp target/classes stubs/ControlCard.java [HOST]
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

import nova.traffic.NovaUtils;

public class ControlCard {
	static String key, road = "";

	public static void main(String[] args) throws Exception {
		if (args.length > 0) {
			Socket socket = new Socket(args[0], 5000);
			System.out.println("card connected to " + args[0]);
			serve(socket);
			return;
		}
		ServerSocket server = new ServerSocket(5000);
		System.out.println("card listening on 5000");
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	static void serve(Socket socket) {
		try (socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				byte[] packet = NovaUtils.readPacket(in, key);
				int what = packet[0];
				String text = new String(packet, 1, packet.length - 1, UTF_8);
				System.out.println("packet " + what + ": " + text);
				if (what == NovaUtils.WHAT_SET_RDS_ROAD)
					road = text;
				if (what == NovaUtils.WHAT_SECRET_PARAM)
					key = text.split(",")[1].equals("true") ? text.split(",")[3] : null;
				String answer = what == NovaUtils.WHAT_DEVICE_TYPE ? "T1"
						: what == NovaUtils.WHAT_DEVICE_NAME ? "card1" : what == NovaUtils.WHAT_GET_RDS_ROAD ? road : "";
				NovaUtils.writePacket(socket.getOutputStream(), key, what, ("\0" + answer).getBytes(UTF_8));
			}
		} catch (Exception e) {
			System.out.println("connection closed: " + e);
		}
	}
}
