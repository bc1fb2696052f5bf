/*
 * Drives an instrument over a line-based TCP protocol. Commands are queued as Android messages,
 * built into "@NAME,arg,...," text with a two-digit hex checksum and CRLF, and written on the
 * connection thread, which run() turns into a Looper thread after opening the socket. A second
 * thread reads reply lines and parses them into the public data objects, notifying the
 * constructor's handler. SendCommand records the current command for acknowledgement matching and
 * starts a new connection when none is live. The blocking operations send commands and then
 * sleep-poll SurveyData_2, which only changes while the MFILD stream runs.
 */
package com.ixlania.kuisinnavi.Ln100;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LnControl implements Runnable {
	//IPアドレス
	String ConnectHost = System.getProperty("ln100.host", "192.168.0.1");
	//ソケットのポート番号
	int ConnectPort = Integer.getInteger("ln100.port", 65521);
	// ソケット
	private Socket sock;
	//受信バッファー
	BufferedReader br = null;
	//TCP送信オブジェクト
	OutputStream os = null;
	
	/**
	 * Receives one message per fully parsed reply: what is the LnCmd ordinal and obj the enum
	 * name.
	 */
	private Handler handler;
	/**
	 * Created on the connection thread inside run() and set back to null by the reader thread when
	 * the stream ends; SendCommand treats null as disconnected.
	 */
	public Handler revHandler;
	private Thread connectThread;
	
	/**
	 * Added to every positive slope distance parsed from MFILD; SetPrismJyosu changes it for later
	 * readings.
	 */
	private double PrismJyosu = -0.007;
	public long ReConnectSec = 5;
	
	//現在のコマンド
	String CmdCurrent;
	/**
	 * CmdCurrent and CmdState are written by SendCommand on the calling thread and read by the
	 * reader thread in RecvData and CheckAck.
	 */
	CommandState CmdState;
	Date CmdSendTime;
	
	enum CommandState{
		Ready,
		WaitAck,
		CommandAck,
		CommandNak,
		Timeout,
		Error
	};
	
	
	public MachineInfo MachineInfo;
	public MachineState MachineState;
	public MachineSettei MachineSettei_2;
	public SurveyData SurveyData_2;
	public TiltData TiltData;
	public BatteryData BatteryData_2;
	
	/**
	 * No connection is made here; the first SendCommand starts one.
	 */
	public LnControl(Handler h)
	{
		handler = h;
		MachineInfo = new MachineInfo();
		MachineState = new MachineState();
		MachineSettei_2 = new MachineSettei();
		SurveyData_2 = new SurveyData();
		TiltData = new TiltData();
		BatteryData_2 = new BatteryData();
	}
	
	/**
	 * Runs on the reader thread for each line. A positive acknowledgement of the current command
	 * ends processing, while NAK or other one-character replies fall through to the parsers. Most
	 * branches accept data only while CmdCurrent names the same command, so replies to an earlier
	 * command are ignored; MFILD is accepted at any time because it streams continuously once
	 * started.
	 */
	private void RecvData(String data)
	{
		String[] sp;
		sp = data.split(",", 0);
		
		// split with limit 0 drops trailing empty fields, so a line of only commas yields length 0
		// and is ignored.
		if(sp.length == 0) return;
		
		int idx = 1;
		String str;
		Log.d("TcpRecv: ",data);

		//直前にコマンドを送り、Ackをまっている場合
		if(CmdState == CommandState.WaitAck)
		{
			//Ackを受信した場合
			if(CheckAck(sp) == true )
			{
				//Ackの応答はデータとして処理しない
				if(CmdState == CommandState.CommandAck)
				{
					return;
				}
			}
		}

		// Only a branch that fully parses its reply posts this message; OSTNG posts none.
		Message msg = new Message();
		
		//器械情報
		if(sp[0].equals(LnCmd.ONUMB.CmdStr())  && CmdCurrent.equals(LnCmd.ONUMB.CmdStr()))
		{
			// MachineInfo is replaced with a new object rather than updated, so readers of the
			// MachineInfo field see the new name and serial.
			if(sp.length >= 7)
			{
				MachineInfo = new MachineInfo();
				MachineInfo.Name = sp[idx++];
				MachineInfo.SNo = sp[idx++];
				msg.what = LnCmd.ONUMB.ordinal();
				msg.obj = LnCmd.ONUMB.toString();
				this.handler.sendMessage(msg);
			}
			Log.d("", "recv ONUMB");
		}
		//器械状態
		else if(sp[0].equals(LnCmd.OCOND.CmdStr())  && CmdCurrent.equals(LnCmd.OCOND.CmdStr()))
		{
			if(sp.length >= 6)
			{
				MachineState.DCPU = sp[idx++];
				MachineState.EDM = sp[idx++];
				MachineState.MD = sp[idx++];
				MachineState.TIPU = sp[idx++];
				MachineState.SLCPU = sp[idx++];
				msg.what = LnCmd.OCOND.ordinal();
				msg.obj = LnCmd.OCOND.toString();
				this.handler.sendMessage(msg);
			}
		}
		//器械設定
		else if(sp[0].equals(LnCmd.OSTNG.CmdStr())  && CmdCurrent.equals(LnCmd.OSTNG.CmdStr()))
		{
			if(sp.length > 2)
			{
				MachineSettei_2.Buzzer = MachineSettei_2.Buzzer.valueOf(Integer.parseInt(sp[idx++]));
				MachineSettei_2.AutoPowerOff = MachineSettei_2.AutoPowerOff.valueOf(Integer.parseInt(sp[idx++]));
			}
		}
		//測距データ
		else if(sp[0].equals(LnCmd.MFILD.CmdStr()))
		{
			// Needs at least ten values after the command. The first six are skipped when empty or
			// containing "E": the distance and angles keep their previous values, the three states
			// become Error.
			if(sp.length > 10)
			{
				//斜距離
				str = sp[idx++];
				if(!str.equals("") && str.indexOf("E")<0)
				{
					SurveyData_2.Hvd.SD=  Double.parseDouble(str);
					// Example: raw 12.345 with the default constant -0.007 gives 12.338; zero or
					// negative distances are stored unchanged.
					if (SurveyData_2.Hvd.SD > 0) SurveyData_2.Hvd.SD += PrismJyosu;
				}

				//鉛直角
				str = sp[idx++];
				if(!str.equals("") && str.indexOf("E")<0)
				{
					// Angles arrive as fractions of a full turn, so 0.25 becomes 90 degrees. With
					// SD 10 and VA 60, cos(-30°) gives HD 8.660; SD may be the value kept from an
					// earlier line if this line's distance was skipped.
					SurveyData_2.Hvd.VA= Double.parseDouble(str) * 360;
					if (SurveyData_2.Hvd.SD > 0)
					{
						SurveyData_2.Hvd.HD = SurveyData_2.Hvd.SD * Math.cos(degrad(SurveyData_2.Hvd.VA - 90));
					}
				}

				//水平角
				str = sp[idx++];
				if(!str.equals("") && str.indexOf("E")<0)
				{
					SurveyData_2.Hvd.HA= Double.parseDouble(str) * 360;
				}

				//杭打ちステータス
				str = sp[idx++];
				if(!str.equals("") && str.indexOf("E")<0)
				{
					SurveyData_2.KuiuchiState =SurveyData_2.KuiuchiState.valueOf(Integer.parseInt(str));
				}else{
					SurveyData_2.KuiuchiState = SurveyData.KuiuchiStateEnum.Error;
				}

				//追尾状態
				str = sp[idx++];
				if(!str.equals("") && str.indexOf("E")<0)
				{
					SurveyData_2.JidoTsuibiState =SurveyData_2.JidoTsuibiState.valueOf(Integer.parseInt(str));
				}else{
					SurveyData_2.JidoTsuibiState = SurveyData.JidoTsuibiStateEnum.Error;
				}
				
				//動作ステータス
				str = sp[idx++];
				if(!str.equals("") && str.indexOf("E")<0)
				{
					SurveyData_2.MoveState =SurveyData_2.MoveState.valueOf(Integer.parseInt(str));
				}else{
					SurveyData_2.MoveState = SurveyData.MoveStateEnum.Error;
				}

				//補正設定状態
				SurveyData_2.CompeState =SurveyData_2.CompeState.valueOf(Integer.parseInt(sp[idx++]));

				//自動整準状態
				SurveyData_2.AutoStageState =SurveyData_2.AutoStageState.valueOf(Integer.parseInt(sp[idx++]));

				//測距平均回数
				SurveyData_2.MeasureAverage =SurveyData_2.MeasureAverage.valueOf(Integer.parseInt(sp[idx++]));

				//斜距離の角度モード
				SurveyData_2.VerAngleState =SurveyData_2.VerAngleState.valueOf(Integer.parseInt(sp[idx++]));
			
				// The four codes before this point are parsed without the empty/E check; a
				// malformed one throws NumberFormatException, which the receive loop catches,
				// leaving the earlier fields of this line stored and no message posted.
				msg.what = LnCmd.MFILD.ordinal();
				msg.obj = LnCmd.MFILD.toString();
				this.handler.sendMessage(msg);			
			}
		}
		//チルト情報
		else if(sp[0].equals(LnCmd.MTILT.CmdStr())  && CmdCurrent.equals(LnCmd.MTILT.CmdStr()))
		{
			if(sp.length > 3)
			{
				// Tilt values are fractions of a turn converted to degrees; the temperature is
				// used as sent.
				TiltData.TiltX = Double.parseDouble(sp[idx++]) * 360;
				TiltData.TiltY = Double.parseDouble(sp[idx++]) * 360;
				TiltData.InsideTemp = Double.parseDouble(sp[idx++]);

				msg.what = LnCmd.MTILT.ordinal();
				msg.obj = LnCmd.MTILT.toString();
				this.handler.sendMessage(msg);			
			}
		}
		//電池情報
		else if(sp[0].equals(LnCmd.MBATT.CmdStr())  && CmdCurrent.equals(LnCmd.MBATT.CmdStr()))
		{
			if(sp.length > 1)
			{
				BatteryData_2.State = BatteryData_2.State.valueOf(Integer.parseInt(sp[idx++]));
				msg.what = LnCmd.MBATT.ordinal();
				msg.obj = LnCmd.MBATT.toString();
				this.handler.sendMessage(msg);			
			}
		}

	}
	
	/**
	 * A reply counts as an acknowledgement when its first field is the current command and its
	 * second is exactly one character: ASCII ACK (0x06) sets CommandAck, NAK (0x15) CommandNak,
	 * anything else Error. Returns true in all three cases.
	 */
	private boolean CheckAck(String[] s)
	{
		boolean rc = false;
		if(s.length >= 2)
		{
			byte[] bs = null;
			//コマンドレスポンスの場合
			if(s[0].equals(CmdCurrent) && s[1].length() == 1)
			{
				

				try{
					bs = s[1].getBytes("utf-8");	
				}catch(IOException e){
				}
				
				//ACKの場合
				if(bs[0] == 0x06)
				{
					Log.d("", CmdCurrent + " [ACK]");
					CmdState = CommandState.CommandAck;
				}
				//NAKの場合
				else if(bs[0] == 0x15)
				{
					Log.d("", CmdCurrent + " [NAK]");
					CmdState = CommandState.CommandNak;
				}
				else
				{
					Log.d("", CmdCurrent + " [ERR]");
					CmdState = CommandState.Error;
				}
				
				rc = true;
			}
		}
		
		return rc;
	}

	@Override
	public void run() {
		try {
			// Socket creation blocks until connected or fails; on failure the exception is logged
			// and the thread ends with revHandler still null, so the next SendCommand tries again.
			sock = new Socket(ConnectHost, ConnectPort);
			br = new BufferedReader(new InputStreamReader(sock.getInputStream()));
			os = sock.getOutputStream();

			//受信スレッドの作成
			new Thread(){
				public void run(){
					try {
						while(true){
							String readLine;
							readLine = br.readLine();
							if(readLine == null) break;
							//受信処理
							try{
								// Catching per line keeps one malformed reply from stopping the
								// reader.
								RecvData(readLine.toString());
							}catch(NumberFormatException e){
								e.printStackTrace();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// When the stream ends, clearing revHandler before quitting its Looper
						// lets run() return and lets SendCommand start a new connection.
						Handler h = revHandler;
						revHandler = null;
						if(h != null) h.getLooper().quit();
					}
				}
			}.start();

			// The Looper must be prepared before the Handler is built so the Handler binds to this
			// thread; loop() then blocks here, serialising all socket writes until the reader
			// quits it.
			Looper.prepare();
			// ハンドラーの作成
			revHandler = new Handler() {
				public void handleMessage(Message msg) {
					try{
						String strCommand = GetCommand(msg.what, msg.obj);
						Log.d("", strCommand);
						// Write failures are only logged; SendCommand has already returned true
						// for this message.
						os.write(strCommand.getBytes("utf-8"));
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			};
			Looper.loop();

		} catch(SocketTimeoutException e){
			// 指定時間を超えてなおエラー接続の場合。
            Log.d("", "TIME OUT");
            System.out.println("TIME OUT！！");
		} catch(Exception e){
			e.printStackTrace();
			Log.d("", e.getMessage());
		}
	}
	
	/**
	 * Stops motion and streaming (about 400 ms), pauses 300 ms, then closes the socket; the
	 * reader's readLine then fails, which quits the Looper and ends run(). Any exception,
	 * including when no socket was opened, is logged.
	 */
	public void Close()
	{
		try{
			SearchStop();
			wait(300);
			sock.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//enum定義
	public enum LnCmd{
		//器械情報関係
		ONUMB(0),
		OCOND(1),
		OSTNG(2),
		MFILD(3),
		MTILT(4),
		MBATT(5),
		IHANG(6),
		ITRGT(7),
		IATMS(8),
		ITLCR(9),
		LPWOF(10),
		LSLON(11),
		LSLOF(12),
		LGLON(13),
		LGLOF(14),
		LLPON(15),
		LLPOF(16),
		RSPOS(17),
		RSSPD(18),
		RTRCK(19),
		RLAYO(20),
		SFILD(21),
		STILT(22),
		SBATT(23),
		SMOTR(24);
		
		  /**
		   * Each intValue equals the constant's ordinal, so RecvData's ordinal() and SendCommand's
		   * getIntValue() give the same codes and valueOf(int) maps either back; keep them in step
		   * when adding constants.
		   */
		  private int intValue;

		  LnCmd(int anIntValue)
		  {
		    intValue = anIntValue;
		  }
		  
		  public int getIntValue()
		  {
		    return intValue;
		  }

		  /*
		   * Returns Enum for given int value
		   * returns NULL if there is no enum associated with the int value
		   */
		  public static LnCmd valueOf(int anIntValue)
		  {
		    // Returns null for an unknown code; GetCommand then throws and handleMessage logs and
		    // drops the message.
		    LnCmd myEnum = null;
		    for (LnCmd e : LnCmd.values())
		    {
		      if (e.getIntValue() == anIntValue)
		      {
		        myEnum = e;
		        break;
		      }
		    }
		    return myEnum;
		  }
		  
		  public String CmdStr()
		  {
			  // For example ONUMB becomes "@ONUMB", which RecvData compares with a reply's first
			  // field.
			  return ("@" + this.name());
		  }
		  
		  public String CmdInfo()
		  {
			  String str= "unknowm";
			  switch (this.intValue){
			  case 0:
				  str = "器械情報の取得";
				  break;
			  case 1:
				  str = "器械状態の取得";
				  break;
			  case 2:
				  str = "器械設定の取得";
				  break;
			  case 3:
				  str = "斜距離/角度の連続出力";
				  break;
			  case 4:
				  str = "チルト傾斜角の連続出力";
				  break;
			  case 5:
				  str = "バッテリ情報の連続出力";
				  break;
			  case 6:
				  str = "水平角の設定";
				  break;
			  case 7:
				  str = "ターゲットタイプの設定";
				  break;
			  case 8:
				  str = "気象データの設定";
				  break;
			  case 9:
				  str = "チルト補正有効/無効の設定";
				  break;
			  case 10:
				  str = "電源OFF";
				  break;
			  case 11:
				  str = "自動整準 開始";
				  break;
			  case 12:
				  str = "自動整準 停止";
				  break;
			  case 13:
				  str = "ガイドライト ON";
				  break;
			  case 14:
				  str = "ガイドライト OFF";
				  break;
			  case 15:
				  str = "レーザー ON";
				  break;
			  case 16:
				  str = "レーザー OFF";
				  break;
			  case 17:
				  str = "指定角回転";
				  break;
			  case 18:
				  str = "ジョグ回転";
				  break;
			  case 19:
				  str = "自動追尾の開始";
				  break;
			  case 20:
				  str = "杭打ちの開始";
				  break;
			  case 21:
				  str = "斜距離/角度の連続出力停止";
				  break;
			  case 22:
				  str = "チルト傾斜角の連続出力停止";
				  break;
			  case 23:
				  str = "バッテリ情報の連続出力停止";
				  break;
			  case 24:
				  str = "旋回の停止";
				  break;
			  }
			  return str;
		  }
	};

	//器械のシリアル番号取得
	public String GetLnSerial()
    {
	      // Resets the serial, sends ONUMB and polls up to 10 times at 50 ms, stopping once
	      // RecvData has stored a serial; returns whatever SNo holds then, "" if no reply came.
	      String rc = "";
	      Log.d("LnControler GetLnSerial", "器械情報取得 開始");
	      wait(100);
	      
	      MachineInfo.Name = "";
	      MachineInfo.SNo = "";
	      
	      SendCommand(LnCmd.ONUMB,null);
	      
	      int betw = 50;
	      for(int i=0;i<10;i++)
	      {
	    	  wait(betw);
		      if(MachineInfo.SNo != "")
	    	  {
		    	  break;
	    	  }
	      }
	      
	      Log.d("LnControler GetLnSerial", " Lnシリアル: " + MachineInfo.SNo);
	      rc = MachineInfo.SNo;
	      
	      return rc;
    }

	//水平角だけ移動
	public void MoveHA(double degHA)
	{
		 MoveHA(degHA, false);
	}
		
	public boolean MoveHA(double degHA, boolean isMoveWait)
	{
		boolean rc = true;
		// Degrees become a fraction of a turn, formatted with Locale.US so the separator is a dot:
		// 90 gives "0.25000000". MoveHV sends "1" and the vertical fraction in the second and
		// third fields where this sends "0","0".
		double ha = degHA / 360.0;
		SendCommand(LnCmd.RSPOS, new String[]{"0","0","0","1",String.format(Locale.US,"%.8f",ha)});

		if(isMoveWait) rc = MoveWait();		
		
		return rc;
	}

	//HV移動
	public void MoveHV(double degHA, double degVA)
	{
		 MoveHV(degHA, degVA, false);
	}

	//HV移動
	public boolean MoveHV(double degHA, double degVA, boolean isMoveWait)
	{
		boolean rc = true;
		double ha = degHA / 360.0;
		double va = degVA / 360.0;
		SendCommand(LnCmd.RSPOS, new String[]{"0","1",String.format(Locale.US,"%.8f",va),"1",String.format(Locale.US,"%.8f",ha)});
	
		if(isMoveWait) rc = MoveWait();
		
		return rc;
	}
	
	//レーザー
	public void SetLaser(boolean isON)
	{
		if(isON)
		{
			SendCommand(LnCmd.LLPON,null);
		}
		else
		{
			SendCommand(LnCmd.LLPOF,null);
		}
	}

	//ライト
	public void SetLight(boolean isON)
	{
		// Sends the command five times 80 ms apart, blocking the caller about 400 ms.
		for(int i =0;i < 5;i++)
		{
			if(isON)
			{
				SendCommand(LnCmd.LGLON, new String[]{"0","2"});
			}
			else
			{
				SendCommand(LnCmd.LGLOF,null);
			}
			wait(80);
		}
	}
	
	//測距ストリーム
	public void StreamHvd(boolean isGet)
	{
		if(isGet)
		{
			// Starts the MFILD stream that keeps SurveyData_2 updated; Tracking starts it with
			// "2","2" instead.
			SendCommand(LnCmd.MFILD,new String[]{"1","2"});
		}
		else
		{
			SendCommand(LnCmd.SFILD,null);
		}
	}

	public void MoveJogH(int val)
	{
		SendCommand(LnCmd.RSSPD, new String[]{"0",String.format("%d",val)});
	}

	public void MoveJogStop()
	{
		SendCommand(LnCmd.RSSPD, new String[]{"0","0"});
	}
	
	public enum SearchKind{ Global,Vertical};
	/**
	 * Blocks the caller. The MFILD stream is started first because the lock state only updates
	 * from it; tracking uses "0" for Global or "1" for Vertical. Lock is checked every 200 ms up
	 * to 50 times, about 10 s. On timeout SMOTR is sent and false returned; on lock, stream and
	 * tracking keep running.
	 */
	public boolean Search(SearchKind kind)
	{
		boolean rc=false;

		Log.d("LnControler Search", "Search 開始");
		wait(100);
		SendCommand(LnCmd.LLPOF,null);
		SendCommand(LnCmd.MFILD,new String[]{"1","2"});

		Log.d("LnControler Search", "追尾送信 開始");
		String param ="0";
		if(kind == SearchKind.Vertical) param = "1";
		SendCommand(LnCmd.RTRCK,new String[]{param});

		//ロックが完了するまで待機
		boolean isLock = false;
		int betw =200;
		for(int i=0;i<50;i++)
		{
			wait(betw);
			Log.d("LnControler Search", " ロックstate: " + SurveyData_2.JidoTsuibiState);
			if (SurveyData_2.JidoTsuibiState == SurveyData.JidoTsuibiStateEnum.PrizmLock)
			{
				isLock=true;
				break;
			}
		}

		if(!isLock)
		{
			Log.d("LnControler Search", " -ERR アンロック");
			SendCommand(LnCmd.SMOTR,null);
		}
		else
		{
			Log.d("LnControler Search", " ロックOK");
			rc = true;
		}

		return rc;
	}
	
	public void SearchStop()
	{
		// Five repeats 80 ms apart; TrackingStop sends the same pair once.
		for(int i=0;i<5;i++){
			SendCommand(LnCmd.SMOTR,null);
			SendCommand(LnCmd.SFILD,null);
			wait(80);
		}
	}


	//測距
	public boolean Measure(SearchKind kind, Hvd hvd)
	{
		// Writes into the caller's hvd only on success. After Search locks, it samples the last
		// stored reading every 100 ms for 30 rounds, about 3 s, keeping only samples with lock and
		// a positive distance, so an unchanged reading can be counted more than once.
		boolean rc = false;
		Log.d("LnControler Measure", "Measure 開始");
		

		//Lock状態まで待機
		if(Search(kind) == false)
		{
			Log.d("LnControler Measure", " -ERR Search");
			return rc;
		}

		ArrayList<Double> listHor = new ArrayList<Double>();
		ArrayList<Double> listVer = new ArrayList<Double>();
		ArrayList<Double> listDist = new ArrayList<Double>();

		for(int i =0;i < 30;i++)
		{
			if(SurveyData_2.JidoTsuibiState == SurveyData.JidoTsuibiStateEnum.PrizmLock && SurveyData_2.Hvd.SD > 0)
			{
				// A jump of 0.01 or more from the running mean restarts all three lists, so only
				// the latest steady run is averaged. On the first sample the list is empty,
				// getaverage gives NaN, the comparison is false and nothing is cleared.
				double aveSD = getaverage(listDist);
				if(Math.abs(aveSD - SurveyData_2.Hvd.SD) >= 0.01)
				{
					Log.d("LnControler Measure", "　差分発生！！！クリア");
					listHor = new ArrayList<Double>();
					listVer = new ArrayList<Double>();
					listDist = new ArrayList<Double>();
				}
				//0-360度に合わせる
				if(SurveyData_2.Hvd.HA < 1){
					listHor.add(SurveyData_2.Hvd.HA + 360);
				}else{
					listHor.add(SurveyData_2.Hvd.HA);
				}
				listVer.add(SurveyData_2.Hvd.VA);
				listDist.add(SurveyData_2.Hvd.SD);
			}
			wait(100);
		}
		if(listDist.size() == 0)
		{
			Log.d("LnControler Measure", " -ERR データ数 0");
			SendCommand(LnCmd.SMOTR,null);
			return rc;
		}

		hvd.HA = getaverageHA(listHor);
		if(hvd.HA > 360)
		{
			hvd.HA = hvd.HA - 360;
		}
		hvd.VA = getaverage(listVer);
		hvd.SD = getaverage(listDist);
		hvd.HD = hvd.SD * Math.cos(degrad(hvd.VA-90));

		Log.d("LnControler Measure", " 測距データ数 " + listDist.size());
		// Only motion is stopped; the MFILD stream started by Search keeps running.
		SendCommand(LnCmd.SMOTR,null);

		rc = true;

		return rc;
	}
	
	public boolean Tracking(SearchKind kind)
	{
		 return Tracking(kind, true);
	}
	
	//ロック開始
	public boolean Tracking(SearchKind kind, boolean isLockWait)
	{
		// When isLockWait is false it returns true right after queuing, without checking the lock.
		boolean rc = true;
		Log.d("LnControler", "Tracking 開始");
		wait(100);
		SendCommand(LnCmd.LLPOF,null);
		SendCommand(LnCmd.MFILD,new String[]{"2","2"});

		String param ="0";
		if(kind == SearchKind.Vertical)
		{
			param = "1";
		}
		SendCommand(LnCmd.RTRCK,new String[]{param});
		
		if(isLockWait) rc = LockWait();
		
		return rc;
	}
	
	/**
	 * Polls every 200 ms up to 50 times, about 10 s, and needs the MFILD stream running; on
	 * timeout sends SMOTR and returns false.
	 */
	public boolean LockWait()
	{
		boolean rc = true;
		//ロック完了待ち
		boolean isLock =false;
		int betw = 200;
		for(int i=0;i<50;i++)
		{
			wait(betw);
			Log.d("LnControler Search", " ロックstate: " + SurveyData_2.JidoTsuibiState);
			if (SurveyData_2.JidoTsuibiState == SurveyData.JidoTsuibiStateEnum.PrizmLock)
			{
				isLock=true;
				break;
			}
		}

		if(!isLock)
		{
			Log.d("LnControler", "Tracking ロックERR アンロック");
			SendCommand(LnCmd.SMOTR,null);
			rc = false;
		}
		else
		{
			Log.d("LnControler", "Tracking ロックOK");
		}
		return rc;
	}
	
	/**
	 * Polls every 50 ms up to 300 times, about 15 s; the first check comes 50 ms after the move is
	 * queued, and MoveState only changes while MFILD streams.
	 */
	private boolean MoveWait()
	{
		boolean rc = true;
		//動作完了待ち
		boolean isReady =false;
		int betw = 50;
		for(int i=0;i<300;i++)
		{
			wait(betw);
			if (SurveyData_2.MoveState == SurveyData.MoveStateEnum.Ready)
			{
				isReady=true;
				break;
			}
		}
		
		if(!isReady)
		{
			Log.d("LnControler MoveHV", " -ERR Readyでない");
			SendCommand(LnCmd.SMOTR,null);
			rc = false;
		}
		else
		{
			Log.d("LnControler MoveHV", " 誘導OK");
		}
		return rc;
	}
	
	/**
	 * Does not restart the MFILD stream, so the lock state only updates if it is already running;
	 * sends no stop on timeout.
	 */
	public boolean TrackingReSearch(SearchKind kind)
	{
		boolean rc=false;
		Log.d("LnControler", "TrackingReSearch 開始");
		SendCommand(LnCmd.LLPOF,null);
		
		String param ="0";
		if(kind == SearchKind.Vertical)
		{
			param = "1";
		}
		SendCommand(LnCmd.RTRCK,new String[]{param});

		//ロック完了待ち
		boolean isLock =false;
		int betw =200;
		for(int i=0;i<50;i++)
		{
			wait(betw);
			if (SurveyData_2.JidoTsuibiState == SurveyData.JidoTsuibiStateEnum.PrizmLock)
			{
				isLock=true;
				break;
			}
		}
		if(!isLock)
		{
			Log.d("LnControler", "TrackingReSearch ロックERR");
		}
		else
		{
			Log.d("LnControler", "Tracking ロックOK");
			rc = true;
		}
		return rc;
	}
	

	public void TrackingStop()
	{
		SendCommand(LnCmd.SMOTR,null);
		SendCommand(LnCmd.SFILD,null);
	}


	// 平均　算出
	private double getaverage(ArrayList<Double> list)
	{
		// An empty list gives 0/0, which is NaN.
		double sum = 0;
		for (int i=0; i < list.size(); i++)
		{
			sum = sum + (double)list.get(i);
		}
		double ave = sum / list.size();
		return ave;
	}

	// 水平角　平均算出
	private double getaverageHA(ArrayList<Double> list)
	{
		// Same mean as getaverage; Measure handles the 0/360 wrap before and after calling it.
		double sum = 0;
		for (int i=0; i < list.size(); i++)
		{
			sum = sum + (double)list.get(i);
		}
		double ave = sum / list.size();
		return ave;
	}

	private double degrad(double deg)
	{
		double rad = (deg * (Math.PI/180));
		return rad;
	}

	private double raddeg(double rad)
	{
		double deg = (rad * (180/Math.PI));
		return deg;
	}

	
	/**
	 * Sets the current command and WaitAck before queuing so the reader can match the
	 * acknowledgement. Returns true once the message is handed to revHandler; the write happens
	 * later on the connection thread.
	 */
	public boolean SendCommand(LnCmd kind, String[] arg)
	{
		boolean rc = true;
		//コマンド設定
		CmdCurrent = kind.CmdStr();
		CmdState = CommandState.WaitAck;
		CmdSendTime = new Date();
		
		
		// The lock keeps concurrent callers from starting two connection threads. A new thread
		// sets revHandler only after connecting, so a send made right after starting it finds
		// revHandler null; the exception is caught and false returned without queuing.
		synchronized(this)
		{
			if(revHandler == null && (connectThread == null || !connectThread.isAlive()))
			{
				Log.d("SendCommand", "再接続します！");
				connectThread = new Thread(this);
				connectThread.start();
			}
		}
		
		Message msg = new Message();
		msg.what = kind.getIntValue();
		msg.obj = arg;
		try{
			if(revHandler == null){
			}
			revHandler.sendMessage(msg);
		}catch(Exception e){
			Log.d("SendCommand", "送信失敗 " + e.getMessage());
			rc = false;
		}
		
		return rc;
	}
	
	private String GetCommand(int kind,Object obj)
	{
		LnCmd cmdKind = LnCmd.valueOf(kind);
		// Every argument is followed by a comma, so the text before the checksum always ends with
		// one.
		String cmd = cmdKind.CmdStr() + ",";
		if(obj != null)
		{
			String[] args =(String[])(String[])obj;
			for(String s : args)
			{
				cmd += s + ",";
			}
		}
		//チェックサムの付け加え
		cmd = AddSum(cmd);

		return cmd;
	}
	
	private String AddSum(String command)
	{
		String cmd = command;
		byte sum = 0;

		//コマンド部分のASCIIコードの合計値
		try{
			byte[] bts = cmd.getBytes("utf-8");
			for(byte b : bts)
			{
				sum = (byte) (sum + b);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return cmd + String.format("%02X", sum) + "\r\n";
	}
	
	
	/**
	 * Calls with int arguments resolve here rather than to Object.wait(long), so this just sleeps
	 * the calling thread and needs no monitor; interruption is ignored.
	 */
	public void wait(int msec){
		try{
			Thread.sleep(msec);
		}catch(Exception e){
		}
	}

	//プリズム定数の設定
	public void SetPrismJyosu(double jyosu)
    {
		// Applies to distances parsed after this call; stored readings are not adjusted.
		PrismJyosu = jyosu;
    }

	//オフセット設定
	public void SetOffsetHA(double degHAoffset)
	{
	    // The offset is sent as a fraction of a turn: 45 gives "0.12500000", after the fixed first
	    // field "0.0".
	    double offHA = degHAoffset / 360;
	    SendCommand(LnCmd.IHANG, new String[]{ "0.0", String.format(Locale.US,"%.8f",offHA)});
	}

}
