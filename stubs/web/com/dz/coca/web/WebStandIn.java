// HTTP stand-in for the services the app reaches over HTTP, which can't be had here. The app's
// own URLs stay as they are: the JVM's http.proxyHost / http.proxyPort point its HTTP at this
// server, so each request arrives here with its whole URL.
//   /maps/geo?...&q=LAT,LNG  the geocoder: "200,<accuracy>,<address>" with the address of the
//                            nearest point of points.txt ("latitude|longitude|address" lines);
//                            the accuracy (9 best) falls with the distance to that point
//   any other path           the update server: the file at that path under the updates folder
//                            (coca/coca_ver.json, the apk it names), or 404
// Run: java com.dz.coca.web.WebStandIn PORT   (data: stubs/web/points.txt, stubs/web/updates)
package com.dz.coca.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class WebStandIn implements AutoCloseable {

	/** A point of the geocoder's table. */
	static final class Point {
		final double latitude, longitude;
		final String address;

		Point(String line) {
			String[] parts = line.split("\\|");
			latitude = Double.parseDouble(parts[0]);
			longitude = Double.parseDouble(parts[1]);
			address = parts[2];
		}
	}

	private final HttpServer server;
	private final List<Point> points = new ArrayList<Point>();
	private final Path updates;

	/** Serves on the loopback address at the port the geocoder's points and the update files. */
	public WebStandIn(int port, Path pointsFile, Path updatesFolder) throws IOException {
		updates = updatesFolder;
		for (String line : Files.readAllLines(pointsFile, StandardCharsets.UTF_8)) {
			if (!line.isEmpty()) {
				points.add(new Point(line));
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/maps/geo", this::geocode);
		server.createContext("/", this::file);
		server.start();
	}

	public static void main(String[] args) throws Exception {
		new WebStandIn(Integer.parseInt(args[0]), Paths.get("stubs/web/points.txt"), Paths.get("stubs/web/updates"));
		System.out.println("web stand-in listening on " + args[0]);
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private void geocode(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String position = null;
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("q=")) {
				position = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
			}
		}
		String answer;
		try {
			String[] latLng = position.split(",");
			double latitude = Double.parseDouble(latLng[0]);
			double longitude = Double.parseDouble(latLng[1]);
			Point point = nearest(latitude, longitude);
			// Unlike a real geocoder, which measures on the earth's surface, distance here is in
			// plain degrees: 0.03 degrees off gives accuracy 9 - 3 = 6.
			double distance = Math.hypot(point.latitude - latitude, point.longitude - longitude);
			answer = "200," + Math.max(0, 9 - Math.round(distance * 100)) + "," + point.address;
		} catch (RuntimeException e) {
			answer = "400,0,";
		}
		send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange exchange) throws IOException {
		Path file = updates.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		if (file.startsWith(updates) && Files.isRegularFile(file)) {
			send(exchange, 200, Files.readAllBytes(file));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private Point nearest(double latitude, double longitude) {
		Point best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Point point : points) {
			double distance = Math.hypot(point.latitude - latitude, point.longitude - longitude);
			if (distance < bestDistance) {
				best = point;
				bestDistance = distance;
			}
		}
		return best;
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
