package com.ixlania.kuisinnavi.Ln100;

/**
 * The status codes are held as strings, so compare them as text, e.g. "2", not as ints.
 */
public class MachineState {
	public String MD;	//0:未接続 1:ｽﾀｰﾄﾏｸﾛ 2:稼働ﾓｰﾄﾞ
	public String SLCPU;	//0:未接続1:起動状態2:ｿﾌﾄ未起動
	public String DCPU;	//0:未接続1:起動状態2:起動中 3:ｴﾗｰ 
	public String TIPU;	//0:未接続1:起動状態2:起動中3:ｴﾗｰ
	public String EDM;	//0:未接続1:起動状態2:ｿﾌﾄ未起動
}
/*
[0]無効（データを無視してください）
[1]器械運用
[2]機械不調
[3]点検中
[4]ｲﾆｼｬﾗｲｽﾞ未実施
[5]モータ異常
*/
