/*
 * Fixed table from car-type code to display name, filled once when the class loads; LinkedHashMap
 * keeps insertion order, so -1 is listed first.
 */
package com.dz.coca.global;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 车型代码与名称，-1 为不限车型
 */
public final class TaxiTypeRegistry {

	public static final Map<Byte, String> types = new LinkedHashMap<Byte, String>();

	/**
	 * A second name for the same map object, not a copy, so a change through either field shows
	 * through both.
	 */
	public static final Map<Byte, String> taxiTypes = types;

	static {
		types.put((byte) -1, "不限车型");
		types.put((byte) 1, "普通轿车");
		types.put((byte) 2, "商务车");
		types.put((byte) 3, "大型车");
	}

	private TaxiTypeRegistry() {
	}
}
