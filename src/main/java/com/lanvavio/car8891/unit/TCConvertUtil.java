package com.lanvavio.car8891.unit;

import java.math.BigDecimal;

/** 數值轉換 */
public class TCConvertUtil {
	public static double roundDouble(double value) {
		return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
