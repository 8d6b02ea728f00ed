/*
 * Renders bytes as uppercase two-digit hex, each preceded by a space; for example, bytes 0x0A and
 * -1 give " 0A FF".
 */
package com.dz.coca.map;

/**
 * 字节数组转十六进制字符串（日志用）
 */
public final class HexUtils {

	private HexUtils() {
	}

	public static String toHexString(byte[] bytes) {
		StringBuilder text = new StringBuilder(bytes.length * 3);
		for (byte b : bytes) {
			text.append(String.format(" %02X", b & 0xFF));
		}
		return text.toString();
	}
}
