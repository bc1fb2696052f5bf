/*
 * Holds a battery state. BatteryState maps the codes 0 to 5 onto named levels, and valueOf(int)
 * scans every constant and returns null for any code it does not find.
 */
package com.ixlania.kuisinnavi.Ln100;

public class BatteryData {
	public enum BatteryState{
		None(0),
		Low(1),
		Per0(2),
		Per10(3),
		Per50(4),
		Pre90(5);

		private int intValue;

		BatteryState(int _number) {
			this.intValue = _number;
		}

		public int getIntValue() {
			return intValue;
		}

		//列挙型からの変換メソッド
		public static BatteryState valueOf(int _number) {
			for(BatteryState state : BatteryState.values()) {
				if(state.getIntValue() == _number) {
					return state;
				}
			}
			return null;
		}
	}
	public BatteryState State;
}
