// Dispatch gateway stand-in: a small working replacement for the TCP gateway the app talks to.
// Frames are little-endian: command (short), a zero byte, the SIM's subscriber id (long), body
// length (short), then the body, which starts with the time (int, HHmmss).
//   301   register or update profile -> 201 with result byte 1 (0 when the body cannot be read)
//   0x131 who is this SIM            -> 0xCE with the user's fields, or an 18-byte frame
//                                       (time and result byte 0) for an unknown SIM
//   0x132 ads                        -> 0xCF with the ads text of the ads file
// The dispatch of real taxis is a plain stand-in too, computed from the frames:
//   303   order  -> 209 (received), 203 with a new order number (0 when the order names no road),
//                   then after the search delay 205: status 1 with a car of the fleet file (its
//                   text, latitude and longitude), or status 0 when every car is out on an order
//   304   cancel -> 209, then 204 for the SIM's last order: 1 while it waits for a car (no 205
//                   follows), 3 if already cancelled, 4 if its car was sent, 2 if there is none
//   308   the app's acknowledgement: its sequence (the int after the header) is kept, no reply
// Run: java com.dz.coca.gateway.Gateway PORT [SEARCH_MILLIS]
// (data: stubs/gateway/ads.txt, stubs/gateway/fleet.txt)
package com.dz.coca.gateway;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class Gateway implements AutoCloseable {

	static final short REGISTER = 301;
	static final short REGISTER_RESULT = 201;
	static final short WHO_IS = 0x131;
	static final short USER_INFO = 0xCE;
	static final short ADS = 0x132;
	static final short ADS_TEXT = 0xCF;
	static final short ORDER = 303;
	static final short CANCEL = 304;
	static final short ACK = 308;
	static final short RECEIVED = 209;
	static final short ORDER_NUMBER = 203;
	static final short CANCEL_RESULT = 204;
	static final short CAR = 205;
	static final int HEADER = 13;

	/** What a 303 frame carried, and where the order stands. */
	public static final class Order {
		public String name, timestamp, road, city, area, crossing, notes;
		public short district, lane, number;
		public byte carType, flag;
		public long orderNumber;
		/** Waiting for a car, cancelled, car sent, or no car found. */
		public volatile String state = "waiting";
		String car;
	}

	/** A car of the fleet: its text and position; busy while out on an order. */
	static final class Car {
		final String text;
		final double latitude, longitude;
		boolean busy;

		Car(String line) {
			String[] parts = line.split("\\|");
			text = parts[0];
			latitude = Double.parseDouble(parts[1]);
			longitude = Double.parseDouble(parts[2]);
		}
	}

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
	private final Map<Long, Order> orders = new ConcurrentHashMap<Long, Order>();
	private final List<Car> fleet = new ArrayList<Car>();
	private final long searchMillis;
	private final ScheduledExecutorService dispatcher = Executors.newSingleThreadScheduledExecutor(runnable -> {
		Thread thread = new Thread(runnable, "gateway-dispatch");
		thread.setDaemon(true);
		return thread;
	});
	private long lastOrderNumber = System.currentTimeMillis() / 1000;
	private final AtomicInteger adsRequests = new AtomicInteger();
	/** The sequences of the frames sent to the app, and of the app's 308 acknowledgements. */
	private final Set<Integer> sentSequences = ConcurrentHashMap.newKeySet();
	private final List<Integer> acknowledged = new CopyOnWriteArrayList<Integer>();
	private volatile boolean open = true;

	/**
	 * Listens on the loopback address at the port (0: any free port) with the ads and fleet files
	 * of the data folder; a car is found searchMillis after an order.
	 */
	public Gateway(int port, Path dataFolder, long searchMillis) throws IOException {
		List<String> lines = Files.readAllLines(dataFolder.resolve("ads.txt"), StandardCharsets.UTF_8);
		lines.removeIf(String::isEmpty);
		ads = String.join("@@", lines);
		for (String line : Files.readAllLines(dataFolder.resolve("fleet.txt"), StandardCharsets.UTF_8)) {
			if (!line.isEmpty()) {
				fleet.add(new Car(line));
			}
		}
		this.searchMillis = searchMillis;
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread acceptor = new Thread(this::acceptAll, "gateway");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public static void main(String[] args) throws Exception {
		long searchMillis = args.length > 1 ? Long.parseLong(args[1]) : 5000;
		Gateway gateway = new Gateway(Integer.parseInt(args[0]), Paths.get("stubs/gateway"), searchMillis);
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

	/** How many times the ads were asked for. */
	public int adsRequests() {
		return adsRequests.get();
	}

	/** The sequences the app acknowledged with 308, in order. */
	public List<Integer> acknowledged() {
		return acknowledged;
	}

	/** Whether a frame with this sequence was sent to the app. */
	public boolean sent(int sequence) {
		return sentSequences.contains(sequence);
	}

	/** The SIM's last order, or null. */
	public Order order(long subscriberId) {
		return orders.get(subscriberId);
	}

	/** Registers a user as a 301 frame would. */
	public void register(long subscriberId, String firstName, String secondName, byte gender,
			String phone, String password, String email) {
		users.put(subscriberId, new User(firstName, secondName, gender, phone, password, email));
	}

	@Override
	public void close() throws IOException {
		open = false;
		dispatcher.shutdownNow();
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
				handle(command, subscriberId, ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN), reply -> {
					sentSequences.add(ByteBuffer.wrap(reply).order(ByteOrder.LITTLE_ENDIAN).getInt(HEADER));
					synchronized (out) {
						try {
							out.write(reply);
							out.flush();
						} catch (IOException e) {
							System.err.println("gateway: " + e);
						}
					}
				});
			}
		} catch (EOFException e) {
			// the app closed the connection
		} catch (IOException e) {
			if (open) {
				System.err.println("gateway: " + e);
			}
		}
	}

	/** The immediate reply to one frame, or null when the command takes none. */
	public byte[] answer(short command, long subscriberId, ByteBuffer body) {
		ByteArrayOutputStream replies = new ByteArrayOutputStream();
		handle(command, subscriberId, body, replies::writeBytes);
		return replies.size() == 0 ? null : replies.toByteArray();
	}

	/** Answers one frame: each reply frame goes to send, now or after the search delay. */
	void handle(short command, long subscriberId, ByteBuffer body, Consumer<byte[]> send) {
		byte[] reply = reply(command, subscriberId, body, send);
		if (reply != null) {
			send.accept(reply);
		}
	}

	private byte[] reply(short command, long subscriberId, ByteBuffer body, Consumer<byte[]> send) {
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
			adsRequests.incrementAndGet();
			byte[] text = ads.getBytes(StandardCharsets.UTF_8);
			ByteBuffer adsBody = ByteBuffer.allocate(2 + text.length).order(ByteOrder.LITTLE_ENDIAN);
			adsBody.putShort((short) text.length).put(text);
			return frame(ADS_TEXT, subscriberId, adsBody);
		case ORDER:
			send.accept(frame(RECEIVED, subscriberId, new byte[0]));
			Order order = readOrder(body);
			ByteBuffer number = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
			if (order == null || order.road.isEmpty()) {
				return frame(ORDER_NUMBER, subscriberId, number.putLong(0L));
			}
			synchronized (this) {
				order.orderNumber = ++lastOrderNumber;
			}
			orders.put(subscriberId, order);
			dispatcher.schedule(() -> {
				byte[] car = dispatch(subscriberId, order);
				if (car != null) {
					send.accept(car);
				}
			}, searchMillis, TimeUnit.MILLISECONDS);
			return frame(ORDER_NUMBER, subscriberId, number.putLong(order.orderNumber));
		case CANCEL:
			send.accept(frame(RECEIVED, subscriberId, new byte[0]));
			return frame(CANCEL_RESULT, subscriberId, cancel(subscriberId));
		case ACK:
			acknowledged.add(body.getInt());
			return null;
		default:
			return null;
		}
	}

	/** The 205 frame for the order: a free car of the fleet, or none; null once cancelled. */
	private synchronized byte[] dispatch(long subscriberId, Order order) {
		if (!"waiting".equals(order.state)) {
			return null;
		}
		ByteBuffer body = ByteBuffer.allocate(600).order(ByteOrder.LITTLE_ENDIAN);
		body.putLong(order.orderNumber);
		for (Car car : fleet) {
			if (!car.busy) {
				car.busy = true;
				order.car = car.text;
				order.state = "sent";
				body.put((byte) 1);
				writeString(body, car.text);
				body.putDouble(car.latitude).putDouble(car.longitude);
				return frame(CAR, subscriberId, body);
			}
		}
		order.state = "no car";
		body.put((byte) 0);
		return frame(CAR, subscriberId, body);
	}

	/** The body of the 204 frame for the SIM's last order. */
	private synchronized ByteBuffer cancel(long subscriberId) {
		ByteBuffer body = ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN);
		Order order = orders.get(subscriberId);
		byte result;
		if (order == null || "no car".equals(order.state)) {
			result = 2;
		} else if ("waiting".equals(order.state)) {
			order.state = "cancelled";
			result = 1;
		} else if ("cancelled".equals(order.state)) {
			result = 3;
		} else {
			result = 4;
		}
		return body.putLong(order == null ? 0L : order.orderNumber).put(result);
	}

	/** The fields of a 303 body in the order the app writes them, or null when it cannot be read. */
	private static Order readOrder(ByteBuffer body) {
		try {
			Order order = new Order();
			body.getInt();
			order.name = readString(body);
			order.timestamp = readString(body);
			body.get();
			order.road = readString(body);
			order.city = readString(body);
			order.area = readString(body);
			order.district = body.getShort();
			order.lane = body.getShort();
			order.number = body.getShort();
			order.crossing = readString(body);
			body.position(body.position() + 6);
			order.carType = body.get();
			body.get();
			order.notes = readString(body);
			order.flag = body.get();
			return order;
		} catch (BufferUnderflowException e) {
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
