/*
 * Holds two machine settings, a buzzer switch and an auto power-off choice, each an enum with
 * fixed integer codes. Each valueOf(int) checks every constant's code and returns null when none
 * matches; for example, AutoPowerOff.valueOf(6) gives null.
 */
package com.ixlania.kuisinnavi.Ln100;

public class MachineSettei {
	public enum Buzzer{
		Off(0),
		On(1);

		private int intValue;

		Buzzer(int _number) {
			this.intValue = _number;
		}

		public int getIntValue() {
			return intValue;
		}

		//列挙型からの変換メソッド
		public static Buzzer valueOf(int _number) {
			for(Buzzer bz : values()) {
				if(bz.getIntValue() == _number) {
					return bz;
				}
			}
			return null;
		}
	}
	/**
	 * The field is null until it is set, because no default is assigned.
	 */
	public Buzzer Buzzer;
	public enum AutoPowerOff {
		None(0),
		Min5(1),
		Min10(2),
		Min20(3),
		Min30(4),
		Min60(5);

		private int intValue;

		AutoPowerOff(int _number) {
			this.intValue = _number;
		}

		public int getIntValue() {
			return intValue;
		}

		//列挙型からの変換メソッド
		public static AutoPowerOff valueOf(int _number) {
			for(AutoPowerOff bz : values()) {
				if(bz.getIntValue() == _number) {
					return bz;
				}
			}
			return null;
		}
	}
	public AutoPowerOff AutoPowerOff;
}
