/*
 * Groups one survey reading: the Hvd angle and distance values plus several status enums. Hvd is
 * created with the object, while every status field starts null until it is assigned. Each enum
 * maps its constants to integer codes, and its valueOf(int) scans all constants and returns null
 * when no code matches, so code that decodes numbers must handle null.
 */
package com.ixlania.kuisinnavi.Ln100;

public class SurveyData {
	/**
	 * Created eagerly, so a new SurveyData never has a null Hvd, unlike the enum fields below.
	 */
	public Hvd Hvd = new Hvd();
	public CompeState CompeState;
	public VerAngleState VerAngleState;
	public MeasureAverage MeasureAverage;
	public MoveStateEnum MoveState;
	public KuiuchiStateEnum KuiuchiState;
	public JidoTsuibiStateEnum JidoTsuibiState;
	public AutoStageState AutoStageState;	// 自動整準状態
	
	/**
	 * No field of this class has the type MeasureSpeedEnum.
	 */
	public enum MeasureSpeedEnum{
		Hz20(0),
		Hz10(1),
		Hz5(2);

		private int intValue;

		MeasureSpeedEnum(int _number) {
			this.intValue = _number;
		}

		public int getIntValue() {
			return intValue;
		}

		//列挙型からの変換メソッド
		public static MeasureSpeedEnum valueOf(int _number) {
			for(MeasureSpeedEnum state : MeasureSpeedEnum.values()) {
				if(state.getIntValue() == _number) {
					return state;
				}
			}
			return null;
		}
	}
	
	public enum MoveStateEnum{
		/**
		 * Codes here are not ordinals: Error is -1, so valueOf(-1) returns Error even though
		 * Error's ordinal() is 0.
		 */
		Error(-1),
		Ready(0),
		Moving(1);	//自動透視動作中
		private int intValue;

		MoveStateEnum(int _number) {
			this.intValue = _number;
		}

		public int getIntValue() {
			return intValue;
		}

		//列挙型からの変換メソッド
		public static MoveStateEnum valueOf(int _number) {
			for(MoveStateEnum state : MoveStateEnum.values()) {
				if(state.getIntValue() == _number) {
					return state;
				}
			}
			return null;
		}
	}

	public enum KuiuchiStateEnum{
		Ready(0),
		Moving(1),
		PrizmLock(2),
		PrizmLost(3),
		/**
		 * Error uses 99, so the codes 4 to 98 all decode to null.
		 */
		Error(99);

		private int intValue;

		KuiuchiStateEnum(int _number) {
			this.intValue = _number;
		}

		public int getIntValue() {
			return intValue;
		}

		//列挙型からの変換メソッド
		public static KuiuchiStateEnum valueOf(int _number) {
			for(KuiuchiStateEnum state : KuiuchiStateEnum.values()) {
				if(state.getIntValue() == _number) {
					return state;
				}
			}
			return null;
		}
	}

	public enum JidoTsuibiStateEnum{
		Ready(0),
		/**
		 * There is no code 1 here, so valueOf(1) returns null, while KuiuchiStateEnum.valueOf(1)
		 * returns Moving.
		 */
		PrizmLock(2),
		PrizmLost(3),
		Error(99);

		private int intValue;

		JidoTsuibiStateEnum(int _number) {
			this.intValue = _number;
		}

		public int getIntValue() {
			return intValue;
		}

		//列挙型からの変換メソッド
		public static JidoTsuibiStateEnum valueOf(int _number) {
			for(JidoTsuibiStateEnum state : JidoTsuibiStateEnum.values()) {
				if(state.getIntValue() == _number) {
					return state;
				}
			}
			return null;
		}
	}

	/**
	 * CompeState starts with None at 0, so Ok is 1 here but VerAngleState.Ok is 0; the same number
	 * decodes differently in each enum.
	 */
	public enum CompeState{
		None(0),
		Ok(1),
		Over(2);
		
		private int intValue;

		CompeState(int _number) {
			this.intValue = _number;
		}

		public int getIntValue() {
			return intValue;
		}

		//列挙型からの変換メソッド
		public static CompeState valueOf(int _number) {
			for(CompeState state : values()) {
				if(state.getIntValue() == _number) {
					return state;
				}
			}
			return null;
		}
	}
	
	public enum VerAngleState{
		Ok(0),
		Over(1);

		private int intValue;

		VerAngleState(int _number) {
			this.intValue = _number;
		}

		public int getIntValue() {
			return intValue;
		}

		//列挙型からの変換メソッド
		public static VerAngleState valueOf(int _number) {
			for(VerAngleState state : values()) {
				if(state.getIntValue() == _number) {
					return state;
				}
			}
			return null;
		}
	}
	
	/**
	 * Codes are list positions, not sample counts: Ave10 is 3, so valueOf(10) returns null.
	 */
	public enum MeasureAverage{
		Single(0),
		Ave2(1),
		Ave4(2),
		Ave10(3),
		Ave20(4);

		private int intValue;

		MeasureAverage(int _number) {
			this.intValue = _number;
		}

		public int getIntValue() {
			return intValue;
		}

		//列挙型からの変換メソッド
		public static MeasureAverage valueOf(int _number) {
			for(MeasureAverage ave : values()) {
				if(ave.getIntValue() == _number) {
					return ave;
				}
			}
			return null;
		}
	}

	public enum AutoStageState{
		Ready(0),
		Moving(1);

		private int intValue;

		AutoStageState(int _number) {
			this.intValue = _number;
		}

		public int getIntValue() {
			return intValue;
		}

		//列挙型からの変換メソッド
		public static AutoStageState valueOf(int _number) {
			for(AutoStageState state : values()) {
				if(state.getIntValue() == _number) {
					return state;
				}
			}
			return null;
		}
	}

}
