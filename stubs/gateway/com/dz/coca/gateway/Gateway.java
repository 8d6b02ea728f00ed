// Dispatch gateway stand-in: a small working replacement for the TCP gateway the app talks to.
// Frames are little-endian: command (short), a zero byte, the SIM's subscriber id (long), body
// length (short), then the body, which starts with the time (int, HHmmss).
//   301   register or update profile -> 201 with result byte 1 (0 when the body cannot be read)
//   0x131 who is this SIM            -> 0xCE with the user's fields, or an 18-byte frame
//                                       (time and result byte 0) for an unknown SIM
//   0x132 ads                        -> 0xCF with the ads text of the ads file
// Run: java com.dz.coca.gateway.Gateway PORT [ADS_FILE]   (ads file: stubs/gateway/ads.txt)
package com.dz.coca.gateway;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Gateway implements AutoCloseable {

	static final short REGISTER = 301;
	static final short REGISTER_RESULT = 201;
	static final short WHO_IS = 0x131;
	static final short USER_INFO = 0xCE;
	static final short ADS = 0x132;
	static final short ADS_TEXT = 0xCF;
	static final int HEADER = 13;

	/** A registered user, in the order the frames carry the fields. */
	public static final class User {
		public final String firstName, secondName, phone, password, email;
		public final byte gender;

		User(String firstName, String secondName, byte gender, String phone, String password, String email) {
			this.firstName = firstName;
			this.secondName = secondName;
			this.gender = gender;
			this.phone = phone;
			this.password = password;
			this.email = email;
		}
	}

	private final ServerSocket server;
	private final String ads;
	private final Map<Long, User> users = new ConcurrentHashMap<Long, User>();
	private volatile boolean open = true;

	/** Listens on the loopback address at the port (0: any free port). */
	public Gateway(int port, Path adsFile) throws IOException {
		List<String> lines = Files.readAllLines(adsFile, StandardCharsets.UTF_8);
		lines.removeIf(String::isEmpty);
		ads = String.join("@@", lines);
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::acceptAll, "gateway");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public static void main(String[] args) throws Exception {
		Path adsFile = Paths.get(args.length > 1 ? args[1] : "stubs/gateway/ads.txt");
		Gateway gateway = new Gateway(Integer.parseInt(args[0]), adsFile);
		System.out.println("gateway listening on " + gateway.port());
		Thread.currentThread().join();
	}

	public int port() {
		return server.getLocalPort();
	}

	/** The user registered under the subscriber id, or null. */
	public User user(long subscriberId) {
		return users.get(subscriberId);
	}

	/** Registers a user as a 301 frame would. */
	public void register(long subscriberId, String firstName, String secondName, byte gender,
			String phone, String password, String email) {
		users.put(subscriberId, new User(firstName, secondName, gender, phone, password, email));
	}

	@Override
	public void close() throws IOException {
		open = false;
		server.close();
	}

	private void acceptAll() {
		while (open) {
			try {
				Socket client = server.accept();
				Thread reader = new Thread(() -> serve(client), "gateway-client");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		try (Socket socket = client) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			byte[] header = new byte[HEADER];
			while (open) {
				in.readFully(header);
				ByteBuffer head = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
				short command = head.getShort();
				head.get();
				long subscriberId = head.getLong();
				byte[] body = new byte[head.getShort() & 0xFFFF];
				in.readFully(body);
				byte[] reply = answer(command, subscriberId, ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN));
				if (reply != null) {
					synchronized (out) {
						out.write(reply);
						out.flush();
					}
				}
			}
		} catch (EOFException e) {
			// the app closed the connection
		} catch (IOException e) {
			if (open) {
				System.err.println("gateway: " + e);
			}
		}
	}

	/** The reply to one frame, or null when the command takes none. */
	public byte[] answer(short command, long subscriberId, ByteBuffer body) {
		switch (command) {
		case REGISTER:
			byte result = 0;
			try {
				body.getInt();
				users.put(subscriberId, new User(readString(body), readString(body), body.get(),
						readString(body), readString(body), readString(body)));
				result = 1;
			} catch (BufferUnderflowException e) {
				result = 0;
			}
			return frame(REGISTER_RESULT, subscriberId, new byte[] { result });
		case WHO_IS:
			User user = users.get(subscriberId);
			if (user == null) {
				return frame(USER_INFO, subscriberId, new byte[] { 0 });
			}
			ByteBuffer fields = ByteBuffer.allocate(1600);
			writeString(fields, user.firstName);
			writeString(fields, user.secondName);
			fields.put(user.gender);
			writeString(fields, user.phone);
			writeString(fields, user.password);
			writeString(fields, user.email);
			return frame(USER_INFO, subscriberId, fields);
		case ADS:
			byte[] text = ads.getBytes(StandardCharsets.UTF_8);
			ByteBuffer adsBody = ByteBuffer.allocate(2 + text.length).order(ByteOrder.LITTLE_ENDIAN);
			adsBody.putShort((short) text.length).put(text);
			return frame(ADS_TEXT, subscriberId, adsBody);
		default:
			return null;
		}
	}

	public static byte[] frame(short command, long subscriberId, ByteBuffer body) {
		body.flip();
		byte[] bytes = new byte[body.remaining()];
		body.get(bytes);
		return frame(command, subscriberId, bytes);
	}

	public static byte[] frame(short command, long subscriberId, byte[] body) {
		ByteBuffer frame = ByteBuffer.allocate(HEADER + 4 + body.length).order(ByteOrder.LITTLE_ENDIAN);
		frame.putShort(command).put((byte) 0).putLong(subscriberId).putShort((short) (4 + body.length));
		frame.putInt(Integer.parseInt(new SimpleDateFormat("HHmmss").format(new Date())));
		frame.put(body);
		return frame.array();
	}

	static String readString(ByteBuffer buffer) {
		byte[] bytes = new byte[buffer.get() & 0xFF];
		buffer.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	static void writeString(ByteBuffer buffer, String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		buffer.put((byte) bytes.length).put(bytes);
	}
}
