/*
 * Pairs a car type's byte code with a label; toString returns the label, so list widgets display
 * it.
 */
package com.dz.coca.model;

public final class CarTypeItem {
	private byte code;

	private String label;

	public CarTypeItem(byte code, String label) {
		this.code = code;
		this.label = label;
	}

	public final byte getCode() {
		return code;
	}

	@Override
	public final String toString() {
		return this.label;
	}
}
