/*
 * Test screen for a Wi-Fi linked instrument driven through LnControl. onCreate creates a
 * main-thread Handler, hands it to a new LnControl, starts that control on its own thread, and
 * then wires buttons and switches to LnControl.SendCommand calls. Replies come back as Messages
 * whose what is the ordinal of the LnCmd answered. handleMessage turns each reply into text via
 * RecvData, which reads the data LnControl has stored on itself. MFILD replies go to the
 * angle/distance view, all others go to the result view, and onDestroy closes the connection
 * opened in onCreate.
 */
package com.ixlania.kuisinnavi.PageTop.WifiCommand;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixlania.kuisinnavi.Ln100.LnControl;
import com.ixlania.kuisinnavi.R;

public class MainWifiCommandActivity extends AppCompatActivity {

    static final int RESULT_SUBACTIVITY = 1000;
    //１．Handler を用意
    Handler handler;
    //２．コントロールインスタンス作成
    LnControl LnCtrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_wifi_command);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("Wifi接続メイン");
        getWindow();
        // The handler and LnCtrl are each created only if not yet set. The handler must exist
        // first because LnControl receives it in its constructor.
        if(handler == null) {
             //３．ハンドラクラスの作成
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    //４．LnControl からの応答をハンドラで受ける
                    //受信データを表示
                    String res = msg.obj.toString() ;
                    Log.d("mainHandle",res);

                    //表示テキストの作成
                    String text = RecvData(msg.what) ;

                    // Any reply other than MFILD is shown in txtLnRes and then followed by an
                    // MFILD request, so each such reply also refreshes the angle/distance display.
                    if(msg.what == LnControl.LnCmd.MFILD.ordinal()){
                        TextView tvHvd = (TextView) findViewById(R.id.txtHvd);
                        tvHvd.setText(text);
                    }else{
                        TextView tvResult = (TextView) findViewById(R.id.txtLnRes);
                        tvResult.setText(text);
                        LnCtrl.SendCommand(LnControl.LnCmd.MFILD,new String[]{"1","2"});
                    }
                }
            };

        }

        if(LnCtrl == null){
            LnCtrl = new LnControl(handler);//　引数にはハンドラを渡す
            // LnControl runs as a Runnable on a separate thread, so replies reach the UI through
            // the handler rather than as return values.
            new Thread(LnCtrl).start();
        }

        //５．以下よりボタンを押した時の処理
        View button;
        //器械情報取得(ONUMB)
        button = findViewById(R.id.btnLnSerial);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LnCtrl.SendCommand(LnControl.LnCmd.ONUMB, null);
            }
        });

        //器械状態取得(OCOND)
        button = findViewById(R.id.btnLnInfo);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LnCtrl.SendCommand(LnControl.LnCmd.OCOND, null);
            }
        });

        //追尾灯点灯制御(LGLON,LGLOF)
        CompoundButton swLight = (CompoundButton) findViewById(R.id.swLight);
        swLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning the switch on sends LGLON with arguments 0 and 2; turning it off sends LGLOF
            // with no arguments.
            if(isChecked){
                LnCtrl.SendCommand(LnControl.LnCmd.LGLON,new String[]{"0","2"});
            }else{
                LnCtrl.SendCommand(LnControl.LnCmd.LGLOF, null);
            }

            }
        });

        //レーザー点灯制御(LLPON,LLPOF)
        CompoundButton swLaser = (CompoundButton) findViewById(R.id.swLaser);
        swLaser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Turning the switch on sends LLPON with arguments 0 and 1; turning it off
                    // sends LLPOF with no arguments.
                    LnCtrl.SendCommand(LnControl.LnCmd.LLPON,new String[]{"0","1"});
                }else{
                    LnCtrl.SendCommand(LnControl.LnCmd.LLPOF, null);
                }
            }
        });

        //ジョイステック操作(RSSPD)
        //上
        button = findViewById(R.id.btnJogUp);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first RSSPD argument is set by the up and down buttons (-10 up, +10 down)
                // and the second by left and right. Each jog press is followed by MFILD so the
                // angle/distance view updates.
                LnCtrl.SendCommand(LnControl.LnCmd.RSSPD, new String[]{"-10","0"});
                LnCtrl.SendCommand(LnControl.LnCmd.MFILD, new String[]{"1","2"});
            }
        });
        //下
        button = findViewById(R.id.btnJogDown);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LnCtrl.SendCommand(LnControl.LnCmd.RSSPD,new String[]{"+10","0"});
                LnCtrl.SendCommand(LnControl.LnCmd.MFILD,new String[]{"1","2"});
            }
        });
        //左
        button = findViewById(R.id.btnJogLeft);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LnCtrl.SendCommand(LnControl.LnCmd.RSSPD,new String[]{"0","-10"});
                LnCtrl.SendCommand(LnControl.LnCmd.MFILD, new String[]{"1","2"});
            }
        });
        //右
        button = findViewById(R.id.btnJogRight);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LnCtrl.SendCommand(LnControl.LnCmd.RSSPD,new String[]{"0","+10"});
                LnCtrl.SendCommand(LnControl.LnCmd.MFILD,new String[]{"1","2"});
            }
        });
        //停止
        button = findViewById(R.id.btnJogStop);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop sends 0 for both RSSPD arguments.
                LnCtrl.SendCommand(LnControl.LnCmd.RSSPD,new String[]{"0","0"});
                LnCtrl.SendCommand(LnControl.LnCmd.MFILD,new String[]{"1","2"});
            }
        });

        //追従調整(RTRCK)
        //自動追尾
        button = findViewById(R.id.btnJidoTsuibi);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RTRCK is sent with the single argument 0, then MFILD as with the jog buttons.
                LnCtrl.SendCommand(LnControl.LnCmd.RTRCK, new String[]{"0"});
                LnCtrl.SendCommand(LnControl.LnCmd.MFILD, new String[]{"1","2"});
            }
        });

        //測設停止(SMOTR)
        button = findViewById(R.id.btnTeishi);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SMOTR is sent without a following MFILD, unlike the jog and tracking buttons.
                LnCtrl.SendCommand(LnControl.LnCmd.SMOTR, null);
             }
        });

    }

    @Override
    protected void onDestroy() {
        // onCreate で開いた器械との接続を閉じる（開いたままでは次に器械と通信する画面が接続できない）
        LnCtrl.Close();
        super.onDestroy();
    }

    //６．以下、コントロールから受信したデータを返す
    private String RecvData(int CmdKind){
        String msg="";

        // Unmatched command kinds, such as the light and laser replies, fall through and return an
        // empty string, which clears txtLnRes.
        if(CmdKind == LnControl.LnCmd.ONUMB.ordinal()){
            msg = msg + "#器械情報を受信しました\r\n";
            msg = msg + "　　器械名: "+ LnCtrl.MachineInfo.Name +"\r\n";
            msg = msg + "　器械番号: "+ LnCtrl.MachineInfo.SNo  +"\r\n";
        }else if(CmdKind == LnControl.LnCmd.OCOND.ordinal()){
            msg = msg + "#器械状態を受信しました\r\n";
            msg = msg + " 　DCPU状態: "+ LnCtrl.MachineState.DCPU +"\r\n";
            msg = msg + "　  EDM状態: "+ LnCtrl.MachineState.EDM  +"\r\n";
            msg = msg + "   　MD状態: "+ LnCtrl.MachineState.MD   +"\r\n";
            msg = msg + "　 TIPU状態: "+ LnCtrl.MachineState.TIPU +"\r\n";
            msg = msg + "　SLCPU状態: "+ LnCtrl.MachineState.SLCPU+"\r\n";
        }else if(CmdKind == LnControl.LnCmd.OCOND.ordinal()){
            msg = msg + "#器械状態を受信しました\r\n";
            msg = msg + "   DCPU状態: "+ LnCtrl.MachineState.DCPU +"\r\n";
            msg = msg + "    EDM状態: "+ LnCtrl.MachineState.EDM  +"\r\n";
            msg = msg + "     MD状態: "+ LnCtrl.MachineState.MD   +"\r\n";
            msg = msg + "   TIPU状態: "+ LnCtrl.MachineState.TIPU +"\r\n";
            msg = msg + "  SLCPU状態: "+ LnCtrl.MachineState.SLCPU+"\r\n";
        }else if(CmdKind == LnControl.LnCmd.MFILD.ordinal()){
            // Each value is formatted to four decimals, so a slope distance of 12.3456789 shows as
            // 12.3457.
            msg = msg + "#角度/距離データ\r\n";
            msg = msg + "　 斜距離: "+  String.format("%.4f", LnCtrl.SurveyData_2.Hvd.SD) +"\r\n";;
            msg = msg + "　 水平角: "+  String.format("%.4f", LnCtrl.SurveyData_2.Hvd.HA) +"\r\n";;
            msg = msg + "　 鉛直角: "+  String.format("%.4f", LnCtrl.SurveyData_2.Hvd.VA) +"\r\n";;
        }

        return msg;
    }

    private void ButtonEnable(Boolean bol){
    }


}
